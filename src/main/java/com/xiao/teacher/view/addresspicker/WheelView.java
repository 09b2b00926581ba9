package com.xiao.teacher.view.addresspicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel the addresspicker listeners (OnWheelChangedListener, OnWheelClickedListener,
 * OnWheelScrollListener) speak of: the same turning wheel as datetimepick.WheelView.
 */
public class WheelView extends com.xiao.teacher.view.datetimepick.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
