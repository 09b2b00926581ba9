/*
 * Shows paged entries for a chosen class and lets the teacher lift a ban on one of them. Startup
 * loads the class list; the first class is selected, its first page is fetched and the class
 * spinner is built. Choosing a class, pulling down or a successful unban all go through refresh(),
 * which resets to page 1, clears the rows and reloads; pulling up fetches the next page and
 * appends it. Replies are routed by comparing the request path in type, and the class selector
 * stays disabled while a list request is pending.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.ForbidSpeechListAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.ForbidSpeechListBean;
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
public class ForbidSpeechListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, ForbidSpeechListAdapter.OnClickCancelForbidListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.tvText)
    private TextView tvText;


    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    private List<ClassModel> mListClass;
    private MySpinnerView mSpinnerView;
    private ChooseClassAdapter mClassAdapter;


    private ListView listview;
    private ForbidSpeechListAdapter mAdapter;
    private List<ForbidSpeechListBean> mList;

    /**
     * Empty until the class list loads; then it holds the id of the selected class.
     */
    private String classId;

    /**
     * 1-based page number: refresh() sets it to 1 and pull-up adds 1 before requesting.
     */
    private int pageIndex;

    /**
     * The three paths double as routing keys in onSuccess and onFailure.
     */
    private String url_classlist = "/API/teacher/tchNewClassListV460.do";
    private String url_prohibitPrtList = "/API/teacher/prohibitPrtListV460.do";
    private String url_delProhibitPrt = "/API/teacher/delProhibitPrtV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getClassList();
    }

    private void initViews() {
        pageIndex = 1;
        classId = "";
        tvTitle.setText("禁止发布列表");
        tvText.setVisibility(View.GONE);
        mListClass = new ArrayList<>();
        mList = new ArrayList<>();
        listview = mPullToRefresh.getRefreshableView();
        mAdapter = new ForbidSpeechListAdapter(this, mList, this);
        listview.setAdapter(mAdapter);
        // Pull gestures start disabled, so the refresh callbacks fire only once a mode is enabled
        // on this view.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
    }

    /**
     * Called with the usertalkId of the tapped row; a successful reply reaches dataDeal case 2,
     * which reloads from page 1.
     */
    private void delProhibitPrtV(String userTalkId) {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.delProhibitPrtV(userTalkId);
        netUtils.httpRequest(this, url_delProhibitPrt, list);
    }

    private void getClassList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.classlist();
        netUtils.httpRequest(this, url_classlist, list);
    }

    private void getProhibitPrtList() {
        // Locks the class selector until this list request returns, so classId and pageIndex are
        // not changed mid-request; no progress dialog is shown for it.
        tvClass.setEnabled(false);
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.prohibitPrtList(classId, pageIndex);
        netUtils.httpRequest(this, url_prohibitPrtList, list);
    }

    @Event({R.id.tvClass,R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClass:
                if (!CommonUtil.isFastDoubleClick()) {
                    // mSpinnerView is built only when the class list is non-empty, so this check
                    // also keeps a null spinner from being shown.
                    if (mListClass != null && mListClass.size() > 0) {
                        mSpinnerView.showpopwindow(this, tvClass, mClassAdapter);
                        CommonUtil.setPopEvent(this, tvClass, mSpinnerView);
                    }
                }
                break;
            case R.id.tvBack:
                finish();
                break;
        }
    }
  @Override
  public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
    closeProgressDialog();
    // Called for every reply so a running pull indicator always stops.
    mPullToRefresh.onRefreshComplete();

    if (code.equals("1")) {
      if (type.equals(url_classlist)) {
        dataDeal(0, data);
      } else if (type.equals(url_prohibitPrtList)) {
        dataDeal(1, data);
      } else if (type.equals(url_delProhibitPrt)) {
        dataDeal(2, data);
      }
    } else {
      CommonUtil.StartToast(this, msg);
    }
    // Re-enabled whatever the code, so a rejected list request still frees the selector.
    if (type.equals(url_prohibitPrtList))
      tvClass.setEnabled(true);
  }

  @Override
  public void onFailure(String type, HttpException ex, String errorMessage) {
    closeProgressDialog();
    mPullToRefresh.onRefreshComplete();
    CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    if (type.equals(url_prohibitPrtList))
      tvClass.setEnabled(true);
  }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0: {
                JSONArray jsonArray = data.optJSONArray("list");
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);
                // With no classes nothing is loaded and the spinner is never built.
                if (mListClass != null && mListClass.size() > 0) {
                    ClassModel item = mListClass.get(0);
                    classId = item.getId();
                    tvClass.setText(item.getName());
                    refresh();
                    setPopWin();
                }
            }
            break;
            case 1: {
                JSONArray jsonArray = data.optJSONArray("list");
                List<ForbidSpeechListBean> templist = GsonTools.jsonArray2List(jsonArray, ForbidSpeechListBean.class);
                // Rows are appended, so page 2 follows page 1 in the list; refresh() clears mList
                // before a new first page.
                if (templist != null && templist.size() > 0)
                    mList.addAll(templist);
                mAdapter.notifyDataSetChanged();
                // Handed the merged list together with the empty-state layout llNoData.
                Utils.noDataPullToRefreshListView(mList, mPullToRefresh, llNoData);
            }
            break;
            case 2: {
                CommonUtil.StartToast(this, "已解除禁止");
                // Reloads from page 1 so the unbanned entry drops out of the list.
                refresh();
            }
            break;
        }
    }

    private void setPopWin() {
        mSpinnerView = new MySpinnerView();
        mClassAdapter = new ChooseClassAdapter(ForbidSpeechListActivity.this, mListClass);
        mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {

            @Override
            public void onResult(int position) {
                // position indexes mListClass, which also backs mClassAdapter.
                ClassModel item = mListClass.get(position);
                classId = item.getId();
                tvClass.setText(item.getName());
                refresh();
            }
        });
    }

    private void refresh() {
        pageIndex = 1;
        if (mList != null && mList.size() > 0)
            mList.clear();
        mAdapter.notifyDataSetChanged();
        getProhibitPrtList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is appended by dataDeal case 1.
        pageIndex++;
        getProhibitPrtList();
    }

    @Override
    public void cancelForbid(int position) {
        // position comes from the adapter, which shares mList with this activity.
        delProhibitPrtV(mList.get(position).getUsertalkId());
    }
}
