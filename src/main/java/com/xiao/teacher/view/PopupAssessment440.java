/*
 * setData copies the groups into lists and flattens them into rows, one pair per question, and
 * RowAdapter reads each pair to draw the question with its group header above the first one. The
 * check boxes write straight into the group and question beans, and lists holds the caller's own
 * bean objects, so the caller sees those flags. batch scans the flags for the lowest highest score
 * among checked questions, hands the list back through checkResultListener and opens
 * dialogBatchAssess. Tapping a name or group header closes the popup before calling the matching
 * listener.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MyBaseAdapter;
import com.xiao.teacher.bean.AssessQuestionListShow440;
import com.xiao.teacher.bean.AssessQuestionListShowChild440;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.widget.MyPopUpWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 素质评价的题目目录：每题一行，组的第一题上方显示组名。点组名或题目跳到那里；可批量评价时每题和每组可勾选，
 * "批量评价"把勾选结果交给宿主并打开批量评价弹窗（分数标准时限定为所选题目中最低的满分）。
 */
public class PopupAssessment440 {
    private Context context;
    private MyPopUpWindow popupWindow;
    /**
     * Holds the same bean objects given to setData, so check flags changed here are visible to the
     * caller.
     */
    private List<AssessQuestionListShow440> lists;
    /**
     * Each entry is {group index, question index} into lists. For example, groups with 2 and 1
     * questions give {0,0}, {0,1}, {1,0}. It is rebuilt together with lists, and the two must stay
     * in step.
     */
    private List<int[]> rows;
    private RowAdapter mAdapter;
    private OnClickPopupAssessChildListener440 childListener;
    private OnClickPopupAssessGroupListener440 groupListener;
    private PopupAssessReturnCheckResultListener440 checkResultListener;
    /**
     * Supplied by the caller; batch only calls initDialog on it and, for score questions,
     * setLowestScore.
     */
    private DialogBatchAssess440 dialogBatchAssess;
    /**
     * When questions are rated in stars, no lowest score is passed to the batch dialog.
     */
    private boolean isStarType;
    /**
     * When false, the batch button and every check box are hidden.
     */
    private boolean canBatch;

    public PopupAssessment440(Context context, OnClickPopupAssessChildListener440 childListener,
                              OnClickPopupAssessGroupListener440 groupListener,
                              PopupAssessReturnCheckResultListener440 checkResultListener,
                              DialogBatchAssess440 dialogBatchAssess, boolean isStarType, boolean canBatch) {
        this.context = context;
        this.childListener = childListener;
        this.groupListener = groupListener;
        this.checkResultListener = checkResultListener;
        this.dialogBatchAssess = dialogBatchAssess;
        this.isStarType = isStarType;
        this.canBatch = canBatch;
        this.lists = new ArrayList<>();
        this.rows = new ArrayList<>();
        initPopupWindow();
    }

