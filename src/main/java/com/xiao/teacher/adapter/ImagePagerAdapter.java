/*
 * Feeds a ViewPager with zoomable photos, one page per PhotoGrid item. instantiateItem inflates a
 * page and starts an asynchronous Universal Image Loader request for the configured base URL plus
 * the item's picture path. The loader callbacks toggle that page's spinner. destroyItem removes
 * the same view, and isViewFromObject matches it because the page view itself is returned as the
 * key object. Load failures on the bare base URL and long presses are forwarded as messages to the
 * static handler in PhotoPagerActivity.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.PhotoPagerActivity;
import com.xiao.teacher.bean.PhotoGrid;
import com.xiao.teacher.util.Config;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 照片浏览 Adapter
 */
public class ImagePagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private List<PhotoGrid> list;
    private Context mContext;
    private DisplayImageOptions mOptions;

    public ImagePagerAdapter(Context context, List<PhotoGrid> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        
        // Shared by every page: it clears the view before each load, caches on disk, scales
        // exactly to the view, decodes in RGB_565 and fades in over 300 ms.
        mOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
            	.displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View v = inflater.inflate(R.layout.item_pager, view, false);

        final PhotoView photoView = (PhotoView) v.findViewById(R.id.item_photoview);
        final ProgressBar spinner = (ProgressBar) v.findViewById(R.id.item_progressbar);
        
        // The item's path is appended to Config.IMAGE_BASEURL, so every request URI starts with
        // that base.
        String url = Config.IMAGE_BASEURL + list.get(position).getPicUrl() ;
        ImageLoader.getInstance().displayImage(url, photoView, mOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            	spinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            	
            	// Only a failed URI identical to the base URL is reported. The views are tagged
            	// first, then the activity gets message what 0 with the page position in obj.
            	if(imageUri.equals(Config.IMAGE_BASEURL)){
            		photoView.setTag("photoview");
            		spinner.setTag("spinner");
                	
                	Message msg = new Message();
                	msg.what = 0;
                	msg.obj = position;
                	PhotoPagerActivity.handler.sendMessage(msg);
            	}
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            	spinner.setVisibility(View.GONE);
            }
        });

        ((ViewPager) view).addView(v, 0);
        
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				// Posts message -1 to the activity; returning false leaves the long press
				// unconsumed.
				PhotoPagerActivity.handler.sendEmptyMessage(-1);
				return false;
			}
		});
        
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}
