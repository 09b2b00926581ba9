/*
 * Shows group members from the server in an expandable list with a name filter, and opens a
 * teacher-leave page for the member tapped. onCreate sets up the views and keeps the filter
 * disabled until dataDeal has built the adapter, then requests the list. Typing rebuilds
 * filterDataList and switches the adapter to it, and isSearch tells onChildOnClick which list the
 * tapped positions refer to. A tap marks the member and starts the page named by fromPage with the
 * member's id and name and the incoming chooseType. It then closes this screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseSingleTeacherWithSearchAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseReleaseObject;
import com.xiao.teacher.bean.ChooseReleaseObjectChild;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_choose_substitute_teacher)
public class ChooseSingleTeacherWithSearchActivity extends BaseActivity implements ExpandableListView.OnGroupExpandListener, ChooseSingleTeacherWithSearchAdapter.OnChooseSingleTeacherChildClickListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.tvBack)
    private TextView tvBack;

    private ExpandableListView listview;

    private ChooseSingleTeacherWithSearchAdapter mAdapter;

    private List<ChooseReleaseObject> mList;
    private List<ChooseReleaseObject> filterDataList; // 过滤后的数据（子项）集合

    private String url_chooseSubstituteTeacher = "/API/teacher/getGroupMembersV460.do";

    /**
     * chooseType is passed unchanged to the next page, and fromPage chooses which page that is.
     */
    private String chooseType;
    private String fromPage;

    // 搜索相关
    @ViewInject(R.id.rLayoutSearch)
    private RelativeLayout rLayoutSearch;

    @ViewInject(R.id.etFilter)
    private ClearEditText etFilter;

    /**
     * True while the filter text is non-empty; onChildOnClick then reads from filterDataList.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        rLayoutSearch.setVisibility(View.VISIBLE);
        // The text watcher calls mAdapter, which exists only after dataDeal, so input is blocked
        // until then.
        etFilter.setEnabled(false);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    isSearch = true;
                    filterData(charSequence.toString());
                } else {
                    isSearch = false;
                    mAdapter.updateListView(mList);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        getList();
    }

    /**
     * Always builds new group objects that carry the group name and original index. Matching
     * children are the same objects as in mList, stamped with their index in mList. A group with
     * no members never reaches the last-child check, so it is dropped like a group with no
     * matches. Example: 3 matches in group 1 give a group with groupPosition 1 and user count
     * "（3人）".
     */
    private void filterData(String filterStr) {
        filterDataList = new ArrayList<>();
        filterDataList.clear();

        for (int i = 0; i < mList.size(); i++) {
            ChooseReleaseObject needGroup = new ChooseReleaseObject();
            needGroup.setGroupName(mList.get(i).getGroupName());
            needGroup.setGroupPosition(i);

            List<ChooseReleaseObjectChild> dataList = new ArrayList<>();
            for (int j = 0; j < mList.get(i).getDataList().size(); j++) {
                String name = mList.get(i).getDataList().get(j).getMemberName();
                boolean isFilter = name.contains(filterStr) || name.startsWith(filterStr);
                if (isFilter) {
                    ChooseReleaseObjectChild needChild = mList.get(i).getDataList().get(j);
                    needChild.setChildPosition(j);
                    dataList.add(needChild);
                }

                // 最后一个子项的时候判断，这一组没有符合筛选的子项就忽略这一组
                if (j == mList.get(i).getDataList().size() - 1) {
                    if (dataList.size() > 0) {
                        needGroup.setDataList(dataList);
                        needGroup.setUserCount("（" + dataList.size() + "人）");
                        filterDataList.add(needGroup);
                    }
                }
            }
        }

        // A null adapter would make these calls throw into the empty catch, and the filtered view
        // would not be shown.
        try {
            if (filterDataList != null) {
                mAdapter.updateListView(filterDataList);
            }

            // All remaining groups are expanded so that every match is visible.
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                listview.expandGroup(i);
            }
        } catch (Exception e) {
        }
    }

    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;

    private void initViews() {
        mList = new ArrayList<>();
        String title = getIntent().getStringExtra("title");
        chooseType = getIntent().getStringExtra("chooseType");
        fromPage = getIntent().getStringExtra("fromPage");

        tvTitle.setText(title);
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        listview = mPullToRefresh.getRefreshableView();
        listview.setGroupIndicator(null);
    }

    private void getList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.choosereleaseobject();
        netUtils.httpRequest(this, url_chooseSubstituteTeacher, list);
    }

    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    @Event({R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" is handled; other codes show the server message.
        if (code.equals("1")) {
            if (type.equals(url_chooseSubstituteTeacher)) {
                dataDeal(TYPE_1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // Only closes the dialog, and the filter stays disabled because etFilter is enabled only
        // in dataDeal.
        closeProgressDialog();
    }

    static final int TYPE_1 = 0; // 联系人列表数据

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE_1:
                JSONArray jsonArray = data.optJSONArray("list");

                List<ChooseReleaseObject> templist = GsonTools.jsonArray2List(jsonArray, ChooseReleaseObject.class);

                // mList is cleared before it is filled, so a repeated reply replaces the list
                // instead of appending to it.
                if (mList != null) {
                    mList.clear();
                    mList.addAll(templist);
                    mAdapter = new ChooseSingleTeacherWithSearchAdapter(this, mList, this);
                    listview.setAdapter(mAdapter);
                    // Only the first group is opened at start, and the check guards against an
                    // empty result.
                    if (mAdapter.getGroupCount() > 0) {
                        listview.expandGroup(0);
                    }
                    Utils.noDataPullToRefreshExpandPerfect(mList, mPullToRefresh, llNoData);
                }
                // Enabled once the adapter exists, so the text watcher can use it.
                etFilter.setEnabled(true);
                break;
        }
    }

    @Override
    public void onGroupExpand(int currentGroup) {
        // 展开时其他组收起
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            if (i != currentGroup) {
                // 收起其他组
                listview.collapseGroup(i);
            }
        }
    }

    @Override
    public void onChildOnClick(int groupPosition, int childPosition) {
        ChooseReleaseObjectChild item;
        // While searching, adapter positions index filterDataList; its children are the mList
        // objects, so the selected flag also lands in mList.
        if (isSearch) {
            item = filterDataList.get(groupPosition).getDataList().get(childPosition);
        } else {
            item = mList.get(groupPosition).getDataList().get(childPosition);
        }

        String substituteId = item.getMemberId();
        String substituteName = item.getMemberName();
        item.setChildSelected(true);
        mAdapter.notifyDataSetChanged();

        Intent intent = new Intent();
        // fromPage must equal one of these strings exactly, trailing space included, to set the
        // target page.
        switch (fromPage) {
            case "TeacherLeaveAdd ":
                intent.setClass(this, AddTeacherLeaveActivity.class);
                break;
            case "TeacherLeaveApprove ":
                intent.setClass(this, AgreeTeacherLeaveActivity.class);
                break;
        }

        intent.putExtra("teacherId", substituteId);
        intent.putExtra("teacherName", substituteName);
        intent.putExtra("chooseType", chooseType);
        startActivity(intent);
        // This screen closes after starting the page, so going back skips it.
        finish();
    }
}
