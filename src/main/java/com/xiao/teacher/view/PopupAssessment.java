/*
 * Shows a popup list of assessment groups and forwards a row tap to the listener given at
 * construction. Each row shows the group's section heading, its name, and a done/total count of
 * its questions. The outer class owns one list that both setData and the inner adapter use, so
 * setData refills that list in place and tells the adapter to redraw. Row taps leave the window
 * open; only the close icon or dismiss closes it.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MyBaseAdapter;
import com.xiao.teacher.bean.CustomAssessQuestionUpdate;
import com.xiao.teacher.widget.MyPopUpWindow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PopupAssessment {

    private Context context;
    private MyPopUpWindow popupWindow;
    /**
     * Created once in the constructor and never replaced, because the adapter keeps a reference to
     * this same instance.
     */
    private List<CustomAssessQuestionUpdate> lists;
    private PopupAssessmentAdapter mAdapter;

    private OnClickPopupAssessListener listener;

    public PopupAssessment(Context context, OnClickPopupAssessListener listener) {
        this.context = context;
        this.listener = listener;
        // Must exist before initPopupWindow, which hands this list to the adapter.
        this.lists = new ArrayList<>();
        initPopupWindow();
    }

    public void initPopupWindow() {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.popwindow_assess_list, null);
        // Width wraps the content and height fills the parent.
        popupWindow = new MyPopUpWindow(layoutView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // 设置popupwindow外边界可点击
        popupWindow.setOutsideTouchable(true);
        // 程序默认的背景色，防止弹出残影、
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置popupwindow可聚焦，捕捉焦点
        popupWindow.setFocusable(true);

        ListView listViewPop = (ListView) layoutView.findViewById(R.id.listViewPop);
        mAdapter = new PopupAssessmentAdapter(context, lists);
        listViewPop.setAdapter(mAdapter);

        ImageView ivClose = (ImageView) layoutView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public MyPopUpWindow getPopwindow() {
        return popupWindow;
    }

    /**
     * Clears the shared list and copies the references from list into it, so later changes to the
     * caller's list are not seen until setData runs again. An empty list shows no rows.
     */
    public void setData(List<CustomAssessQuestionUpdate> list) {
        this.lists.clear();
        this.lists.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public interface OnClickPopupAssessListener {
        void clickItem(int position);
    }

    /**
     * Binds each group to a row. The heading shows only where the top title changes from the
     * previous row, and the count shows how many child questions are answered.
     */
    private class PopupAssessmentAdapter extends MyBaseAdapter {

        private List<CustomAssessQuestionUpdate> list;

        private PopupAssessmentAdapter(Context context, List<CustomAssessQuestionUpdate> list) {
            super(context, list);
            this.list = list;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_popup_assess, parent, false);
                // xUtils fills the @ViewInject fields of the holder from the inflated row. The
                // holder is kept as the view's tag, so recycled rows skip inflation and lookup.
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CustomAssessQuestionUpdate item = list.get(position);
            if (item != null) {
                String rootName = item.getTopTitle();
                // Headings act as separators over consecutive rows. With top titles A, A, B, the
                // heading is shown on rows 0 and 2 and hidden on row 1. The data must already be
                // ordered by top title for each heading to appear once per group.
                if (position == 0) {
                    if (TextUtils.isEmpty(rootName)) {
                        holder.tvRootName.setVisibility(View.GONE);
                    } else {
                        holder.tvRootName.setVisibility(View.VISIBLE);
                        holder.tvRootName.setText(rootName);
                    }
                } else {
                    //同组名则隐藏组名
                    if (TextUtils.equals(list.get(position - 1).getTopTitle(), rootName)) {
                        holder.tvRootName.setVisibility(View.GONE);
                    } else {
                        holder.tvRootName.setVisibility(View.VISIBLE);
                        holder.tvRootName.setText(rootName);
                    }
                }

                String groupName = item.getName();
                if (!TextUtils.isEmpty(groupName)) {
                    holder.tvGroupName.setText(groupName);
                } else {
                    holder.tvGroupName.setText("");
                }

                List<CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild> childList = item.getChildList();
                if (childList != null && childList.size() > 0) {
                    int currentCount = 0;//已完成数
                    int allCount = 0;//总数

                    // A type "0" child counts as done only when both its result and its stats
                    // number are non-empty. A type "1" child needs only the stats number. Any
                    // other type is never counted as done but still adds to the total. Example:
                    // children of type 0 (both set), type 1 (no stats) and type 2 give "1" and
                    // "/3".
                    for (int i = 0; i < childList.size(); i++) {
                        String type = childList.get(i).getQuestionType();
                        if (type.equals("0")) {
                            if (!TextUtils.isEmpty(childList.get(i).getResult()) && !TextUtils.isEmpty(childList.get(i).getStatsNum())) {
                                currentCount++;
                            }
                        } else if (type.equals("1")) {
                            if (!TextUtils.isEmpty(childList.get(i).getStatsNum())) {
                                currentCount++;
                            }
                        }
                    }

                    allCount = childList.size();

                    holder.tvCount.setText(currentCount + "");
                    holder.tvAllCount.setText("/" + allCount);
                }

                // A new listener is attached on every bind, so the captured position matches the
                // row a recycled view is currently showing.
                holder.lLayoutItemClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.clickItem(position);
                        }
                    }
                });
            }

            return convertView;
        }

        private class ViewHolder {
            @ViewInject(R.id.tvRootName)
            TextView tvRootName;
            @ViewInject(R.id.tvGroupName)
            TextView tvGroupName;
            @ViewInject(R.id.tvCount)
            TextView tvCount;
            @ViewInject(R.id.tvAllCount)
            TextView tvAllCount;
            @ViewInject(R.id.lLayoutItemClick)
            LinearLayout lLayoutItemClick;
        }
    }
}
