/*
 * Binds the per-file detail rows of a print request: a numbered heading plus the file name, type
 * and number. Rows reuse views through an xUtils-injected ViewHolder kept in the view tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.FilePressApplicationChildListDetailBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 文件个数
public class FilePressDetailAdapter extends MyBaseAdapter {

	private List<FilePressApplicationChildListDetailBean> list;

	public FilePressDetailAdapter(Context context, List<FilePressApplicationChildListDetailBean> list) {
		super(context, list);
		this.list = list;
	}

	private static class ViewHolder {
		@ViewInject(R.id.item_press_detail_title)
		private TextView item_press_detail_title;
		@ViewInject(R.id.tv_file_name)
		private TextView tv_file_name;
		@ViewInject(R.id.tv_file_type)
		private TextView tv_file_type;
		@ViewInject(R.id.tv_file_num)
		private TextView tv_file_num;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.layoutInflater.inflate(R.layout.item_press_detail, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//刷新ui
		final FilePressApplicationChildListDetailBean item = list.get(position);
		if (item != null) {
			// Headings count from 1, so position 0 shows 印刷明细  (1).
			holder.item_press_detail_title.setText("印刷明细  (" + (position + 1) + ")");
			// An empty value leaves the TextView's current text untouched.
			if (!TextUtils.isEmpty(item.getFileName())) {
				holder.tv_file_name.setText(item.getFileName());
			}
			if (!TextUtils.isEmpty(item.getFileType())) {
				holder.tv_file_type.setText(item.getFileType());
			}
			if (!TextUtils.isEmpty(item.getFileNum())) {
				holder.tv_file_num.setText(item.getFileNum());
			}
		}

		return convertView;
	}

}
