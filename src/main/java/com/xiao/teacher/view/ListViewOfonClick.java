package com.xiao.teacher.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Fully shown list inside a scrolling page whose rows take clicks (setOnItemClickListener).
 */
public class ListViewOfonClick extends MyListView {

    public ListViewOfonClick(Context context) {
        super(context);
    }

    public ListViewOfonClick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewOfonClick(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
