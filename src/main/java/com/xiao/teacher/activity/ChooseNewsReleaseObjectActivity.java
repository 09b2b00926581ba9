/*
 * Lets a teacher choose who can see a news item: the whole school ("2"), teachers ("1"), or chosen
 * classes ("0"), with classes picked from an expandable grade/class list. onCreate reads the
 * earlier choice from the launching Intent; if no classes were counted before, it fetches the
 * grade list from the server and fills it in onSuccess and dataDeal, otherwise it rebuilds the
 * list from the serialized "mList" extra. Group and child checkbox callbacks update both
 * mDataHolder, which the adapter reads, and mViewHolder, which holds the drawn rows. ok() turns
 * the selection into JSON and returns it through setResult together with the same extras onCreate
 * reads, so the caller can hand them back on the next launch.
 */
package com.xiao.teacher.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseReleaseNewsObject;
import com.xiao.teacher.bean.ChooseReleaseNewsObjectChild;
import com.xiao.teacher.bean.ChooseReleaseNewsObjectResult;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.expandnews.ExpandChildViewOfNews;
import com.xiao.teacher.view.expandnews.ExpandDataHolderOfNews;
import com.xiao.teacher.view.expandnews.ExpandGroupViewOfNews;
import com.xiao.teacher.view.expandnews.ExpandViewHolderOfNews;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_choose_releaseobject)
public class ChooseNewsReleaseObjectActivity extends BaseActivity implements ExpandableListView.OnGroupExpandListener,ExpandGroupViewOfNews.OnGroupClickListener, ExpandChildViewOfNews.OnChildClickListener {
	private _ChooseReleaseNewsObjectAdapter mAdapter;

	@ViewInject(R.id.listview) private PullToRefreshExpandableListView mPullToRefresh;
	private ExpandableListView listview;
	@ViewInject(R.id.tvBack) private TextView tvBack;
	@ViewInject(R.id.tvTitle) private TextView tvTitle;
	@ViewInject(R.id.tvText) private TextView tvText;

	@ViewInject(R.id.ivAll) private ImageView ivAll;
	@ViewInject(R.id.ivTeacher) private ImageView ivTeacher;
	@ViewInject(R.id.ivClass) private ImageView ivClass;

	@ViewInject(R.id.line1) private View line1;
	@ViewInject(R.id.line2) private View line2;
	@ViewInject(R.id.line3) private View line3;
	@ViewInject(R.id.line4) private View line4;

	@ViewInject(R.id.rLayoutAll) private RelativeLayout rLayoutAll;
	@ViewInject(R.id.rLayoutTeacher) private RelativeLayout rLayoutTeacher;
	@ViewInject(R.id.rLayoutClass) private RelativeLayout rLayoutClass;

	/**
	 * Only "1" hides the whole-school row; any other non-empty value shows all three rows. An
	 * empty value is filled from the server response in dataDeal.
	 */
	private String jurisdiction;//权限：1-不显示全校选项
	private List<ChooseReleaseNewsObject> mList;
	/**
	 * Kept as a string; null or empty means nothing is chosen yet, which ok() rejects with a
	 * toast.
	 */
	private String newsClassType;//等于0时为班级用户，0-班级用户，1-老师用户，2-全校用户

	private Drawable ivChooseYes,ivChooseNo;


	/**
	 * Set from the "totalCount" extra in onCreate: true means fetch the class list from the
	 * server, false means reuse the list passed in.
	 */
	private boolean isNeedRequest;//判断是否需要去请求班级列表
	private static final int TYPE0 = 0;//加载列表数据

	//设置内容,隐藏组和子数据
	private ExpandDataHolderOfNews mDataHolder;
	//UI绘制
	private ExpandViewHolderOfNews mViewHolder;

	/**
	 * Passed to setResult as the result code, so the caller sees 2 as the resultCode.
	 */
	private static final int REQUEST_CHOOSE = 2;
	/**
	 * 请求年级班级列表接口
	 */
	private String url_choosereleaseobject = "/API/teacher/tchGradeWithClassListV460.do";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		newsClassType = "";//0-班级用户，1-老师用户，2-全校用户

