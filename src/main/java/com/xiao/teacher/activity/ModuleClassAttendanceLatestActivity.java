/*
 * Shows a class's attendance as a header summarising today's checks above a pull-to-refresh
 * expandable list of check groups, loaded page by page from url_studentattendance. onCreate builds
 * the views and requests page 1. The network layer answers through onSuccess or onFailure, and
 * dataDeal rebuilds the header on page 1 and appends the reply's groups to mList, which the
 * adapter shows with every group expanded. pageIndex, classId and todayBean are shared by the
 * request, the click handlers and the static handler, which can switch the class and reload from
 * page 1.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MainClassAttendanceLatestAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassAttendanceBean;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.view.dropdownlist.MySpinnerViewTranspanrent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_common_expandlistview_withheader)
public class ModuleClassAttendanceLatestActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener
{
	@ViewInject(R.id.tvBack)
	private TextView tvBack;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.listview)
	private PullToRefreshExpandableListView mPullToRefresh;
	@ViewInject(R.id.llNoData)
	private LinearLayout llNoData;

	private ExpandableListView listview;

	/**
	 * Header views found in initHeader; dataDeal fills them only when page 1 arrives.
	 */
	private TextView txtTotalCount, txtDate, item_txtAbnormal, item_txtTotal;
	private RelativeLayout rlAbnormal;
	private LinearLayout llTodayModule, llListThin;

	private MySpinnerViewTranspanrent mSpinnerView;


	/**
	 * The adapter is built on this same mList object, so mList is changed in place and the adapter
	 * is then notified.
	 */
	private MainClassAttendanceLatestAdapter mAdapter;
	private List<ClassAttendanceBean> mList;
	/**
	 * 1-based page to request: pull-down resets it to 1, pull-up adds one, and a failed page
	 * request takes it back.
	 */
	private int pageIndex;

	/**
	 * Parsed from "todayMap" on each successful page-1 reply; it stays null until then, so tapping
	 * the abnormal count does nothing before the first load.
	 */
	private ClassAttendanceBean.ClassAttendanceTodayBean todayBean;
	/**
	 * In/out-of-school rows drawn in the header; each row's tag is its index in this list.
	 */
	private List<ClassAttendanceBean.TodaySchoolThinBean> listThin;
	/**
	 * Today's check items; when not empty they become the first group of mList.
	 */
	private List<ClassAttendanceBean.ClassAttendanceChildBean> listChild;

	private View headerView;

	/**
	 * Read from "CLASS_ID" at start, sent with every request, and replaced when MyHandler switches
	 * the class.
	 */
	private String classId;

	private String className;

	/**
	 * Holds one entry built from the stored class and is handed to ChooseCheckTypeActivity.
	 */
	private List<ClassModel> mListClass;




	// 接口地址
	private String url_studentattendance = "/API/teacher/classCheckListV460.do";

	/**
	 * TYPE0 tags class-switch messages in MyHandler; TYPE1 selects the attendance branch of
	 * dataDeal.
	 */
	private final static int TYPE0 = 0;
	private final static int TYPE1 = 1;
	/**
	 * Static, so it is null before onCreate and after onDestroy; MyHandler reads and changes this
	 * activity's fields directly.
	 */
	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Replaces any handler left in the static field by an earlier instance.
		handler = new MyHandler(this);

		initViews();

		getStudentAttendanceList();
	}

	private void initViews()
	{
		pageIndex = 1;

		classId = SharedPreferenceUtil.getString(this, "CLASS_ID", "");
		className = SharedPreferenceUtil.getString(this, "CLASS_NAME", "");

		tvTitle.setText(className);

		mList = new ArrayList<ClassAttendanceBean>();
		mListClass = new ArrayList<ClassModel>();
		// Seeded with the stored class so the roll-call screen always gets a non-empty list.
		mListClass.add(0, new ClassModel("", classId, className, "0"));

		listview = mPullToRefresh.getRefreshableView();

		tvText.setText(getString(R.string.btn_rollcall));
		// Kept invisible until a successful reply makes it visible in dataDeal.
		tvText.setVisibility(View.INVISIBLE);

		// BOTH enables pull-down (reload page 1) and pull-up (fetch the next page).
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh.setOnRefreshListener(this);

		// No group arrow, since groups are kept expanded and group taps are consumed.
		listview.setGroupIndicator(null);
		listview.setOnGroupClickListener(this);
		listview.setOnChildClickListener(this);

		initHeader();
	}

	private void initHeader()
	{
		headerView = LayoutInflater.from(this).inflate(R.layout.include_head_student_attendance, null);
		txtTotalCount = (TextView) headerView.findViewById(R.id.txtTotalCount);
		llTodayModule = (LinearLayout) headerView.findViewById(R.id.llTodayModule);
		txtDate = (TextView) headerView.findViewById(R.id.txtDate);
		llListThin = (LinearLayout) headerView.findViewById(R.id.llListThin);
		rlAbnormal = (RelativeLayout) headerView.findViewById(R.id.rlAbnormal);
		item_txtAbnormal = (TextView) headerView.findViewById(R.id.item_txtAbnormal);
		item_txtTotal = (TextView) headerView.findViewById(R.id.item_txtTotal);

		listThin = new ArrayList<>();
		listChild = new ArrayList<>();
		// The header is added before setAdapter below, the order ListView has long required for
		// header views.
		listview.addHeaderView(headerView, null, true);

		mAdapter = new MainClassAttendanceLatestAdapter(this, mList);
		listview.setAdapter(mAdapter);

		rlAbnormal.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

				if (!classId.equals("") && todayBean != null)
				{
					Intent intent = new Intent(ModuleClassAttendanceLatestActivity.this, DetailForInOrOutSchClassAttendanceOrTodayAbnormalActivity.class);
					intent.putExtra("checkDate", todayBean.checkDate);
					intent.putExtra("class_Id", classId);
					// Always asks for check type "1" here; list children pass their own type
					// instead.
					intent.putExtra("checkType", "1");
					startActivity(intent);
				}
			}
		});
	}

	private void getStudentAttendanceList()
	{
		netUtils.setResponseListener(this);
		ContentValues list = mApiImpl.studentAttendanceV330(classId, pageIndex);
		// The URL is also the type key that onSuccess and onFailure use to match this reply.
		netUtils.httpRequest(this, url_studentattendance, list);
	}



	@Event(value = { R.id.tvBack, R.id.tvAddNotice, R.id.tvText, })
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
				if (mListClass != null && mListClass.size() > 0)
				{
					Intent intent = new Intent(this, ChooseCheckTypeActivity.class);
					intent.putExtra("classlist", (Serializable) mListClass);
					startActivity(intent);
				}
			}
			break;
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{

		// Returning true consumes the tap, so groups cannot collapse after expandAll.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
	{
		if (mList != null && mList.size() > 0)
		{
			// groupPosition and childPosition index mList and its checkList directly; the header
			// view is not counted.
			String checkId = mList.get(groupPosition).checkList.get(childPosition).checkId;
			if (!TextUtils.isEmpty(checkId))
			{
				String checkTypeString = mList.get(groupPosition).checkList.get(childPosition).checkType;
				Intent intent = null;
				// The item's checkType chooses the detail screen: "0" gets the group's date, "1"
				// the checkId and name, "2" the checkId, class and name.
				if (checkTypeString.equals("0")) // 进出校考勤
				{
					intent = new Intent(this, DetailForInOrOutSchClassAttendanceOrTodayAbnormalActivity.class);
					intent.putExtra("checkType", checkTypeString);
					intent.putExtra("checkDate", mList.get(groupPosition).checkDate);
					intent.putExtra("class_Id", classId);

				} else if (checkTypeString.equals("1")) // 课堂
				{
					intent = new Intent(this, DetailForStudentNormalAttendanceActivity.class);
					intent.putExtra("checkId", checkId);
					intent.putExtra("checkTypeName", mList.get(groupPosition).checkList.get(childPosition).checkTypeName);
				} else if (checkTypeString.equals("2")) // 宿舍考勤
				{
					intent = new Intent(this, DetailForDormitoryCheckActivity.class);
					intent.putExtra("checkId", checkId);
					intent.putExtra("class_Id", classId);
					intent.putExtra("checkTypeName", mList.get(groupPosition).checkList.get(childPosition).checkTypeName);
				}
				// Any other checkType builds no intent, so the tap does nothing.
				if (intent != null)
				{
					startActivity(intent);
				}
			}
		}


		return false;
	}


	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data)
	{
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
		// A code of "1" marks success; any other code shows the server message.
		if (code.equals("1"))
		{
			if (type.equals(url_studentattendance))
			{
				dataDeal(TYPE1, data);
			}
		} else
		{
			CommonUtil.StartToast(this, msg);
			if (type.equals(url_studentattendance))
			{
				// Undo the pull-up increment so the next pull-up asks for the same page again: a
				// failed page 3 leaves pageIndex at 2, and the next pull-up requests 3.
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
		// Same rollback when the request itself fails; page 1 is never decremented.
		if (type.equals(url_studentattendance))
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
				tvText.setVisibility(View.VISIBLE);
				// Only a page-1 reply rebuilds the header and today's group; later pages just
				// append history groups.
				if (pageIndex == 1)
				{
					listThin = null;
					listChild = null;
					// Cleared first so refreshing does not stack a second set of rows.
					llListThin.removeAllViews();

					String allStudentNo = data.optString("allStudentNo");
					// A blank count leaves the text already shown.
					if (!TextUtils.isEmpty(allStudentNo)){
						txtTotalCount.setText(allStudentNo);
					}

					JSONObject jsonObject = data.optJSONObject("todayMap");
					todayBean = GsonTools.gson2Bean(jsonObject.toString(), ClassAttendanceBean.ClassAttendanceTodayBean.class);
					listThin = todayBean.inOrOutSchlist;


					if (listThin != null && listThin.size() != 0) // 大模块不为空
					{
						llTodayModule.setVisibility(View.VISIBLE);

						txtDate.setText(todayBean.checkDateName);
						// One listener serves every row; it finds its bean through the row's tag.
						ItemOnClickListener itemOnClickListener = new ItemOnClickListener();
						for (int i = 0; i < listThin.size(); i++)
						{
							View item = LayoutInflater.from(this).inflate(R.layout.item_head_student_attendance, null);
							TextView item_txtName = (TextView) item.findViewById(R.id.item_txtName);
							TextView item_txtEnterCount = (TextView) item.findViewById(R.id.item_txtEnterCount);
							TextView item_txtOutCount = (TextView) item.findViewById(R.id.item_txtOutCount);
							TextView item_txtNotCount = (TextView) item.findViewById(R.id.item_txtNotCount);

							ClassAttendanceBean.TodaySchoolThinBean bean = listThin.get(i);
							item_txtName.setText(bean.checkTypeName);
							CommonUtil.setUnderline(item_txtName);

							item_txtEnterCount.setText(bean.intoSchNo);
							item_txtOutCount.setText(bean.outSchNo);
							item_txtNotCount.setText(bean.noCheckNo);

							item.setTag(i);
							item.setOnClickListener(itemOnClickListener);
							llListThin.addView(item);
						}
					} else // 大模块为空
					{
						llTodayModule.setVisibility(View.GONE);
					}


					item_txtAbnormal.setText(todayBean.abnormalNo);
					// Shown as two views, for example abnormal "3" beside "/45".
					item_txtTotal.setText("/" + todayBean.allStudentNo);

					listChild = todayBean.checkList;
					if (listChild != null && listChild.size() > 0) // 班级考勤不为空
					{
						ClassAttendanceBean bean = new ClassAttendanceBean();
						// When the header's today module is showing, it already shows the date, so
						// today's group leaves its date and weekday blank.
						if (listThin != null && listThin.size() > 0)
						{
							bean.checkDate = "";
							bean.weekDay = "";
						} else
						{
							bean.checkDate = todayBean.checkDate;
							bean.weekDay = todayBean.weekDay;
						}
						bean.checkList = listChild;
						// Clearing before adding makes today's group the first entry on page 1.
						mList.clear();
						mList.add(bean);
					}

				}


				JSONArray jsonArray = data.optJSONArray("list");
				List<ClassAttendanceBean> templist = GsonTools.jsonArray2List(jsonArray, ClassAttendanceBean.class);
				if (mList != null)
				{
					if (pageIndex == 1)
					{
						// mList was already cleared and filled when today's group exists, so it is
						// cleared here only without one; with 2 checks today and 5 history groups,
						// page 1 ends as [today, 5 groups].
						if (listChild == null || listChild.size() == 0 ) // 班级考勤为空
						{
							mList.clear();
						}
					}
					mList.addAll(templist);
					mAdapter.notifyDataSetChanged();
					// Run after notifying so newly appended groups open too.
					expandAll();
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

		getStudentAttendanceList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView)
	{
		// Incremented before the request; onSuccess and onFailure take it back if the page fails.
		pageIndex++;


		getStudentAttendanceList();
	}

	private class ItemOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			int position = Integer.valueOf(view.getTag().toString());

			ClassAttendanceBean.TodaySchoolThinBean bean = listThin.get(position);
			Intent intent = new Intent(ModuleClassAttendanceLatestActivity.this, DetailForInOrOutSchTodayActivity.class);
			// Carries the type name, not a type code, under "checkType".
			intent.putExtra("checkType", bean.checkTypeName);
			intent.putExtra("class_Id", classId);
			intent.putExtra("checkingId", bean.checkingId);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (handler != null)
		{
			handler = null;
		}
	}

	private class MyHandler extends Handler
	{
		WeakReference<ModuleClassAttendanceLatestActivity> activityRef;

		public MyHandler(ModuleClassAttendanceLatestActivity activity)
		{
			activityRef = new WeakReference<ModuleClassAttendanceLatestActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case TYPE0:
				try
				{
					// obj must be a String array of class id then class name; a bad cast or short
					// array is caught and ignored.
					String[] array = (String[]) msg.obj;
					String tempClassId = array[0];
					String className = array[1];
					// Same class reloads page 1; another class first replaces classId and the
					// title so the reload uses it.
					if (tempClassId.equals(classId))
					{
						// 点击同一个班级直接刷新
						refresh();
					} else
					{
						// 点其他班级
						classId = tempClassId;
						tvTitle.setText(className);
						refresh();
					}
				} catch (Exception e)
				{
				}

				break;

			}

		}
	}
}
