/*
 * Shows one student's records of a single kind (violations, evaluations or awards, chosen by the
 * `record` argument) in a paged pull-to-refresh list, and opens a detail screen when a row is
 * tapped. `initViews` sets up the empty list and adapter. The first time the fragment is visible,
 * `refresh` clears the list and `getList` requests page 1. The response callbacks then call
 * `dataDeal`, which appends the page and switches pull modes. Pull-down, and returning from a
 * detail screen, reload from page 1, while pull-up asks for the next page.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForAwardActivity;
import com.xiao.teacher.activity.DetailForBreachActivity;
import com.xiao.teacher.activity.DetailForEvaluateAcyivity;
import com.xiao.teacher.adapter.ModuleStudentRecordAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.StudentRecordListBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_record_student)
public class ModuleRecordStudentFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @ViewInject(R.id.pulltoRefreshListView_fragment_recordStudent)
    private PullToRefreshListView pulltoRefreshListView_fragment_recordStudent;

    private List<StudentRecordListBean> mList;
    private ModuleStudentRecordAdapter mAdapter;

    private ListView listView;
    /**
     * One-based page number sent with every request. `refresh` resets it to 1, pull-up increments
     * it, and `onFailure` steps it back.
     */
    private int pageIndex;
    private String talkId;

    /**
     * This is only set true in `initViews`. Before that it keeps Java's default false, so a
     * visibility hint arriving before the views exist starts no load. Whichever of
     * `setUserVisibleHint` or `onResume` first sees a visible fragment with it true clears it and
     * starts the first load.
     */
    private boolean isFirst;
    private String record;//0-违规 1-评价 其他-奖励
    private String studentId;
    private String studentName;

    /**
     * These three paths are also the response type values that `onSuccess` compares against to
     * decide whether a reply is a list page.
     */
    private String url_stuQrRuleList = "/API/teacher/stuQrRuleListV460.do";
    private String url_stuQrEvaluteList = "/API/teacher/stuQrEvaluteListV460.do";
    private String url_stuQrAwardList = "/API/teacher/stuQrAwardListV460.do";

    /**
     * Build the fragment through this factory. `onActivityCreated` reads these three arguments
     * with `getArguments()` and would fail without a bundle.
     */
    public static ModuleRecordStudentFragment newInstance(String record, String studentId, String studentName) {
        Bundle bundle = new Bundle();
        ModuleRecordStudentFragment recordFragment = new ModuleRecordStudentFragment();
        bundle.putString("record", record);
        bundle.putString("studentId", studentId);
        bundle.putString("studentName", studentName);
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        record = getArguments().getString("record");
        studentId = getArguments().getString("studentId");
        studentName = getArguments().getString("studentName");
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {

    }

    public void initViews() {
        // `teacherInfo` comes from the base class. Its talk id is sent with every list request.
        talkId = teacherInfo.getTalkId();
        pageIndex = 1;
        mList = new ArrayList<>();
        isFirst = true;
        mAdapter = new ModuleStudentRecordAdapter(getActivity(), mList, record);
        listView = pulltoRefreshListView_fragment_recordStudent.getRefreshableView();
        listView.setAdapter(mAdapter);
        // Pulling stays off until the first page arrives. `dataDeal` then turns on both
        // directions, or keeps it off when there is no data.
        pulltoRefreshListView_fragment_recordStudent.setMode(PullToRefreshBase.Mode.DISABLED);
        pulltoRefreshListView_fragment_recordStudent.setOnItemClickListener(this);
        pulltoRefreshListView_fragment_recordStudent.setOnRefreshListener(this);
    }

    /**
     * 联网获取记录列表
     */
    public void getList() {
        netUtils.setResponseListener(this);
        ModuleRecordStudentFragment.this.showProgressDialog();
        // Picks both the parameter builder and the path from `record`. Any value other than "0" or
        // "1", including null, requests the award list.
        if ("0".equals(record)) {
            //日常违规
            ContentValues list = mApiImpl.getStudentRecord(studentId, pageIndex, talkId);
            netUtils.httpRequest(getActivity(), url_stuQrRuleList, list);
        } else if ("1".equals(record)) {
            //评价
            ContentValues list = mApiImpl.stuQrEvaluteList(studentId, pageIndex, talkId);
            netUtils.httpRequest(getActivity(), url_stuQrEvaluteList, list);
        } else {
            //奖励
            ContentValues list = mApiImpl.stuQrAwardList(studentId, pageIndex, talkId);
            netUtils.httpRequest(getActivity(), url_stuQrAwardList, list);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers the pager showing this page after creation. The `isFirst` flag stops repeat
        // visits from reloading.
        if (isVisibleToUser&&isFirst) {
            isFirst = false;
            showProgressDialog("");
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
            // Covers a fragment that is already visible when it resumes, for example the first
            // page of a pager, where no later visibility hint may arrive.
            if (getUserVisibleHint()&&isFirst) {
                isFirst = false;
                showProgressDialog("");
                refresh();
            }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        pulltoRefreshListView_fragment_recordStudent.onRefreshComplete();
        // A code of "1" marks success. Any other code shows the server message and leaves the list
        // and page number unchanged.
        if (code.equals("1")) {
            if (type.equals(url_stuQrAwardList) || type.equals(url_stuQrEvaluteList) || type.equals(url_stuQrRuleList)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        pulltoRefreshListView_fragment_recordStudent.onRefreshComplete();
        // A failed next-page load steps the page back so the next pull-up asks for the same page
        // again. For example, page 3 fails, `pageIndex` becomes 2, and the next pull-up requests
        // 3. A failure on page 1 leaves it at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        CommonUtil.StartToast(getActivity(), msg);
    }

    /**
     * Only type 0 is handled. It parses the response's "list" array into beans and appends them
     * after any rows already loaded, since `refresh` has already emptied the list for page 1.
     */
    public void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                if (mList != null) {
                    List<StudentRecordListBean> tempList = GsonTools.jsonArray2List(jsonArray, StudentRecordListBean.class);
                    if (mList.size() == 0) {
                        mList.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        int index = mList.size();
                        mList.addAll(index, tempList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // An empty result on page 1, such as a student with no records, disables
                    // pulling and shows the no-data view. Any data switches to pulling in both
                    // directions and removes the empty view.
                    if (mList.size() == 0 && pageIndex == 1) {
                        pulltoRefreshListView_fragment_recordStudent.setMode(PullToRefreshBase.Mode.DISABLED);
                        Utils.noDataPullToRefresh(getActivity(), pulltoRefreshListView_fragment_recordStudent);
                    } else {
                        pulltoRefreshListView_fragment_recordStudent.setMode(PullToRefreshBase.Mode.BOTH);
                        pulltoRefreshListView_fragment_recordStudent.setEmptyView(null);
                    }
                }
                break;
        }
    }

    //详情页返回后刷新列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on return from a breach or evaluation detail screen, whatever the request or result
        // code, so edits made there show up. The list is reloaded from page 1.
        refresh();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the following page. `dataDeal` appends it, and `onFailure` undoes this
        // increment if the request fails.
        pageIndex++;
        getList();
    }

    /**
     * 下拉刷新 列表
     */
    public void refresh() {
        pageIndex = 1;
        // Clears the old rows before asking for page 1, so the fresh page is not appended to stale
        // items.
        if (mList != null || mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
        if ("0".equals(record)) {
            Intent intent = new Intent(getActivity(), DetailForBreachActivity.class);
            // The `long` argument is cast to `int` and used directly as the index into `mList`.
            intent.putExtra("ruleId", mList.get((int) position).getId() + "");
            intent.putExtra("isCanEdit", mList.get((int) position).getIsCanEdit());
            intent.putExtra("isScan", true);
            startActivityForResult(intent, 0);
        } else if ("1".equals(record)) {
            Intent intent = new Intent(getActivity(), DetailForEvaluateAcyivity.class);
            intent.putExtra("evaluateId", mList.get((int) position).getId() + "");
            intent.putExtra("isCanEdit", mList.get((int) position).getIsCanEdit());
            intent.putExtra("isScan", true);
            startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(getActivity(), DetailForAwardActivity.class);
            intent.putExtra("awardId", mList.get((int) position).getId());
            startActivity(intent);
        }
    }

}
