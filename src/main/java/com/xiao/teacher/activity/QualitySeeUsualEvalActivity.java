/*
 * Shows a daily-evaluation page as an H5 page inside a JS-bridge WebView and turns the page's
 * bridge calls into native screens. initView reads the teacher info and intent extras into fields,
 * then jsInit packs those fields into a JSON string, sends it to the page through the "initTitle"
 * handler and registers the "sendStudentInfo", "beginAnswer" and "editAnswer" handlers, each of
 * which starts another activity. Changes come back in two ways: onActivityResult for student
 * selection and new answers, and onNewIntent/onResume for a "refresh" flag. Both paths overwrite
 * fields and call jsInit again, so the page is re-sent the current state. The fields ending in E
 * are shared between the "editAnswer" handler, which fills them, and onResume, which copies them
 * back.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Config_H5;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 班级管理
 * 日常评价
 * 查看评价
 */
@ContentView(R.layout.activity_quality_see_usual_eval)
public class QualitySeeUsualEvalActivity extends BaseActivity {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle; //标题

    private String schoolId;   //学校id
    private String teacherId;  //教师id
    private String q_type;  //q_type
    private String titleName;   //标题名字
    private String remark;   //备注
    private String qualityId;   //评价编号
    private String classId;     //班级id
    private String typeId;     //评价类型
    private String studentIds;   //学生id
    private String studentNames;   //学生名字
    private String type;    //其他
    private String titleIds;    //评价项目id
    private String evaluateId;    //评价id
    private String evaluateStatus;    //评价状态
    private String className;      //班级名称
    private String fromPage;      //父亲传过来的页面

    /**
     * Values from the last "editAnswer" bridge call; onResume copies all of them except
     * answerTypeE and typeE into the main fields when a refresh arrives.
     */
    private String answerTypeE;   //答题类型
    private String schoolIdE;   //学校id
    private String teacherIdE;  //教师id
    private String qualityIdE;   //评价编号
    private String classIdE;     //班级id
    private String typeIdE;     //评价类型
    private String studentIdsE;   //学生id
    private String studentNamesE;   //学生名字
    private String typeE;   //其他
    private String titleIdsE;    //评价项目id
    private String evaluateIdE;    //评价id

    @ViewInject(R.id.jsWebView_see_usualEval)
    private BridgeWebView jsWebView;
    private String jsUrl;
    /**
     * JSON text of the current fields sent to the page; it is only reassigned when every put
     * succeeds, so after a JSONException the previous value (null on the first run) is sent again.
     */
    private String toH5;
    /**
     * Request code for the answer screen started by "beginAnswer"; matched in onActivityResult.
     */
    private final int INTENTTOADD = 0;   //跳转到添加页
    /**
     * Request code for the student picker started by "sendStudentInfo"; matched in
     * onActivityResult.
     */
    private final int SELECTSTU = 1;   //选择学生
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    /**
     * 初始化控件
     */

    private void initView() {

        // 获取传过来的数据
        schoolId = teacherInfo.getSchoolId();
        teacherId = teacherInfo.getTeacherId();
        // Extras that are absent stay null; class id and class name are read under the keys
        // "class_Id" and "class_Name".
        q_type = getIntent().getStringExtra("q_type");
        titleName = getIntent().getStringExtra("titleName");
        remark = getIntent().getStringExtra("remark");
        qualityId = getIntent().getStringExtra("qualityId");
        classId = getIntent().getStringExtra("class_Id");
        typeId = getIntent().getStringExtra("typeId");
        studentIds = getIntent().getStringExtra("studentIds");
        studentNames = getIntent().getStringExtra("studentNames");
        type = getIntent().getStringExtra("type");
        titleIds = getIntent().getStringExtra("titleIds");
        evaluateId = getIntent().getStringExtra("evaluateId");
        evaluateStatus = getIntent().getStringExtra("evaluateStatus");
        className = getIntent().getStringExtra("class_Name");
        fromPage = getIntent().getStringExtra("fromPage");
        //设置数据
        tvTitle.setText(titleName);
        //初始化WebView
        jsInit();
        //h5
        jsWebView.setDefaultHandler(new DefaultHandler());
        jsWebView.setWebChromeClient(new WebChromeClient());
        MyWebViewClient webViewClient = new MyWebViewClient(jsWebView);
        jsWebView.setWebViewClient(webViewClient);
        //加载URL
        jsUrl = Config_H5.BASEURL_H5+"/mobile/quality/titles.jsp";
        // jsInit has already run before this load, so the handlers are registered and the
        // "initTitle" call is issued before the page starts loading.
        jsWebView.loadUrl(jsUrl);
    }

