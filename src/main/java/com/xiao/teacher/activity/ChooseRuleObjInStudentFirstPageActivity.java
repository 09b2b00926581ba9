/*
 * Lets the user pick students as discipline objects from a tree of grades and classes, and keeps a
 * count of picked students on each class and each grade. On create it reads the caller's selection
 * and any class or grade restriction from the Intent, then requests the grade and class list; when
 * the list arrives, the counts are rebuilt from the selection. Tapping a class opens the second
 * page, and tapping the search bar opens the search page; both start for a result, and that result
 * replaces the selection and adjusts the counts. The top strip shows the selection, and removing
 * an entry there lowers the counts. clickGroup, clickChild and lastNumForClass must be set before
 * the second page starts, because its result is applied to that class.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseRuleObjInStudentFirstPageAdapter;
import com.xiao.teacher.adapter.ChooseRuleObjInStudentTopAdapter;
import com.xiao.teacher.api.CommonClickOneViewListener;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.RuleObjInClass;
import com.xiao.teacher.bean.RuleObjInClassChildBean;
import com.xiao.teacher.bean.RuleObjInStudent;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.DialogCommonTwoBtn;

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
 * 学生的选择纪律对象
 */
@ContentView(R.layout.activity_choose_rule_obj_in_student)
public class ChooseRuleObjInStudentFirstPageActivity extends BaseActivity implements
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.noStudent)
    private ImageView noStudent;
    @ViewInject(R.id.lLayoutSearch)
    private LinearLayout lLayoutSearch;
    @ViewInject(R.id.listview)
    private ExpandableListView listview;
    @ViewInject(R.id.gvName)
    private GridView gvName;
    @ViewInject(R.id.hslList)
    private HorizontalScrollView hslList;
    /**
     * Backs the expandable grade and class list; each grade holds its classes and a per-grade
     * count.
     */
    private ChooseRuleObjInStudentFirstPageAdapter mAdapterClass;
    private List<RuleObjInClass> mListClass;
    /**
     * Backs the top strip of picked students; mListCheck is the selection that is passed to and
     * from every page.
     */
    private ChooseRuleObjInStudentTopAdapter mAdapterCheck;
    private List<RuleObjInStudent> mListCheck;

    private final String url_class_list = "/API/teacher/getGradeAndClassListV600.do";

    /**
     * Request codes that tell onActivityResult whether a result came from the search page or from
     * the second page.
     */
    private final static int SEARCH_STU = 1001;
    private final static int CHOOSE_STU = 1002;
    /**
     * Group and child position of the class last opened; a CHOOSE_STU result updates the counts at
     * these positions.
     */
    private int clickGroup;
    private int clickChild;
    //搜索结果是否跟已选年级和班级之间有冲突
    private boolean isHaveConflict;
    /**
     * Restriction from the caller; when set, only the matching class, or classes of the matching
     * grade, can be picked without a warning.
     */
    private String myChooseClassId;//上个页面选择的班级
    private String myChooseGradeId;
    /**
     * Created on the first disallowed tap and reused after that.
     */
    private DialogCommonTwoBtn hintDialog;
    /**
     * Cleared once the user confirms a disallowed pick, so later disallowed taps skip the warning.
     */
    private boolean isFirstClickConfirm = true;
    /**
     * The opened class's count before the second page started; it is subtracted from the grade
     * total when the class's new count comes back.
     */
    private int lastNumForClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getClassList();
    }

    private void initViews() {
        tvTitle.setText("选择违纪对象");
        tvText.setText(getString(R.string.btn_complete));
        mListClass = new ArrayList<>();
        myChooseClassId = getIntent().getStringExtra("myChooseClassId");
        myChooseGradeId = getIntent().getStringExtra("myChooseGradeId");
        // A null extra becomes an empty list, so the later size and clear calls always have a list
        // to work on.
        mListCheck = (List<RuleObjInStudent>) getIntent().getSerializableExtra("objects");
        if (mListCheck == null){
            mListCheck = new ArrayList<>();
        }
        mAdapterClass = new ChooseRuleObjInStudentFirstPageAdapter(this, mListClass);
        listview.setAdapter(mAdapterClass);
        // A null indicator hides the default expand arrow on group rows.
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);

        refreshMyChooseView(mListCheck.size());
        mAdapterCheck = new ChooseRuleObjInStudentTopAdapter(this, mListCheck,
                new CommonClickOneViewListener() {
                    @Override
                    public void clickView(int position) {
                        // refreshAllList runs before the remove because it needs the removed
                        // student's class id; after the remove, the position would point to a
                        // different entry.
                        refreshAllList(mListCheck.get(position));
                        mListCheck.remove(position);
                        refreshMyChooseView(mListCheck.size());
                        mAdapterCheck.notifyDataSetChanged();
                    }
                });
        gvName.setAdapter(mAdapterCheck);
    }

    /**
     * Gives the grid one column per picked student, each 166 dp converted to pixels, so the
     * horizontal scroll view can scroll through them. Example: 3 picks at density 2.0 make a grid
     * 996 px wide with columns 332 px wide; 0 picks give a width of 0.
     */
    private void refreshMyChooseView(int size) {
        int itemWidth = 166;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int gridViewWidth = (int) (size * itemWidth * density);
        itemWidth = (int) (itemWidth * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridViewWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gvName.setLayoutParams(params);
        gvName.setColumnWidth(itemWidth);
        gvName.setHorizontalSpacing(0);
        gvName.setStretchMode(GridView.NO_STRETCH);
        gvName.setNumColumns(size);
    }

    /**
     * 移除了已选列表之后，刷新ListView数据
     *
     * @param ruleObjInStudent
     */
    private void refreshAllList(RuleObjInStudent ruleObjInStudent) {
        // Matches only by class id, lowers the first matching class and its grade by one, and
        // returns at once; if no class matches, no count changes.
        for (int i = 0; i < mListClass.size(); i++) {
            for (int j = 0; j < mListClass.get(i).getClassList().size(); j++) {
                if (TextUtils.equals(mListClass.get(i).getClassList().get(j).getClassId(), ruleObjInStudent.getClassId())) {
                    mListClass.get(i).getClassList().get(j).setHaveChooseNum(mListClass.get(i)
                            .getClassList().get(j).getHaveChooseNum() - 1);
                    mListClass.get(i).setHaveChooseNum(mListClass.get(i).getHaveChooseNum() - 1);
                    mAdapterClass.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    private void getClassList() {
        ContentValues list = mApiImpl.getGradeAndClassListV600();
        // The listener is set before the request so that onSuccess or onFailure in this activity
        // receives the reply.
        netUtils.setResponseListener(this);
        showProgressDialog();
        netUtils.httpRequest(this, url_class_list, list);
    }

    private void complete() {
        if (mListCheck == null || mListCheck.size() == 0) {
            CommonUtil.StartToast(this, "请选择违纪对象");
        } else {
            Intent intent = new Intent();
            // Returned under the same "objects" key that initViews reads, together with the
            // conflict flag.
            intent.putExtra("objects", (Serializable) mListCheck);
            intent.putExtra("isHaveConflict", isHaveConflict);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Event({R.id.tvBack, R.id.tvText, R.id.lLayoutSearch})
    private void onClick(View v) {
        // Rapid repeated taps are ignored.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                complete();
                break;
            case R.id.lLayoutSearch:
                Intent intent = new Intent(this, SearchRuleStudentActivity.class);
                // An empty class id is passed here, while the second page passes its own class id.
                intent.putExtra("classId", "");
                intent.putExtra("mListCheck", (Serializable) mListCheck);
                intent.putExtra("myChooseClassId", myChooseClassId);
                intent.putExtra("myChooseGradeId", myChooseGradeId);
                startActivityForResult(intent, SEARCH_STU);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pages return without RESULT_OK and leave the selection and the counts as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SEARCH_STU:
                    List<RuleObjInStudent> tempSearch = (List<RuleObjInStudent>) data.getSerializableExtra("mListCheck");
                    if (tempSearch != null && tempSearch.size() > 0) {
                        // All counts are reset to zero first, because refreshShowList only adds to
                        // them.
                        for (int i = 0; i < mListClass.size(); i++) {
                            for (int j = 0; j < mListClass.get(i).getClassList().size(); j++) {
                                mListClass.get(i).getClassList().get(j).setHaveChooseNum(0);
                            }
                            mListClass.get(i).setHaveChooseNum(0);
                        }
                        // Counts are rebuilt from the search result before it replaces the
                        // selection. An empty result leaves both unchanged, but the conflict flag
                        // below is still read.
                        refreshShowList(tempSearch);

                        mListCheck.clear();
                        mListCheck.addAll(tempSearch);
                        refreshMyChooseView(mListCheck.size());
                        mAdapterCheck.notifyDataSetChanged();
                        // Scrolls the strip to its right end so the newest picks are visible.
                        hslList.fullScroll(View.FOCUS_RIGHT);

                        mAdapterClass.notifyDataSetChanged();
                    }
                    isHaveConflict = data.getBooleanExtra("isHaveConflict", false);
                    break;
                case CHOOSE_STU:
                    List<RuleObjInStudent> tempAll = (List<RuleObjInStudent>) data.getSerializableExtra("mListCheck");
                    List<RuleObjInStudent> tempCurrentClass = (List<RuleObjInStudent>) data.getSerializableExtra("mListCheckCurrentClass");
                    // Counts change whenever the class came back with its checked students, even
                    // none. The selection below is replaced in every case.
                    if (tempCurrentClass != null) {
                        // Example: the grade total is 5, the class had 2 (lastNumForClass) and
                        // comes back with 3, so the class becomes 3 and the grade becomes 5 - 2 +
                        // 3 = 6.
                        int currentClassNum = tempCurrentClass.size();
                        mListClass.get(clickGroup).getClassList().get(clickChild).setHaveChooseNum(currentClassNum);
                        mListClass.get(clickGroup).setHaveChooseNum(mListClass.get(clickGroup).getHaveChooseNum()
                                - lastNumForClass + currentClassNum);
                    }

                    mListCheck.clear();
                    mListCheck.addAll(tempAll);
                    refreshMyChooseView(mListCheck.size());
                    mAdapterCheck.notifyDataSetChanged();
                    hslList.fullScroll(View.FOCUS_RIGHT);

                    mAdapterClass.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * For each student, every class whose class id and grade value both match gets one added, and
     * so does its grade. Example: two picked students in class A of grade 1 raise class A and
     * grade 1 by 2 each. Because it only adds, callers start from zero counts or from a freshly
     * loaded list.
     */
    private void refreshShowList(List<RuleObjInStudent> tempSearch) {
        for (int i = 0; i < tempSearch.size(); i++) {
            for (int j = 0; j < mListClass.size(); j++) {//for grade
                // The grade count is read once per grade for each student and then raised for each
                // matching class, so one student that matches two classes in a grade adds 2 to
                // that grade.
                int groupNum = mListClass.get(j).getHaveChooseNum();
                for (int k = 0; k < mListClass.get(j).getClassList().size(); k++) {//for class child
                    if (TextUtils.equals(tempSearch.get(i).getClassId(), mListClass.get(j).getClassList().get(k).getClassId())
                            && TextUtils.equals(tempSearch.get(i).getGradeValue(),
                            mListClass.get(j).getGradeValue())) {
                        groupNum++;
                        mListClass.get(j).getClassList().get(k).setHaveChooseNum(
                                mListClass.get(j).getClassList().get(k).getHaveChooseNum() + 1);
                        mListClass.get(j).setHaveChooseNum(groupNum);
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(String url, int statusCode, String state, String info, JSONObject data) {
        closeProgressDialog();
        // A state of "1" means success; any other state shows the server's info text.
        if (state.equals("1")) {
            if (url.equals(url_class_list)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, info);
        }
    }

    private void dataDeal(int id, JSONObject data) {
        switch (id) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("gradeList");
                List<RuleObjInClass> temp = GsonTools.jsonArray2List(jsonArray, RuleObjInClass.class);
                // The list is cleared before adding, so a reload replaces the grades instead of
                // appending to them.
                mListClass.clear();
                if (temp != null && temp.size() > 0) {
                    mListClass.addAll(temp);
                }

                // Applies the caller's existing selection to the freshly loaded counts.
                if (mListCheck.size() > 0) {
                    refreshShowList(mListCheck);
                }
                mAdapterClass.notifyDataSetChanged();
                // Shows the empty-state image when the server returns no grades.
                if (mListClass.size() > 0) {
                    noStudent.setVisibility(View.GONE);
                } else {
                    noStudent.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, HttpException error, String info) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list view expand or collapse the group itself.
        mAdapterClass.notifyDataSetChanged();
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                final int groupPosition, final int childPosition, long id) {
        final RuleObjInClassChildBean childBean = mListClass.get(groupPosition).getClassList().get(childPosition);

        // A class restriction takes precedence over a grade restriction. With only a grade
        // restriction, the class's grade value must match it. With neither, every class can be
        // picked.
        boolean canChoose = false;
        if (!TextUtils.isEmpty(myChooseClassId)){//我的任务中指定班级不可指定年级
            canChoose = TextUtils.equals(myChooseClassId, childBean.getClassId());
        }else if (!TextUtils.isEmpty(myChooseGradeId)){//我的任务中指定年级
            if (TextUtils.equals(myChooseGradeId, childBean.getGradeValue())){
                canChoose = true;
            }
        }else {//正常情况：不存在指定班级和指定年级
            canChoose = true;
        }

        if (canChoose) {
            clickGroup = groupPosition;
            clickChild = childPosition;
            Intent intent = new Intent(this, ChooseRuleObjInStudentSecondPageActivity.class);
            intent.putExtra("classId", childBean.getClassId());
            intent.putExtra("className", childBean.getClassName());
            intent.putExtra("gradeName", mListClass.get(groupPosition).getGradeName());
            intent.putExtra("mListCheck", (Serializable) mListCheck);
            // Saves the class's count before leaving, so the CHOOSE_STU result can adjust the
            // grade total.
            lastNumForClass = childBean.getHaveChooseNum();
            startActivityForResult(intent, CHOOSE_STU);
        } else {
            // The first disallowed tap shows a warning; after the user confirms it, later
            // disallowed taps open the second page directly.
            if (isFirstClickConfirm) {
                if (hintDialog == null) {
                    hintDialog = new DialogCommonTwoBtn(this);
                }
                    // The callback is set on every tap, so it acts on the class tapped last.
                    hintDialog.setBackHintConfirmCallback(new DialogCommonTwoBtn.DialogMenuBackHintConfirmCallback() {
                        @Override
                        public void confirmLeftMode() {
                            hintDialog.getDialog().dismiss();
                            // Marks the selection as conflicting; complete returns this flag to
                            // the caller.
                            isHaveConflict = true;
                            isFirstClickConfirm = false;
                            clickGroup = groupPosition;
                            clickChild = childPosition;
                            Intent intent = new Intent(ChooseRuleObjInStudentFirstPageActivity.this, ChooseRuleObjInStudentSecondPageActivity.class);
                            intent.putExtra("classId", childBean.getClassId());
                            intent.putExtra("className", childBean.getClassName());
                            intent.putExtra("gradeName", mListClass.get(groupPosition).getGradeName());
                            intent.putExtra("mListCheck", (Serializable) mListCheck);
                            lastNumForClass = childBean.getHaveChooseNum();
                            startActivityForResult(intent, CHOOSE_STU);
                        }

                        @Override
                        public void confirmRightMode() {
                            // Cancelling keeps the conflict flag and opens nothing.
                            hintDialog.getDialog().dismiss();
                        }
                    });
                // Only the title and button text are set for each tap; the dialog object is
                // reused.
                hintDialog.setDialogTitle("即将选择的违纪对象不适用于已选的违纪类别，继续操作需要重新选择违纪类别，确定继续吗");
                hintDialog.setDialogBtn("确定", "取消");
                hintDialog.getDialog().show();

            } else {
                // Same launch as above, done without the warning because a conflict was already
                // accepted.
                clickGroup = groupPosition;
                clickChild = childPosition;
                Intent intent = new Intent(ChooseRuleObjInStudentFirstPageActivity.this, ChooseRuleObjInStudentSecondPageActivity.class);
                intent.putExtra("classId", childBean.getClassId());
                intent.putExtra("className", childBean.getClassName());
                intent.putExtra("gradeName", mListClass.get(groupPosition).getGradeName());
                intent.putExtra("mListCheck", (Serializable) mListCheck);
                lastNumForClass = childBean.getHaveChooseNum();
                startActivityForResult(intent, CHOOSE_STU);
            }
        }

        // Returning false leaves the list view's default child-click handling in place.
        return false;
    }
}
