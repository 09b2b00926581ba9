/*
 * Shows a list of named tree entries, each row giving a label with its amount and a tree picture
 * picked from the entry's size code. The adapter keeps the list it was given and reads it again in
 * every getView call, so changes to that list show once the view is redrawn. Rows are inflated
 * once and then reused through a ViewHolder stored in the view's tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleMoralEduMainTreeListBean;
import com.xiao.teacher.util.CheckEmptyUtil;
import com.xiao.teacher.util.ScreenTools;

import java.util.List;

public class MoralEduMainTreeTwoAdapter extends BaseAdapter {

    private Context context;
    private List<ModuleMoralEduMainTreeListBean> resList;

    public MoralEduMainTreeTwoAdapter(Context context, List<ModuleMoralEduMainTreeListBean> resList) {
        this.context = context;
        this.resList = resList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view shows nothing instead of failing.
        return resList == null ? 0 : resList.size();
    }

    @Override
    public Object getItem(int position) {
        return resList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its children looked up; a recycled row gets them back
        // from the tag set below, with no findViewById calls.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_moraledu_main_tree_one, parent, false);

            viewHolder.textView_name = (TextView) convertView
                    .findViewById(R.id.textView_name);
            viewHolder.imageView_tree_status = (ImageView) convertView
                    .findViewById(R.id.imageView_tree_status);
            viewHolder.rl_tree = (RelativeLayout) convertView
                    .findViewById(R.id.rl_tree);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (CheckEmptyUtil.isEmpty(resList.get(position).getName())) {
            viewHolder.textView_name.setText("");
        } else {
            // The label joins name and amount, so a name of "Pine" with amount 3 shows as "Pine
            // X3"; an empty name blanks the label even when an amount exists.
            viewHolder.textView_name.setText(resList.get(position).getName() + " X" + resList.get(position).getAmount());
        }
        if (!CheckEmptyUtil.isEmpty(resList.get(position).getSize())) {
            // Size codes map in reverse order: "1" shows icon_tree4 and "4" shows icon_tree1,
            // while any other code sets no image.
            switch (resList.get(position).getSize()) {
                case "1":
                    viewHolder.imageView_tree_status.setImageResource(R.drawable.icon_tree4);
                    break;
                case "2":
                    viewHolder.imageView_tree_status.setImageResource(R.drawable.icon_tree3);
                    break;
                case "3":
                    viewHolder.imageView_tree_status.setImageResource(R.drawable.icon_tree2);
                    break;
                case "4":
                    viewHolder.imageView_tree_status.setImageResource(R.drawable.icon_tree1);
                    break;
            }
            // 82 dp is converted to pixels for the device density and used for both sides, so the
            // tree frame is a fixed square; it is resized only when a size code is present.
            int width = ScreenTools.dip2px(context, 82);//单位dp
            LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(width,
                    width);
            viewHolder.rl_tree.setLayoutParams(ps);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView_name;
        ImageView imageView_tree_status;
        RelativeLayout rl_tree;
    }

}
