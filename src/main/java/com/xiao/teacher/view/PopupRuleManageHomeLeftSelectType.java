/*
 * Shows a full-screen popup that filters rule categories: a left list of categories and, on the
 * right, a flow layout of tags belonging to the selected category. Picking a category replaces the
 * tag list, and tapping a tag toggles it. Confirm passes the category's grade value and the
 * comma-joined checked tag ids to the callback, while reset restores the first category and
 * reports two empty strings. Both adapters read mListTitle and mListChild directly, so those lists
 * are changed in place and then the adapters are notified. setData needs a non-empty list before
 * the popup is used, and a callback must be set before Reset is tapped because that handler calls
 * it directly.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MyBaseAdapter;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.bean.RuleManageHomeType;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.widget.MyPopUpWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description 规则管理首页左侧 筛选类别弹窗
 */

public class PopupRuleManageHomeLeftSelectType {
    /**
     * The same list instance is handed to ChooseGradeTypeAdapter, so clear and addAll in setData
     * reach the left list without a new adapter.
     */
    private List<RuleManageHomeType> mListTitle;
    /**
     * Holds references to the selected category's own IdNameBean objects (addAll copies
     * references), so toggling isCheck here also marks the bean inside that category.
     */
    private List<IdNameBean> mListChild;
    private Context context;
    private TagFlowLayout mFlowLayoutTitleChild;
    private LayoutInflater mInflater;
    private TagAdapter mAdapterTitleChild;
    private MyPopUpWindow popupWindow;
    private TextView btnOk,tvReset;
    private PopupCommonRuleTypeChooseCallBack callback;
    private ListView lvGrade;
    private ChooseGradeTypeAdapter mAdapterGrade;
    /**
     * Grade value of the selected category; confirm refuses to proceed while this is null or
     * empty.
     */
    private String mChooseGradeValue;
    /**
     * Checked tag ids, each followed by a comma, or an empty string when nothing is checked.
     */
    private String mChooseChildValue;
    /**
     * Index of the last selected category, used to ignore a repeat tap on the same row.
     */
    private int lastPosition;
    private int currentGroupPosition;// 当前点击的哪个位置的 父类


    /**
     * lastPosition starts at 0 to match setData, which treats the first category as selected; the
     * lists stay empty until setData fills them.
     */
    public PopupRuleManageHomeLeftSelectType(Context mContext) {
        context = mContext;
        mListTitle = new ArrayList<>();
        mListChild = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        lastPosition = 0;
        initPopupWindow();
    }

