/*
 * Shows three tappable text options in a popup and sends a tap on the first, second or third
 * option to the matching method of a registered callback. Taps do nothing while no callback is
 * set, and a tap does not close the popup. Callers set the labels and optional left icons, show
 * the window from getPopwindow, and close it with dismiss.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.widget.MyPopUpWindow;

public class PopupThreeOptions {
    private Context context;
    private View layoutView;
    private MyPopUpWindow popupWindow;

    private TextView tvTitleOne;
    private TextView tvTitleTwo;
    private TextView tvTitleThree;

    public PopupThreeOptions(Context context) {
        this.context = context;
        initPopupWindow();
    }

    public void initPopupWindow() {
        layoutView = LayoutInflater.from(context).inflate(
                R.layout.popwindow_three_options, null);
        popupWindow = new MyPopUpWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Overrides the full width given to the constructor, so the popup is only as wide as its
        // content.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        tvTitleOne = (TextView) layoutView.findViewById(R.id.tvTitleOne);
        tvTitleTwo = (TextView) layoutView.findViewById(R.id.tvTitleTwo);
        tvTitleThree = (TextView) layoutView.findViewById(R.id.tvTitleThree);

        tvTitleOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option only forwards the tap; closing the popup is left to the callback or
                // the caller.
                if (callback != null) {
                    callback.optionOne();
                }
            }
        });

        tvTitleTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.optionTwo();
                }
            }
        });

        tvTitleThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.optionThree();
                }
            }
        });
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public MyPopUpWindow getPopwindow() {
        return popupWindow;
    }

    public void setOption(String optionOne, String optionTwo,String optionThree){
        tvTitleOne.setText(optionOne);
        tvTitleTwo.setText(optionTwo);
        tvTitleThree.setText(optionThree);
    }

    /**
     * All three drawables must be non-null, because setBounds is called on each.
     * setCompoundDrawables draws a drawable at the bounds it already has, so each one is first
     * sized to its minimum width and height. Each icon is placed left of its text.
     */
    public void setOptionDrawble(Drawable optionOne1, Drawable optionTwo1, Drawable optionThree1) {
        optionOne1.setBounds(0, 0, optionOne1.getMinimumWidth(), optionOne1.getMinimumHeight());
        tvTitleOne.setCompoundDrawables(optionOne1, null, null, null);

        optionTwo1.setBounds(0, 0, optionTwo1.getMinimumWidth(), optionTwo1.getMinimumHeight());
        tvTitleTwo.setCompoundDrawables(optionTwo1, null, null, null);

        optionThree1.setBounds(0, 0, optionThree1.getMinimumWidth(), optionThree1.getMinimumHeight());
        tvTitleThree.setCompoundDrawables(optionThree1, null, null, null);
    }

    /**
     * Null until setPopupWindowCallback is called; until then, every option tap does nothing.
     */
    private PopupThreeOptionCallback callback;

    public void setPopupWindowCallback(PopupThreeOptionCallback windowCallback) {
        callback = windowCallback;
    }

    public interface PopupThreeOptionCallback {
        void optionOne();

        void optionTwo();

        void optionThree();
    }
}
