/*
 * Shows the photos attached to a print request as square grid cells, loading each URL through
 * ImageLoaderUtils with a default logo as the placeholder. Cell size is computed once, when a view
 * is inflated, and recycled views keep that size.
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
import com.xiao.teacher.bean.FilePressApplicationChildListPhotoBean;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FilePressDetailPhotoAdapter extends MyBaseAdapter<FilePressApplicationChildListPhotoBean, MyGridView> {
	private Context context;
	private DisplayImageOptions mOptions;

	public FilePressDetailPhotoAdapter(Context context, List<FilePressApplicationChildListPhotoBean> list) {
		super(context, list);

		this.context = context;

		mOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_4444).build();

	}

	private static class ViewHolder {
		@ViewInject(R.id.item_ivImg)
		ImageView ivImg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.layoutInflater.inflate(R.layout.item_grid, null);
			x.view().inject(holder, convertView);
			// Four cells share the screen width minus a 35dp allowance. If that allowance comes to
			// 105px, a 1080px screen gives (1080 - 105) / 4 = 243px, because integer division
			// drops the remainder. Width and height get the same value, so each cell is square.
			ViewGroup.LayoutParams linearParams = holder.ivImg.getLayoutParams();
			int width = (Utils.getScreenWidth(context) - ScreenTools.dip2px(context, 35.0F)) / 4;
			linearParams.width = width;
			linearParams.height = width;
			holder.ivImg.setLayoutParams(linearParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//刷新ui
		String url = list.get(position).getUrl();

		// 加载图片
		ImageLoaderUtils.newInstance().loadImage(url, holder.ivImg, R.drawable.img_logo_default);

		return convertView;
	}

}
