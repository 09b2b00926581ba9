/*
 * Collects a home-visit name, a visit type and a set of classes or students, then saves the visit
 * on the server. onCreate fetches the type dictionary; dataDeal fills mListTypeNet, copies its
 * display strings into mListTypeLocal at matching indexes, and preselects the first type. The
 * class picker runs as a child activity whose result fills mCheckList and the summary label.
 * Submitting validates the fields, serialises mCheckList into data through checkStudentIds, and
 * posts name, typeId and data. A success reply sets RESULT_OK and closes the page.
 */
package com.xiao.teacher.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseFamilyVisitClass;
import com.xiao.teacher.bean.IdMsgModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.loopview.WheelViewDialog;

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
 * 创建家访
 */
@ContentView(R.layout.activity_create_family_visit)
public class CreateFamilyVisitActivity extends BaseActivity {
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    /**
     * The title-bar text view doubles as the submit button and is disabled while a save is in
     * flight.
     */
    @ViewInject(R.id.tvText)
    private TextView tvSubmit;
    @ViewInject(R.id.etVisitName)               //家访名称
    private EditText etVisitName;
    @ViewInject(R.id.llVisitType)               //家访类型
    private LinearLayout llVisitType;
    @ViewInject(R.id.tvVisitType)              //家访类型
    private TextView tvVisitType;
    @ViewInject(R.id.llVisitClass)              //选择班级
    private LinearLayout llVisitClass;
    @ViewInject(R.id.tvVisitClass)          //选择的班级
    private TextView tvVisitClass;

    /**
     * Type entries from the server; index i here matches index i in mListTypeLocal, which is how
     * the wheel selection maps back to an id.
     */
    private List<IdMsgModel> mListTypeNet;
    /**
     * data holds the JSON class/student payload from checkStudentIds, typeId is the chosen type id
     * (empty until a type is set), and name is the trimmed visit name read at submit time.
     */
    private String studentIds, data ,typeId, name;
    private List<String> mListTypeLocal;                //类型
    private List<ChooseFamilyVisitClass> mCheckList;             //选中的班级

    /**
     * Created on the first tap on the type row and reused after that.
     */
    private WheelViewDialog dialogType;

    /**
     * Sent to and returned from the class picker so the picker can restore its select-all state.
     */
    private boolean isAllChoose;                    //是否全部选中

    /**
     * Request code that identifies the class picker's result in onActivityResult.
     */
    private static final int CHOOSE_COMPERE = 1;

