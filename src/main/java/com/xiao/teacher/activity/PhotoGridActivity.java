/*
 * Shows the photos of one class album in a paged grid and lets the album's owner upload, edit or
 * batch-delete photos. getGridList posts the album id and page number. dataDeal turns each
 * response into the grid list mCurList, fills the header from photoInfo, and on page 1 builds
 * mAllList, a placeholder list as long as the album's total photo count. Tapping a photo or
 * choosing batch delete passes these lists to child screens, and the result codes those screens
 * return drive onActivityResult to merge pages or reload. Uploads run in UploadPicService, and
 * progress comes back through the static handler.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.PhotoGridAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.PhotoGrid;
import com.xiao.teacher.uploadpic.FormFile;
import com.xiao.teacher.uploadpic.UploadPicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Constant;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog.OnSheetItemClickListener;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog.SheetItemColor;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 班级相册 GridView 明细
 *
 */
@ContentView(R.layout.activity_photo_grid)
public class PhotoGridActivity extends BaseActivity 
	implements OnItemClickListener, OnRefreshListener2<ScrollView> {

	@ViewInject(R.id.timeContent) private RelativeLayout timeContent;
	@ViewInject(R.id.tvText) private TextView tvManager;
	@ViewInject(R.id.llEmptyPhoto) private LinearLayout llEmptyPhoto;
	@ViewInject(R.id.btnBlue) private ImageButton btnBlue;
	@ViewInject(R.id.flUploading) private FrameLayout flUploading;
	@ViewInject(R.id.ivAnim) private ImageView ivAnim;
	@ViewInject(R.id.tvNum) private TextView tvNum;
	@ViewInject(R.id.marginLine) private View marginLine;
	@ViewInject(R.id.tvBack) private TextView tvBack;
	@ViewInject(R.id.scrollview) private PullToRefreshScrollView mPullToRefresh;
	@ViewInject(R.id.gridview) private MyGridView mGridview;
	@ViewInject(R.id.tvMan) private TextView tvMan;
	@ViewInject(R.id.tvTitle) private TextView tvTitle;
	@ViewInject(R.id.tvContent) private TextView tvContent;
	@ViewInject(R.id.tvDate) private TextView tvDate;
	
	private PhotoGridAdapter mAdapter;
	private List<PhotoGrid> mCurList;
	/**
	 * Placeholder list sized to the album's total photo count, with empty URLs; the loaded items
	 * are copied into its front before the pager opens, so the pager can address every photo.
	 */
	private List<PhotoGrid> mAllList;

	/**
	 * Public static, assigned in onCreate and set to null in onDestroy, so any code posting to it
	 * must check for null first.
	 */
	public static Handler handler;
	private AnimationDrawable animationDrawable;  // 上传图 动画
	
	private String url_photogrid = "/API/teacher/clsPhotoDetListV460.do";
	private String classId, photoId, teacherId;
	/**
	 * One-based page; before child screens open, it is also recomputed from the loaded count as
	 * (size - 1) / 40 + 1.
	 */
	private int pageIndex;
	/**
	 * Album total, read from the first item's picCount on page 1; it caps the copy into mAllList.
	 */
	private int photoCount;
	
	/* pic */
	private int selectedMode = MultiImageSelectorActivity.MODE_MULTI;
	private boolean showCamera = true;
	private ArrayList<String> mSelectPath;
	/**
	 * Request code for the image selector. onActivityResult switches on result codes, and the
	 * constants below also serve as the result codes that child screens return.
	 */
	private static final int REQUEST_MULTI = 2;
	private static final int REQUEST_GRID = 12;
	private static final int REQUEST_EDIT = 3;
	private static final int REQUEST_BATCHDEL = 4;
	private static final int REQUEST_PAGER = 61;
	private static final int REQUEST_PAGER_HAVA_DEL = 62;
	
	private ActionSheetDialog mSheetDialog;
	/**
	 * Upper limit passed to the image selector for a single pick.
	 */
	private int maxNum = 9;
	
	private final static int TYPE_GRID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler(this);
		initViews();
		showProgressDialog();
		getGridList();
	}

	private void initViews() {
		pageIndex = 1;
		mCurList = new ArrayList<PhotoGrid>();
		mAllList = new ArrayList<PhotoGrid>();
		mSelectPath = new ArrayList<String>();
		classId = getIntent().getStringExtra("class_Id");
		photoId = getIntent().getStringExtra("photoId");
		teacherId = getIntent().getStringExtra("teacherId");
		String title = getIntent().getStringExtra("title");
		tvTitle.setText(title);
		// Only the album's creator gets the manage action; for anyone else the title-bar text is
		// disabled. The teacherId extra is required here.
		if (teacherId.equals(teacherInfo.getTeacherId())) {
			tvManager.setEnabled(true);
			tvManager.setText(getString(R.string.btn_manager));
		} else {
			tvManager.setEnabled(false);
		}
		
		// Pulling stays disabled until dataDeal sees at least one photo.
		mPullToRefresh.setMode(Mode.DISABLED);
		mPullToRefresh.setOnRefreshListener(this);
		
		mGridview.setOnItemClickListener(this);
	}

	private void getGridList() {
		netUtils.setResponseListener(this);
		ContentValues list = mApiImpl.photoGrid(photoId, pageIndex);
		netUtils.httpRequest(this, url_photogrid, list);
	}

	@Event({R.id.tvBack, R.id.tvText, R.id.btnBlue})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:
			back();
			break;
		case R.id.tvText:
			if(!CommonUtil.isFastDoubleClick()) {
				actionSheetDialog();
			}
			break;
		case R.id.btnBlue:
			if(!CommonUtil.isFastDoubleClick()) {
				mSheetItemClick(1);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Copies the loaded items into the front of mAllList, stopping at photoCount. For example,
		// with 45 of 60 photos loaded, slots 0–44 are filled and slots 45–59 stay empty-URL
		// placeholders.
		for (int i = 0; i < mCurList.size(); i++) {
			if (i < photoCount) {
				mAllList.set(i, mCurList.get(i));
			}
		}
		Intent intent = new Intent(this, PhotoPagerActivity.class);
		intent.putExtra("gridlist", (Serializable) mAllList);
		intent.putExtra("position", String.valueOf(position));
		intent.putExtra("photoId", photoId);
		intent.putExtra("teacherId", teacherId);
		// Recomputes the last loaded page from the item count: 40 items give page 1, 41 give page
		// 2, and an empty list gives (-1)/40 = 0, plus 1, which is page 1.
		pageIndex = (mCurList.size() - 1) / 40 + 1;
		intent.putExtra("pageIndex", String.valueOf(pageIndex));
		startActivityForResult(intent, REQUEST_PAGER);
	}

	private void actionSheetDialog() {
		String[] item = {getString(R.string.sheet_upload_pic),
					getString(R.string.sheet_edit_photo), getString(R.string.sheet_batch_delete)};
		mSheetDialog = new ActionSheetDialog(this).builder();
		for (String i : item) {
			mSheetDialog.addSheetItem(i, SheetItemColor.Blue, new OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					mSheetItemClick(which);
				}
			});
		}
		mSheetDialog.show();
	}

	@Override
	public void onSuccess(String type, int TYPE, String code, String msg, JSONObject data) {
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
		if (code.equals("1")) {
			if (type.equals(url_photogrid)) {
				dataDeal(TYPE_GRID, data);
			}
		} else {
			// An error response undoes the increment made by pull-up, so the next pull asks for
			// the same page again; page 1 is never decremented.
			if (pageIndex > 1) {
				pageIndex -= 1;
			}
			CommonUtil.StartToast(this, msg);
		}
	}
	
	@Override
	public void onFailure(String type, HttpException error, String msg) {
		// Same rollback as for error responses, but no toast is shown here.
		if (pageIndex > 1) {
			pageIndex -= 1;
		}
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
	}
	
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case TYPE_GRID:
		
			JSONArray jsonArray = data.optJSONArray("dataList");
			if (mCurList != null) {
				List<PhotoGrid> list = GsonTools.jsonArray2List(jsonArray, PhotoGrid.class);
				// Page 1 replaces mCurList with the new list and builds a fresh adapter around it;
				// a null list keeps the current one. Later pages are appended at the end, and the
				// existing adapter is notified.
				if (pageIndex == 1) {
					if (list != null) {
						mCurList = list;
					}
					mAdapter = new PhotoGridAdapter(this, mCurList);
					mGridview.setAdapter(mAdapter);
				} else {
					int index = mCurList.size();
					if (list != null) {
						mCurList.addAll(index, list);
					}
					mAdapter.notifyDataSetChanged();
				}
				
				if (mCurList.size() > 0) {
					// The header reads photoInfo whenever there are photos; an empty msg hides the
					// description line.
					JSONObject itemInfo = data.optJSONObject("photoInfo");
					tvMan.setText(itemInfo.optString("teacherName"));
					timeContent.setVisibility(View.VISIBLE);
					tvContent.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(itemInfo.optString("msg"))) {
						tvContent.setVisibility(View.GONE);
					} else {
						tvContent.setVisibility(View.VISIBLE);
						tvContent.setText(itemInfo.optString("msg"));
					}
					tvDate.setText(itemInfo.optString("createDate"));
				} else {
					timeContent.setVisibility(View.GONE);
					tvContent.setVisibility(View.GONE);
				}
				
				// photoCount is parsed from the first item's picCount string, so that field must
				// hold an integer. mAllList is then rebuilt with that many placeholders.
				if (pageIndex == 1) {
					if (mCurList.size() > 0) {
						photoCount = Integer.parseInt(mCurList.get(0).getPicCount());
						mAllList.clear();
						for (int i=0; i<photoCount; i++) {
							PhotoGrid item = new PhotoGrid();
							item.setPicUrl("");
							mAllList.add(item);
						}
					}
				}
				// Shows the empty-album view when there are no photos, with the upload button
				// enabled only for the owner.
				controlVisible();
				// Pulling is enabled in both directions only once photos exist; an empty album
				// keeps it disabled.
				if (mCurList.size() > 0) {
					mPullToRefresh.setMode(Mode.BOTH);
				}
			}
			
			break;
		default:
			break;
		}
	}

	private void controlVisible() {
		boolean isShow;
		if (mCurList.size() == 0) {
			isShow = true;
			marginLine.setVisibility(View.INVISIBLE);
		} else {
			isShow = false;
			marginLine.setVisibility(View.VISIBLE);
		}
		boolean isEnable = teacherId.equals(teacherInfo.getTeacherId());
		Utils.emptyPhoto(isShow, llEmptyPhoto, isEnable, btnBlue);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Branches on the result code, not the request code. The image selector returns RESULT_OK
		// with the chosen paths, while the edit, batch-delete and pager screens return these
		// constants as their result code.
		switch (resultCode) {
		case RESULT_OK:
			mSelectPath = data
					.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
			if (mSelectPath != null && mSelectPath.size() > 0) {
				uploadMethod();
			}
			break;
		// Only non-empty values replace the title and description, so a blank edit leaves the old
		// text on screen.
		case REQUEST_EDIT:
			String title = data.getStringExtra("title");
			String text_introduce = data.getStringExtra("content");
			if (!TextUtils.isEmpty(title)) {
				tvTitle.setText(title);
			}
			if (!TextUtils.isEmpty(text_introduce)) {
				tvContent.setText(text_introduce);
			}
			break;
		case REQUEST_BATCHDEL:
		// Both mean photos were deleted, so the grid reloads from page 1.
		case REQUEST_PAGER_HAVA_DEL:
			refresh();
			break;
		case REQUEST_PAGER:
			// The pager may have loaded more pages, so items beyond the length of mCurList are
			// appended. For example, 40 local items and 80 returned add indices 40 to 79.
			pageIndex = Integer.parseInt(data.getStringExtra("pageIndex"));
			List<PhotoGrid> pagelist = (List<PhotoGrid>) data.getSerializableExtra("pagelist");
			int size = pagelist.size() - mCurList.size();
			int index = mCurList.size();
			for (int i=0; i<size; i++) {
				mCurList.add(index + i, pagelist.get(index + i));
			}
			mAdapter.notifyDataSetChanged();
			mPullToRefresh.onRefreshComplete();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		refresh();
	}
	
	private void refresh() {
		pageIndex = 1;
		if (mCurList != null && mCurList.size() > 0) {
			mCurList.clear();
		}
		getGridList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		pageIndex += 1;
		getGridList();
	}

	/**
	 * Cases 1 to 3 follow the order of the items added in actionSheetDialog, and btnBlue calls
	 * case 1 directly.
	 */
	protected void mSheetItemClick(int position) {
		switch (position) {
		case 1:// 添加照片
			// One upload batch at a time: while the progress overlay is visible, a new pick is
			// refused.
			if (flUploading.getVisibility() == View.VISIBLE) {
				CommonUtil.StartToast(this, getString(R.string.toast_havepic_uploading));
				break;
			}
			Intent intent = new Intent(this, MultiImageSelectorActivity.class);
			// 是否显示拍摄图片
			intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
			// 最大可选择图片数量
			intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxNum);
			// 选择模式
			intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, selectedMode);
			startActivityForResult(intent, REQUEST_MULTI);
			
			break;
		case 2:// 编辑相册
			Intent intent2 = new Intent(this, EditPhotoActivity.class);
			intent2.putExtra("photoId", photoId);
			startActivityForResult(intent2, REQUEST_EDIT);
			break;
		case 3:// 批量删除照片
			Intent intent3 = new Intent(this, BatchDelActivity.class);
			intent3.putExtra("photoId", photoId);
			intent3.putExtra("gridlist", (Serializable) mCurList);
			// Same last-loaded-page formula as in onItemClick.
			pageIndex = (mCurList.size() - 1) / 40 + 1;
			intent3.putExtra("pageIndex", String.valueOf(pageIndex));
			startActivityForResult(intent3, REQUEST_BATCHDEL);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK){
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void back() {
		// REQUEST_GRID tells the caller, through its result code, that this screen has closed.
		setResult(REQUEST_GRID);
		finish();
	}

	private void uploadMethod() {
		// The overlay count starts at the number of selected pictures.
		uploadProgress(mSelectPath.size());
		List<FormFile> list = new ArrayList<FormFile>();
		for (String path: mSelectPath) {
			list.add(new FormFile(path));
		}
		Intent intent = new Intent(this, UploadPicService.class);
		intent.setAction("uploadpic");
		intent.putExtra("class_Id", "" + classId);
		intent.putExtra("photoId", photoId);
		intent.putExtra("list", (Serializable) list);
		startService(intent);
	}
	
	private class MyHandler extends Handler {
		/**
		 * Holds the activity only through a weak reference.
		 */
		WeakReference<PhotoGridActivity> wr;

		public MyHandler(PhotoGridActivity activity) {
			wr = new WeakReference<PhotoGridActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Messages are acted on only while the upload button is visible; otherwise they are
			// ignored.
			if (btnBlue.getVisibility() == View.VISIBLE) {
				switch (msg.what) 
				{
				case Constant.c_uploadpic_numhint_msgwhat:
					// msg.obj carries the number of pictures still to upload; a value of 0 hides
					// the overlay and stops the animation.
					int leave = (Integer) msg.obj;
					if (leave != 0) {
						uploadProgress(leave);
					} else {
						flUploading.setVisibility(View.INVISIBLE);
						if (animationDrawable != null) {
							animationDrawable.stop();
						}
					}
					break;
				case Constant.c_uploadpic_complete:
					// A finished upload reloads the grid from page 1 so the new photos appear.
					uploadpicComplete();
					break;
				default:
					break;
				}
			}
		}
	}
	
	private void uploadProgress(int leave) {
		flUploading.setVisibility(View.VISIBLE);
		// The animation is fetched and started only on the first call; later calls just update the
		// count.
		if (animationDrawable == null) {
			animationDrawable = (AnimationDrawable) ivAnim.getBackground();
			animationDrawable.start();
		}
		tvNum.setText("" + leave);
	}

	public void uploadpicComplete() {
		refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler = null;
	}
}
