/*
 * Shows a swipeable pager of class photos, starting from a list that arrives from the intent and
 * is filled in 40-item pages, and lets the user save or delete the current photo through two
 * server requests. The public static handler gets message 0 with a position, which calls loadMore
 * when that position is a multiple of 40, and message -1, which opens the action sheet. Replies
 * come back through onSuccess, which routes them by request path to dataDeal. A delete reply sets
 * flags and fetches the affected page again; the page reply then patches mCurList and rebuilds or
 * refreshes the adapter. pageIndex, the delete flags and mlist are shared by these calls and must
 * be set before the request that reads them.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ImagePagerAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.IndexPosition;
import com.xiao.teacher.bean.PhotoGrid;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.util.Constant;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片浏览分页
 */
@ContentView(R.layout.activity_photo_pager)
public class PhotoPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	// 图片排列列表
	private List<PhotoGrid> mCurList;
	/**
	 * Replaced by a new instance after each delete, so that the pager builds every page again from
	 * the changed list.
	 */
	private ImagePagerAdapter mAdapter;
	private String photoId, teacherId;
	@ViewInject(R.id.viewpager)
	private ViewPager mViewPager;
	@ViewInject(R.id.tvTitle)
	private TextView tvIndex;/* 照片浏览Index */
	@ViewInject(R.id.tvText)
	private TextView tvMore;/* 更多 */
	@ViewInject(R.id.tvBack)
	private TextView tvBack;// 返回
	private ProgressBar mSpinner;
	private PhotoView mPhotoView;
	private ActionSheetDialog mSheetDialog;
	/**
	 * Both request paths are also the type keys that onSuccess compares against to tell the two
	 * replies apart.
	 */
	private String url_pagerlist = "/API/teacher/clsPhotoDetListV460.do";
	private String url_delpic = "/API/teacher/deleteClsPicturesV460.do";
	/**
	 * pageIndex is the 1-based number of the 40-item page last requested. origIndex keeps the
	 * starting value so back() can tell whether more pages were loaded.
	 */
	private int pageIndex, origIndex;/* 原始页码 */

	private String picCount;/* 总共照片数量 */
	/**
	 * Position taken from handler message 0. After a page fetch it also picks the image that is
	 * loaded into mPhotoView.
	 */
	private int emptyStringPosition;
	private static final int REQUEST_PAGER = 61;
	private static final int REQUEST_PAGER_HAVA_DEL = 62;
	/**
	 * isDelCurPageLast marks a deleted item that was the last slot of its page, and isDelLast
	 * marks the last item of the whole list. isDelSuccess lasts from the delete reply until the
	 * page reply, and isHaveDelete lasts until exit.
	 */
	private boolean isDelCurPageLast;
	private boolean isDelLast;
	private boolean isDelSuccess;
	private boolean isHaveDelete;
	/**
	 * Positions that have already started a loadMore fetch, so each position requests a page at
	 * most once.
	 */
	private List<IndexPosition> mlist;
	private static final int TYPE_PAGER = 0;
	private static final int TYPE_DELPIC = 1;
	private int _mPageSelectedPosition;// VP选中条目
	private int _mDelPosition;// 选中辣些条目

	/**
	 * Static, and replaced with a new handler on every onCreate.
	 */
	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler(this);
		initViews();
	}

	@SuppressWarnings("unchecked")
	private void initViews() {
		picCount = "";
		isDelCurPageLast = false;
		isDelLast = false;
		isDelSuccess = false;
		isHaveDelete = false;
		mlist = new ArrayList<>();

		photoId = getIntent().getStringExtra("photoId");
		teacherId = getIntent().getStringExtra("teacherId");
		mCurList = (List<PhotoGrid>) getIntent().getSerializableExtra("gridlist");
		// Both the page index and the position arrive as strings. Integer.parseInt throws
		// NumberFormatException if either is missing or is not a number.
		pageIndex = Integer.parseInt(getIntent().getStringExtra("pageIndex"));
		origIndex = pageIndex;
		int position = Integer.parseInt(getIntent().getStringExtra("position"));
		// The total count is read from the first element, so the list must not be empty.
		picCount = mCurList.get(0).getPicCount();
		// The displayed index is 1-based: position 0 with 120 photos shows "1/120".
		tvIndex.setText(position + 1 + "/" + picCount);
		_mPageSelectedPosition = position;
		tvMore.setText(getString(R.string.btn_more));
		mAdapter = new ImagePagerAdapter(this, mCurList);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(position);
		mViewPager.setOnPageChangeListener(this);
	}

	private class MyHandler extends Handler {
		WeakReference<PhotoPagerActivity> wr;

		public MyHandler(PhotoPagerActivity activity) {
			wr = new WeakReference<PhotoPagerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 传入需要加载的图片位置，每页40张
			case 0:
				emptyStringPosition = (Integer) msg.obj;
				// The check is true at positions 0, 40, 80 and so on, and only those call
				// loadMore.
				if (emptyStringPosition % 40 == 0) {
					loadMore();
				}
				break;

			case -1:
				sheetDialog();
				break;
			default:
				break;
			}
		}
	}

	// 获取图片浏览列表
	private void getPagerList() {
		netUtils.setResponseListener(this);
		// The request sends photoId and the current pageIndex, so callers set pageIndex before
		// calling this.
		ContentValues list = mApiImpl.photoGrid(photoId, pageIndex);
		netUtils.httpRequest(this, url_pagerlist, list);
	}

	// 删除图片
	private void delPic() {
		netUtils.setResponseListener(this);
		// _mDelPosition must already be set; mSheetItemClick sets it before calling.
		String picId = mCurList.get(_mDelPosition).getPictureId();
		ContentValues list = mApiImpl.delpic(picId);
		netUtils.httpRequest(this, url_delpic, list);
	}

	@Event(value = { R.id.tvBack, R.id.tvText})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:
			back();
			break;
		
		case R.id.tvText:
			sheetDialog();
			break;

		default:
			break;
		}
	}

	private void back() {
		// The list is returned only if pages beyond the starting one were loaded.
		if (pageIndex != origIndex) {
			Intent intent = new Intent();
			intent.putExtra("pagelist", (Serializable) mCurList);
			intent.putExtra("pageIndex", "" + pageIndex);
			setResult(REQUEST_PAGER, intent);
		}
		if (isHaveDelete) {
			// The later setResult call wins, so after a delete the caller gets
			// REQUEST_PAGER_HAVA_DEL and not REQUEST_PAGER.
			setResult(REQUEST_PAGER_HAVA_DEL);
		}
		finish();
	}

	@Override
	public void onPageSelected(int position) {
		// Stored so that the save and delete actions act on the photo now showing.
		this._mPageSelectedPosition = position;
		tvIndex.setText(position + 1 + "/" + picCount);
		LogUtil.e("mCurList.get(position).getPicCount()" + mCurList.get(position).getPicCount());
		LogUtil.e("mCurList.size==" + mCurList.size());
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// A code of "1" means success; anything else shows the server message in a toast.
		if (code.equals("1")) {
			if (type.equals(url_pagerlist)) {
				dataDeal(0, data);
			}
			if (type.equals(url_delpic)) {
				dataDeal(1, data);
			}
		} else {
			CommonUtil.StartToast(this, msg);
		}
	}

	private void sheetDialog() {
		String[] item;
		// The delete option is offered only when the photo's teacherId matches the signed-in
		// teacher.
		if (teacherId.equals(teacherInfo.getTeacherId())) {
			// 当前教师的照片可删除
			item = new String[] { getString(R.string.sheet_save_phone), getString(R.string.sheet_del_pic) };
		} else {
			item = new String[] { getString(R.string.sheet_save_phone)};
		}
		mSheetDialog = new ActionSheetDialog(this).builder();
		for (String str : item) {
			mSheetDialog.addSheetItem(str, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					// mSheetItemClick treats 1 as save and 2 as delete, which matches the order of
					// the items.
					mSheetItemClick(which);
				}
			});
		}
		mSheetDialog.show();
	}

	@Override
	public void onFailure(String type, HttpException error, String msg) {
		closeProgressDialog();
	}

	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		// 获取图片列表
		case TYPE_PAGER:
			JSONArray jsonArray = data.optJSONArray("dataList");
			if (mCurList != null) {
				List<PhotoGrid> tempList = GsonTools.jsonArray2List(jsonArray, PhotoGrid.class);
				if (tempList.size() > 0)
					picCount = tempList.get(0).getPicCount();
				// The deleted item is removed before the patch so the fetched page, which no
				// longer contains it, lines up with the list.
				if (isDelSuccess) {
					closeProgressDialog();
					mCurList.remove(_mDelPosition);
				}
				try {
					// 用新获取的数据替换当前页的条目
					int index = (pageIndex - 1 ) * 40;
					for (int i = 0; i < tempList.size(); i++) {
						mCurList.remove(index + i);
						mCurList.add(index + i, tempList.get(i));
					}
				} catch (Exception e) {
				}

				// When the last slot of a page was deleted, every later item has shifted by one.
				// The list is shown again and the next page is fetched to refill it; for example,
				// deleting position 39 leads to a fetch of page 2.
				if (isDelCurPageLast) {
					mAdapter = new ImagePagerAdapter(this, mCurList);
					mViewPager.setAdapter(mAdapter);
					mViewPager.setCurrentItem(_mDelPosition);
					isDelSuccess = false;
					isDelCurPageLast = false;
					pageIndex++;
					getPagerList();
				} else {
					if (isDelSuccess) {
						int currentItem = _mDelPosition;
						// After the final item is deleted, the pager moves back one position and
						// the counter text is left unchanged.
						if (isDelLast) {
							currentItem = _mDelPosition - 1;
						}
						mAdapter = new ImagePagerAdapter(this, mCurList);
						mViewPager.setAdapter(mAdapter);
						mViewPager.setCurrentItem(currentItem);
						if(!isDelLast){
							String text = ((_mDelPosition + 1) + "/" + picCount);
							tvIndex.setText(text);
						}
						isDelSuccess = false;
						isDelLast = false;
					} else {
						mAdapter.notifyDataSetChanged();
					}
					// mPhotoView is set by loadMore. The image at emptyStringPosition is loaded
					// into it and its spinner is hidden.
					if (mPhotoView != null) {
						ImageLoaderUtils.newInstance().loadImage(mCurList.get(emptyStringPosition).getPicUrl(),
								mPhotoView, R.drawable.img_logo_default);
						mSpinner.setVisibility(View.GONE);
					}
				}
				// If the first page comes back empty, nothing is left to show, so the activity
				// exits.
				if (mCurList.size() == 0 && pageIndex == 1) {
					back();
				}
			}
			break;

		// 删除图片
		case TYPE_DELPIC:
			isHaveDelete = true;
			isDelSuccess = true;
			// pageIndex is derived from the deleted position: position 45 gives 45 / 40 + 1 = 2.
			pageIndex = (_mDelPosition / 40 + 1);
			if (_mDelPosition == mCurList.size() - 1) {
				isDelLast = true;
			}
			if (_mDelPosition == pageIndex * 40 - 1) {
				isDelCurPageLast = true;
			}
			getPagerList();
			break;

		default:
			break;
		}
	}

	private void loadMore() {
		// The page views are found by tag, and either lookup may return null.
		mPhotoView = (PhotoView) mViewPager.findViewWithTag("photoview");
		mSpinner = (ProgressBar) mViewPager.findViewWithTag("spinner");
		if (mSpinner != null)
			mSpinner.setVisibility(View.VISIBLE);
		// Each new position raises pageIndex and records it with that page number. A position that
		// is already recorded returns early, with no request.
		if (mlist.size() == 0) {
			pageIndex++;
			IndexPosition item = new IndexPosition();
			item.setPageIndex(pageIndex);
			item.setPosition(emptyStringPosition);
			mlist.add(item);
		} else {
			for (IndexPosition p : mlist) {
				if (p.getPosition() == emptyStringPosition) {
					return;
				}
			}
			pageIndex++;
			IndexPosition item = new IndexPosition();
			item.setPageIndex(pageIndex);
			item.setPosition(emptyStringPosition);
			mlist.add(item);
		}
		getPagerList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Sets the result and finishes before the default back handling runs.
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void mSheetItemClick(int which) {
		switch (which) {
		case 1:
			// 保存并提示路径
			String url = Config.IMAGE_BASEURL + mCurList.get(_mPageSelectedPosition).getPicUrl();
			savePicToPhone(url);
			break;
		case 2:
			// 删除图片
			_mDelPosition = _mPageSelectedPosition;
			showProgressDialog(getString(R.string.dialog_msg_deleting));
			delPic();
			break;
		default:
			break;
		}
	}
	/**
	 * Set just before the download starts and read in onSuccess for the toast and the media scan.
	 */
	String picPath="";
	private void savePicToPhone(String url) {
		netUtils.setDownloadListener(new NetUtils.DownloadListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(File arg0) {
				CommonUtil.StartToast(PhotoPagerActivity.this, "成功保存到" + picPath);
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
		// Each file name is built from the current time in milliseconds under the app's picture
		// folder.
		picPath = Constant.picPath(this) +System.currentTimeMillis()+ ".png";
		netUtils.httpRequestDownload(this, url, picPath);
	}

}
