/*
 * Lists award records for one class at a time, one page per request. Startup requests the
 * teacher's class list. The first class is preselected, which triggers the first award-page
 * request, and the class picker is then built so that choosing another class resets paging and
 * reloads. Both requests share one response callback, which tells them apart by comparing the
 * request path with the stored URL fields. Pull-down reloads page one, and pull-up appends the
 * next page to the shared mList.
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
import com.xiao.teacher.adapter.ModuleAwardActivityAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AwardModel;
import com.xiao.teacher.bean.ClassModel;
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

@ContentView(R.layout.activity_main_common_listview_nodivider)
public class ModuleAwardActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    private ListView listview;
    private ModuleAwardActivityAdapter mAdapter;

    private List<AwardModel> mList;
    private List<ClassModel> mListClass;
    private ChooseClassAdapter mClassAdapter;
    private MySpinnerView mSpinnerView;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    /**
     * Selectors passed to dataDeal: TYPE0 handles the class-list response and TYPE1 an award page.
     */
    private final static int TYPE0 = 0;
    private final static int TYPE1 = 1;
    /**
     * Each path is sent as the request URL and comes back as the TYPE argument of onSuccess and
     * onFailure, where it picks the handler.
     */
    private String url_classlist = "/API/teacher/tchNewClassListV460.do";
    private String url_award_list = "/API/teacher/tchAwardListV460.do";
    private String classId;
    /**
     * One-based page number of the award list; refresh sets it to 1 and pull-up raises it before
     * the request.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getClassList();
    }


    private void initViews() {
        pageIndex = 1;
        classId = "";
        tvTitle.setText(getString(R.string.title_more_award_activity));
        mListClass = new ArrayList<>();
        mList = new ArrayList<>();
        listview = mPullToRefresh.getRefreshableView();
        // Pull gestures stay off until the first award page arrives and switches the mode to BOTH,
        // so no refresh can start before a class is selected.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);

        listview.setOnItemClickListener(this);
    }

    /**
     * 获取班级列表
     */
    private void getClassList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.classlist();
        netUtils.httpRequest(this, url_classlist, list);
    }

    private void getAwardList() {
        // Disabling the class label blocks switching classes while a page loads; both response
        // callbacks turn it back on for award requests.
        tvClass.setEnabled(false);
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getaward_list(classId, pageIndex);
        netUtils.httpRequest(this, url_award_list, list);
    }

    @Event({R.id.tvClass, R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClass:
                // Only the class label is guarded against rapid double taps, while the back button
                // finishes at once. The picker opens only when classes were loaded, because
                // mSpinnerView and mClassAdapter are created only in that case.
                if (!CommonUtil.isFastDoubleClick())
                    if (mListClass != null && mListClass.size() > 0) {
                        mSpinnerView.showpopwindow(this, tvClass, mClassAdapter);
                        CommonUtil.setPopEvent(this, tvClass, mSpinnerView);
                    }
                break;
            case R.id.tvBack:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id reported for the tapped row, not its position, indexes mList, so the adapter's
        // ids must match indices in mList.
        AwardModel item = mList.get((int) id);
        Intent intent = new Intent(this, DetailForAwardActivity.class);
        intent.putExtra("awardId", item.getId());
        startActivity(intent);
    }

    @Override
    public void onSuccess(String TYPE, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (code.equals("1")) {
            if (TYPE.equals(url_classlist))
                dataDeal(TYPE0, data);
            else if (TYPE.equals(url_award_list))
                dataDeal(TYPE1, data);
        } else {
            CommonUtil.StartToast(this, msg);
            // A rejected page request undoes the increment made by pull-up: at page 3 a rejection
            // returns pageIndex to 2, so the next pull-up asks for page 3 again. Page 1 is never
            // lowered.
            if (TYPE.equals(url_award_list) && pageIndex > 1)
                pageIndex--;
        }
        // Re-enabled whatever the result code, undoing the disable in getAwardList.
        if (TYPE.equals(url_award_list))
            tvClass.setEnabled(true);
    }

    @Override
    public void onFailure(String TYPE, HttpException paramHttpException, String paramString) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        // Same rollback as for a rejected response, so a network failure does not skip a page.
        if (TYPE.equals(url_award_list) && pageIndex > 1)
            pageIndex--;
        if (TYPE.equals(url_award_list))
            tvClass.setEnabled(true);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                JSONArray jsonArray = data.optJSONArray("list");
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);

                // With no classes, classId stays empty, no award request is sent and the picker is
                // never built.
                if (mListClass != null && mListClass.size() > 0) {
                    ClassModel item = mListClass.get(0);
                    classId = item.getId();
                    tvClass.setText(item.getName());
                    // Requests page one before the picker exists; setPopWin needs only the class
                    // list, not the award results.
                    refresh();

                    setPopWin();
                }
                break;
            case TYPE1:
                // Set on every successful page, enabling pull-down reload and pull-up paging once
                // the first page is in.
                mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                jsonArray = data.optJSONArray("list");
                List<AwardModel> templist = GsonTools.jsonArray2List(
                        jsonArray, AwardModel.class);

                if (mList != null) {
                    // An empty mList means startup or a just-cleared refresh, so a new adapter is
                    // built over the shared mList each time; later pages only append and notify.
                    // The teacher id is parsed as an int, so a non-numeric id throws
                    // NumberFormatException.
                    if (mList.size() == 0) {
                        mList.addAll(templist);
                        mAdapter = new ModuleAwardActivityAdapter(this, mList, Integer.parseInt(teacherInfo.getTeacherId()));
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
        mSpinnerView = new MySpinnerView();
        mClassAdapter = new ChooseClassAdapter(this, mListClass);
        mSpinnerView
                .setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {

                    @Override
                    public void onResult(int position) {
                        // Choosing a class replaces classId and the label and reloads from page
                        // one.
                        ClassModel item = mListClass.get(position);
                        classId = item.getId();
                        tvClass.setText(item.getName());
                        refresh();
                    }
                });
    }

    private void refresh() {
        // Resetting the page and clearing before the request makes the next response land in an
        // empty list and take the adapter-building branch; notifying first stops the old class's
        // rows from showing while loading.
        pageIndex = 1;
        if (mList != null && mList.size() > 0)
            mList.clear();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        getAwardList();
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Raised before the request; the response handlers lower it again if the page cannot be
        // loaded.
        pageIndex++;
        getAwardList();
    }

}
