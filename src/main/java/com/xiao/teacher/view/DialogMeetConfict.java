/*
 * Shows an informational alert dialog as soon as it is constructed, 80% of the screen wide,
 * listing conflicting meetings below a title. It has a single button that only closes the dialog
 * and no callback, so a caller wanting to react to closing must use the AlertDialog from
 * getDialog. setDialogList refills the list object that was given to the adapter and redraws it.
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
import com.xiao.teacher.adapter.DialogMeetConflictAdapter;
import com.xiao.teacher.bean.MeetManage;
import com.xiao.teacher.util.ScreenTools;

import java.util.ArrayList;
import java.util.List;

public class DialogMeetConfict {
    private Context context;
    private AlertDialog dialog;
    private Button btnConfirm;
    private TextView tvTitle;

    private ListView mListView;
    private DialogMeetConflictAdapter mAdapter;
    private List<MeetManage.ConflictMeet> mList;

    public DialogMeetConfict(Context context) {
        this.context = context;
        // Created before initDialog because the adapter is built with this list there.
        mList = new ArrayList<>();
        initDialog();

    }

    public void initDialog() {
        dialog = new AlertDialog.Builder(context,R.style.commonDialog).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // For a 1080-pixel screen this is 864 pixels.
        p.width = (int) (ScreenTools.getScreenWidth(context) * 0.8);    //宽度
        dialog.getWindow().setAttributes(p);
        dialog.setContentView(R.layout.dialog_meet_conflict);

        btnConfirm = (Button) dialog.findViewById(R.id.dialog_btnConfirm);
        tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        mListView = (ListView) dialog.findViewById(R.id.lvOrderHint);
        mAdapter = new DialogMeetConflictAdapter(context,mList);
        mListView.setAdapter(mAdapter);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * clear and addAll keep the same list object the adapter was built with; passing null throws
     * NullPointerException from addAll.
     */
    public void setDialogList(List<MeetManage.ConflictMeet> list){
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Relabels the only button.
     */
    public void setDialogBtn(String leftMode){
        btnConfirm.setText(leftMode);
    }

    public void setDialogTitle(String title){
        tvTitle.setText(title);
    }
    public AlertDialog getDialog() {
        return dialog;
    }

}
