/*
 * Binds each FilePrinterInfo to a row with the printer's name, phone and a check mark that follows
 * isCheck(). The adapter never changes isCheck itself.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.FilePrinterInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 分配印刷人员: name and phone, with a check mark on the one chosen.
 */
public class FilePrintAssignTaskAdapter extends MyBaseAdapter<FilePrinterInfo, View> {

    public FilePrintAssignTaskAdapter(Context context, List<FilePrinterInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent without attaching, so the item's layout parameters apply
            // inside the list.
            convertView = layoutInflater.inflate(R.layout.item_file_printer, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FilePrinterInfo item = list.get(position);
        holder.tvName.setText(item.getPrinterName());
        holder.tvPhone.setText(item.getPhone());
        // INVISIBLE keeps the mark's space, so rows line up whether checked or not.
        holder.ivCheck.setVisibility(item.isCheck() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        TextView tvName;
        @ViewInject(R.id.item_tvPhone)
        TextView tvPhone;
        @ViewInject(R.id.item_ivCheck)
        ImageView ivCheck;
    }
}
