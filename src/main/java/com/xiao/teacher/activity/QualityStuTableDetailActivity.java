/*
 * Shows the detailed report for one student in a BridgeWebView. initView takes the ids from the
 * Intent and teacherInfo, and jsInit sends them to reportDetail.jsp through initReportDetail. When
 * the page calls lookAnswer, the handler stores the page's values in the ...E fields and opens one
 * of two screens depending on type. Those stored fields matter later: when the activity is resumed
 * with an Intent whose refresh extra is true, onResume copies studentIdE and classIdE back into
 * studentId and classId and sends initReportDetail again. The state shared between lookAnswer and
 * onResume is what decides which student the refreshed page shows.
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
 * 展示一个同学的报告单详情
 */
@ContentView(R.layout.activity_quality_stu_table)
public class QualityStuTableDetailActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.jsWebView)
    private BridgeWebView jsWebView;

    private String titleName, memberId, schoolId, roleType, studentId, classId, studentIdE, classIdE, toH5,
            jsUrl, schoolIdE, typeE, typeIdE, answerTypeE, editEabledE, titleNameE, fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titleName = getIntent().getStringExtra("titleName");
        tvTitle.setText(titleName);
        memberId = teacherInfo.getTeacherId();
        schoolId = teacherInfo.getSchoolId();
        roleType = "T";
        studentId = getIntent().getStringExtra("stuId");
        classId = getIntent().getStringExtra("class_Id");
        // fromPage is not sent to the page; it is only forwarded to whichever screen lookAnswer
        // opens.
        fromPage = getIntent().getStringExtra("fromPage");

        // jsInit runs before loadUrl, so the initReportDetail call and the lookAnswer handler
        // exist before the page starts loading.
        jsInit();
        jsUrl = Config_H5.BASEURL_H5 + "/mobile/quality/reportDetail.jsp";
        jsWebView.setDefaultHandler(new DefaultHandler());
        jsWebView.setWebChromeClient(new WebChromeClient());
        jsWebView.setWebViewClient(new MyWebViewClient(jsWebView));
        jsWebView.loadUrl(jsUrl);
    }

    private void jsInit() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roleType", roleType);
            jsonObject.put("studentId", studentId);
            jsonObject.put("memberId", memberId);
            jsonObject.put("class_Id", classId);
            jsonObject.put("schoolId", schoolId);
            toH5 = jsonObject.toString();
            Log.e("MLT", "给h5数据" + toH5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setWebData();
        getWebData();
    }


    private void setWebData() {
        // The page receives the ids under the same keys as on the older report screen, including
        // class_Id.
        jsWebView.callHandler("initReportDetail", toH5, new CallBackFunction() {
            @Override public void onCallBack(String data) {
                Log.e("MLT", "onCallBack:成功" + data);

            }
        });
    }

    /**
     * 获取js传递给java的数据
     */
    private void getWebData() {
        // Every jsInit call, including each refresh in onResume, registers lookAnswer again.
        jsWebView.registerHandler("lookAnswer", new BridgeHandler() {
            @Override public void handler(String data, CallBackFunction function) {
                Log.e("MLT", "查看|编辑题目:" + data);
                try {
                    // A parse failure jumps to the catch before any field is assigned, so all ...E
                    // fields keep their earlier values.
                    JSONObject jsonObject = new JSONObject(data);
                    studentIdE = jsonObject.optString("studentId");//学生ID
                    schoolIdE = jsonObject.optString("schoolId");//学校ID
                    typeE = jsonObject.optString("type");//题目类型
                    typeIdE = jsonObject.optString("typeId");//题目类型ID
                    schoolIdE = jsonObject.optString("schoolId");//学校ID
                    answerTypeE = jsonObject.optString("answerType");//答案类型
                    editEabledE = jsonObject.optString("editEabled");//是否可以编辑
                    // Overwriting studentIdE and classIdE here sets the student and class that a
                    // later refresh in onResume will load.
                    classIdE = jsonObject.optString("class_Id");//班级ID
                    titleNameE = jsonObject.optString("titleName");//标题名称

                    // The check is written as "1".equals(typeE) so that it stays null-safe. For
                    // type "1", QualityStuActivity opens with this activity's studentId and with
                    // editEabled forced to "0". Any other type opens
                    // AssessmentQuestionListActivityUpdate440 with the page's own values,
                    // including its editEabled.
                    if ("1".equals(typeE)) {
                        //进入查看|编辑页面
                        Intent intent = new Intent(QualityStuTableDetailActivity.this,
                                QualityStuActivity.class);
                        intent.putExtra("stuName", titleName);
                        intent.putExtra("studentId", studentId);//学生ID
                        // titleId and answerType both receive answerTypeE. For example, a payload
                        // with answerType "A" passes "A" under both keys.
                        intent.putExtra("titleId", answerTypeE);
                        intent.putExtra("qualityId", "");
                        intent.putExtra("editEabled", "0");//是否可以编辑 为0
                        intent.putExtra("class_Id", classIdE);//班级id
                        intent.putExtra("answerType", answerTypeE);
                        intent.putExtra("fromPage", fromPage);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(QualityStuTableDetailActivity.this,
                                AssessmentQuestionListActivityUpdate440.class);
                        // The plural keys studentIds and studentNames are filled with a single
                        // student's id and name.
                        intent.putExtra("studentIds", studentIdE);
                        intent.putExtra("schoolId", schoolIdE);
                        intent.putExtra("type", typeE);
                        intent.putExtra("typeId", typeIdE);
                        intent.putExtra("schoolId", schoolIdE);
                        intent.putExtra("answerType", answerTypeE);
                        intent.putExtra("editEabled", editEabledE);
                        intent.putExtra("class_Id", classIdE);
                        // sceneCode is a fixed value; it does not depend on the page's data.
                        intent.putExtra("sceneCode", "20");
                        intent.putExtra("studentNames", titleName);
                        intent.putExtra("typeName", titleNameE);
                        intent.putExtra("fromPage", fromPage);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override protected void onResume() {
        super.onResume();
        // With refresh=true, the ids come from the last lookAnswer payload. For example, if that
        // payload had studentId "s2" and class_Id "c2", initReportDetail is sent again for s2 and
        // c2. If no lookAnswer has happened yet, both fields are null, and JSONObject.put with a
        // null value leaves those keys out of toH5.
        boolean isRefresh = getIntent().getBooleanExtra("refresh", false);
        if (isRefresh) {
            studentId = studentIdE;
            classId = classIdE;
            jsInit();
        }
    }

    @Event(value = { R.id.tvBack }) private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack://返回
                // isFastDoubleClick filters out a repeated tap on the back button.
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
        }
    }

    @Override public void onSuccess(String type, int statusCode, String code, String msg,
            JSONObject data) {
        // Closes the progress dialog for either outcome of a request; on failure, onFailure also
        // shows the request-failed toast.
        closeProgressDialog();
    }

    @Override public void onFailure(String type, HttpException e, String errorMsg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }
}
