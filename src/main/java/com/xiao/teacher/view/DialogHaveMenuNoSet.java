/*
 * Shows an alert dialog at construction, 80% of the screen wide, holding a title, a list of
 * DialogNoMenuBean rows and two buttons. The list is backed by one ArrayList, created before the
 * dialog is built and handed to the adapter. setDialogList refills that same list and refreshes
 * the adapter. Confirm reports confirmLeftMode and cancel reports confirmRightMode to an optional
 * callback, each after dismissing the dialog.
 */
package com.xiao.teacher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DialogMenuNoSetAdapter;
import com.xiao.teacher.bean.DialogNoMenuBean;
import com.xiao.teacher.util.ScreenTools;

import java.util.ArrayList;
import java.util.List;

public  class DialogHaveMenuNoSet {
    private Context context;
    private AlertDialog dialog;
    private Button btnConfirm, btnCancel;
    private TextView tvTitle;

    private ListView orderingListView;
    private DialogMenuNoSetAdapter mAdapter;
    private List<DialogNoMenuBean> mList;

    public DialogHaveMenuNoSet(Context context) {
        this.context = context;
        // Must exist before initDialog, which passes this list to the adapter; moving this line
        // after that call would give the adapter null.
        mList = new ArrayList<>();
        initDialog();

    }

    public void initDialog() {
        dialog = new AlertDialog.Builder(context,R.style.commonDialog).create();
        // Shown first so the custom layout below replaces the default alert content.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (ScreenTools.getScreenWidth(context) * 0.8);    //宽度
        dialog.getWindow().setAttributes(p);
        dialog.setContentView(R.layout.dialog_have_menu_no_set);
        orderingListView = (ListView) dialog.findViewById(R.id.lvOrderHint);
        mAdapter = new DialogMenuNoSetAdapter(context, mList);
        orderingListView.setAdapter(mAdapter);
        btnConfirm = (Button) dialog.findViewById(R.id.dialog_btnConfirm);
        btnCancel = (Button) dialog.findViewById(R.id.dialog_btnCancel);
        tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.confirmLeftMode();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.confirmRightMode();
                }
            }
        });
    }

    /**
     * Refills the list object given to the adapter instead of replacing the field, so the
     * notification concerns the list it was built with; a null argument makes addAll throw
     * NullPointerException.
     */
    public void setDialogList(List<DialogNoMenuBean> list){
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * GONE also removes the list's space from the layout, unlike INVISIBLE.
     */
    public void setDialogListVisible(boolean b){
        if(b){
            orderingListView.setVisibility(View.VISIBLE);
        }else {
            orderingListView.setVisibility(View.GONE);
        }
    }
    /**
     * leftMode labels the confirm button, rightMode the cancel button.
     */
    public void setDialogBtn(String leftMode,String rightMode){
        btnConfirm.setText(leftMode);
        btnCancel.setText(rightMode);
    }

    public void setDialogTitle(String title){
        tvTitle.setText(title);
    }
    public AlertDialog getDialog() {
        return dialog;
    }



    /**
     * While null, both buttons only close the dialog.
     */
    private DialogHaveMenuNoSetConfirmCallback callback;

    public void setConfirmCallback(DialogHaveMenuNoSetConfirmCallback windowCallback) {
        this.callback = windowCallback;
    }

    public interface DialogHaveMenuNoSetConfirmCallback {
        void confirmLeftMode();
        void confirmRightMode();
    }


}
