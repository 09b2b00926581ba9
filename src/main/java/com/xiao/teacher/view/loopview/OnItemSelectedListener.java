/*
 * Callback that receives the index of an item when it is selected.
 */
package com.xiao.teacher.view.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
