/*
 * Shows one student's profile, parent contacts and warning list; tapping a warning opens its
 * detail screen. onCreate loads the student detail, and its success fills the profile and parent
 * views, then chains getWarningList. After a non-empty warning list has been shown, isFirst is
 * false and each onResume reloads the warnings, so returning from the detail screen refreshes
 * them. The first parent's talk id, name and phone are kept in fields for the chat and call
 * actions. The more-contacts toggle switches between the first-parent row and the full parent
 * list.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.StuWaringListAdapter;
import com.xiao.teacher.adapter.StudentDetailParentInfoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.Parent;
import com.xiao.teacher.bean.StuWaningList;
import com.xiao.teacher.bean.StudentDetail;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.MesssageUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyListView;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 学生详情
 */
@ContentView(R.layout.activity_student_detail)
public class DetailForStudentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.lLayoutFirstParent)
	private LinearLayout lLayoutFirstParent;
	@ViewInject(R.id.llCallPhone)
	private LinearLayout llCallPhone;
	@ViewInject(R.id.llSendMsg)
	private LinearLayout llSendMsg;
	@ViewInject(R.id.lvParentInfo)
	private MyListView lvParentInfo;
	@ViewInject(R.id.tvName)
	private TextView tvName;
	@ViewInject(R.id.ivIcon)
	private ImageView ivIcon;
	@ViewInject(R.id.tvNumber)
	private TextView tvNumber;
	@ViewInject(R.id.tvClass)
	private TextView tvClass;
	@ViewInject(R.id.tvAddress)
	private TextView tvAddress;
	@ViewInject(R.id.tvSex)
	private TextView tvSex;
	@ViewInject(R.id.tvFirstParentRelation)
	private TextView tvParentRelation;
	@ViewInject(R.id.tvFirstParentName)
	private TextView tvParentName;
	@ViewInject(R.id.tvFirstParentNumber)
	private TextView tvParentNumber;
	@ViewInject(R.id.tvStuWarning)
	private TextView tvStuWarning;
	@ViewInject(R.id.tvMoreParent)
	private TextView tvMoreParent;
	@ViewInject(R.id.ivMoreParent)
	private ImageView ivMoreParent;
	@ViewInject(R.id.tv7c3)
	private TextView tv7c3;
	@ViewInject(R.id.tvBedroom)
	private TextView tvBedroom;
	@ViewInject(R.id.lLayoutFindMoreParent)
	private LinearLayout lLayoutFindMoreParent;
	@ViewInject(R.id.lvStuWarning)
	private MyListView lvStuWarning;

	/**
	 * These three fields are set only when the detail response has at least one parent; until then
	 * they are null, and the chat and call actions use them as they are.
	 */
	private String fisrtParentTalkId;
	private String fisrtParentName;
	private String fisrtParentNumber;

	private StudentDetail student;

	private String studentId;

	/**
	 * Each path string is also the key onSuccess uses to route the response.
	 */
	private String url = "/API/teacher/getStudentDetailV460.do";
	private String url_warning = "/API/teacher/studentWarnListV460.do";
	private StudentDetailParentInfoAdapter mAdapterParentInfo;
	private StuWaringListAdapter mAdapterWarning;
	private List<StuWaningList> mListWaning;
	/**
	 * True while the full parent list is shown; openOrClose flips it.
	 */
	private boolean isOpen = false;
	/**
	 * Stays true until a warning response carries a non-empty list. While it is true, onResume
	 * sends no request and the first load is left to the chained call in dealData.
	 */
	private boolean isFirst=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		getStudentDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate; with isFirst still true, this check avoids a
		// warning request alongside the one chained from the detail response.
		if (!isFirst) {
			getWarningList();
		}
	}

	private void initView() {
		studentId = getIntent().getStringExtra("studentId");
		// A placeholder that dealData replaces with the parsed detail.
		student = new StudentDetail();
		mListWaning = new ArrayList<>();
		mAdapterWarning = new StuWaringListAdapter(this, mListWaning);
		lvStuWarning.setAdapter(mAdapterWarning);
		lvStuWarning.setOnItemClickListener(this);
	}

	private void getWarningList() {
		// Without a studentId neither request is sent and the screen keeps its layout defaults.
		if (!TextUtils.isEmpty(studentId)) {
			netUtils.setResponseListener(this);
			// No progress dialog is shown for this request, although onSuccess closes the dialog
			// for every response.
			ContentValues list = mApiImpl.getWarningList(studentId);
			netUtils.httpRequest(this, url_warning, list);
		}
	}

	private void getStudentDetail() {
		if (!TextUtils.isEmpty(studentId)) {
			netUtils.setResponseListener(this);
			showProgressDialog();
			ContentValues list = mApiImpl.getstudent_detail(studentId);
			netUtils.httpRequest(this, url, list);
		}
	}

	@Event({R.id.ivBack, R.id.llSendMsg, R.id.llCallPhone, R.id.lLayoutFindMoreParent})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				if (!CommonUtil.isFastDoubleClick()) {
					finish();
				}
				break;
			case R.id.llSendMsg:
				// Opens a chat using the first parent's talk id and name, which stay null until a
				// detail response with parents has arrived.
				Utils.hxToChat(DetailForStudentActivity.this,fisrtParentTalkId,fisrtParentName);
				break;
			case R.id.llCallPhone:
				actionSheetDialog();
				break;
			case R.id.lLayoutFindMoreParent:
				openOrClose();
				break;
		}
	}

	private void openOrClose() {
		// Example: the first tap, with isOpen false, hides the first-parent row, shows the full
		// list, sets the label to "收起" and points the arrow up. The next tap restores the
		// first-parent row.
		if (isOpen) {
			lLayoutFirstParent.setVisibility(View.VISIBLE);
			lvParentInfo.setVisibility(View.GONE);
			tvMoreParent.setText("查看更多联系方式");
			ivMoreParent.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_arrow_down));
			isOpen = false;
		} else {
			lLayoutFirstParent.setVisibility(View.GONE);
			lvParentInfo.setVisibility(View.VISIBLE);
			tvMoreParent.setText("收起");
			ivMoreParent.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_arrow_up));
			isOpen = true;
		}
	}

	/**
	 * 打电话
	 */
	private void actionSheetDialog() {
		// The sheet offers a single item showing the first parent's number. Tapping it strips "-"
		// before dialing, so "010-1234" becomes "0101234".
		ActionSheetDialog mSheetDialog = new ActionSheetDialog(this).builder();
		mSheetDialog.addSheetItem("手机号码：\t" + fisrtParentNumber,
				ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						String tel = DetailForStudentActivity.this.fisrtParentNumber;
						tel = tel.replace("-", "");
						MesssageUtil.call(DetailForStudentActivity.this, tel);
					}
				});
		mSheetDialog.show();
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// Only code "1" counts as success; any other code shows the server's msg.
		if (code.equals("1")) {
			if (type.equals(url)) {
				dealData(0, data);
			}
			if (type.equals(url_warning)) {
				dealData(1, data);
			}
		} else {
			CommonUtil.StartToast(this, msg);
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		// The toast shows the arg1 text passed back by the network layer.
		CommonUtil.StartToast(this, arg1);
	}

	private void dealData(int TYPE, JSONObject data) {
		switch (TYPE) {
			case 0:
				// The parsed bean replaces the placeholder. If parsing gives null, the profile is
				// left unfilled, but the warnings are still requested below.
				student = GsonTools.gson2Bean(data.toString(), StudentDetail.class);
				if (student != null) {
					setBaseInfo();
				}
				// The layout depends on the parent count. More than one parent shows the
				// first-parent row and the toggle, with the full list hidden until toggled.
				// Exactly one parent hides the toggle. With zero parents this block is skipped.
				if (student != null && student.getParentList() != null && student.getParentList().size() > 0) {
					Parent itemParent = student.getParentList().get(0);
					if (student.getParentList().size() > 1) {
						mAdapterParentInfo = new StudentDetailParentInfoAdapter(this, student.getParentList());
						lvParentInfo.setAdapter(mAdapterParentInfo);
						lLayoutFirstParent.setVisibility(View.VISIBLE);
						lLayoutFindMoreParent.setVisibility(View.VISIBLE);
						lvParentInfo.setVisibility(View.GONE);
					} else if (student.getParentList().size() == 1) {
						lLayoutFirstParent.setVisibility(View.VISIBLE);
						lLayoutFindMoreParent.setVisibility(View.GONE);
						lvParentInfo.setVisibility(View.GONE);
					}
					// The concatenation turns the talk id into a string; a null talk id becomes
					// "null".
					fisrtParentTalkId = "" + itemParent.getTalkId();
					fisrtParentName = itemParent.getParentName();
					fisrtParentNumber = itemParent.getPhone();
					// The relation is shown in parentheses only when it is non-empty; otherwise
					// the label keeps its layout text.
					if (!TextUtils.isEmpty(itemParent.getRelation())) {
						tvParentRelation.setText("("+itemParent.getRelation()+")");
					}
					tvParentName.setText(fisrtParentName);
					tvParentNumber.setText(fisrtParentNumber);
				}
				// Chained here so the warning list loads after the detail response, whether or not
				// parents were found.
				getWarningList();
				break;
			case 1:
				JSONArray jsonArray = data.optJSONArray("list");
				List<StuWaningList> temp = GsonTools.jsonArray2List(jsonArray, StuWaningList.class);
				// An empty warning list leaves the current rows and keeps isFirst true, so
				// onResume still won't reload them.
				if (temp != null && temp.size() > 0) {
					mListWaning.clear();
					mListWaning.addAll(temp);
					mAdapterWarning.notifyDataSetChanged();
					// After the first non-empty list, every onResume reloads the warnings.
					isFirst=false;
				}
				break;

		}
	}


	private void setBaseInfo() {
		tvName.setText(student.getStudentName());
		if (!TextUtils.isEmpty(student.getStudentHeadUrl())) {
			ImageLoaderUtils.newInstance().loadImage(student.getStudentHeadUrl(), ivIcon, R.drawable.img_hx_icon_single_stu);
		}
		tvNumber.setText(student.getStudentCode());
		tvClass.setText(student.getClassName());
		// Missing address, item name or dormitory show "信息需要完善" in a gray color instead of a
		// blank.
		if (TextUtils.isEmpty(student.getStudentAddr())) {
			tvAddress.setText("信息需要完善");
			tvAddress.setTextColor(getResources().getColor(R.color.color_thin_black2));
		} else {
			tvAddress.setText(student.getStudentAddr());
		}
		// Any sex value other than "男" is shown as "女".
		if (student.getStudnetSex().equals("男")) {
			tvSex.setText("男");
		} else {
			tvSex.setText("女");
		}
		if (TextUtils.isEmpty(student.getItemsName())) {
			tv7c3.setText("信息需要完善");
			tv7c3.setTextColor(getResources().getColor(R.color.color_thin_black2));
		} else {
			tv7c3.setText(student.getItemsName());
		}
		if (TextUtils.isEmpty(student.getDormitory())) {
			tvBedroom.setText("信息需要完善");
			tvBedroom.setTextColor(getResources().getColor(R.color.color_thin_black2));
		} else {
			tvBedroom.setText(student.getDormitory());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View arg1, int position, long arg3) {
		// Items are dispatched by the list's view id; only the warning list is handled.
		switch (parentView.getId()) {
			case R.id.lvStuWarning:
				Intent intent = new Intent(DetailForStudentActivity.this, DetailForStuWarningActivity.class);
				intent.putExtra("studentId", studentId);
				// Passes the tapped warning bean as the "warnInfo" extra together with studentId.
				// These are the two values DetailForStuWarningActivity checks before loading, and
				// it reads the bean back with getSerializableExtra.
				intent.putExtra("warnInfo", mListWaning.get(position));
				startActivity(intent);
				break;
		}
	}
}
