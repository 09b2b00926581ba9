package com.xiao.teacher.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List whose rows are all shown at once (the attachments of a notice inside its scrolling detail).
 */
public class AllShowListView extends MyListView {

    public AllShowListView(Context context) {
        super(context);
    }

    public AllShowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllShowListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
