/*
 * Fills a list of class photo albums, one row per PhotoList entry, showing a cover image, the
 * title with its photo count, the creation date and the number of participants. A row gets a
 * "mine" marker when the album's teacher id equals the teacher id given to the constructor. Rows
 * reuse a holder kept in the view tag, with views injected by xUtils.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.PhotoList;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 班级相册
 */
public class ModuleClassPhotoAdapter extends MyBaseAdapter {
	private List<PhotoList> list;
	private String teacherId;

	public ModuleClassPhotoAdapter(Context context, List<PhotoList> list,
			String teacher_id) {
		super(context, list);
		this.list = list;
		this.teacherId = teacher_id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.item_photolist, null);
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		PhotoList photoList = list.get(position);
		// Loads the cover from the album URL, passing img_logo_default as the default drawable.
		ImageLoaderUtils.newInstance().loadImage(photoList.getUrl(),
				holder.ivCover, R.drawable.img_logo_default);
		// getTeacherId() is dereferenced, so each album needs a non-null teacher id; GONE also
		// removes the marker's space.
		if (photoList.getTeacherId().equals(teacherId)) {
			holder.ivMine.setVisibility(View.VISIBLE);
		} else {
			holder.ivMine.setVisibility(View.GONE);
		}
		// Title and count are joined with two spaces, so title "Trip" with 12 photos gives "Trip
		// (12张)".
		holder.tvName.setText(photoList.getTitle() + "  ("
				+ photoList.getPhotoCount() + "张)");
		holder.tvDate.setText(photoList.getCreateDate());
		holder.tvNum.setText(photoList.getJoinSum() + "人参与");
		return view;
	}

	private static class ViewHolder {
		@ViewInject(R.id.item_ivCover)
		ImageView ivCover;
		@ViewInject(R.id.item_ivMine)
		ImageView ivMine;
		@ViewInject(R.id.item_tvName)
		TextView tvName;
		@ViewInject(R.id.item_tvDate)
		TextView tvDate;
		@ViewInject(R.id.item_tvNum)
		TextView tvNum;
	}

}
