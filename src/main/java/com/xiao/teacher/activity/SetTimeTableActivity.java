/*
 * Hosts two timetable fragments, a personal one and a class one, switched by a radio group, and
 * returns chosen courses to the caller. The mode flag from the intent and the chosen course lists
 * are kept in static MyConstant fields rather than in this activity, and onDestroy clears them.
 * Confirm is visible only on the class tab and acts only when the flag is "0", packing the first
 * entry of each saved list and both full lists into the result.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.fragment.TimeTableClassFragment;
import com.xiao.teacher.fragment.TimeTablePersonFragment;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.MyConstant;

import java.io.Serializable;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置课表界面
 */
@ContentView(R.layout.activity_timetable_set)
public class SetTimeTableActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.radio1)
    private RadioButton radio1;
    @ViewInject(R.id.radio0)
    private RadioButton radio0;
    @ViewInject(R.id.radiogroup)
    private RadioGroup radiogroup;
    @ViewInject(R.id.content)
    private LinearLayout content;
    private TimeTablePersonFragment personalTimeTable;
    private TimeTableClassFragment classTimeTable;
    private String flgTK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }

    private void initView() {
        radio0.setText(getString(R.string.btn_timetable_self));
        radio1.setText(getString(R.string.btn_timetable_class));
        // Copied into the static MyConstant.flgTK, which onDestroy resets to null.
        flgTK = getIntent().getStringExtra("flgTK");
        MyConstant.flgTK = flgTK;
        tvText.setText("确定");
        radiogroup.setOnCheckedChangeListener(this);
        FragmentManager fm = getSupportFragmentManager();
        // Fragments are looked up by class-name tag, so ones the manager already holds are reused
        // instead of duplicated.
        personalTimeTable = (TimeTablePersonFragment) fm.findFragmentByTag(TimeTablePersonFragment.class.getName());
        classTimeTable = (TimeTableClassFragment) fm.findFragmentByTag(TimeTableClassFragment.class.getName());
        if (personalTimeTable == null) {
            personalTimeTable = new TimeTablePersonFragment();
        }
        // Only the class fragment is added here; the personal fragment is added by switchcontent
        // the first time radio0 is chosen.
        if (classTimeTable == null) {
            classTimeTable = new TimeTableClassFragment();
            fm.beginTransaction().add(R.id.content, classTimeTable, TimeTableClassFragment.class.getName()).show(personalTimeTable).commit();
        }
    }


    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        // The fast-double-click guard covers both back and confirm.
        if (!CommonUtil.isFastDoubleClick())
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText:
                    // Confirm does nothing unless the flag is "0".
                    if ("0".equals(flgTK)) {
                        // Both lists must be non-empty and equal in size; e.g. two T entries with
                        // one B entry shows the count error and stays on the page.
                        if (MyConstant.timeTableClassSaveBLists.size() == 0
                                || MyConstant.timeTableClassSaveTLists.size() == 0) {
                            Toast.makeText(this, "请您选择课程", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        if (MyConstant.timeTableClassSaveTLists.size() != MyConstant.timeTableClassSaveBLists.size()) {
                            Toast.makeText(this, "所选课程数目不正确", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        Intent intent = new Intent(SetTimeTableActivity.this, AddAdjustCourseActivity.class);
                        intent.putExtra("class_Id", MyConstant.classId);
                        intent.putExtra("class_Name", MyConstant.className);
                        // Single-value extras come from index 0 of each list; the full lists
                        // follow as replaceList and bReplaceList.
                        intent.putExtra("tTeacherId", MyConstant.timeTableClassSaveTLists.get(0).gettTeacherId());
                        intent.putExtra("tCourseId", MyConstant.timeTableClassSaveTLists.get(0).gettCourseId());
                        intent.putExtra("tTitle", MyConstant.timeTableClassSaveTLists.get(0).getTitle());
                        intent.putExtra("bTeacherId", MyConstant.timeTableClassSaveBLists.get(0).getbTeacherId());
                        intent.putExtra("bCourseId", MyConstant.timeTableClassSaveBLists.get(0).getbCourseId());
                        intent.putExtra("bTitle", MyConstant.timeTableClassSaveBLists.get(0).getbTitle());
                        intent.putExtra("tTeacherName", MyConstant.timeTableClassSaveTLists.get(0).gettTeacherName());
                        intent.putExtra("bTeacherName", MyConstant.timeTableClassSaveBLists.get(0).getbTeacherName());
                        intent.putExtra("replaceList", (Serializable) MyConstant.timeTableClassSaveTLists);
                        intent.putExtra("bReplaceList", (Serializable) MyConstant.timeTableClassSaveBLists);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
    }

    @Override
    protected void onDestroy() {
        // Static selection state is cleared so the next opening of this screen starts empty.
        super.onDestroy();
        MyConstant.flgTK = null;
        MyConstant.classId = null;
        MyConstant.className = null;
        MyConstant.timeTableClassSaveTLists.clear();
        MyConstant.timeTableClassSaveBLists.clear();
    }

    /**
     * No requests are sent from this screen, so both network callbacks are empty.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {


    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // radio0 shows the personal fragment and hides confirm; radio1 shows the class fragment
        // and shows confirm.
        switch (checkedId) {
            case R.id.radio0:
                switchcontent(classTimeTable, personalTimeTable);
                tvText.setVisibility(View.GONE);
                break;
            case R.id.radio1:
                switchcontent(personalTimeTable,classTimeTable);
                tvText.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 第二个参数传进来的是什么 就显示什么
    private void switchcontent(Fragment from, Fragment to) {
        // Hides from and shows to in one transaction; to is added with its class-name tag on first
        // use, matching the lookup in initView.
        FragmentManager mFragmentMan = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentMan.beginTransaction();
        //判断有没有被添加过  没有添加过就生成一个
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.content, to, to.getClass().getName()).commit();
            //显示点击的fragment
        } else {
            transaction.hide(from).show(to).commit();
        }
    }
}
