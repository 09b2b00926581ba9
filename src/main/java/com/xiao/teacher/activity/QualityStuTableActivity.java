/*
 * Shows one student's quality report to a teacher in a BridgeWebView. initView reads the title,
 * student id and class id from the launching Intent and takes the teacher and school ids from
 * teacherInfo. jsInit packs these ids into a JSON string, sends it to the page through the
 * initReport handler, and registers lookReportDetail so the page can open the report detail
 * screen. The page loads only after that call has been made and the handler registered.
 * onNewIntent stores each newer Intent so that onResume can see a refresh flag and send the same
 * ids again.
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
import com.xiao.teacher.util.Config;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选中某一个同学
 */
@ContentView(R.layout.activity_quality_stu_table)
public class QualityStuTableActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.jsWebView)
    private BridgeWebView jsWebView;

    /**
     * studentIdE and classIdE keep the ids read in initView for onResume's refresh to copy back.
     * The other ...E fields are written nowhere in this class.
     */
    private String titleName, memberId, schoolId, roleType, studentId, classId, studentIdE, classIdE, toH5,
            jsUrl, schoolIdE, typeE, typeIdE, answerTypeE, editEabledE, titleNameE, fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The title comes from the Intent and is later forwarded to the detail screen both as its
        // title and as its fromPage.
        titleName = getIntent().getStringExtra("titleName");
        tvTitle.setText(titleName);
        memberId = teacherInfo.getTeacherId();
        schoolId = teacherInfo.getSchoolId();
        // The role sent to the page is fixed to "T" on this screen.
        roleType = "T";
        studentId = getIntent().getStringExtra("stuId");
        classId = getIntent().getStringExtra("class_Id");
        studentIdE = studentId;
        classIdE = classId;
        fromPage = getIntent().getStringExtra("fromPage");

        // jsInit runs before loadUrl, so the initReport call and the lookReportDetail handler are
        // set up before the page starts loading.
        jsInit();
        jsUrl = Config.BASEURL + "/mobile/quality/report.jsp";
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
            // The class id is sent under the key class_Id here, while the V440 screens send it
            // under classId.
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
        jsWebView.callHandler("initReport", toH5, new CallBackFunction() {
            @Override public void onCallBack(String data) {
                Log.e("MLT", "onCallBack:成功" + data);
            }
        });
    }

    /**
     * 获取js传递给java的数据
     */
    private void getWebData() {
        // Each jsInit call registers this handler again. The page's data is only logged; the
        // Intent is built from this activity's current titleName, studentId and classId fields.
        jsWebView.registerHandler("lookReportDetail", new BridgeHandler() {
            @Override public void handler(String data, CallBackFunction function) {
                //跳转到报告单详情页面
                Log.e("MLT", "点击评价明细跳转到报告单详情界面:" + data);
                Intent intent = new Intent(QualityStuTableActivity.this,
                        QualityStuTableDetailActivity.class);
                intent.putExtra("titleName", titleName);
                intent.putExtra("stuId", studentId);
                intent.putExtra("class_Id", classId);
                intent.putExtra("fromPage", titleName);
                startActivity(intent);
            }
        });
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the launch Intent, and onResume would
        // never see a refresh flag carried by a later Intent.
        setIntent(intent);
    }

    @Override protected void onResume() {
        super.onResume();
        // Android calls onResume after onNewIntent, so the flag comes from the latest Intent. With
        // refresh=true, the ids saved in initView are restored and initReport is sent again.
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
                // isFastDoubleClick filters out a second tap in quick succession.
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
        }
    }

    @Override public void onSuccess(String type, int statusCode, String code, String msg,
            JSONObject data) {
        // Closes the progress dialog on either outcome of a request; on failure, onFailure also
        // shows the request-failed toast.
        closeProgressDialog();
    }

    @Override public void onFailure(String type, HttpException e, String errorMsg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }
}
