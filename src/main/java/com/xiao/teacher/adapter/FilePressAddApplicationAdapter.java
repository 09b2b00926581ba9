/*
 * Edits a list of print detail entries in place: each row binds one bean, and typing in its name
 * or count field writes straight back to that bean. Clicks on the delete icon and on the file type
 * label go to a listener set through setItemClickListener, along with an action code and the whole
 * list; the caller acts on them, for example through delData and a refresh. Each EditText keeps
 * its current TextWatcher in its tag so that a reused row can drop the old watcher before binding
 * a new bean.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.FilePressApplicationChildListDetailBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FilePressAddApplicationAdapter extends MyBaseAdapter {

    private List<FilePressApplicationChildListDetailBean> list;
    private OnMultipleViewItemClickListener<List<FilePressApplicationChildListDetailBean>> itemClickListener;

    public FilePressAddApplicationAdapter(Context context, List<FilePressApplicationChildListDetailBean> list) {
        super(context, list);
        this.list = list;
    }

    public void setItemClickListener(OnMultipleViewItemClickListener<List<FilePressApplicationChildListDetailBean>> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_press_add, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FilePressApplicationChildListDetailBean item = list.get(position);
        if (item != null) {

            // Rows are numbered from one, so position 0 shows (1).
            final int pos = position+1;
            holder.item_press_detail_title.setText("印刷明细"+ "  (" + pos + ")");
            holder.tv_file_type.setText(item.getFileType());

            // remove监听
            if (holder.et_press_name.getTag() instanceof TextWatcher) {
                holder.et_press_name.removeTextChangedListener((TextWatcher) holder.et_press_name.getTag());
            }
            holder.et_press_name.setText(item.getFileName());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty input is stored as an empty string, so edits never put null into the
                    // bean.
                    if (TextUtils.isEmpty(s)) {
                        item.setFileName("");
                    } else {
                        item.setFileName(s.toString());
                    }
                }
            };
            //加监听
            holder.et_press_name.addTextChangedListener(watcher);
            // 保存监听
            holder.et_press_name.setTag(watcher);

            // Same remove, set, add and tag order as the name field, for the same reason.
            if (holder.et_press_num.getTag() instanceof TextWatcher) {
                holder.et_press_num.removeTextChangedListener((TextWatcher) holder.et_press_num.getTag());
            }
            holder.et_press_num.setText(item.getFileNum());
            TextWatcher watcherNum = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s)) {
                        item.setFileNum("");
                    } else {
                        item.setFileNum(s.toString());
                       
                    }
                }
            };
            holder.et_press_num.addTextChangedListener(watcherNum);

            // 保存监听
            holder.et_press_num.setTag(watcherNum);

            // A final copy lets the anonymous click listeners refer to this row's holder.
            final ViewHolder holder1 = holder;

            //删除这一项
            holder.iv_press_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action code 0 means delete. itemClickListener is dereferenced without a null
                    // check, so it has to be set before any row can be clicked.
                    itemClickListener.onItemClick(position, 0, holder1.iv_press_del, list);
                }
            });

            // 选择文件类型
            holder.tv_file_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action code 1 asks for a file type choice, passing the type label view and
                    // the captured position.
                    itemClickListener.onItemClick(position, 1, holder1.tv_file_type, list);
                }
            });

        }

        return convertView;
    }



    /**
     * Removes the entry at pos from the list shared with the caller. An out-of-range pos throws
     * IndexOutOfBoundsException. The list view is not notified here, so the caller calls
     * notifyDataSetChanged to redraw.
     */
    public void delData(int pos) {
        if (null!=list&&list.size()>0){
            list.remove(pos);
        }
    }

    // 自定义ViewHolder
    private static class ViewHolder {
        @ViewInject(R.id.iv_press_del)
        private ImageView iv_press_del;

        @ViewInject(R.id.item_press_detail_title)
        private TextView item_press_detail_title;

        @ViewInject(R.id.ll_type_all)
        private LinearLayout ll_type_all;

        @ViewInject(R.id.tv_file_type)
        private TextView tv_file_type;

        @ViewInject(R.id.et_press_name)
        private EditText et_press_name;

        @ViewInject(R.id.et_press_num)
        private EditText et_press_num;

    }

}
