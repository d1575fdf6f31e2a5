/*
 * Pairs a target page with an action for an EventBus post. Both fields are set only in the
 * constructor and read through the getters, so a receiver can match both values, for example
 * MyFragment with ACTION_REFRESH.
 */
package com.elvatra.ovenhomeschool.event;

/**
 * EventBus 事件：通知某个页面执行某个动作（如 MyFragment 刷新）
 */
public class ItemEvent {

    /**
     * 事件的接收页面
     */
    public enum ACTIVITY {
        MyFragment
    }

    /**
     * 事件动作
     */
    public enum ACTION {
        ACTION_REFRESH
    }

    private ACTIVITY activity;
    private ACTION action;

    public ItemEvent(ACTIVITY activity, ACTION action) {
        this.activity = activity;
        this.action = action;
    }

    public ACTIVITY getActivity() {
        return activity;
    }

    public ACTION getAction() {
        return action;
    }
}
