/*
 * Shows a class's students for one menu, fetched with the menuId and class_Id extras, and lets the
 * teacher push a notice to parents for one student or for all at once. The detail reply sets
 * isOpenPush, fills mList, marks students whose status is not "2" as not yet noticed, and builds
 * an adapter that calls back notice for a single student. Both notice paths gather talk ids into a
 * JSON string of the form {"talkList": [...]} and send it to the push path. A single-student reply
 * marks that student as noticed. The all-students send is tracked by isAllNotice and
 * isFirstAllNotice, so it succeeds only once.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DetailForMenuHomeListAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.DetailMenuHomeList;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**************************************************************************
 * 类名：DetailForMenuHomeListActivity
 * 描述：首页食谱通知(获取传过来的menuId,classId),可单个或全体通知家长
 **************************************************************************/
@ContentView(R.layout.activity_detail_menu_home)
public class DetailForMenuHomeListActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, DetailForMenuHomeListAdapter.GroupMenuNoticeOnclickListner {
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    private ExpandableListView listview;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    private String url_detail = "/API/teacher/tchMenuDetailV460.do";
    private String url_push = "/API/teacher/tchPushNoteToParentV460.do";
    private String menuId, classId;
    private List<DetailMenuHomeList> mList;
    private DetailForMenuHomeListAdapter mAdapter;
    /**
     * The openPush value from the detail reply. The all-notice button is enabled only when this
     * value is "1", and it is also passed to the adapter.
     */
    private String isOpenPush;
    /**
     * Row whose notice is in flight; notice sets it and the push success branch reads it.
     */
    private int currentNoticePos;
    /**
     * True while the last push sent was the all-students one; it tells dataDeal case 1 which
     * success handling applies.
     */
    private boolean isAllNotice;
    /**
     * True until one all-students push succeeds; after that, the all button only shows a toast.
     */
    private boolean isFirstAllNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getMenuData();
    }

    private void initViews() {
        isAllNotice = false;
        isFirstAllNotice = true;
        isOpenPush = "";
        menuId = getIntent().getStringExtra("menuId");
        classId = getIntent().getStringExtra("class_Id");
        tvTitle.setText(getString(R.string.title_home_menu_detail));
        // The all-notice button stays hidden and disabled until a detail reply arrives with
        // openPush "1".
        tvText.setVisibility(View.INVISIBLE);
        tvText.setEnabled(false);
        mList = new ArrayList<>();
        listview = mPullToRefresh.getRefreshableView();
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        //隐藏ExpandableListView的指示器
        listview.setGroupIndicator(null);
        //为ExpandableListView的组视图或子视图设置单击监听器
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
    }

    private void getMenuData() {
        netUtils.setResponseListener(this);
        // Sends menuId and classId to the detail path; no adapter is set until the reply arrives.
        ContentValues list = mApiImpl.getHomeMenuDetail(menuId, classId);
        netUtils.httpRequest(this, url_detail, list);
    }

    /**
     * 通知接口(通知家长)
     *
     * @param data 需要发送通知的学生的talkId
     */
    private void pushParentNotice(String data) {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.pushParentNotice(data);
        netUtils.httpRequest(this, url_push, list);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // isFirstAllNotice is cleared only by a successful all-students reply, so after a
                // failure the button can send again.
                if (isFirstAllNotice) {
                    getTalkList();
                } else {
                    CommonUtil.StartToast(this, "您已经全体通知过一次了！");
                }
                break;
        }
    }

    private void getTalkList() {
        // Sets isAllNotice before sending, then flattens every student's talk ids in row order
        // into one array. For example, students with ids [a] and [b, c] give
        // {"talkList":["a","b","c"]}.
        isAllNotice = true;
        JSONObject data = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < mList.get(i).getTalkIdArr().size(); j++) {
                    jsonArray.put(mList.get(i).getTalkIdArr().get(j));
                }
            }
            data.put("talkList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pushParentNotice(data.toString());
    }

    @Override
    public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Routes by request path: detail replies go to case 0 and push replies go to case 1.
        if (code.equals("1")) {
            if (type.equals(url_detail)) {
                dataDeal(0, data);
            }
            if (type.equals(url_push)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
        CommonUtil.StartToast(this, arg1);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // openPush is read before the list check, so it updates even when studentList is
                // empty.
                isOpenPush = data.optString("openPush");
                JSONArray jsonArray = data.optJSONArray("studentList");
                List<DetailMenuHomeList> temList = GsonTools.jsonArray2List(jsonArray, DetailMenuHomeList.class);
                // A null or empty list leaves mList and the adapter untouched, and the empty-state
                // helper then runs on the old mList.
                if (null != temList && temList.size() > 0) {
                    mList.clear();
                    mList.addAll(temList);
                    setNoticeStatus();
                    // A new adapter is built on each filled reply, after setNoticeStatus, so it
                    // sees the reset notice flags.
                    mAdapter = new DetailForMenuHomeListAdapter(this, mList, this, isOpenPush);
                    listview.setAdapter(mAdapter);
                    if (TextUtils.equals(isOpenPush, "1")) {
                        tvText.setVisibility(View.VISIBLE);
                        tvText.setEnabled(true);
                    }
                }
                Utils.noDataPullToRefreshExpandPerfect(mList, mPullToRefresh, llNoData);
                break;
            case 1:
                CommonUtil.StartToast(this, "消息已发送");
                // A successful all-students push only blocks further all sends and marks no row. A
                // single-student success marks the row at currentNoticePos with "1" and redraws
                // the list.
                if (isAllNotice) {
                    isAllNotice = false;
                    isFirstAllNotice = false;
                } else {
                    mList.get(currentNoticePos).setNoticeStatus("1");
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 设置状态,初始是没有通知的
     */
    private void setNoticeStatus() {
        // Rows with status "2" are left unchanged, and every other row gets notice status "0".
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).getStatus().equals("2")) {//状态非2可通知
                mList.get(i).setNoticeStatus("0");
            }
        }
    }

    @Override
    public void notice(int groupPosition) {
        // Stores the row for the success handler and clears isAllNotice, so the reply is treated
        // as a single notice. For example, a student with talk ids [x, y] sends
        // {"talkList":["x","y"]}.
        currentNoticePos = groupPosition;
        isAllNotice = false;
        List<String> idsList = mList.get(groupPosition).getTalkIdArr();
        JSONObject data = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < idsList.size(); i++) {
                jsonArray.put(idsList.get(i));
            }
            data.put("talkList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pushParentNotice(data.toString());
    }
}
