/*
 * Shows a swipeable full-screen gallery for a list of image strings, loaded as remote URLs or as
 * local files depending on isNet, with a 1-based "n/total" indicator. The list, the position and
 * isNet come from the saved state when the activity is recreated, otherwise from the intent, and
 * onSaveInstanceState writes them back. The inner adapter inflates one page per item and closes
 * the activity on a tap. For remote images only, a long press offers to save the current image to
 * the phone, which downloads it and then asks the media scanner to index the file.
 */
package com.xiao.teacher.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.util.Constant;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.NetUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览
 */
@ContentView(R.layout.activity_pic_browse)
public class PicBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	protected ArrayList<String> urls;
	int indPosition;
	@ViewInject(R.id.viewPager)
	ViewPager viewPager;
	@ViewInject(R.id.tvIndicator)
	TextView tvIndicator;
	@ViewInject(R.id.tvText)
	TextView tvText;

	private PicBrowseAdapter adapter;
	/**
	 * The same flag chooses loadImage or loadFile in the adapter and turns the save option on or
	 * off.
	 */
	private int isNet;// 0：网络图片，其他：本地文件
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(savedInstanceState);
	}

	@SuppressWarnings("unchecked")
	private void initView(Bundle savedInstanceState) {
		// The saved state is checked first so that the list and position survive recreation.
		if (savedInstanceState != null) {
			urls = (ArrayList<String>) savedInstanceState.getSerializable("urls");
			indPosition = savedInstanceState.getInt("position", 0);
			isNet = savedInstanceState.getInt("isNet", 0);
		} else {
			urls = (ArrayList<String>) getIntent().getSerializableExtra("urls");
			indPosition = getIntent().getIntExtra("position", 0);
			isNet = getIntent().getIntExtra("isNet", 0);
		}
		// The indicator appears only when there is more than one image.
		if (urls != null && urls.size() > 1) {
			tvIndicator.setText((indPosition + 1) + "/" + urls.size());
			tvIndicator.setVisibility(View.VISIBLE);
		} else {
			tvIndicator.setVisibility(View.GONE);
		}
		adapter = new PicBrowseAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(indPosition);
		viewPager.setOnPageChangeListener(PicBrowseActivity.this);
	}

	private void OnLongClick() {
		// Local files (isNet not 0) get no dialog, so a long press does nothing for them.
		if (isNet == 0) {
			String[] items = { "保存到手机"};
			AlertDialog.Builder builder = new AlertDialog.Builder(PicBrowseActivity.this);
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// 保存并提示路径
					String url = Config.IMAGE_BASEURL + urls.get(viewPager.getCurrentItem());
					savePicToPhone(url);
				}
			});
			builder.create().show();
		}
	}

	String picPath="";
	private void savePicToPhone(String url) {
		netUtils.setDownloadListener(new NetUtils.DownloadListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(File arg0) {
				CommonUtil.StartToast(PicBrowseActivity.this, "成功保存到" + picPath);
				// 通知媒体库扫描新保存的图片
				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			    Uri uri = Uri.fromFile(new File(picPath));
			    scanIntent.setData(uri);
			    sendBroadcast(scanIntent);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onFailure(HttpException arg0, String msg) {
			}
		});
		// Set before the download so that onSuccess can report and scan the same path.
		picPath = Constant.picPath(this) +System.currentTimeMillis()+ ".png";
		netUtils.httpRequestDownload(this, url, picPath);
	}
	
	class PicBrowseAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A null list gives an empty pager instead of throwing.
			return urls == null ? 0 : urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * The page view added by instantiateItem is removed from the container here.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view is inflated without being attached, so it is added exactly once, in the
			// addView call below.
			View v = LayoutInflater.from(PicBrowseActivity.this).inflate(R.layout.item_pic_browse, container, false);
			PhotoView photoView = (PhotoView) v.findViewById(R.id.iv_photo);
			if (isNet == 0) {
				ImageLoaderUtils.newInstance().loadImage(urls.get(position), photoView, R.drawable.img_logo_default);
			} else {
				ImageLoaderUtils.newInstance().loadFile(urls.get(position), photoView, R.drawable.img_logo_default);
			}
			ViewParent vp = v.getParent();
			// addView requires a view with no parent, so any existing parent gives the view up
			// first.
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(v);
			}
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					onBack();
				}
			});
			photoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					OnLongClick();
					// Returning false leaves the long click unconsumed.
					return false;
				}
			});
			container.addView(v);
			return v;
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {
	}

	@Override
	public void onPageSelected(int i) {
		tvIndicator.setText((i + 1) + "/" + urls.size());
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
	}

	@Override
	public void onFailure(String type, HttpException error, String msg) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the page now showing, not the starting position, so recreation reopens the same
		// image.
		outState.putInt("position", viewPager.getCurrentItem());
		outState.putSerializable("urls", urls);
		outState.putInt("isNet", isNet);
	}

	/**
	 * Removes the entry and sets a new adapter so every page is built again. The selection stays
	 * at the same index, or moves back one when the last image was removed: with 3 images,
	 * deleting position 2 leaves 2 and selects index 1. If the list becomes empty, the indicator
	 * is left as it was.
	 */
	public void delPic(int position) {
		urls.remove(position);
		adapter = new PicBrowseAdapter();
		viewPager.setAdapter(adapter);
		if (urls.size() != 0) {
			if (position < urls.size()) {
				indPosition = position;
			} else {
				indPosition = position - 1;
			}
			viewPager.setCurrentItem(indPosition);
			tvIndicator.setText((viewPager.getCurrentItem() + 1) + "/" + urls.size());
		}
	}

	public void onBack() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			// Returning true consumes the back key after onBack has finished the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
