/*
 * Turns the shared wheel widget into a text picker: setItems puts a list of strings behind it, the
 * setters pass the start position, visible row count and looping straight to the wheel, and
 * setListener forwards the index the wheel reports to this class's own listener type. Looping is
 * on from construction.
 */
package com.xiao.teacher.view.loopview;

import android.content.Context;
import android.util.AttributeSet;

import com.xiao.teacher.view.datetimepick.WheelAdapter;
import com.xiao.teacher.view.datetimepick.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts (the picker of WheelViewDialog). It goes round unless setNotLoop is called, and
 * reports the index that a turn comes to rest on.
 */
public class LoopView extends WheelView {

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCyclic(true);
    }

    public void setItems(List<String> items) {
        // A null list becomes an empty one; otherwise the adapter reads the caller's list itself,
        // so later changes to that list show through on the next read.
        final List<String> texts = items == null ? new ArrayList<String>() : items;
        setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return texts.size();
            }

            @Override
            public String getItem(int index) {
                return texts.get(index);
            }

            @Override
            public int indexOf(String o) {
                return texts.indexOf(o);
            }
        });
    }

    public void setNotLoop() {
        setCyclic(false);
    }

    public void setInitPosition(int initPosition) {
        setCurrentItem(initPosition);
    }

    public void setItemsVisibleCount(int visibleCount) {
        setVisibleItems(visibleCount);
    }

    public void setListener(final OnItemSelectedListener listener) {
        // The wheel reports through its own listener type, so this bridge forwards each index;
        // with a null listener, selections are ignored.
        setOnItemSelectedListener(new com.xiao.teacher.view.datetimepick.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            }
        });
    }
}
