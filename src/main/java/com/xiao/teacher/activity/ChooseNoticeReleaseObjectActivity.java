/*
 * Lets the teacher pick who receives a notice from an expandable list of groups and members, then
 * hands the chosen members back to the calling screen as JSON plus a head count. onCreate either
 * fetches the groups from the server or restores an earlier selection from intent extras,
 * depending on the "totalcount" extra. Every check change goes to both ExpandDataHolder, which
 * holds the checked state the adapter reads, and ExpandViewHolder, which updates the views already
 * drawn. Tapping a class member opens a student chooser whose result replaces studentList. ok()
 * combines the checked members with studentList into a "noticeMember" array and returns it with
 * setResult.
 */
package com.xiao.teacher.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseReleaseObject;
import com.xiao.teacher.bean.ChooseReleaseObjectChild;
import com.xiao.teacher.bean.ChooseReleaseObjectResult;
import com.xiao.teacher.bean.ChooseReleaseObjectStudent;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.expandcheckbox.ExpandChildView;
import com.xiao.teacher.view.expandcheckbox.ExpandDataHolder;
import com.xiao.teacher.view.expandcheckbox.ExpandGroupView;
import com.xiao.teacher.view.expandcheckbox.ExpandViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择发布对象
 *
 */
@ContentView(R.layout.activity_choose_releaseobject)
public class ChooseNoticeReleaseObjectActivity extends BaseActivity implements ExpandableListView.OnGroupExpandListener, ExpandGroupView.OnGroupClickListener, ExpandChildView.OnChildClickListener {
    /**
     * Filled from the layout by xUtils view injection, together with the three TextViews below.
     */
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    /**
     * The inner list taken from the pull-to-refresh wrapper; pulling is disabled, so it acts as a
     * plain expandable list.
     */
    private ExpandableListView listview;
    /**
     * Source of group/child data and checked state for the adapter; its content is replaced
     * whenever mList is replaced.
     */
    private ExpandDataHolder mDataHolder;
    /**
     * Keeps the group and child views the adapter creates, so check changes can be shown on them
     * without rebuilding the list.
     */
    private ExpandViewHolder mViewHolder;
    private _ChooseReleaseObjectAdapter mAdapter;
    /**
     * Also serves as the request type that onSuccess compares against to route the response.
     */
    private String url_choosereleaseobject = "/API/teacher/chosenNoticeMemberV460.do";
    /**
     * The only case dataDeal handles.
     */
    private static final int TYPE0 = 0;
    /**
     * Groups currently shown, from the server response or from the "mList" extra; ok() walks it to
     * collect checked members.
     */
    private List<ChooseReleaseObject> mList;
    /**
     * Rebuilt on every ok() call with the checked members other than the teacher's own entry.
     */
    private List<ChooseReleaseObjectResult> mListResult;
    /**
     * Passed to setResult as the result code, so the caller has to check for this value, not
     * RESULT_OK.
     */
    private static final int REQUEST_CHOOSE = 2;
    private static final int REQUEST_CODE_CHOOSE_STUDENT = 1001;

    /**
     * Position of the class child whose student chooser is open, so onActivityResult knows which
     * child to update.
     */
    private int chooseGroupPosition;
    private int chooseChildPosition;

