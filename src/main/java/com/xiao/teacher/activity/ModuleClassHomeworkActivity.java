/*
 * Lists a teacher's homework for one class as expandable groups of courses, loaded from
 * url_classhomework with teacher id, class id and page. onCreate reads those ids from
 * SharedPreferences and requests page 1; onSuccess passes the reply to dataDeal, which replaces or
 * extends mList, attaches the adapter when the list is first filled and expands every group.
 * Tapping a course opens its detail. The assign button opens AddHomeWorkActivity, whose result can
 * switch the class and reload from page 1.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MainClassHomeworkAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassHomeWork;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_common_expandlistview)
public class ModuleClassHomeworkActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener
{
	@ViewInject(R.id.tvBack)
	private TextView tvBack;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvClass)
	private TextView tvClass;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.listview)
	private PullToRefreshExpandableListView mPullToRefresh;
	@ViewInject(R.id.llNoData)
	private LinearLayout llNoData;

	private ExpandableListView listview;
	private MySpinnerView mSpinnerView;

	private MainClassHomeworkAdapter mAdapter;
	/**
	 * Shared with the adapter, so it is changed in place rather than replaced.
	 */
	private List<ClassHomeWork> mList;

	private int pageIndex;

	private String classId;
	private String className;
	/**
	 * Teacher id from "TCH_ID", sent with every homework request.
	 */
	private String mainTchId = "";

	// 接口地址
	private String url_classlist = "/API/teacher/tchNewClassListV460.do";
	private String url_classhomework = "/API/teacher/tchTaskListV460.do";

	private final static int TYPE0 = 0;
	private final static int TYPE1 = 1;
	/**
	 * Used as the request code, and onActivityResult also matches it against the result code.
	 */
	private final static int REQUEST_ASSIGNSUCCESSBACK = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initViews();

		getHomeWorkList();

	}

	// 初始化控件
	private void initViews()
	{
		pageIndex = 1;

		classId = SharedPreferenceUtil.getString(this, "CLASS_ID", "");
		className = SharedPreferenceUtil.getString(this, "CLASS_NAME", "");
		mainTchId = SharedPreferenceUtil.getString(this, "TCH_ID", "");

		tvClass.setText(className);

		mList = new ArrayList<ClassHomeWork>();

		listview = mPullToRefresh.getRefreshableView();

		tvTitle.setText(getString(R.string.title_class_homework));
		tvText.setText(getString(R.string.btn_assign));

		// With pulling disabled, gestures never call the refresh callbacks; reloads come from
		// onActivityResult.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefresh.setOnRefreshListener(this);

		listview.setGroupIndicator(null);
		listview.setOnGroupClickListener(this);
		listview.setOnChildClickListener(this);
	}

	private void getHomeWorkList()
	{
		// Kept disabled while a request is out; a successful reply re-enables it in dataDeal.
		tvClass.setEnabled(false);
		netUtils.setResponseListener(this);
		ContentValues list = mApiImpl.classhomework(mainTchId, classId, pageIndex);
		netUtils.httpRequest(this, url_classhomework, list);
	}

	@Event(value = { R.id.tvBack, R.id.tvText,R.id.tvClass })
	private void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tvBack:
			finish();
			break;
		case R.id.tvText:
			if (!CommonUtil.isFastDoubleClick())
			{
				// The result comes back in onActivityResult.
				startActivityForResult(new Intent(this, AddHomeWorkActivity.class), REQUEST_ASSIGNSUCCESSBACK);
			}
			break;
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{

		// Consuming group taps keeps every group expanded.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
	{
		if (mList != null && mList.size() > 0)
		{
			String jobCourseId = mList.get(groupPosition).getCourseList().get(childPosition).getJobCourseId();
			String courseName = mList.get(groupPosition).getCourseList().get(childPosition).getCourseName();
			// A course with an empty jobCourseId opens nothing.
			if (!TextUtils.isEmpty(jobCourseId))
			{
				Intent intent = new Intent(this, DetailForHomeworkActivity.class);
				intent.putExtra("jobCourseId", jobCourseId);
				intent.putExtra("courseName", courseName);
				startActivity(intent);
			}
		}
		
		
		return false;
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data)
	{
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
		// A code of "1" marks success; anything else shows the server message and rolls back a
		// later page.
		if (code.equals("1"))
		{
			if (type.equals(url_classlist))
			{
				dataDeal(TYPE0, data);
			}
			
			if (type.equals(url_classhomework))
			{
				dataDeal(TYPE1, data);
			}
		} else
		{
			CommonUtil.StartToast(this, msg);					
			if (type.equals(url_classhomework))
			{
				if (pageIndex > 1)
				{
					--pageIndex;
				}
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException error, String message)
	{
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
		if (type.equals(url_classhomework))
		{
			if (pageIndex > 1)
			{
				--pageIndex;
			}
		}
	}

	private void dataDeal(int TYPE, JSONObject data)
	{
		switch (TYPE)
		{
		case TYPE1:
			tvClass.setEnabled(true);
			JSONArray jsonArray = data.optJSONArray("list");
			List<ClassHomeWork> templist = GsonTools.jsonArray2List(jsonArray, ClassHomeWork.class);
			if (mList != null)
			{
				if (pageIndex == 1)
				{
					// Page 1 replaces the list.
					mList.clear();
				}
				// An empty list after clearing gets a fresh adapter on the same mList; with items
				// already present, the adapter is just notified, so page 2 appends to page 1.
				if (mList.size() == 0)
				{
					mList.addAll(templist);
					mAdapter = new MainClassHomeworkAdapter(this, mList);
					listview.setAdapter(mAdapter);
				} else
				{
					mList.addAll(templist);
					mAdapter.notifyDataSetChanged();
				}
				// mAdapter is set at least once above before this runs, so the loop has an
				// adapter.
				expandAll();
				// Called after merging so it sees the final list contents.
				Utils.noDataPullToRefreshExpandPerfect(mList, mPullToRefresh, llNoData);
			}
			break;
		}
	}

	private void expandAll()
	{
		for (int i = 0; i < mAdapter.getGroupCount(); i++)
		{
			listview.expandGroup(i);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView)
	{
		refresh();
	}

	private void refresh()
	{
		pageIndex = 1;

		getHomeWorkList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView)
	{
		pageIndex++;
		getHomeWorkList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Matches on resultCode, so AddHomeWorkActivity must finish with result code 2 and the
		// extras "class_Id" and "class_Name".
		switch (resultCode)
		{
		case REQUEST_ASSIGNSUCCESSBACK:
			// A null intent or missing class id throws here and is ignored, leaving the list as it
			// was.
			try
			{
				String tempClassId = intent.getStringExtra("class_Id");
				String className = intent.getStringExtra("class_Name");
				if (tempClassId.equals(classId))
				{
					// 点击同一个班级直接刷新
					refresh();
				} else
				{
					// 点其他班级
					classId = tempClassId;
					// classId is updated before refresh so the new request loads the chosen class.
					refresh();
					tvClass.setText(className);
				}
			} catch (Exception e)
			{
			}
			break;
		}
	}

}
