package com.xiao.teacher.api;

/**
 * The choice pop-up with blue ticks: an item was chosen, or the pop-up closed.
 */
public interface OnClickBlueCheckListener {
    void clickItem(int position);

    void popupOnDismiss();
}
