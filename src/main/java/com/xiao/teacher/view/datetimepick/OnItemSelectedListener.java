package com.xiao.teacher.view.datetimepick;

/**
 * The listener interface for receiving onItemSelected events.
 * The class that is interested in processing a onItemSelected
 * event implements this interface, and the object created
 * with that class is registered with a component.
 */
public interface OnItemSelectedListener {

    /**
     * 在选择改变的时候调用
     * Invoked when the item is changed.
     *
     * @param index the index of the item selected
     */
    void onItemSelected(int index);
}
