/*
 * Shows a dialog anchored to the bottom of the screen and stretched to the full screen width. It
 * holds a non-looping LoopView wheel of the given strings and reports the chosen index through
 * WheelViewDialogCallback when the confirm view is tapped. The constructor does all the setup: it
 * wires both buttons, fills the wheel and starts it at the middle item. The wheel's listener
 * records each selected index in callIndex. Confirm reports that index, or the initial position if
 * the wheel never moved, and then dismisses. Cancel only dismisses.
 */
package com.xiao.teacher.view.loopview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.util.ScreenTools;

import java.util.List;

public class WheelViewDialog {

    private Dialog dialog;
    private Context context;
    private TextView tvEntry;
    private TextView tvCancel;
    private WheelViewDialogCallback callback;
    private LoopView loopView;
    private List<String> mList;
    /**
     * Stays -1 until the wheel reports a selection; confirm reads -1 as meaning the wheel was
     * never moved.
     */
    private int callIndex = -1;
    /**
     * -1 means unset, and getInitPosition then resolves it to the middle of the list.
     */
    private int initPosition = -1;
    private static final boolean isLoop = false;
    private static final int ItemsVisibleCount = 9;

    public WheelViewDialog(Context con, List<String> list) {
        this.context = con;
        this.dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.wheelview_dialog_view);
        tvEntry = (TextView) dialog.findViewById(R.id.dialog_height_entry);
        tvCancel = (TextView) dialog.findViewById(R.id.dialog_height_cancel);
        loopView = (LoopView) dialog.findViewById(R.id.loopView);
        this.mList = list;

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnimationStyle);

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // 宽度设为屏幕宽度
        params.width = ScreenTools.getScreenWidth(con);
        dialogWindow.setAttributes(params);


        tvEntry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callIndex == -1) {
                    //没有改变到滚轮的位置
                    callIndex = getInitPosition();
                }
                // setDialogCallback must have been called before the user taps confirm, because
                // the callback is used here without a check.
                callback.dialogCall(callIndex);
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        loopView.setItems(mList);
        if (!isLoop) {
            loopView.setNotLoop();
        }
        // The position is resolved here in the constructor, so the wheel opens on the middle item
        // of the list.
        loopView.setInitPosition(getInitPosition());
        loopView.setItemsVisibleCount(ItemsVisibleCount);
        loopView.setListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int item) {
                callIndex = item;
            }
        });
    }

    public void showDialog() {
        dialog.show();
    }

    /**
     * Hides the window without dismissing the dialog.
     */
    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setInitPosition(int pos) {
        this.initPosition = pos;
    }

    /**
     * For a list of seven items, 7 / 2 = 3, which is the fourth item; an empty list gives 0. Once
     * resolved, the value stays in initPosition.
     */
    private int getInitPosition() {
        if (this.initPosition == -1) {
            this.initPosition = mList.size() / 2;
        }
        return initPosition;
    }

    /**
     * Receives the confirmed index into the list that was passed to the constructor.
     */
    public interface WheelViewDialogCallback {
        public void dialogCall(int pos);
    }

    public void setDialogCallback(WheelViewDialogCallback dialogCallback) {
        this.callback = dialogCallback;
    }

    public void setCanceledOnTouchOutside() {
        dialog.setCanceledOnTouchOutside(true);
    }
}
