/*
 * An Android screen for picking multiple items from a grouped list loaded over the network and
 * returning the picks to the caller. Groups come from one request, and the activity routes the
 * response through onSuccess into dataDeal. The picked items live in mListCheck, shown in a
 * horizontally scrolling grid at the top. Each child's check flag and each group's haveChooseNum
 * count in mListClass must be kept in step with mListCheck on every toggle or removal. Optional
 * class or grade ids from the intent limit which items may be picked freely; picking outside that
 * scope asks for confirmation and sets a conflict flag that is returned with the selection.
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
import com.xiao.teacher.adapter.ChooseRuleObjInClassFirstPageAdapter;
import com.xiao.teacher.adapter.ChooseRuleObjInClassTopAdapter;
import com.xiao.teacher.api.CommonClickOneViewListener;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.RuleObjInClass;
import com.xiao.teacher.bean.RuleObjInClassChildBean;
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
 * 选择违纪对象
 */
@ContentView(R.layout.activity_choose_rule_obj_in_class)
public class ChooseRuleObjInClassActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    /**
     * The endpoint path is also the request type key that onSuccess compares against to route the
     * response.
     */
    private final String url_class_list = "/API/teacher/getGradeAndClassListV600.do";
    @ViewInject(R.id.gvName)
    private GridView gvName;
    @ViewInject(R.id.hslList)
    private HorizontalScrollView hslList;
    @ViewInject(R.id.listview)
    private ExpandableListView listview;
    @ViewInject(R.id.noStudent)
    private ImageView noStudent;
    /**
     * Selected items, seeded from the "objects" extra, displayed in gvName and returned by
     * complete(); order is the order of picking.
     */
    private List<RuleObjInClassChildBean> mListCheck;
    private ChooseRuleObjInClassTopAdapter mAdapterCheck;
    /**
     * Groups, each holding a child list whose items carry a check flag, plus a per-group count of
     * checked children.
     */
    private List<RuleObjInClass> mListClass;
    private ChooseRuleObjInClassFirstPageAdapter mAdapterClass;

    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    private DialogCommonTwoBtn hintDialog;

    /**
     * isHaveConflict is returned to the caller: true after the dialog is confirmed, false after it
     * is cancelled. isFirstClickConfirm starts true and turns false after one confirm, so later
     * out-of-scope clicks skip the dialog.
     */
    private boolean isHaveConflict, isFirstClickConfirm = true;
    /**
     * The class id wins when both are set; the grade id is only consulted when the class id is
     * empty, and with both empty every item passes.
     */
    private String myChooseClassId, myChooseGradeId;// 限定可选的班级id、年级id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, since the response handler uses mAdapterClass and mListCheck
        // that it creates.
        initViews();
        getClassList();
    }

    private void initViews() {
        tvTitle.setText("选择违纪对象");
        tvText.setText(getString(R.string.btn_complete));

        mListClass = new ArrayList<>();
        // Null when the caller passes no extra; it is replaced by an empty list below so later
        // code can call size and contains without null checks.
        mListCheck = (List<RuleObjInClassChildBean>) getIntent().getSerializableExtra("objects");
        myChooseClassId = getIntent().getStringExtra("myChooseClassId");
        myChooseGradeId = getIntent().getStringExtra("myChooseGradeId");
        if (mListCheck == null) {
            mListCheck = new ArrayList<>();
        }

        mAdapterClass = new ChooseRuleObjInClassFirstPageAdapter(this, mListClass);
        listview.setAdapter(mAdapterClass);

        listview.setGroupIndicator(null);// 去掉自带小箭头
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);

        // 适配顶部已选择的对象
        refreshMyChooseView(mListCheck.size());
        mAdapterCheck = new ChooseRuleObjInClassTopAdapter(this, mListCheck, new CommonClickOneViewListener() {
            @Override
            public void clickView(int position) {
                // 删除已选对象
                refreshAllList(mListCheck.get(position));
                // Removal comes after refreshAllList, because that method needs the object still
                // present at this position.
                mListCheck.remove(position);
                refreshMyChooseView(mListCheck.size());
                mAdapterCheck.notifyDataSetChanged();
            }
        });
        gvName.setAdapter(mAdapterCheck);
    }

    /** 按已选数量动态设置顶部列表宽度，使其可横向滑动 */
    private void refreshMyChooseView(int size) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // The grid is as wide as all its columns so the scroll view can scroll it; for example 3
        // items at density 2.0 give 3*116*2 = 696 px width and 232 px columns, while 0 items give
        // width 0 and 0 columns.
        int gridviewWidth = (int) (size * (116) * density);
        int itemWidth = (int) (116 * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gvName.setLayoutParams(params); // 设置GirdView布局参数
        gvName.setColumnWidth(itemWidth); // 设置列表项宽
        gvName.setHorizontalSpacing(0); // 设置列表项水平间距
        gvName.setStretchMode(GridView.NO_STRETCH);
        gvName.setNumColumns(size); // 设置列数量=列表集合数
    }

    /** 删除顶部已选对象时，取消其在班级列表中的选中状态 */
    private void refreshAllList(RuleObjInClassChildBean student) {
        // Matches by equals, the same comparison contains uses in dataDeal, and stops at the first
        // match, unchecking it and decrementing its group's count.
        for (int i = 0; i < mListClass.size(); i++) {
            for (int j = 0; j < mListClass.get(i).getClassList().size(); j++) {
                if (mListClass.get(i).getClassList().get(j).equals(student)) {
                    mListClass.get(i).setHaveChooseNum(mListClass.get(i).getHaveChooseNum() - 1);
                    mListClass.get(i).getClassList().get(j).setCheck(false);
                    mAdapterClass.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /** 获取年级及班级列表 */
    private void getClassList() {
        // The listener is this activity, so the result arrives asynchronously in onSuccess or
        // onFailure, both of which close the progress dialog.
        ContentValues list = mApiImpl.getGradeAndClassListV600();
        netUtils.setResponseListener(this);
        showProgressDialog();
        netUtils.httpRequest(this, url_class_list, list);
    }

    private void complete() {
        // An empty selection keeps the screen open with a toast instead of returning.
        if (mListCheck == null || mListCheck.size() == 0) {
            CommonUtil.StartToast(this, "请选择违纪对象");
            return;
        }
        Intent data = new Intent();
        // Returned under the same "objects" key that initViews reads, along with the conflict
        // flag.
        data.putExtra("objects", (Serializable) mListCheck);
        data.putExtra("isHaveConflict", isHaveConflict);
        setResult(RESULT_OK, data);
        finish();
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View view) {
        // Taps arriving too soon after the previous one are ignored, so complete() or finish()
        // does not run twice.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:// 完成
                complete();
                break;
        }
    }

    /** @作用 数据处理
     * @param type 0.年级及班级列表 */
    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:
                // A missing or empty "gradeList" leaves mListClass cleared, so the adapter shows
                // nothing and the empty-state image becomes visible.
                JSONArray jsonArray = data.optJSONArray("gradeList");
                List<RuleObjInClass> temp = GsonTools.jsonArray2List(jsonArray, RuleObjInClass.class);
                mListClass.clear();
                if (temp != null && temp.size() > 0) {
                    mListClass.addAll(temp);
                }
                mAdapterClass.notifyDataSetChanged();

                if (mListClass.size() > 0) {
                    noStudent.setVisibility(View.GONE);
                } else {
                    noStudent.setVisibility(View.VISIBLE);
                }

                // 根据mListCheck刷新mListClass的选中
                if (mListCheck.size() > 0) {
                    // Restores check flags for preselected items and recomputes each group's count
                    // from scratch; a group with 5 children of which 2 are in mListCheck gets 2.
                    // Skipped when nothing was preselected, leaving the parsed values as they are.
                    for (int i = 0; i < mListClass.size(); i++) {
                        int num = 0;
                        for (int j = 0; j < mListClass.get(i).getClassList().size(); j++) {
                            if (mListCheck.contains(mListClass.get(i).getClassList().get(j))) {
                                num++;
                                mListClass.get(i).getClassList().get(j).setCheck(true);
                            }
                        }
                        mListClass.get(i).setHaveChooseNum(num);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Code "1" means success; any other code shows the server message and leaves the lists
        // unchanged.
        if (code.equals("1")) {
            if (type.equals(url_class_list)) {// 班级列表
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets ExpandableListView still expand or collapse the group.
        mAdapterClass.notifyDataSetChanged();
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
        final RuleObjInClassChildBean childBean = mListClass.get(groupPosition).getClassList().get(childPosition);

        // 当前对象不属于限定的班级/年级时，用弹窗提示
        boolean isCheckIfPass = true;
        // Decides whether the clicked child lies within the allowed class, or grade when no class
        // is set.
        if (!TextUtils.isEmpty(myChooseClassId)) {
            isCheckIfPass = TextUtils.equals(myChooseClassId, childBean.getClassId());
        } else if (!TextUtils.isEmpty(myChooseGradeId)) {
            isCheckIfPass = TextUtils.equals(myChooseGradeId, childBean.getGradeValue());
        }

        if (isCheckIfPass) {
            // Toggle: unchecking decrements the group count and removes the item, checking
            // increments and adds it; the contains checks keep mListCheck free of duplicates.
            if (childBean.isCheck()) {
                mListClass.get(groupPosition).getClassList().get(childPosition).setCheck(false);
                mListClass.get(groupPosition).setHaveChooseNum(mListClass.get(groupPosition).getHaveChooseNum() - 1);

                if (mListCheck.contains(childBean)) {
                    mListCheck.remove(childBean);
                }
            } else {
                mListClass.get(groupPosition).getClassList().get(childPosition).setCheck(true);
                mListClass.get(groupPosition).setHaveChooseNum(mListClass.get(groupPosition).getHaveChooseNum() + 1);

                if (!mListCheck.contains(childBean)) {
                    mListCheck.add(childBean);
                }
            }
            refreshMyChooseView(mListCheck.size());
            mAdapterCheck.notifyDataSetChanged();
            // Scrolls the top strip to its right end, where a newly added item appears.
            hslList.fullScroll(View.FOCUS_RIGHT);
            mAdapterClass.notifyDataSetChanged();
        } else {
            // The dialog is only shown until the first confirm; cancelling keeps
            // isFirstClickConfirm true so the next out-of-scope click asks again.
            if (isFirstClickConfirm) {
                // 选择限定范围外的对象时，用弹窗提示
                if (hintDialog == null) {
                    hintDialog = new DialogCommonTwoBtn(this);
                }
                // 每次重新设置回调，使其作用于当前点击的对象
                hintDialog.setBackHintConfirmCallback(new DialogCommonTwoBtn.DialogMenuBackHintConfirmCallback() {
                    @Override
                    public void confirmLeftMode() { // 确定
                        // Confirming records the conflict, turns off further prompts, then applies
                        // the same toggle as an in-scope click.
                        isHaveConflict = true;
                        isFirstClickConfirm = false;
                        if (childBean.isCheck()) {
                            mListClass.get(groupPosition).getClassList().get(childPosition).setCheck(false);
                            mListClass.get(groupPosition).setHaveChooseNum(mListClass.get(groupPosition).getHaveChooseNum() - 1);

                            if (mListCheck.contains(childBean)) {
                                mListCheck.remove(childBean);
                            }
                        } else {
                            mListClass.get(groupPosition).getClassList().get(childPosition).setCheck(true);
                            mListClass.get(groupPosition).setHaveChooseNum(mListClass.get(groupPosition).getHaveChooseNum() + 1);

                            if (!mListCheck.contains(childBean)) {
                                mListCheck.add(childBean);
                            }
                        }
                        refreshMyChooseView(mListCheck.size());
                        mAdapterCheck.notifyDataSetChanged();
                        hslList.fullScroll(View.FOCUS_RIGHT);
                        mAdapterClass.notifyDataSetChanged();
                    }

                    @Override
                    public void confirmRightMode() { // 取消
                        // Cancelling clears the conflict flag and dismisses the dialog without
                        // toggling the item.
                        isHaveConflict = false;
                        hintDialog.getDialog().dismiss();
                    }

                });
                hintDialog.setDialogTitle("即将选择的违纪对象不适用于已选的违纪类别，继续操作需要重新选择违纪类别，确定继续吗");
                hintDialog.setDialogBtn("确定", "取消");
                hintDialog.getDialog().show();
            } else {
                // After an earlier confirm, out-of-scope clicks toggle directly, with the conflict
                // flag still true.
                if (childBean.isCheck()) {
                    mListClass.get(groupPosition).getClassList().get(childPosition).setCheck(false);
                    mListClass.get(groupPosition).setHaveChooseNum(mListClass.get(groupPosition).getHaveChooseNum() - 1);

                    if (mListCheck.contains(childBean)) {
                        mListCheck.remove(childBean);
                    }
                } else {
                    mListClass.get(groupPosition).getClassList().get(childPosition).setCheck(true);
                    mListClass.get(groupPosition).setHaveChooseNum(mListClass.get(groupPosition).getHaveChooseNum() + 1);

                    if (!mListCheck.contains(childBean)) {
                        mListCheck.add(childBean);
                    }
                }
                refreshMyChooseView(mListCheck.size());
                mAdapterCheck.notifyDataSetChanged();
                hslList.fullScroll(View.FOCUS_RIGHT);
                mAdapterClass.notifyDataSetChanged();
            }
        }

        // Returning false reports the click as not consumed by this handler.
        return false;
    }

}
