/*
 * Lists the capture choices: system camera, system crop, or an in-app crop.
 */
package me.iwf.photopicker.camera;

import java.io.Serializable;

public enum Mode implements Serializable {
    SYSTEM_CAMERA,             //系统拍照
    SYSTEM_IMGCAPTRUE,         //系统截图
    AS_WEIXIN_IMGCAPTRUE;     //仿微信截图功能

}
