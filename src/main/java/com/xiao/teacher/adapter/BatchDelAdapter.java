/*
 * Shows a grid of photos, each with a checkbox, so the user can pick up to 40 for batch deletion.
 * Each position's check state is kept in a sparse array so that recycled cells show it again. Each
 * change updates a running count, shows or hides a cover layer, toggles the photo's ID in mIdsList
 * and rewrites the title text. A check beyond 40 is undone and a toast is shown.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.PhotoGrid;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BatchDelAdapter extends MyBaseAdapter {
	private Context context;
	private List<PhotoGrid> list;
	// 图片加载器属性
	private DisplayImageOptions mOptions;
	// 记录Item是否被checked
	private SparseBooleanArray selectArray;
	//图片ID的集合
	public ArrayList<String> mIdsList;
	// 顶部文本
	private TextView tvTitle;
	// 选中数量
	private int selectSize = 0;

	public BatchDelAdapter(Context context, List<PhotoGrid> list, TextView tvTitle) {
		super(context, list);
		this.list = list;
		this.context = context;
		mOptions = new DisplayImageOptions.Builder()
				.cacheInMemory()// 内存缓存
				.cacheOnDisc()// 硬盘缓存
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.build();
		selectArray = new SparseBooleanArray();
		mIdsList = new ArrayList<String>();
		this.tvTitle = tvTitle;

	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.item_grid_del, null);
			x.view().inject(holder, view);
			// 设置GridView单个Item的宽高
			ViewGroup.LayoutParams lp = holder.ivImg.getLayoutParams();
			// Square cell edge, set only when a cell is first inflated because reused cells keep
			// their params. For a 1080 px wide screen, (1080 - 3) / 4 = 269 px, with integer
			// division dropping the remainder.
			int size = (Utils.getScreenWidth(context) - 3) / 4;
			lp.width = size;
			lp.height = size;
			holder.ivImg.setLayoutParams(lp);
			// The layer gets the same params, so the cover matches the image size.
			holder.layer.setLayoutParams(lp);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ImageLoaderUtils.newInstance().loadImage(list.get(position).getPicUrl(), holder.ivImg,
				R.drawable.img_logo_default);
		holder.cb.setOnCheckedChangeListener(null);// 先移除监听，避免复用时设置选中状态触发回调
		holder.cb.setChecked(selectArray.indexOfKey(position) >= 0 ? selectArray.get(position) : false);
		// A new listener is bound to this position, so a recycled holder reports the item it now
		// shows.
		holder.cb.setOnCheckedChangeListener(new OnCheckedChangeListenerImpl(holder, position));
		return view;
	}

	class OnCheckedChangeListenerImpl implements CompoundButton.OnCheckedChangeListener {
		ViewHolder holder;
		int position;

		public OnCheckedChangeListenerImpl(ViewHolder holder, int position) {
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
			if (isChecked) {
				selectSize++;
			} else {
				selectSize--;
			}
			//最多可删除40个
			if (selectSize <= 40) {
				// Stops the count going below zero when a box is unchecked.
				selectSize = selectSize < 0 ? 0 : selectSize;
				if (isChecked) {
					holder.layer.setVisibility(View.VISIBLE);
				} else {
					holder.layer.setVisibility(View.GONE);
				}
				selectArray.put(position, isChecked);
				idsRecord(position);
				if (selectSize == 0) {
					tvTitle.setText(context.getString(R.string.title_batchdel));
				} else {
					tvTitle.setText("已选择" + selectSize + "张照片");
				}
			} else {
				// Over the limit the count is pulled back, so 41 becomes 40. The box is then
				// unchecked with its listener detached, so this undo does not re-enter
				// onCheckedChanged and decrement again. After that the listener is restored.
				selectSize = selectSize <= 40 ? selectSize : 40;
				holder.cb.setOnCheckedChangeListener(null);
				holder.cb.setChecked(false);
				holder.cb.setOnCheckedChangeListener(this);
				CommonUtil.StartToast(context, context.getString(R.string.toast_delmax_limit));
			}
		}

	}
    //图片ID记录器
	public void idsRecord(int position) {
		// Toggles membership and does not look at the check state, so it relies on being called
		// once for each accepted change. Photos that share a picture ID share one entry.
		String id = list.get(position).getPictureId();
		if (mIdsList.contains(id)) {
			mIdsList.remove(id);
		} else {
			mIdsList.add(id);
		}
	}

	/**
	 * Fields are filled by xUtils injection from item_grid_del.
	 */
	private static class ViewHolder {
		@ViewInject(R.id.item_cb)
		CheckBox cb;
		@ViewInject(R.id.item_ivImg)
		ImageView ivImg;
		@ViewInject(R.id.item_layer)
		View layer;
	}
}
