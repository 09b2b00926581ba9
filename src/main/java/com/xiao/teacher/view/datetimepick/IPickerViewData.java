/*
 * Lets any data type supply the text a picker row shows.
 */
package com.xiao.teacher.view.datetimepick;

/**
 * 不仅可滚动  数据类型也可以自定义
 */

public interface IPickerViewData {
    String getPickerViewText();
}
