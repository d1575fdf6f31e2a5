/*
 * Supplies the holders for a form list: for each row kind the base adapter asks for (text, edit,
 * jump), a new FormHolder bound to this adapter is returned, so one layout serves all three kinds
 * and the row type alone sets its look.
 */
package com.elvatra.mvpframework.common.form;

import android.content.Context;
import android.view.ViewGroup;

import com.elvatra.mvpframework.view.form.XBaseFormHolder;
import com.elvatra.mvpframework.view.form.XFormAdapter;
import com.elvatra.mvpframework.view.form.XFormInfo;

import java.util.List;

/**
 * 表单adapter实现，文本、编辑、跳转三种类型都使用FormHolder
 */
public class FormAdapter extends XFormAdapter {

    /**
     * Passes the form rows and the context straight to the base adapter.
     */
    public FormAdapter(List<XFormInfo> data, Context contex) {
        super(data, contex);
    }

    @Override
    protected XBaseFormHolder getTextHolder(ViewGroup parent) {
        return new FormHolder(parent, this);
    }

    @Override
    protected XBaseFormHolder getEditHolder(ViewGroup parent) {
        return new FormHolder(parent, this);
    }

    @Override
    protected XBaseFormHolder getJumpHolder(ViewGroup parent) {
        return new FormHolder(parent, this);
    }

}
