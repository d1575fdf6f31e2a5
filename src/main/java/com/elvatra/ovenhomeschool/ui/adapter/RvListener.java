package com.elvatra.ovenhomeschool.ui.adapter;

/**
 * 功能：item点击监听
 */

public interface RvListener {

    /**
     * item点击事件
     *
     * @param position 点击位置
     * @param type     数据类型
     */
    void onItemClick(int position, int type);

}
