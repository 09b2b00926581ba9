/*
 * Lets a teacher start a moral-quality evaluation for a class: it fetches the evaluation types on
 * creation, shows the first type by default, and lets the user switch type in a wheel dialog. When
 * the chosen type is "1", a section is shown for picking students and themes, each done in a child
 * activity whose result comes back through onActivityResult. The confirm button then opens
 * QualitySeeUsualEvalActivity and closes this page. Type "0" opens it without students or themes,
 * and any other type first requires at least one student and one theme. The type fields, the
 * selected lists and the adapter's list are shared state that the callbacks fill in and the click
 * handler reads.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.QualityAddEvalTitleAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ModuleQualityEvalStatusBean;
import com.xiao.teacher.bean.StudentModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyListView;
import com.xiao.teacher.view.loopview.WheelViewDialog;
import com.xiao.teacher.view.treelist.Node;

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
 * 教师的品德评价，可以选择根据主题进行品德评价，然后进行编写单个学生或者多个学生的评语
 */
@ContentView(R.layout.activity_quality_add_eval)
public class QualityAddEvalActivity extends BaseActivity {

    @ViewInject(R.id.myListView_title)
    private MyListView myListView_title;
    @ViewInject(R.id.textView_add_stu)
    private TextView textView_add_stu;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.textView_eval_type)
    private TextView textView_eval_type;
    @ViewInject(R.id.linearLayout_show_or_hide)
    private LinearLayout linearLayout_show_or_hide;
    @ViewInject(R.id.bottomTv)
    private HorizontalScrollView bottomTv;

    private String classId;//当前班级id
    private String className;//当前班级名称
    /**
     * Raw type code of the selected evaluation type. It stays null until the type request
     * succeeds, and onClick then treats it like any non-"0" type.
     */
    private String type;//评价类型
    private String typeId;
    private String typeName;
    private String nowQualityId;//当前品德评价的id
    /**
     * Built lazily on the first use of wheelViewSelectTch and reused afterwards, so it keeps the
     * evalList instance it was created with.
     */
    private WheelViewDialog wheelViewDialog;//评价类型的弹窗
    private QualityAddEvalTitleAdapter qualityAddEvalTitleAdapter;
    private List<StudentModel> stuList;//当前选择的学生列表
    /**
     * Only the checked leaf nodes from the theme page. Their ids are joined into the "titleIds"
     * extra.
     */
    private List<Node> titleList;//选择的主题列表
    /**
     * Index-aligned with evalList: the dialog's chosen index is used to read the name from
     * evalList and the type and id from this list.
     */
    private List<ModuleQualityEvalStatusBean> moduleQualityEvalStatusesList=new ArrayList<>();
    private List<String> evalList;//获取的类型列表
    /**
     * Display strings for titleList, numbered from 1 (for example "1.name"). The title adapter
     * holds this same list instance, so it must be changed in place rather than replaced.
     */
    private List<String> listTitle;//主题展示列表
    /**
     * Full node list last returned by the theme page, including unchecked and non-leaf nodes. It
     * is sent back to that page so earlier choices can be shown again.
     */
    private List<Node> mHistoryThemeList;//历史选择
    private String url_tchAllEvaluateType = "/API/teacher/quality/tchAllEvaluateTypeV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        tchAllEvaluateType();//获取评价类型

    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvTitle.setText("添加评价");
        tvText.setText("确定");
        classId = getIntent().getStringExtra("class_Id");
        className = getIntent().getStringExtra("class_Name");
        nowQualityId = getIntent().getStringExtra("nowQualityId");
        stuList=new ArrayList<>();
        titleList=new ArrayList<>();
        evalList=new ArrayList<>();
        listTitle=new ArrayList<>();
        mHistoryThemeList=new ArrayList<>();
        // The adapter is created with listTitle here but is only attached to the list view after
        // the first theme result arrives.
        qualityAddEvalTitleAdapter = new QualityAddEvalTitleAdapter(this, listTitle);
    }

    /**
     * 获取评价类型
     */
    private void tchAllEvaluateType() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.tchAllEvaluateType();
        netUtils.httpRequest(this, url_tchAllEvaluateType, params);
    }

    /**
     * 点击事件
     */
    @Event({R.id.tvBack,R.id.tvText,R.id.imageView_add_eval,R.id.relative_selector_eval_type,R.id.imageView_add_title})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.tvBack://返回键
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.tvText://提交并写评语
                // Both branches send the same extras except "remark" ("1" or "2") and the student
                // and theme fields.
                Intent intentAddEval = null;
                if ("0".equals(type)){//跳转到常规评价页面
                    intentAddEval = new Intent(QualityAddEvalActivity.this, QualitySeeUsualEvalActivity.class);
                    intentAddEval.putExtra("titleName", typeName);
                    intentAddEval.putExtra("remark", "1");
                    intentAddEval.putExtra("qualityId", nowQualityId);
                    intentAddEval.putExtra("class_Id", classId);
                    intentAddEval.putExtra("typeId", typeId);
                    // Regular evaluation has no preselected students or themes, so these extras
                    // are empty strings rather than missing.
                    intentAddEval.putExtra("studentIds", "");
                    intentAddEval.putExtra("studentNames", "");
                    intentAddEval.putExtra("type", type);
                    intentAddEval.putExtra("titleIds", "");
                    intentAddEval.putExtra("evaluateId", "");
                    intentAddEval.putExtra("evaluateStatus","0");
                    intentAddEval.putExtra("class_Name",className);
                    startActivity(intentAddEval);
                }else {//按所选学生和主题进行评价
                    // This branch is also taken while type is still null. The page then stays open
                    // with a toast until both lists have entries.
                    if (stuList.size() > 0 && titleList.size() > 0) {//学生和主题不能为空
                        intentAddEval = new Intent(QualityAddEvalActivity.this, QualitySeeUsualEvalActivity.class);
                        intentAddEval.putExtra("titleName", typeName);
                        intentAddEval.putExtra("remark", "2");
                        intentAddEval.putExtra("qualityId", nowQualityId);
                        intentAddEval.putExtra("class_Id", classId);
                        intentAddEval.putExtra("typeId", typeId);
                        String studentIds = "";
                        for (int i = 0; i < stuList.size(); i++) {
                            studentIds += stuList.get(i).getStudentId() + ",";
                        }
                        // Each loop appends a trailing comma, and this strips the last one. For
                        // example, ids 11 and 12 give "11,12," and then "11,12". The size check
                        // above guarantees the string is not empty here.
                        studentIds = studentIds.substring(0, studentIds.length() - 1);
                        intentAddEval.putExtra("studentIds", studentIds);
                        String studentNames = "";
                        for (int i = 0; i < stuList.size(); i++) {
                            studentNames += stuList.get(i).getStudentName() + ",";
                        }
                        studentNames = studentNames.substring(0, studentNames.length() - 1);
                        intentAddEval.putExtra("studentNames", studentNames);
                        intentAddEval.putExtra("type", type);
                        String titleIds = "";
                        for (int i = 0; i < titleList.size(); i++) {
                            titleIds += titleList.get(i).getId() + ",";
                        }
                        titleIds = titleIds.substring(0, titleIds.length() - 1);
                        intentAddEval.putExtra("titleIds", titleIds);
                        intentAddEval.putExtra("evaluateId", "");
                        intentAddEval.putExtra("evaluateStatus","0");
                        intentAddEval.putExtra("class_Name",className);
                        startActivity(intentAddEval);
                    } else {
                        Toast.makeText(QualityAddEvalActivity.this, "学生或主题不能为空", Toast.LENGTH_SHORT).show();
                        // Leaves the switch before the finish() below, so the user can still add
                        // the missing students or themes.
                        break;
                    }
                }
                // Reached only after an activity was started. The page is closed so that returning
                // does not come back to this form.
                finish();
                break;
            case R.id.imageView_add_eval://跳转到选择学生页面
                Intent intent=new Intent(this,QualityAddEvalSelectStuActivity.class);
                intent.putExtra("class_Id",classId);
                intent.putExtra("class_Name",className);
                // Request code 1 is matched in onActivityResult to read the "students" and
                // "class_Id" extras.
                startActivityForResult(intent,1);
                break;
            case R.id.relative_selector_eval_type:
                // Guards against opening the dialog before the type list has loaded or when it
                // came back empty.
                if (evalList!=null&&evalList.size()>0){
                    wheelViewSelectTch(false);//评价类型选择
                }
                break;
            case R.id.imageView_add_title://跳转到主题页面，选择主题后返回主题
                Intent intentTitle=new Intent(this,ChooseAssessThemeActivity.class);
                intentTitle.putExtra("qualityId",nowQualityId);
                intentTitle.putExtra("class_Id",classId);
                intentTitle.putExtra("mHistoryCheckList", (Serializable)mHistoryThemeList);
                // Request code 0 is matched in onActivityResult to read the "themes" extra.
                startActivityForResult(intentTitle,0);
                break;
        }
    }

    @Override
    public void onSuccess(String url, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // A code of "1" means success. Any other code shows the server message instead.
        if (code.equals("1")){
            if (url.equals(url_tchAllEvaluateType)){
                dataDeal(0, data);
            }
        }else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String url, HttpException exception, String errorMessage) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));

    }

    /**
     * 处理请求的数据
     * @param dealType
     * @param data
     */
    private void dataDeal(int dealType, JSONObject data) {
        switch (dealType) {
            case 0://获取评价类型，默认显示第一条的数据
                JSONArray jsonArray=data.optJSONArray("list");
                // Replaces the bean list from the response's "list" array. evalList is filled at
                // matching indexes so both lists stay aligned.
                moduleQualityEvalStatusesList= GsonTools.jsonArray2List(jsonArray,ModuleQualityEvalStatusBean.class);
                if (moduleQualityEvalStatusesList!=null&&moduleQualityEvalStatusesList.size()>0){
                    for (int i = 0; i < moduleQualityEvalStatusesList.size(); i++) {
                        evalList.add(i,moduleQualityEvalStatusesList.get(i).getName());
                    }
                    // The first returned type becomes the default selection, setting the same
                    // fields the dialog callback sets.
                    ModuleQualityEvalStatusBean moduleQualityEvalStatusBean=moduleQualityEvalStatusesList.get(0);
                    typeName = moduleQualityEvalStatusBean.getName();
                    type = moduleQualityEvalStatusBean.getType();
                    typeId=moduleQualityEvalStatusBean.getId();
                    textView_eval_type.setText(typeName);
                    // Only type "1" shows the student and theme section. Other types hide it
                    // because they are submitted without those lists.
                    if ("1".equals(type)){
                        linearLayout_show_or_hide.setVisibility(View.VISIBLE);
                    }else
                        linearLayout_show_or_hide.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 处理页面的回调，包括学生列表的选择和主题的选择
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current selections unchanged.
        if (resultCode == RESULT_OK) {
            List<Node> temp;
            List<StudentModel> stuTemp;
            String nowClassId;
            switch (requestCode) {
                case 0:
                    // Request code 0 is the theme page, which returns its whole node tree. Both
                    // shown lists are cleared first, so a result with no checked leaves empties
                    // the selection.
                    temp = (List<Node>) data.getSerializableExtra("themes");
                    titleList.clear();
                    listTitle.clear();
                    // The history is replaced only when at least one checked leaf was returned.
                    // With no selection, the previous history is still offered the next time the
                    // theme page opens.
                    if (pickSelectData(temp) != null && pickSelectData(temp).size() > 0) {//有选中的主题时更新历史选择
                        titleList.addAll(pickSelectData(temp));
                        mHistoryThemeList.clear();//先清空历史列表
                        mHistoryThemeList.addAll(temp);
                    }
                    for (int i = 0; i < titleList.size(); i++) {
                        listTitle.add(i, (i + 1) + "." + titleList.get(i).getName());
                    }
                    // The adapter is attached here rather than in initView, so the list view stays
                    // empty until themes are first chosen.
                    myListView_title.setAdapter(qualityAddEvalTitleAdapter);
                    qualityAddEvalTitleAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    stuTemp= (List<StudentModel>) data.getSerializableExtra("students");
                    nowClassId=data.getStringExtra("class_Id");
                    // The student page can switch class. Themes chosen for the previous class are
                    // dropped, and their history too, when the class id changes.
                    if (!nowClassId.equals(classId)){
                        classId=nowClassId;
                        listTitle.clear();
                        titleList.clear();
                        mHistoryThemeList.clear();
                        qualityAddEvalTitleAdapter.notifyDataSetChanged();
                    }
                    // Cleared before the null check, so an empty result removes earlier students
                    // from stuList, although the name text is not updated in that case.
                    stuList.clear();
                    if (stuTemp!=null&&stuTemp.size()>0){
                        stuList.addAll(stuTemp);
                        StringBuilder sNames=new StringBuilder("");
                        for (int i=0;i<stuList.size();i++){
                            // Names are separated by two spaces for display only. The ids used for
                            // submission are rebuilt from stuList in onClick.
                            sNames.append(stuList.get(i).getStudentName()+"  ");
                        }
                        textView_add_stu.setText(sNames);
                        // Scrolls the horizontal strip to its right end so the most recently
                        // listed names are visible.
                        bottomTv.fullScroll(View.FOCUS_RIGHT);
                    }
                    break;
            }
        }
    }

    /**
     * 选择选中主题列表数据
     * @param mList
     * @return
     */
    private List<Node> pickSelectData(List<Node> mList) {
        List<Node> pickList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // Keeps nodes that are both checked and leaves. A checked parent theme is left out and
            // only its checked children count.
            if (mList.get(i).isChecked() && mList.get(i).isLeaf()) {
                pickList.add(mList.get(i));
            }
        }
        return pickList;
    }

    /**
     * 评价类型选择弹窗
     * @param isInit
     */
    private void wheelViewSelectTch(boolean isInit) {
        // The callback is registered only once, on creation, and reads evalList and the bean list
        // by the same index.
        if (wheelViewDialog == null) {
            wheelViewDialog = new WheelViewDialog(QualityAddEvalActivity.this, evalList);
            wheelViewDialog.setCanceledOnTouchOutside();
            wheelViewDialog.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                @Override
                public void dialogCall(int index) {
                    typeName=evalList.get(index);
                    // The index picks from moduleQualityEvalStatusesList, so it depends on that
                    // list and evalList having the same order and length.
                    type=moduleQualityEvalStatusesList.get(index).getType();
                    typeId=moduleQualityEvalStatusesList.get(index).getId();
                    textView_eval_type.setText(evalList.get(index));

                    if ("1".equals(moduleQualityEvalStatusesList.get(index).getType())){
                        linearLayout_show_or_hide.setVisibility(View.VISIBLE);
                    }else {
                        linearLayout_show_or_hide.setVisibility(View.GONE);
                    }
                }
            });
        }

        // With isInit true the dialog is only prepared and not shown. The only call here passes
        // false.
        if (!isInit) {
            wheelViewDialog.showDialog();
        }
    }

}
