/*
 * Edits the student's profile: it shows the photo and nickname, changes the nickname and replaces
 * the head image. Replacing the head image is a two-step chain. commitPicture uploads the files,
 * and when its failure callback finds a path in the reply it stores that path in uploadedPath and
 * calls modifyHead, which posts the path as ImgUrl. uploadedPath is the only field, so modifyHead
 * sends whatever it holds at call time, which is null before any upload has set it. Every request
 * carries the user name, stored password and ISCLID from CommonInfo.
 */
package com.elvatra.ovenhomeschool.ui.presenter.my;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XLogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.mvpframework.utils.http.XHttp;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.entity.StudentEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.my.PersonView;
import com.elvatra.ovenhomeschool.utils.NetDialogUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class PersonPresenter extends BasePresenter<PersonView> {

    /**
     * Written by both the success and the failure callbacks of commitPicture, and read by
     * modifyHead.
     */
    private String uploadedPath;

    public void getClientInfo() {
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "ClientInfo");
            paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
            paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
            paramsMap.put("ISCLID", ""+CommonInfo.getInstance().getUserInfo().getIsclID());
            X.http().post(context, paramsMap, ConstHost.GET_STUDENT_INFO_URL, new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        StudentEntity entity = JSON.parseObject(result.toString(), StudentEntity.class);
                        // All four conditions must hold before row 0 is read: no error flag,
                        // ErrorType 1, a live view and a non-empty table.
                        if (!entity.isIsError() && entity.getErrorType() == 1 && getView() != null
                                && !entity.getResult().getTable().isEmpty()) {
                            getView().setHeadPhoto(entity.getResult().getTable().get(0).getHeadImg());
                            getView().setNickName(entity.getResult().getTable().get(0).getAnonyName());
                        }
                    }
                }

                @Override
                public void onFail(String msg) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    //修改用户昵称
    public void modifyNickName(String nickName) {
        // Sends the caller's text as AnonyName under the "UpdateStudentAnony" page name, with no
        // local empty check.
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "UpdateStudentAnony");
            paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
            paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
            paramsMap.put("ISCLID", ""+CommonInfo.getInstance().getUserInfo().getIsclID());
            paramsMap.put("AnonyName", nickName);
            X.http().post(context, paramsMap, ConstHost.MODIFY_NICKNAME_URL, new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        StudentEntity entity = JSON.parseObject(result.toString(), StudentEntity.class);
                        // Success depends only on IsError being false. An error reply shows the
                        // server's message, and a network failure shows nothing.
                        if (entity.isIsError() == false) {
                            if (getView() != null) {
                                getView().modifyNickNameSuccess();
                            }
                        } else {
                            XToastUtil.showToast(entity.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onFail(String msg) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    //修改用户头像
    public void modifyHead() {
        // Uses the same "UpdateStudentAnony" page name as the nickname change but posts to
        // MODIFY_HEAD_URL, with ImgUrl in place of AnonyName.
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "UpdateStudentAnony");
            paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
            paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
            paramsMap.put("ISCLID", ""+CommonInfo.getInstance().getUserInfo().getIsclID());
            paramsMap.put("ImgUrl", uploadedPath);
            X.http().post(context, paramsMap, ConstHost.MODIFY_HEAD_URL, new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        StudentEntity entity = JSON.parseObject(result.toString(), StudentEntity.class);
                        if (entity.isIsError() == false) {
                            if (getView() != null) {
                                // Success is reported through modifyNickNameSuccess, the same view
                                // callback the nickname change uses.
                                getView().modifyNickNameSuccess();
                            }
                        } else {
                            XToastUtil.showToast(entity.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onFail(String msg) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 上传头像
     *
     * @param files 文件列表
     */
    public void commitPicture(List<File> files) {

        if (getView() != null) {
            ParamsMap params = new ParamsMap();
            // The loading dialog is created and handed to the upload call in one step, and the
            // ParamsMap stays empty, so this code adds no form fields.
            X.http().upload(context, params, "http://files.example:8889/IOSWebService.asmx/UploadData", NetDialogUtil.showLoadDialog(context, "请稍后..."), files, new XCallback.XCallbackUploads<String>() {
                @Override
                public void onLoading(long total, long current, boolean isUploading,
                                      int currentIndex, int totalSize) {
                }

                @Override
                public void onAllFinish() {

                }

                @Override
                public void onSuccess(int code, String msg, String data) {
                    XLogUtil.i(data + msg);
                    if (getView() != null) {
                        // A REQUEST_OK result stores data as the uploaded path, but nothing in
                        // this callback calls modifyHead.
                        if (code == XHttp.REQUEST_OK) {
                            uploadedPath = data;
                        } else {
                            XToastUtil.showToast(msg);
                        }
                    }
                }

                @Override
                public Class getTClass() {
                    return String.class;
                }

                @Override
                public void onFail(String msg) {
                    // the uploaded image path is taken from the failure message, the ASMX reply
                    // "...OK:<path></string>"; any other message is shown
                    String[] parts = msg == null ? new String[0] : msg.split(":");
                    // Only the third colon-separated part is used. If the path itself holds a
                    // colon, that part ends before the suffix, the check fails and the message is
                    // shown instead.
                    if (parts.length < 3 || !parts[2].endsWith("</string>")) {
                        XToastUtil.showToast(msg);
                        return;
                    }
                    String uploaded = parts[2];
                    // 9 is the length of "</string>", so exactly that suffix is cut off.
                    uploadedPath = uploaded.substring(0, uploaded.length() - 9);
                    // modifyHead runs only after uploadedPath has been set from this reply, which
                    // is the order the chain depends on.
                    modifyHead();
                    XLogUtil.i("onFAIL"+uploadedPath);
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }
}
