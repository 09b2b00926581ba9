/*
 * Shows the teacher's leave-approval list with paging and a filter by leave type and date. When
 * the page is visible, the leave categories are fetched first. Their response builds the filter
 * popup once and, if at least one category comes back, starts the list request through refresh.
 * Both requests answer through onSuccess and onFailure, which route by request path into dataDeal.
 * The popup's windowCall stores the chosen types and date parts, which every later list request
 * sends, and reloads from page 1. pageIndex is shared by pull-down (reset to 1), pull-up (raised)
 * and onFailure (lowered back).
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
import com.xiao.teacher.adapter.TchLeaveApproveAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.TchLeaveApproveBean;
import com.xiao.teacher.bean.TchLeaveTypeBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.PopupTchLeaveApprove;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 请假审批列表Fragment
 */
@ContentView(R.layout.fragment_stu_leave_usual)
public class  TchLeaveApproveFragment extends BaseFragment implements PopupTchLeaveApprove.TchLeaveApproveCallBack,
        PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener {

    /**
     * Both paths are also the request tags: onSuccess and onFailure compare their type argument to
     * them to tell which request answered.
     */
    private String url_getLeaveTypes="/API/teacher/leaveTypesV460.do"; //获取请假类别
    private String url_tchLeaveList="/API/teacher/myApproveListV460.do"; //教师审批列表

    @ViewInject(R.id.tv_sel)private TextView tv_sel;
    @ViewInject(R.id.listView)private PullToRefreshListView mPullToRefresh;
    @ViewInject(R.id.llNoData)private LinearLayout llNoData;
    @ViewInject(R.id.ll_batchApprove)private  LinearLayout ll_batchApprove;//批量审批
    @ViewInject(R.id.tv_style) private TextView tv_style;//头部全部请假类型

    /**
     * Toggled by setIsSel, which stores the opposite of its argument: false after the popup
     * closes, true after it is opened from tv_sel.
     */
    private  boolean isSel;
    private ListView listView;
    /**
     * Set true in initViews; onResume and setUserVisibleHint reload the categories and the list
     * whenever it is true and the page is visible.
     */
    private boolean isFirst;
    /**
     * 1-based page number sent with each list request.
     */
    private int pageIndex;

    private List<TchLeaveApproveBean> tchLeaveApproveList;
    private List<TchLeaveTypeBean> leaveTypeBeanList;
    private TchLeaveApproveAdapter mAdapter;

    private PopupTchLeaveApprove popupWindow;
    /**
     * Comma-joined type codes of the checked categories; stays null until the first selection in
     * the popup.
     */
    private String  leaveType; //请假类型
    private String  selYear,selMonth,selDay;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests start only when the page is both visible and flagged; setUserVisibleHint makes
        // the same check for tab switches, so a visible page is loaded from either path.
        if(getUserVisibleHint() && isFirst){
            isFirst=true;
            showProgressDialog();
            getLeaveTypes();
        }
    }

    /**
     *初始化views
     */
    private void initViews() {
        // Batch approval is hidden on this page.
        ll_batchApprove.setVisibility(View.GONE);
        pageIndex=1;
        isFirst=true;

        //列表
        listView=mPullToRefresh.getRefreshableView();
        // BOTH turns on the pull-down callback (refresh from page 1) and the pull-up callback
        // (next page) below.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
         //item点击监听
        listView.setOnItemClickListener(this);

        //请假类别列表
        leaveTypeBeanList=new ArrayList<>();
        //列表数据
        tchLeaveApproveList=new ArrayList<>();
        // The adapter holds the same list object that dataDeal and refresh change, so
        // notifyDataSetChanged shows their changes.
        mAdapter=new TchLeaveApproveAdapter(getActivity(),tchLeaveApproveList);
        listView.setAdapter(mAdapter);

        //没有数据的下拉刷新
        Utils.noDataPullToRefresh(getActivity(),mPullToRefresh);

    }


    /**
     * 获取请假类型
     */
    private void getLeaveTypes() {
        // The request helpers are created the first time either request is made and reused
        // afterward.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        // Sets this fragment as the listener again before each request, so the response reaches
        // this fragment's onSuccess or onFailure.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.teacherLeaveTypelist();
        netUtils.httpRequest(getActivity(), url_getLeaveTypes, list);
    }

    /**
     *  获取数据列表
     */
    private void getTchLeaveList() {

        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        netUtils.setResponseListener(this);
        // Sends the current page plus the filter values last stored by windowCall.
        ContentValues list = mApiImpl.myApproveList(pageIndex,leaveType,selYear,selMonth,selDay);
        netUtils.httpRequest(getActivity(), url_tchLeaveList, list);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && isFirst){
            isFirst=true;
            showProgressDialog();
            getLeaveTypes();
        }
    }

    @Override
    public void loadData() {

    }

    // 成功回调
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The dialog and the refresh indicator are closed for every response, whichever request it
        // answers.
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();

        // Only code "1" counts as success; any other code shows the server message and leaves the
        // list unchanged.
        if(code.equals("1")){
            if(type.equals(url_getLeaveTypes)){//分类
                dataDeal(0,data);
            }
            if(type.equals(url_tchLeaveList)){//列表
                dataDeal(1,data);
            }
        }else {
            CommonUtil.StartToast(getActivity(), msg);
        }
    }

    // 失败回调
    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Pages above 1 are rolled back so the next pull-up asks for the same page again; for
        // example, a failed page 3 request leaves pageIndex at 2. Page 1 is never lowered.
        if (type.equals(url_tchLeaveList) && pageIndex > 1) {
            pageIndex--;
        }
        CommonUtil.StartToast(getActivity(), message);
    }

    // 点击监听
    @Event(R.id.tv_sel)
    private void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sel://筛选
                // Taps are ignored until the categories response has created the popup.
                if(popupWindow==null){
                    break;
                }
                popupWindow.getPopWindow().showAsDropDown(tv_sel);
                ScreenTools.backgroundAlpha(getActivity(),0.7f);//-----背景变暗
                // With isSel false, this switches to the up arrow and the blue text colour.
                setIsSel(isSel);
                break;

        }
    }

    // 数据处理
    private void dataDeal(int TYPE,JSONObject data){
        switch (TYPE){
            case 0: //请假类型
                // The categories arrive under "chkStatus"; the parsed list replaces
                // leaveTypeBeanList.
                JSONArray jsonArray=data.optJSONArray("chkStatus");
                leaveTypeBeanList= GsonTools.jsonArray2List(jsonArray,TchLeaveTypeBean.class);

                // The popup is created only on the first categories response; later responses keep
                // the existing popup.
                if(popupWindow==null) {
                 // 设置弹出窗
                 setPopWindow();
               }
                // If no categories come back, no list request is sent.
                if(leaveTypeBeanList != null && leaveTypeBeanList.size()>0){
                    refresh();
                }

                break;
            case 1: //列表
                JSONArray jsonArray1=data.optJSONArray("list");
                List<TchLeaveApproveBean> templist=GsonTools.jsonArray2List(jsonArray1,
                        TchLeaveApproveBean.class);

                if(tchLeaveApproveList != null){
                    // An empty list means a first load or a list just cleared by refresh, so the
                    // adapter is rebuilt; otherwise the page is appended to the rows already
                    // shown.
                    if(tchLeaveApproveList.size()==0){
                        tchLeaveApproveList.addAll(templist);
                        mAdapter=new TchLeaveApproveAdapter(getActivity(),tchLeaveApproveList);
                        listView.setAdapter(mAdapter);
                    }else{
                        tchLeaveApproveList.addAll(templist);
                        mAdapter.notifyDataSetChanged();
                    }

                    //列表控件没有数据的时候往上拉
                    Utils.noDataPullToRefreshListView(tchLeaveApproveList,mPullToRefresh,llNoData);

                }
                break;

        }
    }


    // 设置弹出框
    private void setPopWindow() {
        popupWindow = new PopupTchLeaveApprove(getActivity());
        // The popup gets the categories from the response that created it.
        popupWindow.setData(leaveTypeBeanList);
        popupWindow.setPopupWindowCallback(this); // 设置回调点击事件

        // 设置popupWindow消失监听
        popupWindow.getPopWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming applied when the popup was shown; setIsSel(true) then puts
                // back the down arrow.
                ScreenTools.backgroundAlpha(getActivity(),1.0f);//-----------背景设置为亮色
                setIsSel(true);
            }
        });
    }

    // 筛选类别的接口回调
    @Override
    public void windowCall(List<TchLeaveTypeBean> checkList,String selYear,String selMonth,String selDay) {
        Log.e("MLT", "windowCall:========" + checkList);
        Log.e("MLT", "windowCall:Fragemnt中的年"+selYear);
        Log.e("MLT", "windowCall:Fragemnt中的月"+selMonth);
        Log.e("MLT", "windowCall:Fragment中的日"+selDay);
        // The date parts are stored even when the checked list is empty, so a date-only filter
        // still applies on the refresh below.
        this.selYear= selYear;
        this.selMonth= selMonth;
        this.selDay= selDay;
        // If checkList is empty, the previous leaveType and heading are kept.
        if(checkList.size()>0) {
            leaveTypeBeanList.clear();
            leaveType = "";
            leaveTypeBeanList.addAll(checkList);

            StringBuilder sb = new StringBuilder();
            StringBuilder sbNames = new StringBuilder();
            // Only checked entries are added; for checked types "2" and "5" the builder ends as
            // "2,5," and the trailing comma is cut below, giving "2,5". The names are built the
            // same way.
            for (int i = 0; i < leaveTypeBeanList.size(); i++) {
                if (leaveTypeBeanList.get(i).isCheck()) {
                    sb.append(leaveTypeBeanList.get(i).getType()).append(",");
                    sbNames.append(leaveTypeBeanList.get(i).getLeaveType()).append(",");
                }
            }
            leaveType = sb.toString();
            String typeNames=sbNames.toString();

            if (leaveType.endsWith(",")) {
                leaveType = leaveType.substring(0, leaveType.length() - 1);
            }
            if (typeNames.endsWith(",")) {
                typeNames = typeNames.substring(0, typeNames.length() - 1);
            }
            // The heading shows the chosen names; if the list had entries but none were checked,
            // it is set to an empty string.
            tv_style.setText(typeNames);
            Log.e("MLT", "windowCall:看看选中的对不对" + typeNames );
        }
        // Reloads from page 1 after every selection, even if nothing changed.
        refresh();

    }

    // 筛选图标展示
    private void setIsSel(boolean is_Sel) {
        // Flips the state: passing true stores false and shows the down arrow in the thin black
        // colour; passing false stores true with the up arrow in blue.
        if (is_Sel) {
            isSel=false;
            tv_sel.setTextColor(getActivity().getResources().getColor(R.color.color_thin_black2));
            tv_sel.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    getActivity().getResources().getDrawable(R.drawable.icon_stu_app_down),
                    null);
        } else {
            isSel=true;
            tv_sel.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
            tv_sel.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    getActivity().getResources().getDrawable(R.drawable.icon_stu_app_up),
                    null);
        }
    }


    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    // 上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is raised before the request; onFailure lowers it again.
        pageIndex++;
        getTchLeaveList();
    }

    // 列表每个item的点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
        // The long callback argument, cast to int, indexes tchLeaveApproveList directly.
        TchLeaveApproveBean leave = tchLeaveApproveList.get((int) position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), TchLeaveDetailActivity.class);
        // The detail screen opens in approval mode ("orderType" set to "approve") with the title,
        // id and flags taken from the bean.
        intent.putExtra("statusTitle", leave.getApprove());//审批
        intent.putExtra("approveId", leave.getApproveId());
        intent.putExtra("orderType","approve");
        intent.putExtra("isApprover", leave.getIsApprover());//是否为审批人
        intent.putExtra("isRead", leave.getIsRead());//是否已读
        startActivity(intent);
    }

    //刷新
    private void refresh(){
        // Clearing the list before the request makes dataDeal treat the response as a first page
        // and rebuild the adapter.
        pageIndex=1;
        if(tchLeaveApproveList!=null && tchLeaveApproveList.size()>0){
            tchLeaveApproveList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getTchLeaveList();
    }
}
