package com.elvatra.ovenhomeschool.ui.adapter;

/**
 * 功能：item点击监听
 */

public interface RvListener {

    /**
     * item点击事件
     *
     * @param id       点击控件的id
     * @param position 点击位置
     */
    void onItemClick(int id, int position);

}
