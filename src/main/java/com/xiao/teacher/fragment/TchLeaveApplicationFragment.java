/*
 * Shows the teacher's own leave applications as a paged, pull-to-refresh list filtered by leave
 * type and date. When the fragment becomes visible it fetches the leave types; their arrival
 * builds the filter popup once and, if any types exist, starts a fresh list load. The popup
 * callback stores the chosen dates and checked types. Pull-down, the popup callback and an
 * EventBus refresh event all reset to page 1 through refresh, while pull-up fetches the next page.
 * Both requests share netUtils with this fragment as listener, and onSuccess routes replies to
 * dataDeal by URL.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.TchLeaveDetailActivity;
import com.xiao.teacher.adapter.TchLeaveApplicationAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.TchLeaveApplicationBean;
import com.xiao.teacher.bean.TchLeaveTypeBean;
import com.xiao.teacher.bean.eventBean.EventTchLeaveApplicationBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.PopupTchLeaveApplication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*功能描述:教师请假申请的布局*/
@ContentView(R.layout.fragment_stu_leave_usual)

public class TchLeaveApplicationFragment extends BaseFragment implements
        PopupTchLeaveApplication.TchLeaveApplicationCallBack, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    /*获取教师请假类型*/
    private String url_getLeaveTypes = "/API/teacher/leaveTypesV460.do";
    /*获取教师请假列表*/
    private String url_tchLeaveList = "/API/teacher/myLeaveApplyListV460.do";

    /**
     * Page number sent with each list request; refresh sets it to 1, pull-up raises it, and a
     * failed list request beyond page 1 lowers it again.
     */
    private int pageIndex;

    /*功能描述:教师已有的请假类型*/
    private List<TchLeaveTypeBean> leaveTypeBeanList;
    /*功能描述:教师请假列表*/
    private List<TchLeaveApplicationBean> tchLeaveApplicationList;
    /*功能描述:弹出的popupWindow*/
    private PopupTchLeaveApplication popupWindow;
    /*功能描述:布尔类型 是否弹出窗口*/
    private boolean isSel;
    /*功能描述:请假类型 字符串格式*/
    private String leaveType;

    /*功能描述:适配器*/
    private TchLeaveApplicationAdapter adapter;
    /*功能描述:布尔类型 是否第一次*/
    private boolean isFirst;

    /*功能描述:下拉刷新布局*/
    @ViewInject(R.id.listView)
    private PullToRefreshListView mPullToRefresh;
    /*功能描述:附加的容器*/
    private ListView listView;
    /*功能描述:"选择"TextView*/
    @ViewInject(R.id.tv_sel)
    private TextView tv_sel;
    /*功能描述:请假类型TextView*/
    @ViewInject(R.id.tv_style)
    private TextView tv_style;

    /*功能描述:无数据时的布局*/
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    /*功能描述:教师批量审核*/
    @ViewInject(R.id.ll_batchApprove)
    private LinearLayout ll_batchApprove;

    /*功能描述:选择的 年 月 日*/
    private String selYear,selMonth,selDay;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so refresh events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the leave types whenever the fragment resumes while visible; isFirst is set true
        // in initViews and stays true in this code, so this runs on each such resume.
        if (getUserVisibleHint() && isFirst) {
            isFirst = true;

            showProgressDialog();
            getLeaveTypes();
        }
    }



    private void initViews(){
        ///批量审批隐藏
        ll_batchApprove.setVisibility(View.GONE);

        // Paging starts at 1 and isFirst is set here, so the visibility hooks can start loading
        // only after the views are ready.
        pageIndex =1;
        isFirst = true;
        listView = mPullToRefresh.getRefreshableView();
        // BOTH mode routes pull-down to onPullDownToRefresh and pull-up to onPullUpToRefresh.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);/**上拉加载和下拉刷新有用**/
        mPullToRefresh.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        /*初始化*/
        leaveTypeBeanList = new ArrayList();
        tchLeaveApplicationList = new ArrayList();
        // The adapter wraps the same list object that dataDeal appends to and refresh clears.
        adapter = new TchLeaveApplicationAdapter(getActivity(), tchLeaveApplicationList);
        listView.setAdapter(adapter);

        /**上拉加载或下拉刷刷新*/
        Utils.noDataPullToRefresh(getActivity(),mPullToRefresh);

    }

    /*功能描述:获取教师请假类型接口*/
    private void getLeaveTypes() {
        // The network helpers are created on demand if still null, before this fragment registers
        // as their listener.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }

        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.teacherLeaveTypelist();
        netUtils.httpRequest(getActivity(), url_getLeaveTypes, list);
    }

    /*功能描述:获取教师请假列表接口 新增和修改一起的*/
    private void getTchLeaveList(){
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }

        netUtils.setResponseListener(this);
        // Sends the current page and filters; leaveType and the date fields stay null until the
        // popup callback sets them.
        ContentValues list = mApiImpl.myLeaveApplyList(pageIndex,leaveType,selYear,selMonth,selDay);
        netUtils.httpRequest(getActivity(), url_tchLeaveList, list);
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible after initViews has run triggers the same leave-type load as onResume.
        if (isVisibleToUser && isFirst) {
            isFirst = true;

            showProgressDialog();
            getLeaveTypes();
        }
    }

    /**
     * 功能:网络请求回调接口
     */

    @Override
    public void onSuccess(String url, int statusCode, String result_code, String result_msg, JSONObject data) {
        // Every reply, whatever its result code, closes the dialog and ends the pull animation.
        closeProgressDialog();

        /**下拉加载，上拉刷新，请求回调停止*/
        mPullToRefresh.onRefreshComplete();

        // Only result code "1" is parsed; any other code just shows the server message and leaves
        // pageIndex unchanged.
        if (result_code.equals("1")) {
            if (url.equals(url_getLeaveTypes)){
                dataDeal(0,data);
            }
            if (url.equals(url_tchLeaveList)){
                dataDeal(1,data);
            }
        }else {
            CommonUtil.StartToast(getActivity(),result_msg);
        }
    }

    @Override
    public void onFailure(String url, HttpException ex, String msg) {
        closeProgressDialog();
        /**下拉加载，上拉刷新，请求回调停止*/
        mPullToRefresh.onRefreshComplete();
        // A failed load-more steps the page back: if pull-up from page 2 to 3 fails, pageIndex
        // returns to 2 and the next pull-up asks for page 3 again.
        if (url.equals(url_tchLeaveList) && pageIndex > 1) {
            pageIndex--;
        }
        CommonUtil.StartToast(getActivity(),msg);
    }


    /**
     * 功能:点击事件
     */
    @Event(value = {R.id.tv_sel})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sel:
                /*功能描述:年月日筛选*/
                if (popupWindow == null) {
                    // Taps before the leave types arrive are ignored, since the popup is only
                    // built in dataDeal.
                    break;
                }
                popupWindow.getPopWindow().showAsDropDown(tv_sel);
                ScreenTools.backgroundAlpha(getActivity(), 0.7f);
                // Passing the current isSel flips the label style; opening with isSel false turns
                // it blue with an up arrow, and the dismiss listener later turns it back.
                setIsSel(isSel);
                break;
        }
    }


    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE){
            case 0:
                // Leave types come from the chkStatus array, and this case replaces
                // leaveTypeBeanList with a new list object.
                JSONArray jsonArray = data.optJSONArray("chkStatus");
                leaveTypeBeanList = GsonTools.jsonArray2List(jsonArray,TchLeaveTypeBean.class);
                // The popup is built only on the first types reply and keeps the list it was given
                // then.
                if (popupWindow == null){
                    setPopWindow();
                }
                //有请假类型时刷新列表
                if (leaveTypeBeanList != null && leaveTypeBeanList.size()>0){
                    // With no leave types the list request is never started, so the list stays
                    // empty.
                    refresh();
                }
                break;
            case 1:
                 jsonArray = data.optJSONArray("list");
                List<TchLeaveApplicationBean> templist  = GsonTools.jsonArray2List(jsonArray,TchLeaveApplicationBean.class);
                if(tchLeaveApplicationList != null){
                    // A list that is empty when a page arrives, such as the first page after
                    // refresh, gets a fresh adapter; otherwise the page is appended and the
                    // existing adapter notified.
                    if(tchLeaveApplicationList.size() == 0){
                        tchLeaveApplicationList.addAll(templist);

                        adapter = new TchLeaveApplicationAdapter(getActivity(), tchLeaveApplicationList);
                        listView.setAdapter(adapter);
                    }else {
                        tchLeaveApplicationList.addAll(templist);
                        adapter.notifyDataSetChanged();
                    }
                    /**列表是否有数据*/
                    Utils.noDataPullToRefreshListView(tchLeaveApplicationList,mPullToRefresh,llNoData);
                }
                break;
        }
    }

    @Override
    public void loadData() {

    }

    /*功能描述:PopupWindow的初始化配置*/
    private void setPopWindow() {
        // Built once with the types and this fragment as callback; dismissing it restores full
        // background opacity and resets the filter label style.
        popupWindow = new PopupTchLeaveApplication(getActivity());
        //请假类型传入
        popupWindow.setData(leaveTypeBeanList);
        popupWindow.setPopupWindowCallback(this);
        popupWindow.getPopWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(getActivity(), 1f);
                setIsSel(true);
            }
        });
    }

    /*功能描述:PopupWindow返回的数据*/
    @Override
    public void windowCall(List<TchLeaveTypeBean> checkList,String selYear,String selMonth,String selDay) {
        Log.e("MLT", "windowCall:========" + checkList);
        Log.e("MLT", "windowCall:Fragemnt中的年" + selYear);
        Log.e("MLT", "windowCall:Fragemnt中的月" + selMonth);
        Log.e("MLT", "windowCall:Fragment中的日" + selDay);
        this.selYear = selYear;
        this.selMonth = selMonth;
        this.selDay = selDay;
        // An empty checkList keeps the previous type filter but still applies the new dates
        // through refresh.
        if (checkList.size() > 0) {
            leaveTypeBeanList.clear();
            leaveType = "";
            leaveTypeBeanList.addAll(checkList);

            StringBuilder sb = new StringBuilder();
            StringBuilder sbNames = new StringBuilder();
            // Only checked entries contribute, getType values to leaveType and display names to
            // the label, each comma-joined; checked types 2 and 5 give "2,5," which is trimmed to
            // "2,5".
            for (int i = 0; i < leaveTypeBeanList.size(); i++) {
                if (leaveTypeBeanList.get(i).isCheck()) {
                    sb.append(leaveTypeBeanList.get(i).getType()).append(",");
                    sbNames.append(leaveTypeBeanList.get(i).getLeaveType()).append(",");
                }
            }
            leaveType = sb.toString();
            String typeNames = sbNames.toString();
            // If nothing is checked both strings stay empty, so the request goes out with an empty
            // leaveType and the label is cleared.
            if (leaveType.endsWith(",")) {
                leaveType = leaveType.substring(0, leaveType.length() - 1);
            }
            if (typeNames.endsWith(",")) {
                typeNames = typeNames.substring(0, typeNames.length() - 1);
            }
            /*功能描述:显示用户选择请假类型*/
            tv_style.setText(typeNames);
            Log.e("MLT", "windowCall:看看选中的对不对" + typeNames);
        }
        /*功能描述:刷新申请列表*/
        refresh();
    }

   /*功能描述:请假应用文字样式变换*/
    private void  setIsSel(boolean is_Sel){
        // true switches to grey with a down arrow and sets isSel false; false switches to blue
        // with an up arrow and sets isSel true.
        if (is_Sel){
            isSel = false;
            tv_sel.setTextColor(getActivity().getResources().getColor(R.color.color_thin_black2));
            tv_sel.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.icon_stu_app_down), null);
        }else {
            isSel = true;
            tv_sel.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
            tv_sel.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.icon_stu_app_up), null);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before it is requested; onFailure undoes the increment.
        pageIndex++;
        getTchLeaveList();
    }

    /*进入老师请假详情页*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带有下拉刷新头部，按行id取数据
        TchLeaveApplicationBean leave =   tchLeaveApplicationList.get((int) id);
        Intent intent = new Intent();
        intent.setClass(getActivity(), TchLeaveDetailActivity.class);
        intent.putExtra("statusTitle", leave.getApprove());/**审批的状态*/
        intent.putExtra("approveId", leave.getLeaveId());/**审批编号*/
        intent.putExtra("orderType","leave");/**审批类型*/
        intent.putExtra("isRead",leave.getIsRead());
        startActivity(intent);
    }

    /*刷新数据*/
    private void refresh(){
        // Back to page 1 with an emptied list, so the reply takes dataDeal's fresh-adapter path
        // instead of appending to old rows.
        pageIndex = 1;
        if (tchLeaveApplicationList != null && tchLeaveApplicationList.size()>0){
            tchLeaveApplicationList.clear();
            adapter.notifyDataSetChanged();
        }
        getTchLeaveList();
    }

    /*功能描述:订阅模式*/
    //接收方法，在主线程即UI线程中运行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tchLeaveApplicationEventFragment(EventTchLeaveApplicationBean event) {
        // Only events carrying refreshTchApplicationLeave reload the list; any other value is
        // ignored.
        if ("refreshTchApplicationLeave".equals(event.getTchLeaveApplicationRefresh())) {
            Log.e("MLT", "stuLeaveEventFragment:是否刷新");
            refresh();
        }
    }
}
