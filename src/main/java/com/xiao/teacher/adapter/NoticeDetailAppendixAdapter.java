/*
 * Lists the attachments of a notice, showing each file's name, size and an icon chosen from its
 * type. Rows are inflated through the inherited layoutInflater and bound by xUtils injection into
 * a ViewHolder kept in the tag. PNG attachments show a picture loaded from the file's URL, while
 * the other known types use fixed icons.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.FileListBean;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NoticeDetailAppendixAdapter extends MyBaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<FileListBean> list;
    private int teacherId;

    public NoticeDetailAppendixAdapter(Context context, List<FileListBean> list) {
        super(context, list);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_notice_detail_appendix, arg2,
                    false);

            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row data is filled in only when the parent's current child count equals this position,
        // for example position 2 while the parent holds two children; at any other count the row's
        // views are left as they are.
        if (arg2.getChildCount() == position) {
            FileListBean bean = list.get(position);
            holder.itemName.setText(bean.getFileName());
            holder.itemSize.setText(bean.getSize());

            // Types are compared exactly and case-sensitively: "xls", "pdf", "doc", "txt", "ppt"
            // and "zip" get matching icons, and "png" loads the image from its URL, with
            // img_logo_default passed to the loader. Any other value, null included, gets the
            // generic file icon.
            if ("xls".equals(bean.getType())) {
                holder.itemIcon.setBackgroundResource(R.drawable.ic_xls);
            } else if ("pdf".equals(bean.getType())) {
                holder.itemIcon.setBackgroundResource(R.drawable.ic_pdf);
            } else if ("doc".equals(bean.getType())) {
                holder.itemIcon.setBackgroundResource(R.drawable.ic_doc);
            } else if ("txt".equals(bean.getType())) {
                holder.itemIcon.setBackgroundResource(R.drawable.ic_txt);
            } else if ("ppt".equals(bean.getType())) {
                holder.itemIcon.setBackgroundResource(R.drawable.ic_ppt);
            } else if ("zip".equals(bean.getType())) {
                holder.itemIcon.setBackgroundResource(R.drawable.ic_zip);
            } else if ("png".equals(bean.getType())) {
                ImageLoaderUtils.newInstance().loadImage(bean.getUrl(),
                        holder.itemIcon, R.drawable.img_logo_default);
            } else {
                holder.itemIcon.setBackgroundResource(R.drawable.ic_other_file);
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.itemIcon)
        ImageView itemIcon;

        @ViewInject(R.id.itemName)
        TextView itemName;

        @ViewInject(R.id.itemSize)
        TextView itemSize;

    }
}
