/*
 * Describes one form row. Every value is fixed at construction except content, which is the only
 * field with a setter. XFormAdapter picks the row's holder from type, and the other values are
 * exposed only through getters.
 */
package com.elvatra.mvpframework.view.form;

/**
 * 表单一行：type 1 文本，2 可编辑，3 点击跳转到tClass（带extra "tag"）
 */
public class XFormInfo {

    private String title;
    private String hint;
    private int type;
    private String content;
    private boolean showRight;
    private int right_icon;
    private Class tClass;
    private String tag;

    /**
     * No argument is checked: nulls and any int type are stored as given, and XFormAdapter renders
     * types other than 2 and 3 as text.
     */
    public XFormInfo(String title, String hint, int type, String content, boolean showRight, int right_icon, Class tClass, String tag) {
        this.title = title;
        this.hint = hint;
        this.type = type;
        this.content = content;
        this.showRight = showRight;
        this.right_icon = right_icon;
        this.tClass = tClass;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowRight() {
        return showRight;
    }

    public int getRight_icon() {
        return right_icon;
    }

    public Class gettClass() {
        return tClass;
    }

    public String getTag() {
        return tag;
    }
}