    public void initPopupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_rule_manage_home_left, null);
        popupWindow = new MyPopUpWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        // Together with outside-touchable and focusable, the background lets taps outside the
        // content and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        btnOk = view.findViewById(R.id.tv_sel_ok);
        tvReset = view.findViewById(R.id.tvReset);

        lvGrade = view.findViewById(R.id.lvLeft);
        mAdapterGrade = new ChooseGradeTypeAdapter(context, mListTitle);
        lvGrade.setAdapter(mAdapterGrade);
        lvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A repeat tap is ignored so the tags already checked in this category are kept.
                if (lastPosition == position) {
                    LogUtil.e("和上次点击时同一个类别");
                } else {
                    // Clears the old category and all its tags first, so switching categories
                    // drops earlier tag picks; e.g. with tag A checked under category 0, tapping
                    // row 2 unchecks A and shows only category 2's tags.
                    setOtherIsFalse();
                    mListTitle.get(position).setCheck(true);
                    mAdapterGrade.notifyDataSetChanged();

                    currentGroupPosition = position;
                    mChooseGradeValue = mListTitle.get(position).getGradeValue();

                    // update data
                    mListChild.clear();
                    mListChild.addAll(mListTitle.get(position).getList());
                    mAdapterTitleChild.notifyDataChanged();
                    lastPosition = position;
                }
            }
        });


        // 右边
        mFlowLayoutTitleChild = view.findViewById(R.id.flowLayoutRight);
        mAdapterTitleChild = new TagAdapter<IdNameBean>(mListChild) {

            @Override
            public View getView(FlowLayout parent, int position, IdNameBean idNameBean) {
                // A new TextView is inflated for every tag on each refresh, and its colour alone
                // shows whether the bean is checked.
                TextView tvTag = (TextView) mInflater.inflate(R.layout.item_popup_rule_type_child, mFlowLayoutTitleChild, false);
                tvTag.setText(idNameBean.name);
                boolean isSelect = idNameBean.isCheck;
                if (!isSelect) {
                    tvTag.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    tvTag.setTextColor(context.getResources().getColor(R.color.color_258df4));
                }
                return tvTag;
            }
        };
        mFlowLayoutTitleChild.setAdapter(mAdapterTitleChild);
        // 右侧item点击事件
        mFlowLayoutTitleChild.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tags toggle independently, so any number can be checked at once; returning true
                // consumes the click.
                mListChild.get(position).isCheck = !mListChild.get(position).isCheck;
                mAdapterTitleChild.notifyDataChanged();
                return true;
            }
        });


        // 确定按钮点击事件
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                StringBuilder stringBuilderStatus = new StringBuilder();

                // Joins checked ids in list order; ids 3 and 7 checked give "3,7," with the
                // trailing comma kept.
                for (int i = 0; i < mListChild.size(); i++) {
                    if (mListChild.get(i).isCheck) {
                        stringBuilderStatus.append(mListChild.get(i).id).append(",");
                    }
                }

                if (stringBuilderStatus.length() > 0) {
                    mChooseChildValue = stringBuilderStatus.toString();
                } else {
                    mChooseChildValue = "";
                }

                // The popup closes before the callback runs, so the callback sees a dismissed
                // window.
                if (null != callback && !TextUtils.isEmpty(mChooseGradeValue)) {
                    dismiss();
                    callback.windowCall(mChooseGradeValue, mChooseChildValue);
                } else {
                    CommonUtil.StartToast(context, "你还没有选择范围哦");
                }
            }
        });

        // 重置按钮点击事件
        tvReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 恢复到初始状态
                mListTitle.get(currentGroupPosition).setCheck(false);
                // Reset always falls back to category 0, whichever row was selected.
                mListTitle.get(0).setCheck(true);
                // 与显示的第一个类别保持一致
                currentGroupPosition = 0;
                lastPosition = 0;
                mChooseGradeValue = mListTitle.get(0).getGradeValue();
                // update data
                for (IdNameBean bean : mListChild) {
                    // The tag beans are shared with their category, so they must be unchecked
                    // before mListChild is replaced, or the old picks would reappear when that
                    // category is opened again.
                    bean.isCheck = false;
                }
                mListChild.clear();
                mListChild.addAll(mListTitle.get(0).getList());

                mAdapterGrade.notifyDataSetChanged();
                mAdapterTitleChild.notifyDataChanged();
                dismiss();
                // Two empty strings tell the caller that the filter was cleared rather than
                // chosen.
                callback.windowCall("", "");
            }
        });
    }

    /**
     * 点击不同的item则前面的item选中状态变成false
     */
    private void setOtherIsFalse() {
        // Only categories flagged as checked have their tags cleared; tags under unchecked
        // categories keep their state.
        for (int i = 0; i < mListTitle.size(); i++) {
            if (mListTitle.get(i).isCheck()) {
                mListTitle.get(i).setCheck(false);
                // 左边里面的右边的item也全部置为false
                for (int j = 0; j < mListTitle.get(i).getList().size(); j++) {
                    mListTitle.get(i).getList().get(j).isCheck = false;
                }
            }
        }
    }

    /**
     * 设置类别的数据
     *
     * @param allList 类别数据
     */
    public void setData(List<RuleManageHomeType> allList) {
        // The incoming list is copied into the existing mListTitle so the adapter keeps its
        // reference; an empty allList makes get(0) throw IndexOutOfBoundsException.
        mListTitle.clear();
        mListTitle.addAll(allList);
        mListChild.clear();
        currentGroupPosition = 0;
        lastPosition = 0;
        mListChild.addAll(mListTitle.get(0).getList());

        // Preselecting the first category's grade value lets confirm succeed without touching the
        // left list.
        mChooseGradeValue = mListTitle.get(0).getGradeValue();
        mAdapterGrade.notifyDataSetChanged();
        mAdapterTitleChild.notifyDataChanged();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Callers use this window to position and show the popup, since this class has no show method.
     */
    public MyPopUpWindow getPopWindow() {
        return popupWindow;
    }

    public void setPopupWindowCallback(PopupCommonRuleTypeChooseCallBack windowCallback) {
        this.callback = windowCallback;
    }

    /**
     * Called with the grade value and the id string built by confirm, which may be empty or end in
     * a comma; reset passes "" for both.
     */
    public interface PopupCommonRuleTypeChooseCallBack {
        /**
         * @param gradeValue     左侧类别的值
         * @param operationValue 右侧选中项id : 逗号隔开
         */
        void windowCall(String gradeValue, String operationValue);
    }

    /**
     * 左侧类别适配器
     */
    private class ChooseGradeTypeAdapter extends MyBaseAdapter {

        private List<RuleManageHomeType> list;

        /**
         * @param context 上下文对象
         * @param list    公共的数据集合
         */
        public ChooseGradeTypeAdapter(Context context, List<RuleManageHomeType> list) {
            super(context, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_rule_home_type_grade_name, parent, false);
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvGradeName.setText(list.get(position).getGradeName());
            // A checked category shows white text on a rounded blue background; other rows show
            // dark text on white.
            if (list.get(position).isCheck()) {
                holder.tvGradeName.setTextColor(context.getResources().getColor(R.color.color_white));
                holder.tvGradeName.setBackgroundResource(R.drawable.bg_shape_258df4_15dp);
            } else {
                holder.tvGradeName.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.tvGradeName.setBackgroundResource(R.color.color_white);
            }
            return convertView;
        }

        private class ViewHolder {
            @ViewInject(R.id.tvGradeName)
            private TextView tvGradeName;
        }
    }

}