    /**
     * Rebuilds the payload from the current fields, pushes it to the page and registers the bridge
     * handlers; it is run again after every change of state, not only at start-up.
     */
    private void jsInit(){
        JSONObject js = new JSONObject();
        try {
            // On Android, putting a null value removes the key, so any field that is still null is
            // left out of the JSON instead of being sent as null.
            js.put("remark",remark);
            js.put("schoolId",schoolId);
            js.put("teacherId",teacherId);
            js.put("qualityId",qualityId);
            js.put("classId",classId);
            js.put("typeId",typeId);
            js.put("studentIds",studentIds);
            js.put("studentNames",studentNames);
            js.put("type",type);
            js.put("titleIds",titleIds);
            js.put("evaluateId",evaluateId);
            js.put("evaluateStatus",evaluateStatus);
            js.put("className",className);
            js.put("q_type",q_type);
            toH5 = js.toString();
            Log.e("MLT","给网页的值:"+toH5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //设置数据
        setWebData();
        //获取数据
        getWebData();
    }

    //设置数据
    private void setWebData(){
        // Calls the page's "initTitle" handler with the payload; the page's reply is only logged.
        jsWebView.callHandler("initTitle", toH5, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("MLT","onCallBack:"+data);
            }
        });
    }
    //获取数据
    private void getWebData(){
        //选择学生
        jsWebView.registerHandler("sendStudentInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("MLT","选择学生:"+data);
                JSONObject jsonObject;
                try {
                    // Malformed page data throws here and is only printed, so no screen opens;
                    // optString returns "" for keys the page did not send.
                    jsonObject = new JSONObject(data);
                    String classId = jsonObject.optString("classId");
                    String className = jsonObject.optString("className");
                    String typeId = jsonObject.optString("typeId");
                    String qualityId = jsonObject.optString("qualityId");
                    String type = jsonObject.optString("type");
                    // answerType is fixed to "all", and evaluateId and titleName come from this
                    // activity's fields rather than from the page data; the picker's result
                    // returns under SELECTSTU.
                    Intent intent = new Intent(QualitySeeUsualEvalActivity.this, QualityAddSelectStuActivity.class);
                    intent.putExtra("class_Id", classId);
                    intent.putExtra("class_Name", className);
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("qualityId", qualityId);
                    intent.putExtra("answerType", "all");
                    intent.putExtra("evaluateId", evaluateId);
                    intent.putExtra("titleName", titleName);
                    intent.putExtra("type", type);
                    intent.putExtra("fromPage", fromPage);
                    intent.putExtra("q_type", jsonObject.optString("q_type"));
                    startActivityForResult(intent, SELECTSTU);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
        //开始答题
        jsWebView.registerHandler("beginAnswer", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("MLT","开始答题:"+data);
                JSONObject jsonObject;
                try {
                    // Here the page sends the class id under "class_Id", whereas "sendStudentInfo"
                    // reads it as "classId".
                    jsonObject = new JSONObject(data);
                    String answerType = jsonObject.optString("answerType");
                    String classId = jsonObject.optString("class_Id");
                    String evaluateId = jsonObject.optString("evaluateId");
                    String length = jsonObject.optString("length");
                    String prefix = jsonObject.optString("prefix");
                    String qualityId = jsonObject.optString("qualityId");
                    String schoolId = jsonObject.optString("schoolId");
                    String studentIds = jsonObject.optString("studentIds");
                    String teacherId = jsonObject.optString("teacherId");
                    String titleIds = jsonObject.optString("titleIds");
                    String typeId = jsonObject.optString("typeId");
                    String studentNames = jsonObject.optString("studentNames");
                    String type = jsonObject.optString("type");
                    // Opens the answer screen for a new evaluation: saveType "0" marks a new save,
                    // with sceneCode "20" and role "1"; the result returns under INTENTTOADD.
                    Intent intent = new Intent(QualitySeeUsualEvalActivity.this, AssessmentQuestionActivityUpdate440.class);
                    intent.putExtra("qualityId", qualityId);
                    intent.putExtra("studentIds", studentIds);
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("titleIds", titleIds);
                    intent.putExtra("class_Id", classId);
                    intent.putExtra("answerType", answerType);
                    intent.putExtra("evaluateId", evaluateId);
                    intent.putExtra("title", titleName);
                    //保存类型，0:保存新建的，1：保存修改的
                    intent.putExtra("saveType", "0");
                    intent.putExtra("studentNames", studentNames);
                    intent.putExtra("fromPage", fromPage);
                    intent.putExtra("sceneCode", "20");
                    intent.putExtra("type", type);
                    intent.putExtra("typeName", titleName);
                    intent.putExtra("q_type", jsonObject.optString("q_type"));
                    intent.putExtra("role", "1");
                    startActivityForResult(intent, INTENTTOADD);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
        //查看编辑题目
        jsWebView.registerHandler("editAnswer", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("MLT","查看|编辑题目:"+data);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    // Stored in fields rather than locals so that onResume can copy them back
                    // after the edit screen sends a refresh.
                    answerTypeE = jsonObject.optString("answerType");
                    classIdE = jsonObject.optString("class_Id");
                    evaluateIdE = jsonObject.optString("evaluateId");
                    qualityIdE = jsonObject.optString("qualityId");
                    schoolIdE = jsonObject.optString("schoolId");
                    studentIdsE = jsonObject.optString("studentIds");
                    teacherIdE = jsonObject.optString("teacherId");
                    titleIdsE = jsonObject.optString("titleIds");
                    typeIdE = jsonObject.optString("typeId");
                    typeE = jsonObject.optString("type");
                    studentNamesE = jsonObject.optString("studentNames");
                    // Started without a request code, so nothing comes back through
                    // onActivityResult; a refresh can only come through the intent that onResume
                    // reads.
                    Intent intent1 = new Intent(QualitySeeUsualEvalActivity.this, AssessmentQuestionListActivityUpdate440.class);
                    intent1.putExtra("qualityId", qualityIdE);
                    intent1.putExtra("studentIds", studentIdsE);
                    intent1.putExtra("typeId", typeIdE);
                    intent1.putExtra("titleIds", titleIdsE);
                    intent1.putExtra("class_Id", classIdE);
                    intent1.putExtra("answerType", answerTypeE);
                    intent1.putExtra("evaluateId", evaluateIdE);
                    intent1.putExtra("studentNames", studentNamesE);
                    intent1.putExtra("title", titleName);
                    intent1.putExtra("saveType", "1");
                    intent1.putExtra("fromPage", fromPage);
                    intent1.putExtra("editEabled", "1");
                    intent1.putExtra("sceneCode", "20");
                    intent1.putExtra("type", typeE);
                    intent1.putExtra("typeName", titleName);
                    intent1.putExtra("isEdit", true);
                    // This second put uses the same key, so "class_Id" finally holds the page's
                    // "classId" value and not classIdE.
                    intent1.putExtra("class_Id", jsonObject.optString("classId"));
                    intent1.putExtra("q_type", jsonObject.optString("q_type"));
                    intent1.putExtra("role", "1");
                    startActivity(intent1);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });

    }
    /**
     * No network request is made in this activity, so both response callbacks are left empty.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

    }

    @Override
    public void onFailure(String type, HttpException ex, String message) {

    }

    /**
     * @param view 点击事件
     */

    @Event(
            value = {R.id.tvBack}
    )
    private void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.tvBack:
                // Ignores a second tap in quick succession so finish is not triggered twice.
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read the refresh flag of the new one. onResume
        // removes the flag once handled, so the refresh runs only once for each such intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a refresh the fields saved by the last "editAnswer" call replace the current ones and
        // the page is re-initialised; evaluateStatus, className, remark, type and q_type keep
        // their values.
        boolean isRefresh = getIntent().getBooleanExtra("refresh",false);
        if (isRefresh){
            getIntent().removeExtra("refresh");
            schoolId = schoolIdE;
            teacherId = teacherIdE;
            qualityId = qualityIdE;
            classId = classIdE;
            typeId = typeIdE;
            studentIds = studentIdsE;
            studentNames = studentNamesE;
            evaluateId = evaluateIdE;
            titleIds = titleIdsE;
            jsInit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and for RESULT_OK the returned intent is
        // expected to be non-null.
        if (resultCode == RESULT_OK) {
            String evaluateStatus;
            String stuIds;
            String stuNames;
            switch (requestCode) {
                case INTENTTOADD:
                    // Only when the answer screen reports a refresh, the returned evaluateId is
                    // stored and the status is set to "2"; for example, a returned id is sent to
                    // the page together with evaluateStatus "2" on the next jsInit.
                    boolean isRefresh = data.getBooleanExtra("refresh",false);
                    String evalId = data.getStringExtra("evaluateId");
                    if (isRefresh){
                        evaluateId = evalId;
                        this.evaluateStatus = "2";
                        jsInit();
                    }
                    break;

                case SELECTSTU:
                    // The picker's selection always replaces the status, ids and names, with no
                    // refresh check, and the page is re-sent the new selection.
                    evaluateStatus = data.getStringExtra("evaluateStatus");
                    stuIds = data.getStringExtra("stuIds");
                    stuNames = data.getStringExtra("stuNames");
                    this.evaluateStatus = evaluateStatus;
                    this. studentIds = stuIds;
                    this.studentNames = stuNames;
                    jsInit();
                    break;
            }
        }
    }
}