    /**
     * Individually picked students across all classes; each adds one to the total in ok().
     */
    private List<ChooseReleaseObjectStudent> studentList;
    private boolean isNeedRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing, empty or "0" totalcount means nothing was chosen before, so the list is
        // fetched fresh; any other value means the caller is reopening a previous selection and
        // the lists come from the extras.
        isNeedRequest = true;
        if (getIntent() != null) {
            String totalcount = getIntent().getStringExtra("totalcount");
            if (!TextUtils.isEmpty(totalcount) && !totalcount.equals("0")) {
                isNeedRequest = false;
            } else {
                isNeedRequest = true;
            }
        }
        if (isNeedRequest) {
            initViews();
            getList();
        } else {
            initViews0();
        }
    }

    /**
     * Sets up empty lists; the adapter is only attached once the server response arrives in
     * dataDeal.
     */
    private void initViews() {
        mDataHolder = new ExpandDataHolder();
        mViewHolder = new ExpandViewHolder();
        mList = new ArrayList<>();
        mListResult = new ArrayList<ChooseReleaseObjectResult>();
        tvTitle.setText(getString(R.string.title_choose_releaseobject));
        tvText.setText(getString(R.string.btn_ok));
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        listview = mPullToRefresh.getRefreshableView();
        listview.setGroupIndicator(null);

        // Starts empty so ok() and onActivityResult can use it before any student is picked.
        studentList = new ArrayList<>();
    }

    /**
     * 另外页面跳转加载
     */
    private void initViews0() {
        mDataHolder = new ExpandDataHolder();
        mViewHolder = new ExpandViewHolder();
        tvTitle.setText(getString(R.string.title_choose_releaseobject));
        tvText.setText(getString(R.string.btn_ok));
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        listview = mPullToRefresh.getRefreshableView();
        listview.setGroupIndicator(null);

        // These are the lists ok() put into the result earlier, passed back in by the caller; if
        // "mList" is absent no adapter is set.
        mList = (List<ChooseReleaseObject>) getIntent()
                .getSerializableExtra("mList");
        mListResult = (List<ChooseReleaseObjectResult>) getIntent()
                .getSerializableExtra("mListResult");
        if (mList != null) {
            mDataHolder.setContentData(mList);
            mAdapter = new _ChooseReleaseObjectAdapter(this);
            listview.setAdapter(mAdapter);
            if (mAdapter.getGroupCount() > 0) {
                // Opens the first group so some members are visible right away.
                listview.expandGroup(0);
            }
            if (mList.size() == 0) {
                // An empty group list shows the shared no-data view instead of a blank list.
                Utils.noDataPullToRefreshExpand(this, mPullToRefresh);
            } else {
                mPullToRefresh.setEmptyView(null);
            }
        }
        studentList = (List<ChooseReleaseObjectStudent>) getIntent().getSerializableExtra("studentList");
    }

    private void getList() {
        // With this activity as listener, the reply arrives in onSuccess or onFailure; the
        // progress dialog is closed in both.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.choosereleaseobject();
        netUtils.httpRequest(this, url_choosereleaseobject, list);
    }

    /**
     * [绑定事件]
     *
     * @param view
     */

    @Event(value = {R.id.tvBack, R.id.tvText})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Ignores rapid repeat taps so the result is not built and returned twice.
                if (!CommonUtil.isFastDoubleClick()) {
                    ok();
                }
                break;
        }
    }

    /**
     * Builds the result from the current check state. Example: a checked class child with
     * memberCount "30", one checked teacher who is not the current user, and two entries in
     * studentList give 30 + 1 + 2 = 33.
     */
    private void ok() {
        int totalCount = 0;
        mListResult = new ArrayList<ChooseReleaseObjectResult>();

        for (ChooseReleaseObject itemGroup : mList) {
            List<ChooseReleaseObjectChild> childs = itemGroup.getDataList();
            if (childs != null) {
                for (ChooseReleaseObjectChild child : childs) {
                    if (child.isChildSelected()) {
                        // The current teacher's own entry, matched by talkId, is left out of both
                        // the result list and the count.
                        boolean isTeacher = false;
                        if (child.getMType().equals("T")) {
                            if (child.getTalkId().equals(teacherInfo.getTalkId())) {
                                isTeacher = true;
                            }
                        }
                        ChooseReleaseObjectResult ItemResult = new ChooseReleaseObjectResult();
                        ItemResult.setMType(child.getMType());
                        ItemResult.setMemeberId(child.getMemberId());
                        ItemResult.setTalkId(child.getTalkId());
                        if (!isTeacher) {
                            mListResult.add(ItemResult);
                        }
                        // A class ("C") child adds its whole memberCount, parsed from a string;
                        // any other type counts as one person.
                        if (child.getMType().equals("C")) {
                            totalCount += Integer.parseInt(child.getMemberCount());
                        } else {
                            if (!isTeacher) {
                                totalCount++;
                            }
                        }
                    }
                }
            }
        }
        totalCount += studentList.size();

        // If building the JSON throws before it is assigned, jsonObject stays null and the screen
        // stays open with no result.
        JSONObject jsonObject = null;
        try {
            JSONArray jsonArray = new JSONArray();
            for (ChooseReleaseObjectResult ItemResult : mListResult) {
                JSONObject jo = new JSONObject();
                jo.putOpt("MType", ItemResult.getMType());
                jo.putOpt("memeberId", ItemResult.getMemeberId());
                jo.putOpt("talkId", ItemResult.getTalkId());
                jsonArray.put(jo);
            }
            for (ChooseReleaseObjectStudent item : studentList) {
                JSONObject jo = new JSONObject();
                jo.putOpt("MType", item.getMType());
                // Students use their studentId as "memeberId" and send "talkIds" instead of
                // "talkId".
                jo.putOpt("memeberId", item.getStudentId());
                jo.putOpt("talkIds", item.getTalkIds());
                jsonArray.put(jo);
            }
            jsonObject = new JSONObject();
            jsonObject.putOpt("noticeMember", jsonArray);

        } catch (Exception e) {

        }
        if (jsonObject != null) {
            Intent intent = new Intent();
            intent.putExtra("data", jsonObject.toString());
            intent.putExtra("totalcount", totalCount + "");
            // These three extras are what initViews0 reads when the screen is reopened with this
            // selection.
            intent.putExtra("mList", (Serializable) mList);
            intent.putExtra("mListResult", (Serializable) mListResult);
            intent.putExtra("studentList", (Serializable) studentList);
            setResult(REQUEST_CHOOSE, intent);
            finish();
        }

    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,
                          JSONObject data) {
        closeProgressDialog();
        // Only a code of "1" is handled as success; any other code just shows the server message.
        if (code.equals("1")) {
            if (type.equals(url_choosereleaseobject)) {
                dataDeal(TYPE0, data);
            }
        } else {
            CommonUtil.StartToast(ChooseNoticeReleaseObjectActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
    }

    /**
     * Parses "dataList" into groups with the Gson helper, then replaces both mList and the
     * holder's data before attaching a new adapter.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                JSONArray jsonArray = data.optJSONArray("dataList");
                List<ChooseReleaseObject> templist = GsonTools.jsonArray2List(jsonArray, ChooseReleaseObject.class);
                // mList is set up by initViews before the request, so this holds for responses to
                // getList.
                if (mList != null) {
                    mList = templist;
                    mDataHolder.setContentData(templist);
                    mAdapter = new _ChooseReleaseObjectAdapter(this);
                    listview.setAdapter(mAdapter);
                    if (mAdapter.getGroupCount() > 0) {
                        listview.expandGroup(0);
                    }
                    if (mList.size() == 0) {
                        Utils.noDataPullToRefreshExpand(this, mPullToRefresh);
                    } else {
                        mPullToRefresh.setEmptyView(null);
                    }
                }
                break;
        }

    }

    // 添加包含可扩展一二级列表
    private class _ChooseReleaseObjectAdapter extends BaseExpandableListAdapter {
        private Activity activity;

        public _ChooseReleaseObjectAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mDataHolder.getGroupData(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return mDataHolder.getGroupCount();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mDataHolder.getChildData(groupPosition, childPosition);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mDataHolder.getChildCount(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new group view is made on every call instead of reusing convertView, and
            // registered in mViewHolder so later group checks reach it.
            ExpandGroupView groupView = new ExpandGroupView((ChooseNoticeReleaseObjectActivity) activity, getBaseContext());
            groupView.setGroupPosition(groupPosition);
            final ChooseReleaseObject item = (ChooseReleaseObject) getGroup(groupPosition);
            groupView.getGroupName().setText(item.getGroupName());
            groupView.getGroupMsg().setText(item.getUserCount());
            groupView.getGroupCb().setChecked(item.isGroupSelected());
            mViewHolder.setGroupView(groupPosition, groupView);
            if (isExpanded) {
                groupView.getGroupIndicator().setBackgroundResource(R.drawable.expand_indicator_down);
            } else {
                groupView.getGroupIndicator().setBackgroundResource(R.drawable.expand_indicator_right);
            }
            return groupView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
            ViewHolder_Child holder = null;
            // Child views are reused through the tag holder, so every field below is set again to
            // clear the previous child's state.
            if (view == null) {
                holder = new ViewHolder_Child();
                view = new ExpandChildView((ChooseNoticeReleaseObjectActivity) activity, getBaseContext());
                holder.childView = (ExpandChildView) view;
                view.setTag(holder);
            } else {
                holder = (ViewHolder_Child) view.getTag();
            }

            ExpandChildView childView = holder.childView;
            childView.setGroupPosition(groupPosition);
            childView.setChildPosition(childPosition);
            final ChooseReleaseObjectChild item = (ChooseReleaseObjectChild) getChild(groupPosition, childPosition);
            childView.getChildName().setText(item.getMemberName());
            // A positive checkNumber means only some students of the class were picked; the count
            // is shown next to the name.
            if (item.getCheckNumber() > 0) {
                childView.getChildCheckNumber().setVisibility(View.VISIBLE);
                childView.getChildCheckNumber().setText("已选择" + item.getCheckNumber() + "人");
            } else {
                childView.getChildCheckNumber().setVisibility(View.GONE);
            }

            // Hides the checkbox on the teacher's own entry, matching its exclusion in ok().
            if (item.getTalkId() != null && item.getTalkId().equals(teacherInfo.getTalkId())) {
                childView.getChildCb().setVisibility(View.INVISIBLE);
            } else {
                childView.getChildCb().setVisibility(View.VISIBLE);
            }
            childView.getChildCb().setChecked(item.isChildSelected());
            // Registered after binding so mViewHolder points at the view now showing this
            // position.
            mViewHolder.setChildView(groupPosition, childPosition, childView);
            return childView;
        }

        class ViewHolder_Child {
            ExpandChildView childView;
        }
    }

    /**
     * Collapses every group except currentGroup; the group check handlers also call it directly.
     */
    @Override
    public void onGroupExpand(int currentGroup) {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            if (i != currentGroup) {
                listview.collapseGroup(i);
            }
        }
    }

    /**
     * Checking a class-type group marks all its classes as fully chosen, so students picked one by
     * one from those classes are removed from studentList and not counted twice in ok().
     */
    @Override
    public void onGroupChecked(int groupPosition) {
        mDataHolder.setGroupChecked(groupPosition);
        mViewHolder.setGroupChecked(groupPosition);
        onGroupExpand(groupPosition);
        ChooseReleaseObject itemGroup = mList.get(groupPosition);
        if (itemGroup.getMType() != null && itemGroup.getMType().equals("C")) {
            List<ChooseReleaseObjectChild> childList = itemGroup.getDataList();
            for (int i = 0; i < childList.size(); i++) {
                ChooseReleaseObjectChild itemChild = childList.get(i);
                if (itemChild.getMType() != null && itemChild.getMType().equals("C") && itemChild.getMemberId() != null) {
                    removeClassStudent(itemChild.getMemberId());
                }
            }
        }
    }

    /**
     * Unlike checking, this does not touch studentList or any class's partial count.
     */
    @Override
    public void onGroupUnChecked(int groupPosition) {
        mDataHolder.setGroupUnChecked(groupPosition);
        mViewHolder.setGroupUnChecked(groupPosition);
        onGroupExpand(groupPosition);
    }

    /**
     * A fully checked class drops its one-by-one students and its partial count is reset to 0, so
     * the child stops showing "已选择 N 人".
     */
    @Override
    public void onChildChecked(int groupPosition, int childPosition) {
        mDataHolder.setChildChecked(groupPosition, childPosition);
        mViewHolder.setChildChecked(groupPosition, childPosition);
        ChooseReleaseObjectChild itemChild = mList.get(groupPosition).getDataList().get(childPosition);
        if (itemChild.getMType() != null && itemChild.getMType().equals("C")) {
            removeClassStudent(itemChild.getMemberId());
        }

        onSetChildCheckNumber(groupPosition, childPosition, 0);
    }

    /**
     * Leaves studentList and the partial count unchanged; onActivityResult sets the count right
     * after calling this.
     */
    @Override
    public void onChildUnChecked(int groupPosition, int childPosition) {
        mDataHolder.setChildUnChecked(groupPosition, childPosition);
        mViewHolder.setChildUnChecked(groupPosition, childPosition);
    }

    private void onSetChildCheckNumber(int groupPosition, int childPosition, int checkNumber) {
        mDataHolder.setChildCheckNumber(groupPosition, childPosition, checkNumber);
        mViewHolder.setChildCheckNumber(groupPosition, childPosition, checkNumber);
    }

    /**
     * 去除学生数据表当中相关班级的全部学生数据
     *
     * @param memberId
     */
    private void removeClassStudent(String memberId) {
        // Removing shifts later items down, so i steps back to look at the same index again.
        // Example: with [A(c1), B(c1), C(c2)] and memberId c1, A goes at i=0, i returns to 0, B
        // goes, then C stays.
        if (studentList != null) {
            for (int i = 0; i < studentList.size(); i++) {
                ChooseReleaseObjectStudent item = studentList.get(i);
                if (item.getClassId().equals(memberId)) {
                    boolean isRemove = false;
                    isRemove = studentList.remove(item);
                    if (isRemove) {
                        i--;
                    }
                }
            }
        }
    }

    @Override
    public void onChildOnClick(int groupPosition, int childPosition) {
        ChooseReleaseObjectChild itemChild = mList.get(groupPosition).getDataList().get(childPosition);
        if (itemChild.getMType().equals("C")) {
            Intent intent = new Intent(ChooseNoticeReleaseObjectActivity.this, ReleaseNoticeChooseStudentActivity.class);
            intent.putExtra("classId", itemChild.getMemberId());
            intent.putExtra("className", itemChild.getMemberName());
            intent.putExtra("studentList", ((Serializable) studentList));
            intent.putExtra("allchoose", mViewHolder.isChildChecked(groupPosition, childPosition));
            chooseGroupPosition = groupPosition;
            chooseChildPosition = childPosition;
            ChooseNoticeReleaseObjectActivity.this.startActivityForResult(intent, REQUEST_CODE_CHOOSE_STUDENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_STUDENT) {
                List<ChooseReleaseObjectStudent> temp = (List<ChooseReleaseObjectStudent>) data.getSerializableExtra("studentData");
                List<ChooseReleaseObjectStudent> tempClassStudent = (List<ChooseReleaseObjectStudent>) data.getSerializableExtra("classStudent");
                boolean isAllChoose = data.getBooleanExtra("allchoose", false);
                int checkNumber = data.getIntExtra("checkNumber", 0);
                // The returned list replaces studentList entirely instead of being merged into it.
                studentList.clear();
                studentList.addAll(temp);
                LogUtil.e("student size:" + studentList.size());
                // If every student was chosen, the class child becomes checked, which also removes
                // that class's students from studentList. Otherwise it is unchecked and shows the
                // returned partial count.
                if (isAllChoose) {
                    onChildChecked(chooseGroupPosition, chooseChildPosition);
                    onSetChildCheckNumber(chooseGroupPosition, chooseChildPosition, 0);
                } else {
                    onChildUnChecked(chooseGroupPosition, chooseChildPosition);
                    onSetChildCheckNumber(chooseGroupPosition, chooseChildPosition, checkNumber);
                }
                LogUtil.e("student size:" + studentList.size());
            }
        }
    }
};
