/*
 * Shows a full-width bottom popup that lists student leave types as tags the user can toggle, and
 * on confirmation opens the batch approval screen for one class, filtered by those types. The
 * constructor inflates the layout and wires the tag adapter and listeners over one shared list.
 * setData later refills that same list and redraws it, so the adapter, the tag click handler and
 * the OK handler all read one set of beans. Selection is kept in each bean's check flag, not in
 * this popup.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.StuLeaveBatchApprovalActivity;
import com.xiao.teacher.bean.StuLeaveTypeBean;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.widget.MyPopUpWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PopupStuLeaveSelBottom {

    /**
     * Assigned only in the OK handler, just before they are put into the launch intent.
     */
    private String leaveType;
    private String leaveTypeName;
    private Context context;
    private View layoutView;
    private TagFlowLayout mFlowLayout;
    private TextView btnOk;
    private TagAdapter mAdapter;
    /**
     * Created once and never reassigned, because the adapter holds this reference; setData must
     * change its contents in place.
     */
    private List<StuLeaveTypeBean> mList;
    private LayoutInflater mInflater;
    private StuLeaveSelBottomCallBack callback;
    private MyPopUpWindow popupWindow;
    private String classId;
    private String className;

    public PopupStuLeaveSelBottom(Context context, String classId, String className){
        this.context = context;
        this.classId = classId;
        this.className = className;
        // Has to exist before initPopupWindow runs, since the adapter is built over it.
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        initPopupWindow();
    }

    public void initPopupWindow(){
        layoutView = LayoutInflater.from(context).inflate(R.layout.pop_stu_leave_sel_bottom_type, null);
        popupWindow = new MyPopUpWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        mFlowLayout = layoutView.findViewById(R.id.flowLayout_type_bottom);
        btnOk = layoutView.findViewById(R.id.tv_sel_bottom_ok);
        mAdapter = new TagAdapter<StuLeaveTypeBean>(mList) {
            @Override
            public View getView(FlowLayout parent, int position, StuLeaveTypeBean idNameBean) {
                // Inflated without attaching, so the flow layout adds the view itself; background
                // and text colour follow the bean's check flag.
                TextView tv = (TextView)
                        mInflater.inflate(R.layout.item_stu_leave_type, mFlowLayout, false);
                tv.setText(idNameBean.getName());
                boolean isSelect = idNameBean.isCheck();
                if (!isSelect){
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_nosel);
                    tv.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
                }else{
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_sel);
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                }
                return tv;
            }
        };

        mFlowLayout.setAdapter(mAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // The position indexes mList directly because the adapter renders that same list;
                // notifyDataChanged re-runs getView so the colours match the new flag.
                if (mList.get(position).isCheck()) {
                    mList.get(position).setCheck(false);
                } else{
                    mList.get(position).setCheck(true);
                }

                mAdapter.notifyDataChanged();
                return true;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed before the activity starts, whatever was selected.
                dismiss();
                Intent intent = new Intent(context,StuLeaveBatchApprovalActivity.class);
                intent.putExtra("class_Id",classId);
                intent.putExtra("class_Name",className);
                // Example: with types A, B and C loaded and only B checked, mListCheck is [B] and
                // only B's ids and names are sent; with nothing checked, all three are sent.
                List<StuLeaveTypeBean> mListCheck = new ArrayList<>();
                for (int i = 0;i<mList.size();i++){
                    StuLeaveTypeBean stuLeaveTypeBean = null;
                    if (mList.get(i).isCheck()){
                         stuLeaveTypeBean = mList.get(i);
                        mListCheck.add(stuLeaveTypeBean);
                    }
                }
                if (mListCheck.size()==0){ //请假-请假审批，全部全部请假类型
                    leaveType = Utils.getStuLeaveTypeIds(mList);
                    leaveTypeName = Utils.getStuLeaveTypeNames(mList);
                }else { //请假-请假审批，全部部分请假类型
                    leaveType = Utils.getStuLeaveTypeIds(mListCheck);
                    leaveTypeName = Utils.getStuLeaveTypeNames(mListCheck);
                }
                // The name string goes under the key leaveName, not leaveTypeName.
                intent.putExtra("leaveType",leaveType);
                intent.putExtra("leaveName",leaveTypeName);
                context.startActivity(intent);



            }
        });

    }

    public void setData(List<StuLeaveTypeBean> typeList){
        // A null typeList throws here, before mList is touched.
        Log.e("MLT", "setData:==================" +typeList.size());
        // Clearing and refilling keeps the list object the adapter holds, and check flags come
        // from the incoming beans; duplicate entries become separate tags.
        mList.clear();
        mList.addAll(typeList);
        mAdapter.notifyDataChanged();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Callers show the window through this, since the class has no show method of its own.
     */
    public MyPopUpWindow getPopWindow(){
        return popupWindow;
    }

    public void setPopupWindowCallback(StuLeaveSelBottomCallBack windowCallback){
        this.callback = windowCallback;
    }

    /**
     * Hands a list of leave type beans to whoever registered through setPopupWindowCallback.
     */
    public interface StuLeaveSelBottomCallBack{
        void windowCall(List<StuLeaveTypeBean> typeList);
    }


}
