/*
 * Lets a teacher pick who receives a notice or a holiday notice from an expandable list of groups
 * and members, with an optional name search and a per-class student picker. Every selection flag
 * lives on the ChooseReleaseObject and ChooseReleaseObjectChild beans in mList. Individually
 * picked students are kept apart in studentList. The data comes either from a server request or,
 * when the caller passes a non-zero totalCount, from the lists this screen handed back last time.
 * On confirm, ok() turns the selection into a JSON noticeMember array and a head count, and
 * returns them together with the raw lists so that reopening the screen restores the same state.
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
import com.xiao.teacher.adapter.ChooseNoticeReleaseObjectAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseReleaseObject;
import com.xiao.teacher.bean.ChooseReleaseObjectChild;
import com.xiao.teacher.bean.ChooseReleaseObjectResult;
import com.xiao.teacher.bean.ChooseReleaseObjectStudent;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.ClearEditText;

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
 * 选择通知公告和假期通知发布对象列表
 */
@ContentView(R.layout.activity_choose_notice_obj_latest)
public class ChooseNoticeReleaseObjectActivityLatest extends BaseActivity implements
        ExpandableListView.OnGroupExpandListener,
        ChooseNoticeReleaseObjectAdapter.OnChooseReleaseObjGroupClickListener,
        ChooseNoticeReleaseObjectAdapter.OnChooseReleaseObjChildClickListener {
    /**
     * Groups rebuilt by filterData for the current search text. Positions here index the filtered
     * view, and each group's getGroupPosition and each child's getChildPosition point back into
     * mList.
     */
    private List<ChooseReleaseObject> filterDataList;
    /**
     * Request code for the student picker opened from onChildOnClick; onActivityResult only reacts
     * when it matches.
     */
    private static final int REQUEST_CODE_CHOOSE_STUDENT = 1001; // 返回标识
    /**
     * Passed to setResult in ok() as the result code, not as a request code, so the caller must
     * compare against this value rather than RESULT_OK.
     */
    private static final int REQUEST_CHOOSE = 2; // 返回标识
    /**
     * Selector passed to dataDeal for the list response.
     */
    private static final int TYPE0 = 0; // 获取列表

    private ChooseNoticeReleaseObjectAdapter mAdapter;
    private ExpandableListView listview;
    /**
     * Master group list holding all selection state. It is filled by the server response or
     * restored from the intent, and ok() reads only this list and studentList.
     */
    private List<ChooseReleaseObject> mList;
    /**
     * Reset in initViews, restored in initViews0, and rebuilt from scratch on every ok() call.
     */
    private List<ChooseReleaseObjectResult> mListResult;
    @ViewInject(R.id.etFilter)
    private ClearEditText etFilter;
    @ViewInject(R.id.rLayoutSearch)
    private RelativeLayout rLayoutSearch;
    /**
     * True while the filter text is non-empty. It makes onChildChecked read filterDataList
     * positions and makes onChildOnClick do nothing.
     */
    private boolean isSearch = false;

    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;

    private String url_choosereleaseobject = "/API/teacher/chosenNoticeMemberV460.do";
    private String url_choosereleaseobject_vacation = "/API/teacher/chosenHolidayNoticeMemberV460.do";

    /**
     * Students picked one by one in the student picker. Whenever a whole class becomes selected,
     * removeClassStudent drops that class's entries so they are not counted twice.
     */
    private List<ChooseReleaseObjectStudent> studentList;
    // 标注学生选择之前点的班级的Position
    private int chooseGroupPosition;
    /**
     * Read back in onActivityResult to update the class row that opened the student picker,
     * because the result intent carries no position.
     */
    private int chooseChildPosition;

    /**
     * "0" shows the search bar and uses the notice endpoint; "1" hides search and uses the holiday
     * endpoint.
     */
    private String noticeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before getList, which switches on noticeType.
        checkNoticeType();

        boolean isNeedRequest = true;

        if (getIntent() != null) {
            // ok() writes this count back on a previous pass. A value such as "5" means a prior
            // selection exists, so initViews0 restores it without a request; empty or "0"
            // refetches the list from the server.
            String totalCount = getIntent().getStringExtra("totalCount");
            if (TextUtils.isEmpty(totalCount) || totalCount.equals("0")) {
                isNeedRequest = true;
            } else {
                isNeedRequest = false;
            }
        }

        // The restore path never calls getList, so it enables the search field itself.
        if (isNeedRequest) {
            initViews();
            getList();
        } else {
            initViews0();
        }
    }

    private void checkNoticeType() {
        noticeType = getIntent().getStringExtra("noticeType");
        if (!TextUtils.isEmpty(noticeType)) {
            switch (noticeType) {
                case "0":
                    // The search field starts disabled and is enabled only after dataDeal or
                    // initViews0 has created mAdapter, so the watcher never filters before a list
                    // exists.
                    rLayoutSearch.setVisibility(View.VISIBLE);
                    etFilter.setEnabled(false);
                    etFilter.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Non-empty text rebuilds the filtered view; clearing the text puts
                            // the full mList back into the adapter with isSearch false.
                            if (!TextUtils.isEmpty(s.toString())) {
                                isSearch = true;
                                filterData(s.toString());
                            } else {
                                isSearch = false;
                                mAdapter.updateListView(mList, isSearch);

                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    break;
                case "1":
                    // No watcher is attached here, so isSearch stays false for holiday notices.
                    rLayoutSearch.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Builds filterDataList from mList, keeping only groups with at least one member whose name
     * contains filterStr. For example, if group 2 has "Wang", "Li" and "Liang" and the filter is
     * "Li", the result holds one group with groupPosition 2, user count "（2人）", and children "Li"
     * (childPosition 1) and "Liang" (childPosition 2).
     */
    private void filterData(String filterStr) {
        List<ChooseReleaseObjectChild> dataList;

        filterDataList = new ArrayList<>();
        filterDataList.clear();

        //根据关键字角标 来更改Child里的实际角标和groupID进行传递
        for (int i = 0; i < mList.size(); i++) {

            //复制原始数据的GroupName到另一个List中
            ChooseReleaseObject needGroup = new ChooseReleaseObject();
            needGroup.setGroupName(mList.get(i).getGroupName());
            needGroup.setGroupPosition(i);

            dataList = new ArrayList<>();
            for (int j = 0; j < mList.get(i).getDataList().size(); j++) {
                String name = mList.get(i).getDataList().get(j).getMemberName();
                boolean isNeed = name.contains(filterStr) || name.startsWith(filterStr);

                if (isNeed) {
                    //确定满足条件后 就复制到这个新的List里 作为数据源被Adapter读取
                    ChooseReleaseObjectChild needChild = mList.get(i).getDataList().get(j);
                    // needChild is the same object held in mList, so its recorded position and any
                    // later selection change also apply to the master list.
                    needChild.setChildPosition(j);//加入实际的childPosition
                    dataList.add(needChild);
                }

                // A group is added only after its last child has been checked, so a group with an
                // empty child list never appears in the search result.
                if (j == mList.get(i).getDataList().size() - 1) {//当循环到最后一个child 才判断
                    //List>0则这次循环过程找到了对应的内容 需要被加入groupName
                    if (dataList.size() > 0) {
                        needGroup.setDataList(dataList);
                        needGroup.setUserCount("（" + dataList.size() + "人）");
                        filterDataList.add(needGroup);
                    }
                }
            }

        }

        try {

            if (filterDataList != null) {
                // The adapter receives isSearch true here, because this is only reached from
                // non-empty text.
                mAdapter.updateListView(filterDataList, isSearch);
            }

            // Matches are expanded in every group, unlike the normal view, which expands only the
            // first group.
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                listview.expandGroup(i);
            }

        } catch (Exception ignored) {
        }

    }

    /**
     * 初始化空列表，之后请求网络获取
     */
    private void initViews() {
        // Empty lists let dataDeal's mList null check pass, and let ok() run even before the
        // response arrives.
        mList = new ArrayList<>();
        mListResult = new ArrayList<>();

        tvTitle.setText(getString(R.string.title_choose_releaseobject));
        tvText.setText(getString(R.string.btn_ok));

        // Pull-to-refresh is switched off; only the wrapped ExpandableListView is used for
        // display.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        listview = mPullToRefresh.getRefreshableView();
        listview.setGroupIndicator(null);

        studentList = new ArrayList<>();
    }

    /**
     * 从传入的上次选择结果恢复列表
     */
    private void initViews0() {
        tvTitle.setText(getString(R.string.title_choose_releaseobject));
        tvText.setText(getString(R.string.btn_ok));

        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        listview = mPullToRefresh.getRefreshableView();
        listview.setGroupIndicator(null);


        // Restores the lists that ok() put into the result intent; they come back as Serializable,
        // hence the raw List casts.
        mList = (List) getIntent().getSerializableExtra("mList");
        mListResult = (List) getIntent().getSerializableExtra("mListResult");

        if (mList != null) {
            mAdapter = new ChooseNoticeReleaseObjectAdapter(this, mList,
                    this, this, isSearch);
            listview.setAdapter(mAdapter);

            if (mAdapter.getGroupCount() > 0) {
                // Only the first group is opened initially.
                listview.expandGroup(0);
            }

            // An empty restored list shows the no-data view; otherwise the empty view is removed.
            if (mList.size() == 0) {
                Utils.noDataPullToRefreshExpand(ChooseNoticeReleaseObjectActivityLatest.this, mPullToRefresh);
            } else {
                mPullToRefresh.setEmptyView(null);
            }
        }

        // Restores the individually picked students that ok() returned, so counts and removals
        // keep working.
        studentList = (List) getIntent().getSerializableExtra("studentList");

        etFilter.setEnabled(true);

    }

    /**
     * 获取选择发布对象列表
     */
    private void getList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // Both endpoints receive the same parameters; only the URL differs. An unrecognized
        // noticeType falls back to the notice endpoint.
        ContentValues list = mApiImpl.choosereleaseobject();
        switch (noticeType) {
            case "0":
                // The response reaches onSuccess with type set to this URL, which is how the two
                // requests are told apart.
                netUtils.httpRequest(ChooseNoticeReleaseObjectActivityLatest.this, url_choosereleaseobject, list);
                break;
            case "1":
                netUtils.httpRequest(ChooseNoticeReleaseObjectActivityLatest.this, url_choosereleaseobject_vacation, list);
                break;
            default:
                netUtils.httpRequest(ChooseNoticeReleaseObjectActivityLatest.this, url_choosereleaseobject, list);
                break;
        }
    }

    @Event(value = {R.id.tvBack, R.id.tvText})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvText:

                // Ignores rapid repeat taps so that ok() cannot set the result and finish twice.
                if (CommonUtil.isFastDoubleClick()) return;

                // 保存
                ok();

                break;
            case R.id.tvBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Walks every selected child in mList, builds result items and a head count, then serializes
     * them with studentList into a noticeMember JSON array. The result is returned via setResult
     * together with the lists needed to restore this screen.
     */
    private void ok() {
        JSONObject jsonObject = null;
        int totalCount = 0;

        mListResult = new ArrayList<>();
        for (ChooseReleaseObject groupData : mList) {
            List<ChooseReleaseObjectChild> childDataList = groupData.getDataList();
            if (childDataList != null) {
                for (ChooseReleaseObjectChild childData : childDataList) {
                    if (childData.isChildSelected()) {
                        // isSelf marks a "T" entry whose talkId equals the logged-in teacher's.
                        // That entry stays selected in mList but is left out of both the result
                        // and the count.
                        boolean isSelf = childData.getMType().equals("T")
                                && childData.getTalkId().equals(teacherInfo.getTalkId());
                        ChooseReleaseObjectResult item = new ChooseReleaseObjectResult();
                        item.setMType(childData.getMType());
                        item.setMemeberId(childData.getMemberId());
                        item.setTalkId(childData.getTalkId());
                        if (!isSelf) {
                            mListResult.add(item);
                        }
                        // Rows of type "C" add their parsed memberCount instead of 1. For example,
                        // one such row with memberCount "30", two other selected members and 3
                        // picked students give 30 + 2 + 3 = 35.
                        if (childData.getMType().equals("C")) {
                            totalCount += Integer.parseInt(childData.getMemberCount());
                        } else {
                            if (!isSelf) {
                                totalCount += 1;
                            }
                        }
                    }
                }
            }
        }
        // Each individually picked student counts once; removeClassStudent keeps them from
        // overlapping a fully selected class.
        totalCount += studentList.size();
        try {
            JSONArray ja = new JSONArray();
            for (ChooseReleaseObjectResult item : mListResult) {
                JSONObject jo = new JSONObject();
                jo.putOpt("MType", item.getMType());
                jo.putOpt("memeberId", item.getMemeberId());
                jo.putOpt("talkId", item.getTalkId());
                ja.put(jo);
            }
            // Student entries reuse the memeberId key for the student id and send talkIds in place
            // of talkId.
            for (ChooseReleaseObjectStudent item : studentList) {
                JSONObject jo = new JSONObject();
                jo.putOpt("MType", item.getMType());
                jo.putOpt("memeberId", item.getStudentId());
                jo.putOpt("talkIds", item.getTalkIds());
                ja.put(jo);
            }
            jsonObject = new JSONObject();
            jsonObject.putOpt("noticeMember", ja);
        } catch (Exception ignored) {
        }

        // jsonObject stays null only if building the array threw; in that case no result is set
        // and the screen stays open.
        if (jsonObject != null) {
            Intent intent = new Intent();
            intent.putExtra("data", jsonObject.toString());
            // Sent as a string, which onCreate reads back on the next visit to decide between
            // restoring and refetching.
            intent.putExtra("totalCount", totalCount + "");
            intent.putExtra("mList", (Serializable) mList);
            intent.putExtra("mListResult", (Serializable) mListResult);
            intent.putExtra("studentList", (Serializable) studentList);
            setResult(REQUEST_CHOOSE, intent);
            finish();
        }

    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_choosereleaseobject)) {
                dataDeal(TYPE0, data);
            } else if (type.equals(url_choosereleaseobject_vacation)) {
                dataDeal(TYPE0, data);

            }
        } else {
            CommonUtil.StartToast(ChooseNoticeReleaseObjectActivityLatest.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        // A failed request only closes the dialog; the list stays empty and the search field stays
        // disabled.
        closeProgressDialog();
    }


    /**
     * 数据处理
     *
     * @param TYPE 0 获取列表
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                // The dataList array is converted by Gson into group beans, each carrying its own
                // child list.
                JSONArray jsonArray = data.optJSONArray("dataList");
                List<ChooseReleaseObject> templist = GsonTools.jsonArray2List(jsonArray,
                        ChooseReleaseObject.class);
                if (mList != null) {
                    mList.clear();
                    // mList is refilled in place, so any holder of this list reference sees the
                    // new data.
                    mList.addAll(templist);
                    // A new adapter is created per response and given the current isSearch state.
                    mAdapter = new ChooseNoticeReleaseObjectAdapter(ChooseNoticeReleaseObjectActivityLatest.this, mList,
                            this, this, isSearch);
                    listview.setAdapter(mAdapter);

                    if (mAdapter.getGroupCount() > 0) {
                        listview.expandGroup(0);
                    }
                    // Switches between the list and the llNoData view depending on whether mList
                    // is empty.
                    Utils.noDataPullToRefreshExpandPerfect(mList, mPullToRefresh, llNoData);
                }
                etFilter.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * 设置手风琴效果 伸缩
     */
    @Override
    public void onGroupExpand(int currentGroup) {
        // Accordion behavior: every group except currentGroup is collapsed. onGroupChecked also
        // calls this directly, so ticking a group collapses the others as well.
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (i != currentGroup) {
                listview.collapseGroup(i);
            }
        }
    }

    @Override
    public void onGroupChecked(int groupPosition) {
        // Positions index mList directly, and the group's new selection state is pushed down to
        // all of its children.
        ChooseReleaseObject groupData = mList.get(groupPosition);
        if (groupData != null) {
            boolean isCheck = groupData.isGroupSelected();
            if (isCheck) {
                // Unticking clears every child but leaves each child's checkNumber as it was.
                groupData.setGroupSelected(false);
                List<ChooseReleaseObjectChild> childDataList = groupData.getDataList();
                if (childDataList != null) {
                    for (ChooseReleaseObjectChild childData : childDataList) {
                        childData.setChildSelected(false);
                    }
                }
                onGroupExpand(groupPosition);
            } else {
                // Ticking selects every child and resets checkNumber to 0, because a fully
                // selected class needs no partial student count.
                groupData.setGroupSelected(true);
                List<ChooseReleaseObjectChild> childDataList = groupData.getDataList();
                if (childDataList != null) {
                    for (ChooseReleaseObjectChild childData : childDataList) {
                        childData.setChildSelected(true);
                        childData.setCheckNumber(0);
                    }
                }
                onGroupExpand(groupPosition);
                // 班级勾选全选 去除学生
                ChooseReleaseObject itemGroup = mList.get(groupPosition);
                // For a "C" group, each "C" child's individually picked students are dropped,
                // because the whole class is now included.
                if (itemGroup.getMType() != null && itemGroup.getMType().equals("C")) {
                    for (int i = 0; i < mList.get(groupPosition).getDataList().size(); i++) {
                        ChooseReleaseObjectChild itemChild = mList.get(groupPosition).getDataList().get(i);
                        if (itemChild.getMType() != null) {
                            if (itemChild.getMType().equals("C") && itemChild.getMemberId() != null) {
                                removeClassStudent(itemChild.getMemberId());
                            }
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    // 去除班级学生
    private void removeClassStudent(String classId) {
        // Removes every student whose classId matches. The i-- steps back after a removal so the
        // element that shifted into slot i is not skipped. Example: with [A(c1), B(c1), C(c2)] and
        // "c1", A is removed, i returns to 0, B is removed, and C is kept.
        if (studentList != null) {
            for (int i = 0; i < studentList.size(); i++) {
                ChooseReleaseObjectStudent item = studentList.get(i);
                if (item.getClassId().equals(classId)) {
                    if (studentList.remove(item)) {
                        i--;
                    }
                }
            }
        }
    }

    @Override
    public void onChildChecked(int groupPosition, int childPosition) {

        // In search mode, the positions index filterDataList and are translated to mList through
        // the stored group and child positions.
        if (isSearch) {//搜索模式操作的角标是搜索后生成角标

            ChooseReleaseObject groupData = filterDataList.get(groupPosition);
            if (groupData == null) {
                return;
            }
            List<ChooseReleaseObjectChild> childDataList = groupData.getDataList();
            if (childDataList == null) {
                return;
            }
            ChooseReleaseObjectChild childData = childDataList.get(childPosition);

            boolean isCheck = childData.isChildSelected();
            int group = groupData.getGroupPosition();
            int child = childData.getChildPosition();

            if (isCheck) {
                filterDataList.get(groupPosition).getDataList().get(childPosition)
                        .setChildSelected(false);
                mList.get(group).getDataList().get(child).setChildSelected(false);
            } else {
                filterDataList.get(groupPosition).getDataList().get(childPosition)
                        .setChildSelected(true);
                mList.get(group).getDataList().get(child).setChildSelected(true);
                // A newly selected row gets the same treatment as in normal mode: checkNumber is
                // reset and, for a "C" row, its individually picked students are dropped.
                setChildCheckNumber(group, child, 0);
                if ("C".equals(childData.getMType())) {
                    removeClassStudent(childData.getMemberId());
                }
            }
        } else {// 正常状态下 当前角标

            ChooseReleaseObject groupData = mList.get(groupPosition);
            if (groupData == null) {
                return;
            }
            List<ChooseReleaseObjectChild> childDataList = groupData.getDataList();
            if (childDataList == null) {
                return;
            }
            ChooseReleaseObjectChild childData = mList.get(groupPosition).getDataList().get(childPosition);

            boolean isCheck = childData.isChildSelected();
            if (isCheck) {
                mList.get(groupPosition).getDataList().get(childPosition).setChildSelected(false);
                // 父节点需要取消全选
                groupData.setGroupSelected(false);
            } else {
                mList.get(groupPosition).getDataList().get(childPosition).setChildSelected(true);
                // Selecting the last unselected child marks the whole group as selected.
                if (checkParentIsAllChoose(groupPosition)) {
                    mList.get(groupPosition).setGroupSelected(true);
                }
            }
            ChooseReleaseObjectChild item = mList.get(groupPosition).getDataList().get(childPosition);
            // Cleanup only happens when the row has just become selected.
            if (!isCheck) {
                setChildCheckNumber(groupPosition, childPosition, 0);
                // 当前点击班级勾选 去除该班级学生
                if (item.getMType() != null) {
                    if (item.getMType().equals("C")) {
                        removeClassStudent(item.getMemberId());
                    }
                }
            }
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Returns true when every child of the group is selected; a group with no children also
     * returns true.
     */
    private boolean checkParentIsAllChoose(int groupPosition) {
        boolean isAllChoose = true;
        for (int i = 0; i < mList.get(groupPosition).getDataList().size(); i++) {
            ChooseReleaseObjectChild childData = mList.get(groupPosition).getDataList().get(i);
            if (!childData.isChildSelected()) {
                isAllChoose = false;
                break;
            }
        }
        return isAllChoose;
    }

    /**
     * Stores the partial student count on one child, skipping a null group or a null child list.
     */
    private void setChildCheckNumber(int groupPosition, int childPosition, int checkNumber) {
        ChooseReleaseObject groupData = mList.get(groupPosition);
        if (groupData != null) {
            List<ChooseReleaseObjectChild> childDataList = groupData.getDataList();
            if (childDataList != null) {
                mList.get(groupPosition).getDataList().get(childPosition).setCheckNumber(checkNumber);
            }
        }
    }

    /**
     * Only "C" rows open the student picker, which receives the current studentList and whether
     * the whole class is already selected.
     */
    @Override
    public void onChildOnClick(int groupPosition, int childPosition) {
        if (!isSearch) {//搜索模式 无法操作child的点击事件
            ChooseReleaseObjectChild item = mList.get(groupPosition).getDataList().get(childPosition);
            if (item.getMType().equals("C")) {
                Intent intent = new Intent(this, ReleaseNoticeChooseStudentActivity.class);
                intent.putExtra("classId", item.getMemberId());
                intent.putExtra("className", item.getMemberName());
                intent.putExtra("studentList", (Serializable) studentList);
                intent.putExtra("allchoose", mList.get(groupPosition).getDataList().get(childPosition).isChildSelected());
                chooseGroupPosition = groupPosition;
                chooseChildPosition = childPosition;
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_STUDENT);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and results from any other request.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_STUDENT) {
            List<ChooseReleaseObjectStudent> temp = (List) data.getSerializableExtra("studentData");
            boolean isAllChoose = data.getBooleanExtra("allchoose", false);
            int checkNumber = data.getIntExtra("checkNumber", 0);

            // The picker's studentData replaces studentList entirely, including students from
            // other classes.
            studentList.clear();
            studentList.addAll(temp);
            LogUtil.e("student size:" + studentList.size());
            // When the whole class was chosen, the row is selected, the group is re-evaluated, and
            // the class's individual students are dropped. Otherwise the row and group are
            // unselected and checkNumber is stored as the partial count.
            if (isAllChoose) {// 班级有选择学生 默认父节点勾选
                mList.get(chooseGroupPosition).getDataList().get(chooseChildPosition).setChildSelected(true);
                if (checkParentIsAllChoose(chooseGroupPosition)) {
                    mList.get(chooseGroupPosition).setGroupSelected(true);
                }
                removeClassStudent(mList.get(chooseGroupPosition).getDataList().get(chooseChildPosition).getMemberId());
                setChildCheckNumber(chooseGroupPosition, chooseChildPosition, 0);
            } else {
                mList.get(chooseGroupPosition).getDataList().get(chooseChildPosition).setChildSelected(false);
                mList.get(chooseGroupPosition).setGroupSelected(false);
                setChildCheckNumber(chooseGroupPosition, chooseChildPosition, checkNumber);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
