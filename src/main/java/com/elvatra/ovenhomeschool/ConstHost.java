/*
 * Holds the server endpoint addresses used by the app's network calls, grouped by screen area:
 * images, login, personal centre and courses. Apart from UPLOAD_IMAGE, which is a fixed absolute
 * address, each value is XMetaUrl.getHostUrl() followed by a path. Because these are static final
 * fields with non-constant initializers, the host is read once, when ConstHost is first loaded. A
 * host changed after that point is not picked up by these strings. Many constants resolve to the
 * same path; for example LoginST.aspx backs login, forgotten password, student info, nickname,
 * password, head image and GET_UPLOAD.
 */
package com.elvatra.ovenhomeschool;

import com.elvatra.mvpframework.XMetaUrl;

/**
 * A URL alone never identifies one operation here, so before repointing one constant, check which
 * other features share its path and whether they must move too; changing a path string changes
 * only the feature that uses that constant.
 */
public final class ConstHost {

    //<editor-fold desc="---图片URL">
    public static final String UPLOAD_IMAGE = "http://down.school-host.example:8889/IOSWebService.asmx/UploadData";
    //</editor-fold>

    //<editor-fold desc="---登录注册URL">
    /**
     * 获取广告地址
     */
    public static final String GET_AD_URL = XMetaUrl.getHostUrl() + "/StudentJson/owenschooljxt.aspx";

    /**
     * 登录地址
     */
    public static final String LOGIN_URL = XMetaUrl.getHostUrl() + "/StudentJson/LoginST.aspx";

    /**
     * 忘记密码
     */
    public static final String FORGET_PASSWORD_URL = XMetaUrl.getHostUrl() + "/StudentJson/LoginST.aspx";
    //</editor-fold>

    //<editor-fold desc="---个人中心URL">
    /**
     * 获取个人信息
     */
    public static final String GET_STUDENT_INFO_URL = XMetaUrl.getHostUrl() + "/StudentJson/LoginST.aspx";

    /**
     * 获取动态列表
     */
    public static final String GET_DYNAMIC_LIST_URL = XMetaUrl.getHostUrl() + "/StudentJson/LineSER.aspx";

    /**
     * 获取图片流
     */
    public static final String GET_PHOTO_FLOW_URL = XMetaUrl.getHostUrl() + "/StudentJson/ClassCircle.aspx";

    /**
     * 获取视频系列
     */
    public static final String GET_VIDEO_SERIES_URL = XMetaUrl.getHostUrl() + "/StudentJson/ClassCircle.aspx";

    /**
     * 评价老师
     */
    public static final String COMMENT_TEACHER_URL = XMetaUrl.getHostUrl() + "/StudentJson/owenschooljxt.aspx";

    /**
     * 获取老师列表
     */
    public static final String GET_TEACHER_LIST_URL = XMetaUrl.getHostUrl() + "/StudentJson/owenschooljxt.aspx";

    /**
     * 获取校区列表
     */
    public static final String GET_SCHOOL_LIST_URL = XMetaUrl.getHostUrl() + "/MIS/CoinOwen.aspx";

    /**
     * 修改昵称
     */
    public static final String MODIFY_NICKNAME_URL = XMetaUrl.getHostUrl() + "/StudentJson/LoginST.aspx";

    /**
     * 修改密码
     */
    public static final String MODIFY_PASSWORD_URL = XMetaUrl.getHostUrl() + "/StudentJson/LoginST.aspx";

    /**
     * 上传头像
     */
    public static final String MODIFY_HEAD_URL = XMetaUrl.getHostUrl() + "/StudentJson/LoginST.aspx";

    /**
     * 获取推荐列表
     */
    public static final String GET_RECOMMEND_LIST_URL = XMetaUrl.getHostUrl() + "/MIS/CoinOwen.aspx";

    /**
     * 发送推荐
     */
    public static final String SEND_RECOMMEND_URL = XMetaUrl.getHostUrl() + "/MIS/CoinOwen.aspx";

    //</editor-fold>

    //<editor-fold desc="---课程URL">
    /**
     * 获取课程分类
     */
    public static final String GET_COURSE_TYPE_URL = XMetaUrl.getHostUrl() + "/StudentJson/owenschooljxt.aspx";

    /**
     * 获取课程列表
     */
    public static final String GET_COURSES_URL = XMetaUrl.getHostUrl() + "/StudentJson/owenschooljxt.aspx";

    /**
     * 获取学习报告
     */
    public static final String GET_REPORT_URL = XMetaUrl.getHostUrl() + "/StudentJson/owenschooljxt.aspx";

    /**
     * 提交报告留言
     */
    public static final String HomeReportMSGInsert = XMetaUrl.getHostUrl() + "/StudentJson/owenschooljxt.aspx";

    /**
     * 查询信息
     */
    public static final String GET_CLASS_REMEDIAL = XMetaUrl.getHostUrl() + "/StudentJson/owenschooljxt.aspx";

    /**
     * 查询信息
     */
    public static final String GET_MONTH = XMetaUrl.getHostUrl() + "/StudentJson/owenschooljxt.aspx";

    /**
     * 查询信息
     */
    public static final String GET_UPLOAD = XMetaUrl.getHostUrl() + "/StudentJson/LoginST.aspx";
    //</editor-fold>


}