    private String url_GetVisitDictionaryType = "/API/teacher/tchGetVisitDictionaryTypeV460.do";
    private String url_SaveFamilyVisit = "/API/teacher/tchSaveFamilyVisitV460.do";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getType();
    }
    private void initViews(){
        isAllChoose = false;
        tvSubmit.setText(getString(R.string.btn_submit));
        tvTitle.setText(getString(R.string.title_create_family_visit));
        mListTypeNet = new ArrayList<>();
        studentIds = "";
        data = "";
        typeId = "";
        name = "";
        mCheckList = new ArrayList<>();
    }

    //保存数据
    private void saveMeet(){
        // Checks run in order and stop at the first failure with a toast: empty name, emoji in the
        // name, no type, no class chosen. Only after all of them pass is the payload built and
        // sent.
        name = etVisitName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            CommonUtil.StartToast(this, getString(R.string.toast_no_visit_name));
            return;
        }
        //判断表情
        if (ValidateUtils.containsEmoji(name)){
            CommonUtil.StartToast(this, getString(R.string.toast_visit_emoji));
            return;
        }
        if (TextUtils.isEmpty(typeId)){
            CommonUtil.StartToast(this, getString(R.string.toast_choose_visit_type));
            return;
        }
        if (mCheckList == null || mCheckList.size() <= 0){
            CommonUtil.StartToast(this, getString(R.string.toast_choose_visit_stu));
            return;
        }
        checkStudentIds();

        submit();
    }

    /**
     * Serialises mCheckList into a JSON array with one object per class. A fully checked class
     * sends memberType "0" and no student list; otherwise memberType "1" is sent with a
     * studentList of checked ids. For example, class c1 fully checked and class c2 with student s7
     * gives
     * [{"classId":"c1","memberType":"0"},{"classId":"c2","memberType":"1","studentList":[{"studentId":"s7"}]}].
     */
    private void checkStudentIds(){
        JSONArray jsonArray = new JSONArray();
        try {
            //判断选中了哪些班级
            for(int i = 0; i < mCheckList.size(); i++){
                JSONObject objectClass = new JSONObject();
                objectClass.put("classId", mCheckList.get(i).getId());
                if (mCheckList.get(i).isAllCheck()){
                    objectClass.put("memberType", "0");
                }else {
                    objectClass.put("memberType", "1");
                    JSONArray jsonArrayStu = new JSONArray();
                    // When a partially checked class has a null checked list, its object carries
                    // memberType "1" and no studentList key.
                    if(mCheckList.get(i).getHaveCheckList() != null) {
                        for (int j = 0; j < mCheckList.get(i).getHaveCheckList().size(); j++) {
                            JSONObject jsonObjectStu = new JSONObject();
                            jsonObjectStu.put("studentId", mCheckList.get(i).getHaveCheckList().get(j).id);
                            jsonArrayStu.put(jsonObjectStu);
                        }
                        objectClass.put("studentList", jsonArrayStu);
                    }
                }
                jsonArray.put(objectClass);
            }
            data = jsonArray.toString();
        }catch (Exception e){
            // On a JSON error data keeps its previous value, which is empty on the first attempt.
            e.printStackTrace();
        }
    }

    private void getType(){
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getFamilyVisitType();
        netUtils.httpRequest(this, url_GetVisitDictionaryType, list);
    }

    private void submit(){
        // Disabled to block repeat submissions; a non-"1" reply or a failure for this request
        // re-enables it, while success finishes the activity.
        tvSubmit.setEnabled(false);
        netUtils.setResponseListener(this);
        showProgressDialog(getString(R.string.dialog_msg_submitting));
        ContentValues list = mApiImpl.createFamilyVisit(name, typeId, data);
        netUtils.httpRequest(this, url_SaveFamilyVisit, list);
    }


    @Event(value = {
            R.id.tvBack,
            R.id.llVisitClass,
            R.id.tvText,
            R.id.llVisitType
    })
    private void onClick(View v){
        // The double-click guard wraps every button, back included.
        if (!CommonUtil.isFastDoubleClick()){
            switch (v.getId()){
                case R.id.tvBack:               //返回键
                    finish();
                    break;
                case R.id.llVisitType:          //家访类型
                        chooseType();
                    break;
                case R.id.llVisitClass:         //家访班级
                        // The current selection is passed in so the picker opens with it;
                        // mCheckList is an ArrayList, so the Serializable cast holds.
                        Intent intent = new Intent(this, ChooseFamilyVisitClassActivity.class);
                        intent.putExtra("isAllChoose", isAllChoose);
                        intent.putExtra("classes", (Serializable) mCheckList);
                        startActivityForResult(intent, CHOOSE_COMPERE);
                    break;
                case R.id.tvText:             //提交
                    saveMeet();
                    break;
            }
        }
    }

    private void chooseType(){
        // The dialog is built once, from the type labels loaded at that moment. With no types
        // loaded the method only shows a toast and dialogType stays null, so a later tap tries
        // again.
        if (dialogType == null){
            if (mListTypeLocal != null && mListTypeLocal.size() > 0){
                dialogType = new WheelViewDialog(this, mListTypeLocal);
                dialogType.setCanceledOnTouchOutside();
                dialogType.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                    @Override
                    public void dialogCall(int index) {
                        // The wheel index selects both the label and, through the parallel list,
                        // the type id.
                        tvVisitType.setText(mListTypeLocal.get(index));
                        typeId = mListTypeNet.get(index).getId();
                    }
                });
            }else{
                CommonUtil.StartToast(this, "暂无可选的类型");
            }
        }
        if (dialogType != null) {
            dialogType.showDialog();
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // On code "1" the reply is routed by request path: 0 for the type list, 1 for the save.
        if (code.equals("1")){
            if (type.equals(url_GetVisitDictionaryType)){
                dataDeal(0, data);
            }

            if (type.equals(url_SaveFamilyVisit)){
                dataDeal(1, data);
            }

        }else {
            //提交按钮可以点击
            if (type.equals(url_SaveFamilyVisit)){
                tvSubmit.setEnabled(true);
            }
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        // Only a failed save needs the button back; a failed type fetch leaves typeId empty, so
        // saveMeet refuses to submit.
        if (type.equals(url_SaveFamilyVisit)){
            tvSubmit.setEnabled(true);
        }
    }

    private void dataDeal(int TYPE, JSONObject data){
        switch (TYPE){
            case 0:
                JSONArray jsonArray = data.optJSONArray("dataList");
                List<IdMsgModel> temp = GsonTools.jsonArray2List(jsonArray, IdMsgModel.class);
                // An empty or missing dataList keeps the earlier entries instead of wiping them.
                if (temp != null && temp.size() > 0){
                    mListTypeNet.clear();
                    mListTypeNet.addAll(temp);
                }
                if (mListTypeNet != null && mListTypeNet.size() > 0){
                    setLocalType();
                    // The first entry is preselected, so a user who never opens the wheel still
                    // submits a valid typeId.
                    tvVisitType.setText(mListTypeNet.get(0).getMsg());
                    typeId = mListTypeNet.get(0).getId();
                }
                break;
            case 1:
                CommonUtil.StartToast(this, "家访创建成功");
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }
    /**
     * Rebuilds mListTypeLocal from mListTypeNet in the same order, reusing the list object once it
     * exists.
     */
    private void setLocalType(){
        if (mListTypeLocal == null){
            mListTypeLocal = new ArrayList<>();
        }else{
            mListTypeLocal.clear();
        }
        for (int i = 0; i < mListTypeNet.size(); i++){
            mListTypeLocal.add(mListTypeNet.get(i).getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled picker keeps the previous selection.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_COMPERE:
                    List<ChooseFamilyVisitClass> temp = (List<ChooseFamilyVisitClass>) data.getSerializableExtra("classes");
                    isAllChoose = data.getBooleanExtra("isAllChoose", false);
                    // An empty returned list leaves the existing selection and label unchanged.
                    if (temp != null && temp.size() > 0){
                        mCheckList.clear();
                        mCheckList.addAll(temp);
                        StringBuilder sb = new StringBuilder();
                        for(int i = 0; i < mCheckList.size(); i++){
                            // Each class adds its name plus a count: a whole class A of 40 gives
                            // "A(40人)", and class B with 3 picked gives "B(3)". The entries are
                            // joined by 、 and the trailing one is removed, giving "A(40人)、B(3)".
                            sb.append(mCheckList.get(i).getName()).append("(");
                            if (mCheckList.get(i).isAllCheck()){
                                sb.append(mCheckList.get(i).getClassCount()).append("人)、");
                            }else{
                                sb.append(mCheckList.get(i).getHaveCheckList().size()).append(")、");
                            }
                        }
                        String chooseStu = sb.toString();
                        //去掉末尾的顿号
                        if (chooseStu.endsWith("、")) {
                            chooseStu = chooseStu.substring(0, chooseStu.length() - 1);
                        }
                        tvVisitClass.setText(chooseStu);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
