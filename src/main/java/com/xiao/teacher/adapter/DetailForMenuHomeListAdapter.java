/*
 * Drives an expandable list in which each group is a student from DetailMenuHomeList and each
 * child is one entry of that student's miss list, showing a day label and a grid of per-item
 * statuses. Group rows show a status label and two icons; when pushes are open, the notice icon
 * can call back GroupMenuNoticeOnclickListner.notice with the group position. Child rows build a
 * fresh inner MenuChildSatusAdapter for their grid on every bind, sized to the number of items.
 */
package com.xiao.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.client.android.utils.ScreenTools;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.DetailMenuHomeList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DetailForMenuHomeListAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<DetailMenuHomeList> list;
    private Context context;
    /**
     * "0" hides and disables the notice icon on every group; "1" lets each group's noticeStatus
     * decide; other values leave the icon as the status branch set it.
     */
    private String isOpenPush;
    /**
     * Receives notice taps; shared by all groups, which are told apart by the position passed in.
     */
    private GroupMenuNoticeOnclickListner listner;

    public DetailForMenuHomeListAdapter(Context context, List<DetailMenuHomeList> list, GroupMenuNoticeOnclickListner listner, String isOpenPush) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.listner = listner;
        this.isOpenPush = isOpenPush;
    }

    public interface GroupMenuNoticeOnclickListner {
        void notice(int groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    /**
     * Ids are plain positions, both for groups and for children within a group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Every group's miss list must be non-null, since getChild and getChildrenCount index it
        // directly.
        return list.get(groupPosition).getMissList().get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getMissList().size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_group_menu_detail, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DetailMenuHomeList iteMenuHomeList = list.get(groupPosition);
        String name = iteMenuHomeList.getName();
        holder.tvStuName.setText(name);
        String statuString = iteMenuHomeList.getStatus();
        // Status drives label and icons: "0" shows "未点" in red with only the notice icon, "1"
        // shows "漏点" in red with both icons, and "2" shows "已点" in gray with neither; other values
        // change nothing here.
        if (statuString.equals("0")) {
            holder.tvStatus.setText("未点");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_read_red));
            holder.ivNotice.setVisibility(View.VISIBLE);
            holder.ivDown.setVisibility(View.INVISIBLE);
        } else if (statuString.equals("1")) {
            holder.tvStatus.setText("漏点");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_read_red));
            holder.ivNotice.setVisibility(View.VISIBLE);
            holder.ivDown.setVisibility(View.VISIBLE);
        } else if (statuString.equals("2")) {
            holder.tvStatus.setText("已点");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_thin_notice_gray1));
            holder.ivNotice.setVisibility(View.INVISIBLE);
            holder.ivDown.setVisibility(View.INVISIBLE);
        }
        // Runs after the status branch, so isOpenPush "0" overrides it and hides the notice icon
        // even for status "0" or "1".
        if (TextUtils.equals(isOpenPush, "0")) {
            holder.ivNotice.setEnabled(false);
            holder.ivNotice.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(isOpenPush, "1")) {
            // Groups with status "2" get no notice setup. Otherwise noticeStatus "0" shows the
            // active icon and wires the tap, and "1" shows the inactive icon disabled. For example
            // isOpenPush "1", status "1" and noticeStatus "1" give a red "漏点", both icons visible,
            // and a disabled menu_detail_notice_no icon.
            if (!statuString.equals("2")) {
                if (iteMenuHomeList.getNoticeStatus().equals("0")) {
                    holder.ivNotice.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_detail_notice));
                    holder.ivNotice.setEnabled(true);
                    // A new listener is set on each bind and captures this call's groupPosition,
                    // so a recycled row reports the group it now shows.
                    holder.ivNotice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listner.notice(groupPosition);
                        }
                    });
                } else if (iteMenuHomeList.getNoticeStatus().equals("1")) {
                    holder.ivNotice.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_detail_notice_no));
                    holder.ivNotice.setEnabled(false);
                }
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder_Child holder = null;
        if (convertView == null) {
            holder = new ViewHolder_Child();
            convertView = inflater.inflate(R.layout.item_child_menu_detail, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_Child) convertView.getTag();
        }

        DetailMenuHomeList.MissList item = list.get(groupPosition).getMissList().get(childPosition);
        String dayAndWeek = item.getDayTime();
        holder.tvDateWeek.setText(dayAndWeek);

        List<DetailMenuHomeList.ChildList> childLists = item.getList();
        // The grid gets one column per item and a width of 80 dp per item, converted to pixels
        // with ScreenTools.dip2px, so 3 items give 3 columns across 240 dp. A null or empty list
        // hides the grid with GONE so it takes no space.
        if (childLists != null && childLists.size() > 0) {
            holder.gvMenuChildStatus.setVisibility(View.VISIBLE);
            holder.gvMenuChildStatus.setNumColumns(childLists.size());
            int width = ScreenTools.dip2px(context, childLists.size() * 80);
            // A new LayoutParams is made on each bind, so grids never share one params object even
            // though the field is reused.
            params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.gvMenuChildStatus.setLayoutParams(params);
            // A new adapter on each bind keeps the grid matched to this child's list.
            holder.gvMenuChildStatus.setAdapter(new MenuChildSatusAdapter(context, childLists));
        } else {
            holder.gvMenuChildStatus.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;

    }

    private static class ViewHolder {
        @ViewInject(R.id.tvStuName)
        TextView tvStuName;
        @ViewInject(R.id.tvStatus)
        TextView tvStatus;
        @ViewInject(R.id.ivNotice)
        ImageView ivNotice;
        @ViewInject(R.id.ivDown)
        ImageView ivDown;
    }

    private static class ViewHolder_Child {
        @ViewInject(R.id.tvDateWeek)
        TextView tvDateWeek;
        @ViewInject(R.id.gvMenuChildStatus)
        GridView gvMenuChildStatus;
    }

    /**
     * Holds only the most recent LayoutParams built in getChildView; nothing else reads it.
     */
    LinearLayout.LayoutParams params;

    /**
     * Renders one grid cell per ChildList entry, turning its status into text and color.
     */
    public class MenuChildSatusAdapter extends MyBaseAdapter {

        private List<DetailMenuHomeList.ChildList> mList;
        private Context context;

        public MenuChildSatusAdapter(Context context, List<DetailMenuHomeList.ChildList> mList) {
            super(context, mList);
            this.mList = mList;
            this.context = context;
        }

        private class ViewHolder {
            @ViewInject(R.id.tvStatus)
            TextView tvStatus;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_menu_detail_child_status, parent, false);
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DetailMenuHomeList.ChildList item = mList.get(position);
            String statusString = item.getStatus();
            // Status is first turned into an int tag and then into display: "0" shows the item's
            // own name in black, while "1" shows "未点" and "2" shows "--", both in color_grade_one.
            // Any other status leaves the tag at -1, so neither switch sets anything.
            int tag = -1;
            switch (statusString) {
                case "0":
                    tag = 0;
                    break;
                case "1":
                    tag = 1;
                    break;
                case "2":
                    tag = 2;
                    break;
            }
            switch (tag) {
                case 0:
                    holder.tvStatus.setText(item.getName());
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_black));
                    break;
                case 1:
                    holder.tvStatus.setText("未点");
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_grade_one));
                    break;
                case 2:
                    holder.tvStatus.setText("--");
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_grade_one));
                    break;
            }

            return convertView;
        }
    }
}