		isNeedRequest = true;
		// The two icons are swapped onto ivAll, ivTeacher and ivClass to mark which option is
		// chosen.
		ivChooseYes = getResources().getDrawable(R.drawable.icon_choose_option_yes);
		ivChooseNo = getResources().getDrawable(R.drawable.icon_choose_option_no);

		// getStringExtra returns null when the extra is absent, so this replaces the empty string
		// set above.
		newsClassType = getIntent().getStringExtra("newsClassType");
		jurisdiction = getIntent().getStringExtra("jurisdiction");
		// The option rows are set up here only when the caller supplied jurisdiction; otherwise
		// dataDeal does it once the server replies.
		if(!TextUtils.isEmpty(jurisdiction)){
			initOption();
		}
		String tempCount = getIntent().getStringExtra("totalCount");
		// Example: totalCount "3" means classes were chosen before, so initViews0 restores the old
		// list with its ticks; "0" or a missing extra leads to initViews and a server request.
		if(TextUtils.isEmpty(tempCount) || tempCount.equals("0")){
			isNeedRequest = true;
		}else{
			isNeedRequest = false;
		}
		if(isNeedRequest){
			initViews();
			getList();
		}else{
			initViews0();
		}

	}

	private void initOption(){
		if(!TextUtils.isEmpty(jurisdiction)){
			if(jurisdiction.equals("1")){
				rLayoutClass.setVisibility(View.VISIBLE);
				rLayoutTeacher.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				line3.setVisibility(View.VISIBLE);
				line4.setVisibility(View.VISIBLE);
			}else{
				rLayoutAll.setVisibility(View.VISIBLE);
				rLayoutTeacher.setVisibility(View.VISIBLE);
				rLayoutClass.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				line3.setVisibility(View.VISIBLE);
				line4.setVisibility(View.VISIBLE);
			}
		}

		// The string is mapped to an int first; any other value leaves -1, so no option icon is
		// marked.
		int flag = -1;
		switch (newsClassType){
			case "0":
				flag = 0;
				break;
			case "1":
				flag = 1;
				break;
			case "2":
				flag = 2;
				break;
		}
		switch (flag){
			case 0:
				refreshOptionIv();
				ivClass.setImageDrawable(ivChooseYes);
				break;
			case 1:
				refreshOptionIv();
				ivTeacher.setImageDrawable(ivChooseYes);
				break;
			case 2:
				refreshOptionIv();
				ivAll.setImageDrawable(ivChooseYes);
				break;
		}

		// Shows the class list only when the class option is selected.
		refreshClassList();
	}


	private void initViews() {

		mDataHolder = new ExpandDataHolderOfNews();
		mViewHolder = new ExpandViewHolderOfNews();
		mList = new ArrayList<ChooseReleaseNewsObject>();

		tvTitle.setText("谁能看见");
		tvText.setText(getString(R.string.btn_ok));

		// Pull-to-refresh is turned off; the widget only holds the expandable list and its no-data
		// view.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		listview = mPullToRefresh.getRefreshableView();
		// The default indicator is removed because getGroupView draws its own arrow.
		listview.setGroupIndicator(null);
	}

	private void initViews0() {

		mDataHolder = new ExpandDataHolderOfNews();
		mViewHolder = new ExpandViewHolderOfNews();

		tvTitle.setText(getString(R.string.title_choose_releaseobject));
		tvText.setText(getString(R.string.btn_ok));

		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		listview = mPullToRefresh.getRefreshableView();
		listview.setGroupIndicator(null);

		// This is the list ok() returned last time; each child's isChildSelected flag carries the
		// earlier choice, so the checkboxes come back ticked.
		mList = (List<ChooseReleaseNewsObject>) getIntent().getSerializableExtra("mList");
		if(mList != null){
			mDataHolder.setContentData(mList);
			mAdapter = new _ChooseReleaseNewsObjectAdapter(this);
			listview.setAdapter(mAdapter);

			// Opens the first grade so its classes are visible straight away.
			if (mAdapter.getGroupCount() > 0) {
				listview.expandGroup(0);
			}

			// An empty list shows the no-data view; a non-empty one clears any empty view left
			// from before.
			if(mList.size() == 0){
				Utils.noDataPullToRefreshExpand(ChooseNewsReleaseObjectActivity.this,mPullToRefresh);
			}else {
				mPullToRefresh.setEmptyView(null);
			}
		}
	}

	//新闻发布类型
	private void refreshClassList(){
		if(TextUtils.equals(newsClassType,"0")) {
			mPullToRefresh.setVisibility(View.VISIBLE);
		}else{
			mPullToRefresh.setVisibility(View.GONE);

		}
	}



	/**
	 * The reply arrives in onSuccess or onFailure of this activity, and the URL comes back as the
	 * type that onSuccess matches on.
	 */
	private void getList() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.chooseNewsObject();
		netUtils.httpRequest(this,url_choosereleaseobject, list);
	}

	/**
	 * xUtils binds this handler to the five ids. Each option branch ignores a tap on the option
	 * already chosen; otherwise it clears all three icons, marks the tapped one and shows or hides
	 * the class list.
	 */
	@Event({R.id.rLayoutAll, R.id.rLayoutTeacher, R.id.rLayoutClass, R.id.tvBack, R.id.tvText})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvBack:
				finish();
				break;
			case R.id.tvText://确定
				ok();
				break;

			case R.id.rLayoutAll://全部
                if (!TextUtils.equals("2",newsClassType)){
				newsClassType="2";
                    refreshOptionIv();
                    ivAll.setImageDrawable(ivChooseYes);
                    refreshClassList();

                }

				break;
			case R.id.rLayoutTeacher://老师
                if (!TextUtils.equals("1",newsClassType)){
				newsClassType="1";
                    refreshOptionIv();
                    ivTeacher.setImageDrawable(ivChooseYes);
                    refreshClassList();
                }

				break;

			case R.id.rLayoutClass://班级
                if (!TextUtils.equals("0",newsClassType)) {
                    newsClassType = "0";
                    refreshOptionIv();
                    ivClass.setImageDrawable(ivChooseYes);
                    refreshClassList();
                }
				break;
		}
	}

	private void refreshOptionIv(){
		ivAll.setImageDrawable(ivChooseNo);
		ivTeacher.setImageDrawable(ivChooseNo);
		ivClass.setImageDrawable(ivChooseNo);
	}

	/**
	 * Example: with type "0" and classes 11 and 12 ticked, data is
	 * {"classList":[{"classId":11},{"classId":12}],"newsClassType":"0"} and totalCount is "2". For
	 * "1" or "2", classList is "" and totalCount is "0", so the next launch fetches the list
	 * again.
	 */
	private void ok(){
		int totalCount = 0;
		JSONObject jsonObject = new JSONObject();
		if(TextUtils.isEmpty(newsClassType)){
			CommonUtil.StartToast(this, getString(R.string.toast_choose_releaseobject));
			return;
		}

		if(newsClassType.equals("0")) {
			List<ChooseReleaseNewsObjectResult> mListResult = new ArrayList<ChooseReleaseNewsObjectResult>();
			//已选择班级数量
			for (ChooseReleaseNewsObject group : mList) {
				List<ChooseReleaseNewsObjectChild> dataList = group.getClassList();
				if (dataList != null) {
					for (ChooseReleaseNewsObjectChild child : dataList) {
						if (child.isChildSelected()) {
							ChooseReleaseNewsObjectResult item = new ChooseReleaseNewsObjectResult();
							item.setClassId(child.getClassId());
							mListResult.add(item);
							totalCount++;
						}
					}
				}

			}
			// With no class ticked, the activity stays open and the user is asked to choose.
			if (totalCount == 0) {
				CommonUtil.StartToast(this, getString(R.string.toast_choose_releaseobject));
				return;
			}




			try {
				JSONArray jsonArray = new JSONArray();
				for (ChooseReleaseNewsObjectResult item : mListResult) {
					JSONObject jo = new JSONObject();
					jo.putOpt("classId", item.getClassId());
					jsonArray.put(jo);
				}
				jsonObject.putOpt("classList", jsonArray);

				jsonObject.putOpt("newsClassType", newsClassType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{

			try {
				jsonObject.putOpt("classList", "");
				jsonObject.putOpt("newsClassType", newsClassType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// JSON building errors are only printed, so data may lack keys but is still returned.
		String data = jsonObject.toString();

		Intent intent = new Intent();
		intent.putExtra("data", data);//JSON
		// Sent back so that, while totalCount is not "0", the next launch rebuilds the list from
		// it without a request.
		intent.putExtra("mList", (Serializable)mList);//数据为集合，返回时需要用
		intent.putExtra("newsClassType", newsClassType);
		intent.putExtra("totalCount", ""+totalCount);//选中的班级数量
		intent.putExtra("jurisdiction", jurisdiction);
		ChooseNewsReleaseObjectActivity.this.setResult(REQUEST_CHOOSE, intent);
		finish();
	}

	/**
	 * A code of "1" counts as success; any other code shows msg as a toast. Both paths end by
	 * reapplying the list visibility.
	 */
	@Override
	public void onSuccess(String type, int statusCode, String code,
						  String msg, JSONObject data) {
		closeProgressDialog();
		if (code.equals("1")) {
			if (type.equals(url_choosereleaseobject)) {
				dataDeal(TYPE0, data);
			}
		} else {
			CommonUtil.StartToast(this, msg);
		}
		refreshClassList();
	}


	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		// arg1 is shown as the toast text, and the list visibility is reapplied as on success.
		closeProgressDialog();
		CommonUtil.StartToast(ChooseNewsReleaseObjectActivity.this, arg1);
		refreshClassList();
	}

	private void dataDeal(int TYPE, JSONObject data){
		switch (TYPE){
			case TYPE0:
				// The server's jurisdiction is used only when the Intent gave none, and all
				// visible option icons start unselected.
				if(TextUtils.isEmpty(jurisdiction)){
					jurisdiction = data.optString("jurisdiction");
					if(!TextUtils.isEmpty(jurisdiction)){
						if(jurisdiction.equals("1")){
							rLayoutClass.setVisibility(View.VISIBLE);
							rLayoutTeacher.setVisibility(View.VISIBLE);
							line2.setVisibility(View.VISIBLE);
							line3.setVisibility(View.VISIBLE);
							line4.setVisibility(View.VISIBLE);
							ivClass.setImageDrawable(ivChooseNo);
							ivTeacher.setImageDrawable(ivChooseNo);
						}else{
							rLayoutAll.setVisibility(View.VISIBLE);
							rLayoutTeacher.setVisibility(View.VISIBLE);
							rLayoutClass.setVisibility(View.VISIBLE);
							line1.setVisibility(View.VISIBLE);
							line2.setVisibility(View.VISIBLE);
							line3.setVisibility(View.VISIBLE);
							line4.setVisibility(View.VISIBLE);
							ivClass.setImageDrawable(ivChooseNo);
							ivAll.setImageDrawable(ivChooseNo);
							ivTeacher.setImageDrawable(ivChooseNo);
						}
					}
				}

				JSONArray jsonArray = data.optJSONArray("dataList");
				List<ChooseReleaseNewsObject> templist = GsonTools.jsonArray2List(jsonArray, ChooseReleaseNewsObject.class);
				// On the request path initViews has already created mList, so it is replaced by
				// the parsed list, and a fresh adapter is set on every response.
				if (mList != null) {
					mList = templist;

					mDataHolder.setContentData(templist);
					mAdapter = new _ChooseReleaseNewsObjectAdapter(this);
					listview.setAdapter(mAdapter);

					if(mList.size() == 0){
						Utils.noDataPullToRefreshExpand(ChooseNewsReleaseObjectActivity.this,mPullToRefresh);
					}else {
						mPullToRefresh.setEmptyView(null);
					}
				}
				break;
		}
	}
	@Override
	public void onGroupExpand(int currentGroup) {
		// Collapses every other group so only one grade is open at a time.
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			if (i != currentGroup) {
				listview.collapseGroup(i);
			}
		}
	}

	/**
	 * Updates the stored data and the drawn view together, then collapses the other groups around
	 * this one.
	 */
	@Override
	public void onGroupChecked(int groupPosition) {
		mDataHolder.setGroupChecked(groupPosition);
		mViewHolder.setGroupChecked(groupPosition);
		onGroupExpand(groupPosition);
	}

	@Override
	public void onGroupUnChecked(int groupPosition) {
		mDataHolder.setGroupUnChecked(groupPosition);
		mViewHolder.setGroupUnChecked(groupPosition);
		onGroupExpand(groupPosition);
	}

	/**
	 * Keeps mDataHolder and mViewHolder in step for one class row; ok() later reads the
	 * isChildSelected flags from mList's children.
	 */
	@Override
	public void onChildChecked(int groupPosition, int childPosition) {
		mDataHolder.setChildChecked(groupPosition, childPosition);
		mViewHolder.setChildChecked(groupPosition, childPosition);
	}

	@Override
	public void onChildUnChecked(int groupPosition, int childPosition) {
		mDataHolder.setChildUnChecked(groupPosition, childPosition);
		mViewHolder.setChildUnChecked(groupPosition, childPosition);
	}

	/**
	 * Tapping a class row does nothing beyond the checkbox callbacks.
	 */
	@Override
	public void onChildOnClick(int groupPosition, int childPosition) {

	}

	/**
	 * Applies the same number to both holders so data and drawn rows agree.
	 */
	private void onSetChildCheckNumber(int groupPosition, int childPosition,
									   int checkNumber) {
		mDataHolder.setChildCheckNumber(groupPosition, childPosition,
				checkNumber);
		mViewHolder.setChildCheckNumber(groupPosition, childPosition,
				checkNumber);
	}

	/**
	 * Reads all groups and children from mDataHolder; ids are simply the positions, reported as
	 * stable.
	 */
	private class _ChooseReleaseNewsObjectAdapter extends BaseExpandableListAdapter {
		private Activity activity;

		public _ChooseReleaseNewsObjectAdapter(Activity activity) {
			this.activity = activity;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mDataHolder.getGroupData(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return mDataHolder.getGroupCount();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return mDataHolder.getChildData(groupPosition, childPosition);
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return mDataHolder.getChildCount(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {
			// A new group view is built on each call instead of reusing convertView, and the
			// activity is its click listener.
			ExpandGroupViewOfNews groupView = new ExpandGroupViewOfNews(
					(ExpandGroupViewOfNews.OnGroupClickListener) activity, getBaseContext());
			groupView.setGroupPosition(groupPosition);
			ChooseReleaseNewsObject item = (ChooseReleaseNewsObject) getGroup(groupPosition);
			groupView.getGroupName().setText(item.getGradeName());
			groupView.getGroupCb().setChecked(item.isGroupSelected());

			// Recorded so the group-check callbacks reach the view currently on screen for this
			// position.
			mViewHolder.setGroupView(groupPosition, groupView);

			// Downward arrow for an open group, rightward for a closed one.
			if (isExpanded)
				groupView.getGroupIndicator().setBackgroundResource(
						R.drawable.expand_indicator_down);
			else
				groupView.getGroupIndicator().setBackgroundResource(
						R.drawable.expand_indicator_right);

			return groupView;
		}

		class ViewHolder_Child {
			ExpandChildViewOfNews childView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
								 boolean isLastChild, View view, ViewGroup parent) {
			ViewHolder_Child holder;
			View myView = null;
			// Child views are reused through the tag holder; positions are reset on every bind
			// because a reused view may have shown another row.
			if (view == null) {
				holder = new ViewHolder_Child();
				myView = new ExpandChildViewOfNews((ExpandChildViewOfNews.OnChildClickListener) activity,
						getBaseContext());
				holder.childView = (ExpandChildViewOfNews) myView;
				myView.setTag(holder);
			} else {
				holder = (ViewHolder_Child) view.getTag();
				myView = view;
			}

			ExpandChildViewOfNews childView = holder.childView;
			childView.setGroupPosition(groupPosition);
			childView.setChildPosition(childPosition);
			ChooseReleaseNewsObjectChild item = (ChooseReleaseNewsObjectChild) getChild(
					groupPosition, childPosition);
			childView.getChildName().setText(item.getClassName());
			childView.getChildCb().setVisibility(View.VISIBLE);
			childView.getChildCb().setChecked(item.isChildSelected());

			// Records the latest view for this position so the child-check callbacks update what
			// is on screen.
			mViewHolder.setChildView(groupPosition, childPosition, childView);

			return myView;

		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Every class row accepts taps.
			return true;
		}
	}
}
