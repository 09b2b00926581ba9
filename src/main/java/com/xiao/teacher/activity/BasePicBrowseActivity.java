/*
 * Shows a swipeable full-screen gallery of pictures, with a position indicator and a delete
 * button. The list and the start index come from saved state when the activity is restored, and
 * otherwise from the launching intent's "pic_list" and "position" extras; onSaveInstanceState
 * writes them back under the same keys. Subclasses say whether each item is a network or a local
 * picture, give the path to load, and handle extra cleanup on deletion. The base class then
 * removes the item from mList and rebuilds the pager. Long-pressing a network picture offers to
 * download it and asks the media scanner to index the saved file.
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

@ContentView(R.layout.activity_pic_browse)
public abstract class BasePicBrowseActivity<T> extends BaseActivity implements ViewPager.OnPageChangeListener {
	@ViewInject(R.id.viewPager)
	ViewPager viewPager;
	@ViewInject(R.id.tvIndicator)
	TextView tvIndicator;
	@ViewInject(R.id.tvText)
	TextView tvText;

	int indPosition;// 当前位置下标
	private PicBrowseAdapter adapter;
	protected ArrayList<T> mList;
	/**
	 * Set in savePicToPhone just before the download starts, and read by the success callback for
	 * both the toast text and the media-scan URI.
	 */
	String picPath = "";
	/**
	 * 照片来源类型 0：网络图片
	 */
	protected static final int TYPE_NET = 0;
	/**
	 * 照片来源类型 1：本地图片
	 */
	protected static final int TYPE_LOCAL = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(savedInstanceState);
	}

	private void initView(Bundle savedInstanceState) {
		// Restored state takes priority over the intent, so after a configuration change the list
		// keeps deletions already made instead of reverting to the original extras.
		if (savedInstanceState != null) {
			mList = (ArrayList<T>) savedInstanceState.getSerializable("pic_list");
			indPosition = savedInstanceState.getInt("position", 0);
		} else {
			mList = (ArrayList<T>) getIntent().getSerializableExtra("pic_list");
			indPosition = getIntent().getIntExtra("position", 0);
		}

		// The indicator only appears for two or more pictures and is one-based, e.g. index 2 of 5
		// reads "3/5".
		if (mList != null && mList.size() > 1) {
			tvIndicator.setText((indPosition + 1) + "/" + mList.size());
			tvIndicator.setVisibility(View.VISIBLE);
		} else {
			tvIndicator.setVisibility(View.GONE);
		}

		adapter = new PicBrowseAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(indPosition);
		viewPager.setOnPageChangeListener(this);
		tvText.setText(getString(R.string.btn_del));

		// Deletes the visible page; when that was the last picture the screen closes rather than
		// showing an empty pager.
		tvText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delPic(viewPager.getCurrentItem());
				if (mList.size() == 0)
					onBack();
			}
		});
	}
	
	/**
	 * Only network items get the save dialog; long presses on local items do nothing. The download
	 * URL is Config.IMAGE_BASEURL followed by the item's path.
	 */
	private void OnLongClick(int position) {
		if(getItemType(position) == TYPE_NET){
			String[] items = {"保存到手机"};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(items, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					String url = Config.IMAGE_BASEURL + getItemUrl(position);
					savePicToPhone(url);
				}
			});
			builder.create().show();
		}
	}
	
    /**
     * The listener is registered before the request is started. Only success is acted on; the
     * start, progress and failure callbacks are empty.
     */
    private void savePicToPhone(String url){
    	netUtils.setDownloadListener(new NetUtils.DownloadListener() {
			
			@Override
			public void onSuccess(File result) {
				CommonUtil.StartToast(BasePicBrowseActivity.this, "成功保存到"+picPath);
				// 最后通知图库更新
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(picPath));
				intent.setData(uri);
				sendBroadcast(intent);
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
		// The file name is the current time in milliseconds plus ".png", placed in the folder
		// returned by Constant.picPath.
		picPath = Constant.picPath(this) + System.currentTimeMillis()
				+ ".png";
    	netUtils.httpRequestDownload(this, url, picPath);
    }

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// arg0 is the zero-based page just selected.
		tvIndicator.setText((arg0 + 1) + "/" + mList.size());

	}

	/**
	 * Reads mList directly, so any change to the list needs a fresh adapter or notify; a null list
	 * gives zero pages.
	 */
	class PicBrowseAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object returned by instantiateItem is the inflated view itself, so an
			// identity check is enough to match them.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			View v = LayoutInflater.from(BasePicBrowseActivity.this).inflate(R.layout.item_pic_browse, container, false);
			PhotoView photoView = (PhotoView) v.findViewById(R.id.iv_photo);

			// Network items go through loadImage and local items through loadFile, both with the
			// same default placeholder.
			if (getItemType(position) == TYPE_NET) {
				ImageLoaderUtils.newInstance().loadImage(getItemUrl(position), photoView,
						R.drawable.img_logo_default);

			} else {
				ImageLoaderUtils.newInstance().loadFile(getItemUrl(position), photoView,
						R.drawable.img_logo_default);
			}

			ViewParent vp = v.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(v);
			}

			// A tap on the photo closes the browser through onBack.
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					onBack();
				}
			});
			photoView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					OnLongClick(position);
					// Returning false leaves the long-press event unconsumed.
					return false;
				}
			});

			container.addView(v);
			return v;
		}
	}

	/**
	 * dealDelPic runs first, while mList still holds the item at position. After the removal a new
	 * adapter is set so that every page is rebuilt from the shortened list. Example: with 3
	 * pictures, deleting index 2 leaves size 2, so the index becomes 1 and the indicator reads
	 * "2/2". Deleting index 0 of 3 keeps index 0 and reads "1/2".
	 */
	public void delPic(int position) {
		dealDelPic(position);

		mList.remove(position);

		adapter = new PicBrowseAdapter();
		viewPager.setAdapter(adapter);
		if (mList.size() != 0) {
			// 删除当前元素时，如果当前位置小于元素总数，则不变，否则减1
			if (position < mList.size())
				indPosition = position;
			else
				indPosition = position - 1;
			viewPager.setCurrentItem(indPosition);
			tvIndicator.setText((viewPager.getCurrentItem() + 1) + "/" + mList.size());
		}

	}

	/**
	 * 获得当前元素的图片 是网络或者 本地路径
	 */
	protected abstract String getItemUrl(int position);

	/**
	 * 获得当前元素类型 0：网络图片，1：本地图片
	 */
	protected abstract int getItemType(int position);

	/**
	 * 处理删除后mList各元素后续操作.只处理除去mList以外的 删除的时候会在额外调用父类中的mList.remove(position)
	 */
	protected abstract void dealDelPic(int position);

	/**
	 * The only request this class starts is the picture download, whose outcome arrives through
	 * the download listener, so these response callbacks have nothing to do.
	 */
	@Override
	public void onSuccess(String arg0, int arg1, String arg2, String arg3, JSONObject arg4) {

	}

	@Override
	public void onFailure(String arg0, HttpException arg1, String arg2) {

	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Stores the pager's current item rather than indPosition, so the page reached by swiping
		// is what gets restored.
		savedInstanceState.putInt("position", viewPager.getCurrentItem());
		savedInstanceState.putSerializable("pic_list", mList);
	}

	/**
	 * Shared exit used by the back key, a photo tap and deleting the last picture.
	 */
	public void onBack() {
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, so only onBack decides how the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
