/*
 * Lets a teacher pick students to evaluate from the class saved in shared preferences, and hands
 * the picks back to the calling screen. onCreate reads the class and any students passed in under
 * "students", then requests the class roster. The reply fills mList, while mCheckList keeps the
 * picks, which may include students who are not on the roster. Row taps, the select-all box and
 * the roster reply each update both lists and each row's isCheck flag. Whenever code changes the
 * select-all box, the isBeiDongAllCheck flag makes onCheckedChanged skip the select-all logic.
 * Confirm returns mCheckList as the "students" extra.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseEvaluateStudentAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.SharedPreferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择点评学生
 */
@ContentView(R.layout.activity_choose_evaluatestudent)
public class ChooseEvaluateStudentActivity extends BaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.cBexAllCheck)private CheckBox cBexAllCheck;
    @ViewInject(R.id.bottomTv)private HorizontalScrollView bottomTv;

    @ViewInject(R.id.noStudent)
    private ImageView noStudent;

    /**
     * The adapter is built over the same mList and mCheckList objects, so their contents are
     * changed in place and notifyDataSetChanged is enough to redraw.
     */
    private ChooseEvaluateStudentAdapter mAdapter;
    private List<IdNameBean> mList; //list 全集
    private List<IdNameBean> mCheckList;
    @ViewInject(R.id.studentNames)
    private TextView studentNames;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;


    @ViewInject(R.id.tvText)
    private TextView tvText;
    private String classId;
    private String className;

    private final String url_student_list="/API/teacher/tchChooseEvaluateStudentsV460.do";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        getStudentList();
    }

    private void initViews() {
        //班级
        classId = SharedPreferenceUtil.getString(this, "CLASS_ID", "");
        className = SharedPreferenceUtil.getString(this, "CLASS_NAME", "");
        tvClass.setText(className);
        mList = new ArrayList<IdNameBean>();
        // Students picked on an earlier visit come back in through this extra; a missing extra
        // gives an empty selection.
        mCheckList =(List<IdNameBean>) getIntent().getSerializableExtra("students");

        if(mCheckList==null){
            mCheckList = new ArrayList<IdNameBean>();
        }
        tvTitle.setText(getString(R.string.title_choose_evaluate_student));
        tvText.setText(getString(R.string.btn_ok));

        mAdapter = new ChooseEvaluateStudentAdapter(this, mList, mCheckList);
        listview.setOnItemClickListener(this);
        listview.setAdapter(mAdapter);
        listview.setEmptyView(noStudent);

        // Shows the names of any preselected students before the roster arrives.
        setStudentNames();

        cBexAllCheck.setOnCheckedChangeListener(this);

    }

    /**
     * 获取学生列表
     */
    private void  getStudentList() {
        netUtils.setResponseListener(this);
        // The class field stays disabled while the roster request is running; onSuccess and
        // onFailure both turn it back on.
        tvClass.setEnabled(false);
        showProgressDialog();
        ContentValues cv = mApiImpl.evaluateStudentsV360(classId);
        netUtils.httpRequest(this, url_student_list, cv);
    }

    @Event({R.id.tvBack, R.id.tvText, R.id.tvClass})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;

                case R.id.tvText:
                    confirm();
                    break;
            default:
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int id_int, long id) {
        // The adapter's row id, not the position argument, is used as the index into mList.
        int pos=(int)id;
        IdNameBean bean = mList.get(pos);
        CheckBox cb =(CheckBox) view.findViewById(R.id.item_child_cb);
        // The row's checkbox shows the current state, so a checked box means this tap deselects
        // the student. contains and remove compare with IdNameBean's equals.
        if(cb.isChecked()){
            if(mCheckList.contains(bean)){
                mCheckList.remove(bean);
            }
            mList.get(pos).isCheck=false;
            cb.setChecked(false);
            //如果是全选状态
            if(cBexAllCheck.isChecked()){
                //被动去掉全选
                isBeiDongAllCheck =true;
                // setChecked calls the listener only when the state actually changes. The box is
                // known to be checked here, so the flag set just above is used up by this call,
                // and onCheckedChanged only clears it instead of unchecking every student.
                cBexAllCheck.setChecked(false);

            }

        }else{
            if(!mCheckList.contains(bean)){
                mCheckList.add(bean);
            }
            mList.get(pos).isCheck=true;
            cb.setChecked(true);

            // 全选
            if(checkIsAllChoose()){
                // If this tap checks the last unchecked row, for example the third of three, the
                // box is ticked passively and the other rows are left as they are.
                if(!cBexAllCheck.isChecked()){
                    //被动勾全选
                    isBeiDongAllCheck =true;
                    cBexAllCheck.setChecked(true);
                }
            }
        }

        setStudentNames();

    }
    /**
     * Returns true for an empty roster, because the loop finds no unchecked row.
     */
    private boolean checkIsAllChoose() {
        boolean isAllChoose = true;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isCheck) {
                isAllChoose = false;
                break;
            }
        }
        return  isAllChoose;
    }
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Code "1" means success; any other code shows the server's msg as a toast.
        if (code.equals("1")) {
            if (type.equals(url_student_list)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(ChooseEvaluateStudentActivity.this, msg);
        }
        // The class field is enabled again whatever result code came back.
        if(type.equals(url_student_list)){
            tvClass.setEnabled(true);
        }

    }

    @Override
    public void onFailure(String TYPE, HttpException arg0, String arg1) {
        closeProgressDialog();
        CommonUtil.StartToast(ChooseEvaluateStudentActivity.this, getString(R.string.toast_request_fail));
        if(TYPE.equals(url_student_list)){
            tvClass.setEnabled(true);
        }
    }

    /**
     * 数据处理
     *
     * @param TYPE
     * @param data
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
        case 1:
            // studentList
            JSONArray jsonArray = data.optJSONArray("studentList");
            List<IdNameBean> templist = GsonTools.jsonArray2List(jsonArray, IdNameBean.class);
            // The list is cleared and refilled rather than replaced, so the adapter keeps the same
            // list object.
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
            mList.addAll(templist);

            mAdapter.notifyDataSetChanged();

            if(cBexAllCheck.isChecked() ) {
                isBeiDongAllCheck =true; //监听器flag:让这次取消勾选不走CheckedChanged
                cBexAllCheck.setChecked(false);
            }

            // Only preselected students can mark rows, so select-all is checked again only when
            // some exist and the roster is not empty. Otherwise the box stays unchecked from the
            // step above.
            if(mCheckList!=null && mCheckList.size()>0 && mList.size()>0){
                refreshAllCheckBox();
            }
        }

    }
    /**
     * Each change to the box is made only when its state differs from the target, so the passive
     * flag is always used up by the listener and never left set.
     */
    private void refreshAllCheckBox(){

        checkCurrentClassStu();//把mCheckList里面选中的学生在当前班级的mList标成选中

//              判断列表是否都选中了 如果是都选中了，全选checkbox
//                如果有当前班级的一个学生未选，全选checkbox回到未选择状态
//                注意改变状态时不要触发oncheckchanged 监听方法

        if(checkIsAllChoose()){
            if(cBexAllCheck.isChecked() ==false){
                isBeiDongAllCheck =true;
                cBexAllCheck.setChecked(true);
            }

        }else{
            if(cBexAllCheck.isChecked() ==true ) {
                isBeiDongAllCheck =true;
                cBexAllCheck.setChecked(false);
            }

        }
    }
    /**
     * 把mCheckList中选中的学生 在当前获取到得班级列表的对应学生选中
     */
    private void  checkCurrentClassStu(){
        // This loop only sets flags to true; rows not in mCheckList keep their current isCheck
        // value.
        for (int j = 0; j < mList.size(); j++) {
            if(mCheckList.contains(mList.get(j))){
                mList.get(j).isCheck =true;
            }
        }
    }

    // 把已经选择的学生姓名 在下面展示出来
    private void setStudentNames(){
        if(mCheckList==null){
            mCheckList=new ArrayList<IdNameBean>();
        }
        // Example: picks named A and B give "A  B  ", with two spaces after each name.
        StringBuilder sb = new StringBuilder("");
        for (IdNameBean bean: mCheckList) {
            sb.append(bean.name);
            sb.append("  ");
        }

        studentNames.setText(sb.toString());

        // Scrolls the strip to its right end so the most recently added name stays in view.
        bottomTv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }


    /** 确定
     */
    private void confirm(){
        // With no picks, a toast is shown and the screen stays open.
        if(mCheckList==null || mCheckList.size()==0){
            CommonUtil.StartToast(ChooseEvaluateStudentActivity.this, getString(R.string.toast_please_choose_evaluate_student));
        }else{
            Intent intent = new Intent();
            intent.putExtra("students",(Serializable) mCheckList);
            setResult(RESULT_OK, intent);
            finish();

            // finish only schedules the close, so the logging below still runs.
            LogUtil.e("--");

            LogUtil.e("--");
            LogUtil.e("list.size="+mCheckList.size());
            for (int i = 0; i < mCheckList.size(); i++) {
                LogUtil.e("i="+i + " id="+mCheckList.get(i).id + " name="+mCheckList.get(i).name);
            }

        }

    }
    /**
     * 是否是被动的勾选
     */
    private boolean isBeiDongAllCheck = false;
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no roster loaded, box changes are ignored and the passive flag is left as it is.
        if (mList==null || mList.size()==0) {
            return ;
        }

        if(!isBeiDongAllCheck){//不是被动勾选 是主动勾选
            //把当前列表数据都修改为选中或未选中
            if (isChecked) {
                checkAllStu(true);
            } else {
                checkAllStu(false);
            }

            setStudentNames();

        } else {
            // A passive change only clears the flag; rows and names are left untouched.
            isBeiDongAllCheck = false;
        }

    }

    /**
     * Sets every roster row to b and adds each row to mCheckList or removes it, with no
     * duplicates. Picks that are not on the roster stay in place: with picks {X} and roster {A,
     * B}, passing false leaves {X}.
     */
    private void checkAllStu(boolean b) {
        for (int i = 0; i < mList.size(); i++) {
               mList.get(i).isCheck=b;
               if(b){
                   if(!mCheckList.contains(mList.get(i))){
                       mCheckList.add(mList.get(i));
                   }
               }else{
                   if(mCheckList.contains(mList.get(i))){
                       mCheckList.remove(mList.get(i));
                   }
               }
        }
        mAdapter.notifyDataSetChanged();
    }

}
