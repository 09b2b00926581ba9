/*
 * Lets a teacher pick rule types from a grouped, expandable list loaded from the server, and hands
 * the picks back to the caller. onCreate reads the earlier picks from the intent and then requests
 * the list. When the list arrives, dataDeal stores it in mList, restores the earlier picks through
 * exchangeData and builds the adapter. Typing in the filter box switches the adapter to
 * filterDataList, whose groups record their positions in mList so that checks and float marks made
 * while searching are written back to mList. On the complete button, setCheck collects the checked
 * children from mList, and they are returned with the first grade and class ids found.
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseRuleTypeAdapterV600;
import com.xiao.teacher.api.ChooseClickCheckListener;
import com.xiao.teacher.api.ChooseClickClassFloatMarkListener;
import com.xiao.teacher.api.ChooseClickStuFloatMarkListener;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.RuleTypeBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.ClearEditText;
import com.xiao.teacher.view.DialogEditMark;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as its own listener for the adapter's check and float-mark taps and for the mark dialog's
 * confirm, so every edit lands on this activity's lists.
 */
@ContentView(R.layout.activity_choose_rule_type_v600)
public class ChooseRuleTypeV600Activity extends BaseActivity implements ExpandableListView.OnChildClickListener, ChooseClickCheckListener, ChooseClickClassFloatMarkListener, ChooseClickStuFloatMarkListener, DialogEditMark.DialogEditRuleMarkConfirmCallback {

    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.etFilter)
    private ClearEditText etFilter;

    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    private ExpandableListView listview;

    /**
     * Full list from the server and the only list setCheck reads; filtered groups point back into
     * it through groupPosition and childPosition.
     */
    private List<RuleTypeBean> mList;

    /**
     * Groups shown while a filter is active; rebuilt on every keystroke and indexed by adapter
     * positions whenever isSearch is true.
     */
    private List<RuleTypeBean> filterDataList;

    /**
     * Earlier picks passed in as ruleTypeList; exchangeData uses them once to restore checks and
     * marks, then setCheck clears the list and refills it as the result.
     */
    private List<RuleTypeBean.RuleTypeChildBean> mCheckList;

    private ChooseRuleTypeAdapterV600 mAdapter;

    /**
     * Chooses which marks exchangeData carries over: "1" the class mark, "2" the student mark, "3"
     * both; it is also given to the adapter.
     */
    private String objectType;

    private String objectList;

    private String myChooseClassId; // 已选班级
    private String myChooseGradeId; // 已选年级

    private String url_chooseRuleType = "/API/teacher/checkRuleTypeV600.do";


    /**
     * True while the filter text is non-empty; tells the click callbacks whether adapter positions
     * index filterDataList or mList.
     */
    private boolean isSearch = false;

    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before getList because it creates mList and reads mCheckList, both of
        // which dataDeal uses when the reply arrives.
        initViews();
        getList();
    }

    private void initViews() {
        listview = mPullToRefresh.getRefreshableView();
        mList = new ArrayList<>();
        myChooseClassId = "";
        myChooseGradeId = "";
        filterDataList = new ArrayList<>();

        tvTitle.setText(getString(R.string.title_choose_rule_type));
        tvText.setText(getString(R.string.btn_complete));

        // Pull-to-refresh is switched off, so the wrapper only supplies the expandable list view.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        listview.setGroupIndicator(null);
        listview.setOnChildClickListener(this); // 设置子项点击监听器

        mCheckList = (List<RuleTypeBean.RuleTypeChildBean>) getIntent().getSerializableExtra("ruleTypeList"); // 已选规则类型
        objectType = getIntent().getStringExtra("objectType");
        objectList = getIntent().getStringExtra("objectList");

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
                    // The adapter exists only after the server reply, so clearing the text before
                    // then changes nothing.
                    if (mAdapter != null) {
                        mAdapter.updateListView(mList);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Matches by substring. A group whose name matches is added as the same object, with all its
     * children. Any other group is added as a new group that copies the header fields and holds
     * only its matching children, and it is dropped if none match. Example: filter "late" on group
     * 2 with children "late" and "absent" gives a new group with groupPosition 2 holding only
     * "late", with childPosition 0.
     */
    private void filterData(String filterStr) {
        filterDataList.clear();

        for (int i = 0; i < mList.size(); i++) {
            boolean groupIsFilter;
            boolean childIsFilter;

            String groupName = mList.get(i).getName();
            // contains already covers startsWith, so a name passes whenever the text appears
            // anywhere in it.
            if ((groupName.contains(filterStr) || groupName.startsWith(filterStr))) {
                groupIsFilter = true; // 组名通过筛选
            } else {
                groupIsFilter = false;
            }
            if (groupIsFilter) {
                RuleTypeBean needGroup = mList.get(i); // 组名匹配，整组直接加入到新集合中
                // 记录原始位置，供勾选时回写到 mList
                needGroup.setGroupPosition(i);
                // Children are stamped as well, so that clickCheck can find each one in mList;
                // here the stamp equals the child's index in the group.
                for (int j = 0; j < needGroup.getChildList().size(); j++) {
                    needGroup.getChildList().get(j).setChildPosition(j);
                }
                filterDataList.add(needGroup);
            } else {
                RuleTypeBean needGroup = new RuleTypeBean();
                needGroup.setId(mList.get(i).getId());
                needGroup.setName(mList.get(i).getName());
                needGroup.setChooseCount(mList.get(i).getChooseCount());
                needGroup.setGradeName(mList.get(i).getGradeName());
                needGroup.setGradeValue(mList.get(i).getGradeValue());
                // Lets the click callbacks map this copied group back to its index in mList.
                needGroup.setGroupPosition(i);

                List<RuleTypeBean.RuleTypeChildBean> childList = new ArrayList<>();
                for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                    String childName = mList.get(i).getChildList().get(j).getName();
                    if ((childName.contains(filterStr) || childName.startsWith(filterStr))) {
                        childIsFilter = true; // 子项名通过筛选
                    } else {
                        childIsFilter = false;
                    }
                    if (childIsFilter) {
                        RuleTypeBean.RuleTypeChildBean child = mList.get(i).getChildList().get(j);
                        // j is the index in mList's child list, which differs from the child's
                        // index in the filtered group once earlier siblings are skipped.
                        child.setChildPosition(j);
                        childList.add(child);
                    }
                }
                if (childList.size() > 0) {
                    needGroup.setChildList(childList);
                    filterDataList.add(needGroup);
                }
            }
        }

        // Before the list loads, mAdapter is null and these calls throw into the empty catch, so
        // typing then has no visible effect.
        try {
            if (filterDataList != null) {
                mAdapter.updateListView(filterDataList);
            }

            // Every filtered group is expanded so that all matches are visible without tapping.
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                listview.expandGroup(i);
            }
        } catch (Exception e) {
        }
    }

    private void getList() {
        // Registers this activity for onSuccess and onFailure before sending; both callbacks close
        // the progress dialog.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.checkRuleTypeV600(objectList);
        netUtils.httpRequest(this, url_chooseRuleType, cv);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText:
                    setCheck(); // 遍历设置选中项
                    // An empty selection is refused with a toast, and the screen stays open.
                    if (mCheckList.size() == 0) {
                        CommonUtil.StartToast(this, getString(R.string.toast_please_choose_rule_type));
                        return;
                    }
                    Intent intent = new Intent();
                    // The caller receives the checked children with groupName already filled in by
                    // setCheck.
                    intent.putExtra("ruleTypeList", (Serializable) mCheckList);
                    intent.putExtra("myChooseClassId", myChooseClassId);
                    intent.putExtra("myChooseGradeId", myChooseGradeId);

                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * Reads checks only from mList; picks made while filtering are included because clickCheck
     * mirrors them there. The grade id comes from the first checked child of type "1" and the
     * class id from the first of type "2", and once set they are not overwritten. Example: type
     * "2" children checked in groups 0 and 3 leave the class id of the one in group 0.
     */
    private void setCheck() {
        mCheckList.clear();

        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                if (mList.get(i).getChildList().get(j).isCheck()) {
                    // Stamps the parent group's name on the child so the caller can show it
                    // without the group list.
                    mList.get(i).getChildList().get(j).setGroupName(mList.get(i).getName());

                    mCheckList.add(mList.get(i).getChildList().get(j));

                    if (TextUtils.isEmpty(myChooseGradeId) && TextUtils.equals(mList.get(i).getChildList().get(j).getType(), "1")) {
                        myChooseGradeId = mList.get(i).getChildList().get(j).getGradeValue();
                    }

                    if (TextUtils.isEmpty(myChooseClassId) && TextUtils.equals(mList.get(i).getChildList().get(j).getType(), "2")) {
                        myChooseClassId = mList.get(i).getChildList().get(j).getClassId();
                    }
                }
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to default handling; selection goes through
        // clickCheck instead.
        return false;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; any other code shows the server message and leaves the
        // list as it was.
        if (code.equals("1")) {
            if (type.equals(url_chooseRuleType)) {
                dataDeal(TYPE_1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // Only the progress dialog is closed here, so the list stays empty and no message is
        // shown.
        closeProgressDialog();
    }

    /**
     * Selector for dataDeal; it has only this one case.
     */
    static final int TYPE_1 = 0; // 全部

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE_1:
                // optJSONArray gives null when "list" is missing or is not an array.
                JSONArray jsonArray = data.optJSONArray("list");
                List<RuleTypeBean> templist = GsonTools.jsonArray2List(jsonArray, RuleTypeBean.class);

                // addAll appends, so mList must be empty at this point; getList runs only once,
                // from onCreate.
                mList.addAll(templist);

                // Earlier picks are restored before the adapter is built, so the first draw
                // already shows them.
                if (mCheckList.size() > 0) {
                    exchangeData();
                }

                mAdapter = new ChooseRuleTypeAdapterV600(this, mList, objectType, this, this, this);
                listview.setAdapter(mAdapter);

                Utils.noDataPullToRefreshExpandPerfect(mList, mPullToRefresh, llNoData);
                break;
        }
    }

    /**
     * For each earlier pick, scans every group for a child with the same id. A match is checked,
     * gets the marks that objectType selects, and adds one to its group's chooseCount; the break
     * stops at the first match in that group. Example: a group with chooseCount 0 holding two
     * earlier picks ends at 2, one increment per outer pass.
     */
    private void exchangeData() {
        for (int i = 0; i < mCheckList.size(); i++) {
            RuleTypeBean.RuleTypeChildBean child_check = mCheckList.get(i);
            for (int j = 0; j < mList.size(); j++) {
                RuleTypeBean group_all = mList.get(j);
                int count = group_all.getChooseCount();
                for (int k = 0; k < group_all.getChildList().size(); k++) {
                    // Matching is by id, so the children from the intent only supply marks, and
                    // the children in mList are the ones updated.
                    if (group_all.getChildList().get(k).getId().equals(child_check.getId())) {
                        group_all.getChildList().get(k).setCheck(true);
                        switch (objectType) {
                            case "1":
                                group_all.getChildList().get(k).setClassMark(child_check.getClassMark());
                                break;
                            case "2":
                                group_all.getChildList().get(k).setMark(child_check.getMark());
                                break;
                            case "3":
                                group_all.getChildList().get(k).setClassMark(child_check.getClassMark());
                                group_all.getChildList().get(k).setMark(child_check.getMark());
                                break;
                        }
                        count++;
                        break;
                    }
                }
                // Written back for every group on every pass; a group without a match keeps its
                // count.
                group_all.setChooseCount(count);
            }
        }
    }

    /**
     * Expands every group of the current adapter, so it needs mAdapter to exist.
     */
    private void expandAll() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * Toggles one child's check and keeps its group's chooseCount in step. While searching, the
     * positions index filterDataList, so the change is also applied to the mList entry found
     * through the stored groupPosition and childPosition.
     */
    @Override
    public void clickCheck(int groupPosition, int childPosition) {
        if (isSearch) {
            // 更换选中状态
            RuleTypeBean groupBean = filterDataList.get(groupPosition);
            RuleTypeBean.RuleTypeChildBean childBean = filterDataList.get(groupPosition).getChildList().get(childPosition);
            // The count is read from the filtered group and written to both lists. Example: a
            // count of 2 becomes 1 in filterDataList and in mList after unchecking.
            int count = filterDataList.get(groupPosition).getChooseCount();
            if (childBean.isCheck()) {
                childBean.setCheck(false);
                mList.get(groupBean.getGroupPosition()).getChildList().get(childBean.getChildPosition()).setCheck(false);
                count--;
            } else {
                childBean.setCheck(true);
                mList.get(groupBean.getGroupPosition()).getChildList().get(childBean.getChildPosition()).setCheck(true);
                count++;
            }
            filterDataList.get(groupPosition).setChooseCount(count);
            mList.get(groupBean.getGroupPosition()).setChooseCount(count);
            mAdapter.notifyDataSetChanged();
        } else {
            // Without a filter, the positions index mList directly.
            RuleTypeBean.RuleTypeChildBean bean = mList.get(groupPosition).getChildList().get(childPosition);
            int count = mList.get(groupPosition).getChooseCount();
            if (bean.isCheck()) {
                bean.setCheck(false);
                count--;
            } else {
                bean.setCheck(true);
                count++;
            }
            mList.get(groupPosition).setChooseCount(count);
            mAdapter.notifyDataSetChanged();
        }
    }

    private DialogEditMark dialogEditMark;
    /**
     * State for the open mark dialog: isClassFloat chooses the class or the student mark, and the
     * two positions are mList indexes, already mapped back from the filtered list when searching.
     */
    private boolean isClassFloat;
    private int currentGroupPosition;
    private int currentChildPosition;

    /**
     * The dialog is created once and reused; each call resets its confirm listener, hint and
     * remark with the new bounds. Example: min "1" and max "5" show the range (1-5).
     */
    private void iniDialogEditMark(String max, String min) {
        if (dialogEditMark == null) {
            dialogEditMark = new DialogEditMark(this);
            dialogEditMark.setDialogBtn("取消", "确定");
        }
        dialogEditMark.setOnConfirmListener(this, "", max, min);

        dialogEditMark.setRemarkIsVisible(true);
        dialogEditMark.setEditHint("请输入违纪扣分");
        dialogEditMark.setRemark("注：扣分浮动值为 (" + min + "-" + max + ")");

        dialogEditMark.getDialog().show();
    }

    @Override
    public void confirmLeftMode() {

    }

    /**
     * Writes the entered score to the mList child saved by the last float tap. The filtered list
     * holds the same child objects, so the new mark shows with or without a filter.
     */
    @Override
    public void confirmRightMode(String score) {
        if (isClassFloat) { // 班级扣分
            mList.get(currentGroupPosition).getChildList().get(currentChildPosition).setClassMark(score);
        } else { // 学生扣分
            mList.get(currentGroupPosition).getChildList().get(currentChildPosition).setMark(score);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickStuFloat(int groupPosition, int childPosition) {
        // While searching, the positions index filterDataList; the saved positions point into mList.
        RuleTypeBean.RuleTypeChildBean bean = (isSearch ? filterDataList : mList).get(groupPosition).getChildList().get(childPosition);
        // Example: if the first filtered group came from mList index 3, the saved group position
        // becomes 3.
        currentGroupPosition = isSearch ? filterDataList.get(groupPosition).getGroupPosition() : groupPosition;
        currentChildPosition = isSearch ? bean.getChildPosition() : childPosition;
        // The dialog opens only when the rule allows a floating student mark; otherwise the tap
        // only updates the saved positions.
        if (TextUtils.equals("1", bean.getIsFloat())) { // 学生分可浮动
            isClassFloat = false;
            iniDialogEditMark(bean.getMax(), bean.getMin());
        }
    }

    @Override
    public void clickClassFloat(int groupPosition, int childPosition) {
        // While searching, the positions index filterDataList; the saved positions point into mList.
        RuleTypeBean.RuleTypeChildBean bean = (isSearch ? filterDataList : mList).get(groupPosition).getChildList().get(childPosition);
        currentGroupPosition = isSearch ? filterDataList.get(groupPosition).getGroupPosition() : groupPosition;
        currentChildPosition = isSearch ? bean.getChildPosition() : childPosition;
        // Same as the student case, but gated on the class float flag and bounded by the class min
        // and max.
        if (TextUtils.equals("1", bean.getIsClassFloat())) { // 班级分可浮动
            isClassFloat = true;
            iniDialogEditMark(bean.getClassMax(), bean.getClassMin());
        }
    }
}