    private void initPopupWindow() {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.popwindow_assess_list_440, null);
        // Outside taps and the back key dismiss a PopupWindow only when it has a background
        // drawable, which is why an empty one is set here.
        popupWindow = new MyPopUpWindow(layoutView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        ListView listViewPop = (ListView) layoutView.findViewById(R.id.listViewPop);
        // The adapter shares the rows list that setData refills, so notifyDataSetChanged is enough
        // to show new data.
        mAdapter = new RowAdapter(context, rows);
        listViewPop.setAdapter(mAdapter);
        layoutView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView tvBatch = (TextView) layoutView.findViewById(R.id.tvBatch);
        tvBatch.setVisibility(canBatch ? View.VISIBLE : View.GONE);
        tvBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batch();
            }
        });
    }

    /** 把勾选的题目交给宿主，打开批量评价弹窗 */
    private void batch() {
        // The score is kept as its original string and parsed only for comparison. For example,
        // checked scores "10", "5.5" and "8" leave "5.5". parseFloat throws when a score is not a
        // number.
        String lowest = null;
        for (AssessQuestionListShow440 group : lists) {
            for (AssessQuestionListShowChild440 child : group.getChildList()) {
                if (child.isCheck() && (lowest == null || Float.parseFloat(child.getHighestScore()) < Float.parseFloat(lowest))) {
                    lowest = child.getHighestScore();
                }
            }
        }
        // No question is checked, so a toast asks for a selection and nothing is sent.
        if (lowest == null) {
            CommonUtil.StartToast(context, "请先勾选要批量评价的题目");
            return;
        }
        // The whole list goes back, not just the checked items; the receiver must read each
        // question's check flag.
        checkResultListener.returnCheckData(lists);
        dialogBatchAssess.initDialog();
        // Stars have no score limit, so the lowest score is used only for score rating.
        if (!isStarType) {
            dialogBatchAssess.setLowestScore(lowest);
        }
    }

    public MyPopUpWindow getPopwindow() {
        return popupWindow;
    }

    /**
     * lists is filled first because the pairs built below index into it.
     */
    public void setData(List<AssessQuestionListShow440> list) {
        lists.clear();
        lists.addAll(list);
        rows.clear();
        for (int i = 0; i < lists.size(); i++) {
            for (int j = 0; j < lists.get(i).getChildList().size(); j++) {
                rows.add(new int[]{i, j});
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private class RowAdapter extends MyBaseAdapter {
        private List<int[]> rowList;

        RowAdapter(Context context, List<int[]> rowList) {
            super(context, rowList);
            this.rowList = rowList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_popup_assess_440, parent, false);
            }
            // The row's pair maps the list position back to its group and question.
            final int groupPosition = rowList.get(position)[0];
            final int childPosition = rowList.get(position)[1];
            final AssessQuestionListShow440 group = lists.get(groupPosition);
            final AssessQuestionListShowChild440 child = group.getChildList().get(childPosition);

            View lLayoutGroup = convertView.findViewById(R.id.lLayoutGroup);
            // The header shows only above a group's first question, so each group reads as one
            // block.
            lLayoutGroup.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);
            // The header is the first name, with the second name after a space when there is one;
            // for example "A" and "B" give "A B". If the result is empty, the question's name is
            // shown instead.
            String groupName = TextUtils.isEmpty(group.getSecondName()) ? group.getFirstName() : group.getFirstName() + " " + group.getSecondName();
            TextView tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
            tvGroupName.setText(TextUtils.isEmpty(groupName) ? child.getName() : groupName);
            tvGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    groupListener.clickGroupItem(groupPosition);
                }
            });
            final CheckBox cbGroup = (CheckBox) convertView.findViewById(R.id.cbGroup);
            cbGroup.setVisibility(canBatch ? View.VISIBLE : View.GONE);
            // A group with a second name shows its second-level flag; otherwise it shows the
            // first-level flag.
            cbGroup.setChecked(TextUtils.isEmpty(group.getSecondName()) ? group.isFirstIsCheck() : group.isSecondIsCheck());
            // A click listener, unlike a checked-change listener, does not fire on the setChecked
            // call above. That keeps a recycled row from writing a stale state into this bean.
            cbGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean check = cbGroup.isChecked();
                    if (TextUtils.isEmpty(group.getSecondName())) {
                        group.setFirstIsCheck(check);
                    } else {
                        group.setSecondIsCheck(check);
                    }
                    // Every question in the group takes the group's state, and the refresh redraws
                    // their boxes.
                    for (AssessQuestionListShowChild440 item : group.getChildList()) {
                        item.setCheck(check);
                    }
                    notifyDataSetChanged();
                }
            });

            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            // A question with an index is prefixed by it and a dot; for example "3" and "Name"
            // give "3.Name".
            String index = TextUtils.isEmpty(child.getIndex()) ? "" : child.getIndex() + ".";
            tvName.setText(index + child.getName());
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Positions are indices into the list last given to setData.
                    childListener.clickChildItem(groupPosition, childPosition);
                }
            });
            final CheckBox cbChild = (CheckBox) convertView.findViewById(R.id.cbChild);
            cbChild.setVisibility(canBatch ? View.VISIBLE : View.GONE);
            cbChild.setChecked(child.isCheck());
            cbChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this question's flag changes; the group box keeps its state.
                    child.setCheck(cbChild.isChecked());
                }
            });
            return convertView;
        }
    }

    public interface OnClickPopupAssessChildListener440 {
        void clickChildItem(int groupPosition, int childPosition);
    }

    public interface OnClickPopupAssessGroupListener440 {
        void clickGroupItem(int groupPosition);
    }

    public interface PopupAssessReturnCheckResultListener440 {
        void returnCheckData(List<AssessQuestionListShow440> checkList);
    }
}
