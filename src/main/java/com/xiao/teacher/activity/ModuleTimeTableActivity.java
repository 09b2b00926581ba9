/*
 * Hosts two timetable fragments, personal and class, switched by a radio group, with a header link
 * to the course-adjust screen that appears on the class tab. initView sets the static
 * MyConstant.flgTK to "1" before creating the fragments. onDestroy clears that flag, the stored
 * class id and name, and two saved lists in MyConstant, so these shared static values are reset
 * whenever this screen is destroyed. The network callbacks are empty because this screen sends no
 * request.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.fragment.TimeTableClassFragment;
import com.xiao.teacher.fragment.TimeTablePersonFragment;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.MyConstant;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
* 调课MAIN
*/
@ContentView(R.layout.activity_timetable)
public class ModuleTimeTableActivity extends BaseActivity  implements RadioGroup.OnCheckedChangeListener{

	/**控件*/
    @ViewInject(R.id.content)
	private LinearLayout content;
	@ViewInject(R.id.itemDot)
	private ImageView itemDot;

	/**Data Type*/
    private TimeTablePersonFragment personalTimeTable;
	private TimeTableClassFragment classTimeTable;

	@ViewInject(R.id.radiogroup)
	private RadioGroup radiogroup;
	@ViewInject(R.id.radio0)
	private RadioButton radio0;
	@ViewInject(R.id.radio1)
	private RadioButton radio1;
	@ViewInject(R.id.tvBack)
	private TextView tvBack;
	@ViewInject(R.id.tvText)
	private TextView tvText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	private void initView() {
		radio0.setText(getString(R.string.btn_timetable_self));
		radio1.setText(getString(R.string.btn_timetable_class));
		tvText.setText("调课");

        // Static flag shared through MyConstant. It is set before the fragments are created and
        // reset to null in onDestroy.
        MyConstant.flgTK = "1";
        radiogroup.setOnCheckedChangeListener(this);
        personalTimeTable = new TimeTablePersonFragment();
        classTimeTable = new TimeTableClassFragment();
        // Only classTimeTable is added to R.id.content here. personalTimeTable is added by
        // switchcontent the first time radio0 is checked.
        getSupportFragmentManager().beginTransaction().add(R.id.content, classTimeTable).show(personalTimeTable).commit();

		//判断关于下方布局是否有新消息
		if(SharedPreferenceUtil.getBoolean(ModuleTimeTableActivity.this, SharedPreferenceUtil.KEBIAO_NEW, false)){
			itemDot.setVisibility(View.GONE);
		}else{
			itemDot.setVisibility(View.GONE);
		}
	}

	@Event({R.id.tvBack, R.id.tvText})
	private void onClick(View v) {
		// The fast-double-click guard covers both the back button and the adjust-course link.
		if (!CommonUtil.isFastDoubleClick()) {
			switch (v.getId()) {
				case R.id.tvBack:
					finish();
					break;
				case R.id.tvText:
					Intent intent = new Intent(ModuleTimeTableActivity.this, TeacherAdjustCourseActivity.class);
					startActivity(intent);
					break;
			}
		}
	}

		@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing these statics means the next visit starts without this session's flag, class
		// selection or saved lists.
		MyConstant.flgTK=null;
		MyConstant.classId=null;
		MyConstant.className=null;
		MyConstant.timeTableClassSaveTLists.clear();
		MyConstant.timeTableClassSaveBLists.clear();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The adjust-course link tvText is visible only while the class tab (radio1) is checked.
		switch (checkedId) {
			case R.id.radio0:
				switchcontent(classTimeTable , personalTimeTable);
				tvText.setVisibility(View.GONE);
				break;
			case R.id.radio1:
				switchcontent(personalTimeTable, classTimeTable);
				tvText.setVisibility(View.VISIBLE);
				break;
		}
	}
	/**
	 * Hides the current fragment and shows the target. The target is added to R.id.content on its
	 * first use only, so switching back reuses the existing instance. For example, the first
	 * radio0 check adds personalTimeTable, and later checks only show it.
	 */
	private void switchcontent(Fragment from, Fragment to) {
		FragmentManager mFragmentMan = getSupportFragmentManager();
		FragmentTransaction transaction = mFragmentMan
				.beginTransaction();
		if (!to.isAdded()) {
			transaction.hide(from).add(R.id.content, to).commit();
		} else {
			transaction.hide(from).show(to).commit();
		}
	}

	/**
	 * No request is made from this screen, so both callbacks do nothing.
	 */
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

	}
	@Override
	public void onFailure(String type, HttpException exception, String msg) {

	}
}
