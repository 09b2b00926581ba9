/*
 * Shows a teacher a paged list of student leave requests for one class, filtered by leave type and
 * date. Once initViews has run, each time the fragment becomes visible it requests the leave
 * types. onSuccess routes that reply by request path into dataDeal, which builds the two selection
 * popups and, if any types came back, calls refresh to load page 1 of the list. The top popup's
 * callback stores the chosen date and comma-joined type ids, then reloads. Pull-down reloads from
 * page 1, pull-up fetches the next page, and EventBus events reload after an approval or a class
 * switch.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForStudentLeaveActivity;
import com.xiao.teacher.adapter.ModuleStuLeaveListAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.StuLeaveListBean;
import com.xiao.teacher.bean.StuLeaveTypeBean;
import com.xiao.teacher.bean.eventBean.EventBusModuleStuLeaveBean;
import com.xiao.teacher.bean.eventBean.EventStuLeaveApproveBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.PopupStuLeaveSel;
import com.xiao.teacher.view.PopupStuLeaveSelBottom;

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

/**
 * 学生请假常规
 */
@ContentView(R.layout.fragment_stu_leave_usual)
public class StuLeaveUsualFragment extends BaseFragment implements PopupStuLeaveSel.StuLeaveSelCallBack, PopupStuLeaveSelBottom.StuLeaveSelBottomCallBack, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_style)
    private TextView tv_style;
    @ViewInject(R.id.tv_sel)
    private TextView tv_sel;
    @ViewInject(R.id.listView)
    private PullToRefreshListView mPullToRefresh;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.ll_main)
    private LinearLayout ll_main;

    private ListView listView;

    /**
     * Both request paths also act as response tags: onSuccess and onFailure compare their type
     * argument against these strings to tell the two replies apart.
     */
    private String url_getLeaveTypes = "/API/teacher/getLeaveTypesV460.do";//获取请假类型
    private String url_tchLeaveList = "/API/teacher/tchLeaveListV460.do";//请假列表
    private ModuleStuLeaveListAdapter mAdapter;
    private PopupStuLeaveSel popupWindow;
    /**
     * Tracks the filter label's highlight state; setIsSel flips it each time it is called.
     */
    private boolean isSel;
    /**
     * The same list instance is handed to the adapter, so refresh clears it in place and dataDeal
     * appends pages to it.
     */
    private List<StuLeaveListBean> stuLeaveListBean;

    private String class_Id;
    private String class_Name;

    /**
     * Holds the type choices for the top filter popup; windowCall replaces its contents with the
     * popup's returned list.
     */
    private List<StuLeaveTypeBean> leaveTypeBeanList;
    /**
     * Parsed separately from the same JSON array as leaveTypeBeanList, so the batch-approve popup
     * keeps its own check states.
     */
    private List<StuLeaveTypeBean> leaveTypeBeanListBottom;
    /**
     * Comma-joined ids of the types checked in the bottom popup, built by the single-argument
     * windowCall.
     */
    private String leaveTypeBottom;
    /**
     * Comma-joined ids of the checked filter types sent with each list request; it stays null
     * until the first top-popup callback with a non-empty list.
     */
    private String leaveType;
    /**
     * One-based page number of the list request; reset to 1 by refresh and by the class-switch
     * path.
     */
    private int pageIndex;
    /**
     * The date filter (selYear, selMonth, selDay) is passed to tchLeaveList; all three stay null
     * until the top popup calls back.
     */
    private String selYear;
    private String selMonth;
    private String selDay;
    private PopupStuLeaveSelBottom popStuBottom;
    private boolean isFirst;
    /**
     * Context delivered by the class-switch event; it is used to rebuild the popups and to send
     * that event's list request.
     */
    private Context context;

    /**
     * 传值进来
     *
     * @param classId
     * @param className
     * @return
     */
    public StuLeaveUsualFragment newInstance(String classId, String className) {
        // The bundle keys must match the ones read back in onCreate and onActivityCreated.
        Bundle bundle = new Bundle();
        StuLeaveUsualFragment feesFragment = new StuLeaveUsualFragment();
        bundle.putString("class_Id", classId);
        bundle.putString("class_Name", className);
        feesFragment.setArguments(bundle);
        return feesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires the fragment to carry arguments; without them getArguments() returns null
        // and this line throws.
        class_Id = getArguments().getString("class_Id");
        class_Name = getArguments().getString("class_Name");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the two @Subscribe methods
        // receive events only between these points.
        EventBus.getDefault().register(this);
        class_Id = getArguments().getString("class_Id");
        class_Name = getArguments().getString("class_Name");
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirst is false until initViews sets it. Requests therefore never start before the
        // list, adapter and views exist.
        if (getUserVisibleHint() && isFirst) {
            isFirst = true;
            showProgressDialog();
            getLeaveTypes();//获取请假类型
        }
    }

    private void initViews() {
        pageIndex = 1;
        isFirst = true;
        listView = mPullToRefresh.getRefreshableView();
        // Mode.BOTH enables both gestures: pull-down goes to onPullDownToRefresh (reload) and
        // pull-up to onPullUpToRefresh (next page).
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        leaveTypeBeanList = new ArrayList<>();
        leaveTypeBeanListBottom = new ArrayList<>();
        stuLeaveListBean = new ArrayList<>();

        mAdapter = new ModuleStuLeaveListAdapter(getActivity(), stuLeaveListBean);
        listView.setAdapter(mAdapter);
        Utils.noDataPullToRefresh(getActivity(), mPullToRefresh);

    }

    /***
     * 获取请假类型
     */
    private void getLeaveTypes() {
        // The network helpers are created lazily and shared by every request method here. The
        // listener is set again on each call, so replies come back to this fragment.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getLeaveTypes();
        netUtils.httpRequest(getActivity(), url_getLeaveTypes, list);
    }

    /**
     * 学生请假列表
     */
    private void getTchLeaveList() {
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        netUtils.setResponseListener(this);
        // Sends the current page, class, type filter and date filter; changing any of these fields
        // before calling this changes what is loaded.
        ContentValues list = mApiImpl.tchLeaveList(pageIndex, class_Id, leaveType, selYear, selMonth, selDay);
        netUtils.httpRequest(getActivity(), url_tchLeaveList, list);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirst) {
            isFirst = true;
            showProgressDialog();
            getLeaveTypes();//获取请假类型
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Both request kinds end here, so the dialog is closed and the pull animation stopped
        // before the reply is routed.
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // A code of "1" means success. Any other code only shows the server message and leaves the
        // list unchanged.
        if (code.equals("1")) {
            if (type.equals(url_getLeaveTypes)) {
                dataDeal(0, data);
            }
            if (type.equals(url_tchLeaveList)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Undoes the pull-up increment so the next pull-up retries the same page. For example, if
        // page 3 fails, pageIndex drops back to 2, and the next pull-up asks for 3 again.
        if (type.equals(url_tchLeaveList) && pageIndex > 1) {
            pageIndex--;
        }
        CommonUtil.StartToast(getActivity(), msg);
    }

    /**
     * 监听
     *
     * @param v
     */
    @Event(value = {R.id.tv_sel, R.id.ll_batchApprove}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sel:
                // The popup exists only after leave types have loaded, so taps before that do
                // nothing.
                if (popupWindow == null) {
                    break;
                }
                popupWindow.getPopWindow().showAsDropDown(tv_sel);
                ScreenTools.backgroundAlpha(getActivity(), 0.7f);
                // This passes the current state, which makes setIsSel flip it. If isSel is false,
                // the label turns blue with an up arrow and isSel becomes true. The dismiss
                // listener's setIsSel(true) then restores grey and the down arrow.
                setIsSel(isSel);
                break;
            case R.id.ll_batchApprove://批量审批
                if (popStuBottom == null) {
                    break;
                }
                // Shown along the bottom of ll_main, centred horizontally, and the screen is
                // dimmed like the top popup.
                popStuBottom.getPopWindow().showAtLocation(ll_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                ScreenTools.backgroundAlpha(getActivity(), 0.7f);
                break;
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // Both lists are parsed from the same array into separate objects, so checking a
                // type in one popup does not change the other.
                JSONArray jsonArray = data.optJSONArray("list");
                leaveTypeBeanList = GsonTools.jsonArray2List(jsonArray, StuLeaveTypeBean.class);
                leaveTypeBeanListBottom = GsonTools.jsonArray2List(jsonArray, StuLeaveTypeBean.class);
                // The top popup is built only once, while the bottom popup is rebuilt every time
                // the types arrive.
                if (popupWindow == null) {
                    setPopWindow(getActivity());
                }
                setPopWindowBottom(getActivity());
                // The list is loaded only when at least one type came back; a null or empty type
                // list leaves the list unloaded.
                if (leaveTypeBeanList != null && leaveTypeBeanList.size() > 0) {
                    refresh();
                }
                break;
            case 1:
                JSONArray jsonArray1 = data.optJSONArray("list");
                List<StuLeaveListBean> templist = GsonTools.jsonArray2List(jsonArray1, StuLeaveListBean.class);
                if (stuLeaveListBean != null) {
                    // An empty backing list means page 1 after a reset, so a fresh adapter is set.
                    // Later pages are appended; for example, page 2's rows go after page 1's and
                    // the adapter is notified.
                    if (stuLeaveListBean.size() == 0) {
                        stuLeaveListBean.addAll(templist);
                        mAdapter = new ModuleStuLeaveListAdapter(getActivity(), stuLeaveListBean);
                        listView.setAdapter(mAdapter);
                    } else {
                        stuLeaveListBean.addAll(templist);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Switches between the list and the no-data layout depending on whether any
                    // rows are now held.
                    Utils.noDataPullToRefreshListView(stuLeaveListBean, mPullToRefresh, llNoData);
                }
                break;
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * 设置popView
     *
     * @param context
     */
    private void setPopWindow(Context context) {
        popupWindow = new PopupStuLeaveSel(context);
        popupWindow.setData(leaveTypeBeanList);
        popupWindow.setPopupWindowCallback(this);
        // Dismissing the popup restores full screen brightness and returns the filter label to its
        // closed look.
        popupWindow.getPopWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(getActivity(), 1f);
                setIsSel(true);
            }
        });

    }

    /**
     * 设置popView
     *
     * @param context
     */
    private void setPopWindowBottom(Context context) {
        popStuBottom = new PopupStuLeaveSelBottom(context, class_Id, class_Name);
        popStuBottom.setData(leaveTypeBeanListBottom);
        popStuBottom.setPopupWindowCallback(this);
        popStuBottom.getPopWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(getActivity(), 1f);
            }
        });
    }

    @Override
    public void windowCall(List<StuLeaveTypeBean> checkList, String selYear, String selMonth, String selDay) {
        Log.e("MLT", "windowCall:========" + checkList);
        Log.e("MLT", "windowCall:Fragemnt中的年" + selYear);
        Log.e("MLT", "windowCall:Fragemnt中的月" + selMonth);
        Log.e("MLT", "windowCall:Fragment中的日" + selDay);
        this.selYear = selYear;
        this.selMonth = selMonth;
        this.selDay = selDay;
        // An empty checkList keeps the previous leaveType and label text.
        if (checkList.size() > 0) {
            leaveTypeBeanList.clear();
            leaveType = "";
            leaveTypeBeanList.addAll(checkList);
            StringBuilder sb = new StringBuilder();
            StringBuilder sbNames = new StringBuilder();
            // Only checked entries are joined. For example, if ids 2 and 5 are checked, sb holds
            // "2,5,", and the trailing comma is cut to give "2,5". The names are joined the same
            // way for tv_style.
            for (int i = 0; i < leaveTypeBeanList.size(); i++) {
                if (leaveTypeBeanList.get(i).isCheck()) {
                    sb.append(leaveTypeBeanList.get(i).getId()).append(",");
                    sbNames.append(leaveTypeBeanList.get(i).getName()).append(",");
                }
            }
            leaveType = sb.toString();
            String typeNames = sbNames.toString();

            // If nothing is checked, sb is empty and leaveType becomes "", so there is nothing to
            // trim.
            if (leaveType.endsWith(",")) {
                leaveType = leaveType.substring(0, leaveType.length() - 1);
            }

            if (typeNames.endsWith(",")) {
                typeNames = typeNames.substring(0, typeNames.length() - 1);
            }

            Log.e("MLT", "windowCall:看看选中的对不对" + typeNames);
            tv_style.setText(typeNames);
        }
        refresh();
    }


    /**
     * 更改界面上的值
     *
     * @param is_Sel
     */
    private void setIsSel(boolean is_Sel) {
        // true means the popup is closing: the label goes grey with a down arrow. false means it
        // is opening: the label goes blue with an up arrow.
        if (is_Sel) {
            isSel = false;
            tv_sel.setTextColor(getActivity().getResources().getColor(R.color.color_thin_black2));
            tv_sel.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.icon_stu_app_down), null);//图标下移
        } else {
            isSel = true;
            tv_sel.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
            tv_sel.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.icon_stu_app_up), null);//图标上移
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request; onFailure rolls it back if the request fails.
        pageIndex++;
        getTchLeaveList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
        // Casts the long argument to an int and uses it as the index into the backing list.
        StuLeaveListBean leave = stuLeaveListBean.get((int) position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), DetailForStudentLeaveActivity.class);
        // Prefixing with "" turns the id into a String extra.
        intent.putExtra("leaveId", "" + leave.getLeaveId());
        intent.putExtra("title", leave.getApproveStatus());
        intent.putExtra("flag", leave.getFlag());
        startActivity(intent);
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Clearing the list here makes dataDeal take its size()==0 branch when the new page 1
        // arrives.
        pageIndex = 1;
        if (stuLeaveListBean != null && stuLeaveListBean.size() > 0) {
            stuLeaveListBean.clear();
            mAdapter.notifyDataSetChanged();
        }
        getTchLeaveList();
    }

    @Override
    public void windowCall(List<StuLeaveTypeBean> checkList) {
        if (checkList.size() > 0) {
            leaveTypeBeanListBottom.clear();
            leaveTypeBottom = "";
            leaveTypeBeanListBottom.addAll(checkList);
            StringBuilder sb = new StringBuilder();
            StringBuilder sbNames = new StringBuilder();
            for (int i = 0; i < leaveTypeBeanListBottom.size(); i++) {
                if (leaveTypeBeanListBottom.get(i).isCheck()) {
                    sb.append(leaveTypeBeanListBottom.get(i).getId()).append(",");
                    sbNames.append(leaveTypeBeanListBottom.get(i).getName()).append(",");
                }
            }
            leaveTypeBottom = sb.toString();
            String typeNames = sbNames.toString();

            if (leaveTypeBottom.endsWith(",")) {
                leaveTypeBottom = leaveTypeBottom.substring(0, leaveTypeBottom.length() - 1);
            }

            if (typeNames.endsWith(",")) {
                typeNames = typeNames.substring(0, typeNames.length() - 1);
            }
            Log.e("MLT", "windowCall:看看底部选中的对不对" + typeNames);
        }
    }

    /**
     * 通知学生请假请正常找老师审批的方法
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stuLeaveEventFragment(EventStuLeaveApproveBean event) {
        // Only an event carrying the exact string "refreshStuLeave" triggers a reload.
        if ("refreshStuLeave".equals(event.getStuLeaveRefrsh())) {
            refresh();
        }
    }


    /**
     * 班级切换后的重新刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stuLeaveEventRefreshClassFragment(EventBusModuleStuLeaveBean event) {
        // The class and context are always stored, but popups are rebuilt and the list reloaded
        // only when the event's page flag is "0".
        class_Id = event.getClassId();
        class_Name = event.getClassName();
        context = event.getContext();
        if ("0".equals(event.getFlgPage())) {
            // Unlike dataDeal, this rebuilds the top popup even when one exists, so both popups
            // pick up the new class and the current type lists.
            setPopWindow(context);
            setPopWindowBottom(context);
            getTchLeaveListEventBus();
        }
    }

    /**
     * Works like refresh but always asks for page 1 and sends the request through the event's
     * context instead of getActivity().
     */
    private void getTchLeaveListEventBus() {
        pageIndex = 1;
        if (stuLeaveListBean != null && stuLeaveListBean.size() > 0) {
            stuLeaveListBean.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.tchLeaveList(1, class_Id, leaveType, selYear, selMonth, selDay);
        netUtils.httpRequest(context, url_tchLeaveList, list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
