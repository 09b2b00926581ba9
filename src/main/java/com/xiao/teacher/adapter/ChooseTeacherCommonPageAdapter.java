/*
 * Feeds a ListView of ContactModel teachers, taken in the order given, and derives the letter
 * headers from that order. getView asks getSectionForPosition for the row's letter code, then asks
 * getPositionForSection for the first row with that code, and shows the header only when both rows
 * are the same. updateListView swaps in a new list and redraws, so the header rule always runs
 * over the current list.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ContactModel;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Teachers of the teacher picker, sorted by pinyin: the first teacher under each letter shows the
 * letter above it, and a tick shows the teachers chosen.
 */
public class ChooseTeacherCommonPageAdapter extends MyBaseAdapter<ContactModel, ListView> implements SectionIndexer {

    public ChooseTeacherCommonPageAdapter(Context context, List<ContactModel> list) {
        super(context, list);
    }

    /**
     * Shows another list (the result of a search).
     */
    public void updateListView(List<ContactModel> list) {
        // Keeps the reference rather than a copy, so later changes to the passed list appear at
        // the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_choose_teacher_common, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactModel item = list.get(position);
        // Worked case: for letters A, A, B, row 1 maps to 'A' (65), whose first row is 0, so its
        // header is hidden. Row 2 maps to 'B', first found at 2, so it shows "B".
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.item_tvLetter.setVisibility(View.VISIBLE);
            holder.item_tvLetter.setText(item.getSortLetters());
        } else {
            holder.item_tvLetter.setVisibility(View.GONE);
        }
        ImageLoaderUtils.newInstance().displayRound(item.getHeadImg(), holder.item_ivIcon, R.drawable.img_hx_icon_single);
        holder.item_tvName.setText(item.getTeacherName());
        holder.item_tvRole.setText(item.getRoleName());
        // The tick is read from the model on every bind, so a reused row never keeps the tick of
        // the teacher it showed before.
        holder.item_cb.setChecked(item.isChecked());
        return convertView;
    }

    /**
     * The char code of the row's letter ('W' for a teacher filed under W).
     */
    @Override
    public int getSectionForPosition(int position) {
        // Only the first character counts, taken as stored.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * The first row filed under the letter, or -1 when no teacher is.
     */
    @Override
    public int getPositionForSection(int section) {
        // Scans from the top, so the lowest matching row wins. A null or empty letter is skipped,
        // and the stored letter is upper-cased before it is compared with the section code.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (sortStr != null && sortStr.length() > 0 && sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvLetter)
        TextView item_tvLetter;
        @ViewInject(R.id.item_ivIcon)
        ImageView item_ivIcon;
        @ViewInject(R.id.item_tvName)
        TextView item_tvName;
        @ViewInject(R.id.item_tvRole)
        TextView item_tvRole;
        @ViewInject(R.id.item_cb)
        CheckBox item_cb;
    }
}
