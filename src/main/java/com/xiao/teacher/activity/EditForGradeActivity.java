/*
 * Loads the score list for one class, course and result group, shows it for editing and saves it
 * back. onCreate reads the identifying extras and requests the list at once; the response fills
 * `list`, which EditGradeAdapter displays. submit turns each entry's student code, name and grade
 * into a JSON array string in resultList, and saveData sends it with the same identifiers. A
 * successful save posts an EventBusEditGradeBean and opens the grade list screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.EditGradeAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.GradeDetailChildBean;
import com.xiao.teacher.bean.eventBean.EventBusEditGradeBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 成绩编辑页
 *
 */
@ContentView(R.layout.activity_grade_edit)
public class EditForGradeActivity extends BaseActivity {
/**
 * Both paths also serve as the response type that onSuccess compares to decide how to handle a
 * reply.
 */
private String url_list = "/API/teacher/resultInputV460.do";//成绩列表
private String url_save_result = "/API/teacher/saveResultInputV460.do";//保存录入结果
	
	@ViewInject(R.id.tvTitle) private TextView tvTitle;
	@ViewInject(R.id.tvText) private TextView tvText;
	
	@ViewInject(R.id.typeName) private TextView typeName;
	@ViewInject(R.id.courseName) private TextView tv_courseName;
	
	@ViewInject(R.id.listview) private ListView listview;
	
	private String resultScope;
	private String classId;
	private String courseId;
	private String courseName;
	private String resultName;
	private String resultCourseId;
	private String resultId;//结果组Id
	private String resultType;
	private String type;//组类型，期中，期末，周考等
	private String typeId;
	/**
	 * Set only by submit, right before saveData sends it.
	 */
	private String resultList;//学生成绩列表，json数组字符串
	
	private EditGradeAdapter mAdapter;
	
	private List<GradeDetailChildBean> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		getData();
	}
	
	private void initView(){
		tvTitle.setText("编辑");
		tvText.setText("确定");
		list = new ArrayList<GradeDetailChildBean>();
		
		Intent intent = getIntent();
		resultScope = intent.getStringExtra("resultScope");//成绩详情组
		classId = intent.getStringExtra("classId");
		courseId = intent.getStringExtra("courseId");
		courseName = intent.getStringExtra("courseName");
		resultName = intent.getStringExtra("resultName");
		resultCourseId = intent.getStringExtra("resultCourseId");
		resultId = intent.getStringExtra("resultId");
		resultType = intent.getStringExtra("resultType");
		type = intent.getStringExtra("type");
		typeId = intent.getStringExtra("typeId");
		
		tv_courseName.setText(courseName);
		// With no resultName supplied, a default is built from the current year-month text from
		// DateUtil, then type, a hyphen and the course name; this built name is then used in both
		// requests.
		if(TextUtils.isEmpty(resultName)){
			resultName = DateUtil.nowDateYM() + type + "-" + courseName;
			typeName.setText(type + " - " + resultScope);
		}else{
			typeName.setText(resultName + " - " + resultScope);
		}
	}
	
	/**
	 * 获取成绩列表
	 * @Function EditForGradeActivity.getData
	 */
	private void getData() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.resultInput(classId, courseId, courseName, resultName, resultId, resultCourseId);
		netUtils.httpRequest(this, url_list, list);
	}
	
	private void saveData() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.saveResultInput(classId, courseId, resultList, resultCourseId, resultName, resultId, resultType, type, typeId, resultScope);
		netUtils.httpRequest(this, url_save_result, list);
	}

	/**
	 * OnClick
	 * @Function EditForGradeActivity.onClick
	 * @param view
	 */
	@Event({R.id.tvBack, R.id.tvText})
	private void onClick(View view) {
		switch (view.getId()) {
		// 返回按钮
		case R.id.tvBack:
			if (!CommonUtil.isFastDoubleClick()) {
				finish();
			}
			break;
		case R.id.tvText:
			if(!CommonUtil.isFastDoubleClick()) {
				submit();		
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// A success code from an unknown type only shows the server message.
		if (code.equals("1")) {
			//成绩列表
			if (type.equals(url_list)) {
				dealData(0, data);
				
			} else if(type.equals(url_save_result)){
				dealData(1, data);
			} else {
				CommonUtil.StartToast(EditForGradeActivity.this, msg);
			}
		} else {
			CommonUtil.StartToast(EditForGradeActivity.this, msg);
		}

	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		CommonUtil.StartToast(EditForGradeActivity.this,
				getString(R.string.toast_request_fail));
	}

	/**
	 * 数据处理
	 */
	private void dealData(int TYPE, JSONObject data) {
		switch (TYPE) {
		case 0:
			//成绩列表
			JSONArray jsonArray = data.optJSONArray("resultList");
			List<GradeDetailChildBean> tempList = GsonTools.jsonArray2List(jsonArray, GradeDetailChildBean.class);
			// Replaces any earlier rows, so a reload does not duplicate students.
			if (list.size() > 0) {
				list.clear();
			}
			
			list.addAll(tempList);			
			// A new adapter is bound to the same list on each load.
			mAdapter = new EditGradeAdapter(this, list);
			listview.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			break;

		case 1:
			//保存成绩
			CommonUtil.StartToast(EditForGradeActivity.this, "录入成功");
			// Subscribers receive "0"; this screen does not finish itself after saving.
			EventBus.getDefault().post(new EventBusEditGradeBean("0"));
			Intent intent = new Intent(this, ModuleGradeListActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 提交
	 * @Function EditForGradeActivity.submit
	 */
	private void submit() {
		JSONArray js = new JSONArray();
		// One object per row, in list order, holding the values currently stored in each entry.
		for(int i=0; i<list.size(); i++){
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("studentCode", list.get(i).getStudentCode());
				jsonObject.put("studentName", list.get(i).getStudentName());
				jsonObject.put("grade", list.get(i).getGrade());
				js.put(i, jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		resultList = js.toString();
		saveData();
	}
}
