/*
 * Fills a grid with square photo thumbnails, four per screen width. The cell size is computed once
 * when a row is first inflated and stays with the recycled view. Each bind asks ImageLoaderUtils
 * to load the item's picture URL into the cell, with a default logo as fallback.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.PhotoGrid;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.Utils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhotoGridAdapter extends MyBaseAdapter{
	private List<PhotoGrid> list;
	/**
	 * Image options with memory and disk caching, integer subsampling and 16-bit ARGB_4444
	 * bitmaps, built once in the constructor.
	 */
	private DisplayImageOptions mOptions;
	private Context context;
	
	public PhotoGridAdapter(Context context, List<PhotoGrid> list){
		super(context, list);
		this.list = list;
		this.context = context;
		
		mOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.ARGB_4444).build();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_grid, null);
			x.view().inject(holder, convertView);
			// Sizing happens only on the first inflation. Recycled cells keep the size they were
			// given then.
			ViewGroup.LayoutParams lp = holder.ivImg.getLayoutParams();
			int screenWidth = Utils.getScreenWidth(context);
			// Integer division is used. For example, a 1080-pixel screen gives (1080 - 3) / 4 =
			// 269 pixels, used for both sides.
			int width = (screenWidth - 3)/4;
			lp.width = width;
			lp.height = width;
			holder.ivImg.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {			
			holder = (ViewHolder) convertView.getTag();
		}	
		// Runs on every bind, so a recycled cell is pointed at the new item's picture.
		ImageLoaderUtils.newInstance().loadImage(list.get(position).getPicUrl(), holder.ivImg, R.drawable.img_logo_default);
		return convertView;
	}

	private static class ViewHolder{
		@ViewInject(R.id.item_ivImg)
		ImageView ivImg;
	}
}
