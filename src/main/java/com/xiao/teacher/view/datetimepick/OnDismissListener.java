package com.xiao.teacher.view.datetimepick;

/**
 * Interface implemented by classes that wish to be notified when a picker view is dismissed.
 */
public interface OnDismissListener {

    /**
     * Will be called when the picker related to this listener has been dismissed.
     * 取消Dialog的监听
     * @param o the picker that was dismissed.
     */
    void onDismiss(Object o);
}
