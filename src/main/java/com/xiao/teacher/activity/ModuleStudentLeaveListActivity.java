/*
 * Lists a class's student leave requests one page at a time, with a popup for choosing the class.
 * onCreate asks for the class list; the reply makes the first class current, loads page 1 of its
 * leaves and builds the class picker. Pulling down reloads from page 1, and pulling up asks for
 * the next page; while a leave request is pending the class selector is disabled. Results from the
 * leave detail screen and from the ask-leave screen both reload the list, and the ask-leave result
 * can also switch the current class.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.ModuleLeaveAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.Leave;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_common_listview)
public class ModuleStudentLeaveListActivity extends BaseActivity implements  PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvText)
    private TextView tvText;

    /**
     * Taken from mPullToRefresh in initViews; rows, the adapter and item clicks all go through it.
     */
    private ListView listview;

    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    private String url_classlist = "/API/teacher/tchNewClassListV460.do";
    /**
     * Also serves as the type tag used in onSuccess and onFailure to recognise leave-list replies.
     */
    private String url_leavelist = "/teacher/tchLeaveListV460.do";

    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    private MySpinnerView mSpinnerView;

    private List<ClassModel> mListClass;
    private List<Leave> mList;
    private ModuleLeaveAdapter mAdapter;
    private ChooseClassAdapter mClassAdapter;

    // 接口调用所需参数
    private int pageIndex;
    /**
     * Empty until the class list arrives; it is then set from the first class, the picker, or the
     * ask-leave result.
     */
    private String classId;
    private static final int TYPE0 = 0;
    private static final int TYPE1 = 1;
    /**
     * Request codes that tell onActivityResult which screen has returned.
     */
    private final int RequestCodeLeaveDetail = 2;
    private final int RequestCodeHelpLeave = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getClassList();
    }

    private void initViews() {
        pageIndex = 1;
        classId = "";
        tvTitle.setText(getString(R.string.title_leavelist));
        tvText.setText(getString(R.string.btn_ask_leave));

        mListClass = new ArrayList<>();
        mList = new ArrayList<>();
        listview = mPullToRefresh.getRefreshableView();
        // Pulling stays off until the first leave-list reply sets the mode to BOTH, so no pull can
        // start before a class is known.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
        listview.setOnItemClickListener(this);
    }

    /**
     * 请求班级列表
     */
    private void getClassList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.classlist();
        netUtils.httpRequest(this, url_classlist, list);
    }

    /**
     * 请假列表
     */
    private void getLeaveList() {
        // Disabled until the reply, so the class cannot change while a page for the old class is
        // on its way; both onSuccess and onFailure re-enable it.
        tvClass.setEnabled(false);
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.leavelist(classId, pageIndex);
        netUtils.httpRequest(this, url_leavelist, list);
    }

    @Event({R.id.tvClass, R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvText:
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(this, AddStudentLeaveActivity.class);
                    // Started for a result; the returned intent carries the class of the new leave
                    // as "class_Id".
                    startActivityForResult(intent, RequestCodeHelpLeave);
                }
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvClass:
                // mSpinnerView and mClassAdapter exist only after a non-empty class list has been
                // loaded, so this check also keeps them from being null here.
                if (!CommonUtil.isFastDoubleClick() && mListClass != null && mListClass.size() > 0) {
                    mSpinnerView.showpopwindow(this, tvClass, mClassAdapter);
                    CommonUtil.setPopEvent(this, tvClass, mSpinnerView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
        Leave leave = mList.get((int) position);
        Intent intent = new Intent();
        intent.setClass(this, DetailForStudentLeaveActivity.class);
        // The leave id is sent as a string, together with the approval status as the detail
        // screen's title and the leave's flag.
        intent.putExtra("leaveId", "" + leave.getLeaveId());
        intent.putExtra("title", leave.getApproveStatus());
        intent.putExtra("flag", leave.getFlag());
        startActivityForResult(intent, RequestCodeLeaveDetail);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Stops the pull indicator for every reply, whichever request it answers.
        mPullToRefresh.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_classlist)) {
                dataDeal(TYPE0, data);
            } else if (type.equals(url_leavelist)) {
                dataDeal(TYPE1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
        // Runs whether or not the server accepted the request. Example: a pull-up raises pageIndex
        // from 1 to 2; if the reply code is not "1", pageIndex drops back to 1, so the next
        // pull-up asks for page 2 again.
        if (type.equals(url_leavelist)) {
            if (!code.equals("1") && pageIndex > 1) {
                pageIndex--;
            }
            tvClass.setEnabled(true);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // A failed request shows a fixed message rather than msg.
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        if (type.equals(url_leavelist)) {
            if (pageIndex > 1) {
                pageIndex--;
            }
            tvClass.setEnabled(true);
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                JSONArray jsonArray = data.optJSONArray("list");
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);
                if (mListClass != null && mListClass.size() > 0) {
                    ClassModel item = mListClass.get(0);
                    classId = item.getId();
                    tvClass.setText(item.getName());
                    // Loads page 1 for the first class before the picker is built; setPopWin then
                    // builds the picker from the same mListClass.
                    refresh();
                    setPopWin();
                }
                break;
            case TYPE1:
                // Pulling both ways is switched on only once a leave list has actually arrived.
                mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                JSONArray jsonArray1 = data.optJSONArray("list");
                List<Leave> templist = GsonTools.jsonArray2List(jsonArray1, Leave.class);
                if (mList != null) {
                    // An empty mList, either on the first load or after refresh has cleared it,
                    // gets a new adapter; later pages are appended and the existing adapter is
                    // notified.
                    if (mList.size() == 0) {
                        mList.addAll(templist);
                        mAdapter = new ModuleLeaveAdapter(this, mList);
                        listview.setAdapter(mAdapter);
                    } else {
                        mList.addAll(templist);
                        mAdapter.notifyDataSetChanged();
                    }
                    Utils.noDataPullToRefreshListView(mList, mPullToRefresh, llNoData);
                }
                break;
            default:
                break;
        }
    }

    private void setPopWin() {
        // Built again after each class-list reply, with a new adapter over the current mListClass.
        mSpinnerView = new MySpinnerView();
        mClassAdapter = new ChooseClassAdapter(this, mListClass);
        mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                // position indexes mListClass, the list shown by mClassAdapter.
                ClassModel item = mListClass.get(position);
                classId = item.getId();
                tvClass.setText(item.getName());
                refresh();
            }
        });
    }

    /**
     * Resets to page 1 and clears the old rows straight away, so rows from the previous class are
     * not shown while the new page loads.
     */
    private void refresh() {
        pageIndex = 1;
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getLeaveList();
    }

    /**
     * Looks up the name of the class returned by the ask-leave screen and shows it. If no class
     * matches, the label keeps the old name but the list still reloads for the returned classId.
     */
    private void askedleaveref() {
        for (int i = 0; i < mListClass.size(); i++) {
            ClassModel item = mListClass.get(i);
            if (item.getId().equals(classId)) {
                tvClass.setText(item.getName());
                break;
            }
        }
        refresh();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before the request is sent; the response handlers lower it again if
        // the request fails.
        pageIndex++;
        getLeaveList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled returns are ignored, so the list stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCodeLeaveDetail:
                    refresh();
                    break;
                case RequestCodeHelpLeave:
                    // The ask-leave screen decides which class is current afterwards;
                    // askedleaveref updates the label to match it and reloads.
                    classId = intent.getStringExtra("class_Id");
                    askedleaveref();
                    break;
                default:
                    break;
            }
        }
    }
}
