/*
 * Lets a teacher pick the students to record a discipline entry for, class by class, and hands the
 * selection back to the calling screen. On creation it reads any students already chosen from the
 * intent and requests the class list. When that arrives it selects the first class and requests
 * that class's students. Each response comes back through onSuccess, which routes it to dataDeal
 * by request path. Tapping a row toggles the student in mCheckList, which the student adapter also
 * holds, and updates the per-class counts in classList that the class popup shows. Completing
 * returns the checked list, plus a per-class summary when objectType is "3".
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseRuleClassOfStuAdapter;
import com.xiao.teacher.adapter.ChooseRuleStudentAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseRuleObjectBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @instructions: 选择违纪对象
 */
@ContentView(R.layout.activity_choose_rulestudent)
public class ChooseRuleStudentActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.noStudent)
    private ImageView noStudent;

    @ViewInject(R.id.studentNames)
    private TextView studentNames;
    @ViewInject(R.id.bottomTv)
    private HorizontalScrollView bottomTv;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    private List<ChooseRuleObjectBean>  classList;  //班级集合
    private List<ChooseRuleObjectBean>  mStudentList;    //学生集合
    /**
     * This same list instance is handed to the student adapter, so the adds and removes in
     * onItemClick are visible to it; setStudentNames guarantees it is non-null.
     */
    private List<ChooseRuleObjectBean>  mCheckList;    //已经选择班级学生集合

    private ChooseRuleStudentAdapter mAdapter;
    private ChooseRuleClassOfStuAdapter mClassAdapter;
    /**
     * Kept as a string and sent with every student-list request; it stays empty until the class
     * list arrives.
     */
    private String            classId;
    /**
     * Created only in setPopWin, which runs after a non-empty class list has been received.
     */
    private MySpinnerView mSpinnerView;    //班级选择器
    private String objectType ;   //对象类型

    /**
     * Both paths also serve as the request type keys that onSuccess and onFailure compare against.
     */
    private final String url_class_list = "/API/resource/getAllClassListV470.do";
    private final String url_student_list = "/API/teacher/tchChooseRuleAndAwardStudentsByClassIdV460.do";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getClassList();
    }

    private void initViews() {
        tvTitle.setText("选择违纪对象");
        tvText.setText(getString(R.string.btn_complete));
        classId = "";
        // This may be null if the caller passed no objects; setStudentNames then replaces it with
        // an empty list before the adapter is built, so these lines must stay in this order.
        mCheckList = (List<ChooseRuleObjectBean>) getIntent().getSerializableExtra("objects");
        objectType = getIntent().getStringExtra("objectType");
        setStudentNames();
        classList = new ArrayList<>();
        mStudentList = new ArrayList<>();
        mAdapter = new ChooseRuleStudentAdapter(this, mStudentList,mCheckList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
        listview.setEmptyView(noStudent);
    }

    //班级列表
    private void getClassList() {
        // The class picker stays disabled while a request is in flight, and only a student-list
        // response or failure enables it again.
        tvClass.setEnabled(false);
        ContentValues list = mApiImpl.getAllClassListV470();
        netUtils.setResponseListener(this);
        showProgressDialog();
        netUtils.httpRequest(this, url_class_list , list);
    }
    //班级学生列表
    private void getStudentList() {
        tvClass.setEnabled(false);
        ContentValues list = mApiImpl.getrulestudentlist(classId);
        netUtils.setResponseListener(this);
        showProgressDialog();
        netUtils.httpRequest(this, url_student_list, list);
    }

    private void complete(){
        // With nothing selected, only a toast is shown and the activity stays open.
        if(mCheckList==null || mCheckList.size() == 0){
            CommonUtil.StartToast(this,"您还没有选择违纪对象呢");
        }else {
            Intent data = new Intent();
            data.putExtra("objects",(Serializable)mCheckList);
            // The summary text is built from the counters that onItemClick and
            // refreshMyCheckOfClass keep in classList.
            if(TextUtils.equals("3",objectType)){    //对象类型为3时附带各班选择人数
                String txt = generateTxt();
                data.putExtra("txt",txt);
            }
            setResult(RESULT_OK, data);
            finish();
        }

    }
    //生成班级提示语句
    private String generateTxt() {
        // For example, class A with count 2 and class B with count 0 give "A(2人)  "; classes with
        // a count of zero are left out.
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0;i < classList.size();i++){
            if(classList.get(i).getStuCount() > 0){
                stringBuilder.append(classList.get(i).getName()).append("(").append (classList.get(i).getStuCount()).append("人)  ");
            }
        }
        return stringBuilder.toString();
    }

    @Event(value = {R.id.tvClass, R.id.tvText, R.id.tvBack})
    private void onClick(View view) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tvClass:
                    // A non-empty classList means setPopWin has already created the spinner and
                    // the class adapter.
                    if(classList != null && classList.size() > 0){
                        mSpinnerView.showpopwindow(this, tvClass, mClassAdapter);
                    }
                    break;
                case R.id.tvText:       //完成
                    complete();
                    break;

                case R.id.tvBack: //返回
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    //班级popwin
    private void setPopWin() {
        // The listener maps the chosen popup position back into classList, switches classId and
        // reloads that class's students.
        mSpinnerView = new MySpinnerView();
        mClassAdapter = new ChooseRuleClassOfStuAdapter(this, classList);
        mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                ChooseRuleObjectBean item = classList.get(position);
                classId  = item.getId()+"";
                tvClass.setText(item.getName());
                refresh();
            }
        });
    }
    private void refresh (){
        getStudentList();
    }
    private void dataDeal(int type, JSONObject jsonObject) {

        switch (type) {
            case 0: //班级列表获取
                JSONArray classListArray = jsonObject.optJSONArray("classList");
                // This replaces classList with a new list, so the class adapter has to be created
                // afterwards, in setPopWin.
                classList = GsonTools.jsonArray2List(classListArray,ChooseRuleObjectBean.class);
                if (classList != null && classList.size() > 0) {
                    ChooseRuleObjectBean item = classList.get(0);
                    classId = item.getId()+"";
                    tvClass.setText(item.getName());
                    // The student request is asynchronous, so the counting and popup setup below
                    // run before its response arrives.
                    refresh();
                    // mCheckList is non-null here because initViews already ran setStudentNames;
                    // the counts are added on top of the stuCount values the server sent.
                    if(mCheckList.size() > 0){ //统计各个班级选择人数
                        refreshMyCheckOfClass() ;
                    }
                    setPopWin();
                }
                break;
            case 1: //班级学生列表
                JSONArray studentListArray = jsonObject.optJSONArray("studentList");
                List<ChooseRuleObjectBean> templist =  GsonTools.jsonArray2List(studentListArray,ChooseRuleObjectBean.class);
                // Clearing and refilling the list keeps the same instance the adapter was given,
                // so notifyDataSetChanged is enough to redraw it.
                if(mStudentList != null){
                    mStudentList.clear();
                    mStudentList.addAll(templist);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    //统计班级选择人数
    private void refreshMyCheckOfClass() {

        for(int i = 0;i < mCheckList.size();i++){
            for(int j = 0;j < classList.size();j++){
                // For example, two preselected students whose classId matches class 5 raise class
                // 5's stuCount by 2.
                if(mCheckList.get(i).getClassId().equals(classList.get(j).getId())){
                    int currentCount = classList.get(j).getStuCount();
                    classList.get(j).setStuCount(++currentCount);
                }
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject jsonObject) {
        closeProgressDialog();
        // Code "1" marks success; any other code shows the server's message instead.
        if (code.equals("1")) {
            if(type.equals(url_class_list)){
                dataDeal(0, jsonObject);
            }else if(type.equals(url_student_list)){
                dataDeal(1, jsonObject);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
        // This runs whatever the code, so a finished student-list request always re-enables the
        // class picker.
        if(type.equals(url_student_list)){
            tvClass.setEnabled(true);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        if(type.equals(url_student_list)){
            tvClass.setEnabled(true);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id reported by the adapter is used as the index into mStudentList.
        ChooseRuleObjectBean item = mStudentList.get((int) id);
        CheckBox cb= (CheckBox) view.findViewById(R.id.item_child_cb);//获取条目中的CheckBox
        // The checkbox's current state decides the direction; removal finds the student through
        // the bean's equals.
        if(cb.isChecked()){//如果选中点击就变成非选中，
            mCheckList.remove(item);
            cb.setChecked(false);
            refreshStuOfClass(false,item.getClassId());
        }else{
            mCheckList.add(item);
            cb.setChecked(true);
            refreshStuOfClass(true,item.getClassId());
        }
        setStudentNames();
    }

    //刷新选择班级中的选择人数
    private void refreshStuOfClass(boolean isAdd,String classId) {
        // Each class whose id matches is adjusted, and the class adapter is notified so the popup
        // shows the new counts; this expects setPopWin to have created that adapter already.
        for(int i = 0;i<classList.size();i++){
            if(classList.get(i).getId().equals(classId)){
                int currentCount = classList.get(i).getStuCount();
                if(isAdd){
                    classList.get(i).setStuCount(++currentCount);
                }else{
                    classList.get(i).setStuCount(--currentCount);
                }
            }
        }
        mClassAdapter.notifyDataSetChanged();
    }

    //刷新选择的学生名字
    private void setStudentNames(){
        if(mCheckList == null){
            mCheckList = new ArrayList<>();
        }
        // Names are joined with two spaces, and the bar is scrolled to its right end so the most
        // recently added names stay visible.
        StringBuilder sNames = new StringBuilder("");
        for(int i = 0;i < mCheckList.size();i++){
            sNames.append(mCheckList.get(i).getName()).append("  ");
        }
        studentNames.setText(sNames);
        bottomTv.fullScroll(View.FOCUS_RIGHT);
    }
}
