/*
 * Shows a student's combined report page in a BridgeWebView. initView reads the title, quality
 * value, student id and class id from the Intent and takes the teacher and school ids from
 * teacherInfo. jsInit sends these to the page through initReportZonghe and registers
 * lookReportDetail. When the page calls lookReportDetail, the handler parses the JSON the page
 * sends and opens QualityStuTableDetailActivityV440 with those values plus this screen's class id
 * and title. Unlike the older report screen, there is no onResume refresh, so the data is sent
 * once per creation.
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
 * 报告单综合页面
 */
@ContentView(R.layout.activity_quality_stu_table)
public class QualityStuTableActivityV440 extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.jsWebView)
    private BridgeWebView jsWebView;

    private String titleName, memberId, schoolId, roleType, studentId, classId, quality, toH5,
            jsUrl;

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
        roleType ="T";
        // quality is read only on this V440 screen and is passed both to the page and, through the
        // page's reply, to the detail screen.
        quality = getIntent().getStringExtra("quality");
        studentId = getIntent().getStringExtra("stuId");
        classId = getIntent().getStringExtra("class_Id");

        jsInit();
        // The page URL is built from Config_H5.BASEURL_H5, not the Config.BASEURL used by the
        // older report screen.
        jsUrl = Config_H5.BASEURL_H5 + "/mobile/quality/report.jsp";
        jsWebView.setDefaultHandler(new DefaultHandler());
        jsWebView.setWebChromeClient(new WebChromeClient());
        jsWebView.setWebViewClient(new MyWebViewClient(jsWebView));
        jsWebView.loadUrl(jsUrl);
    }

    private void jsInit() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roleType", roleType);//角色类型
            jsonObject.put("studentId", studentId);//	学生id
            jsonObject.put("memberId", memberId);//教职工id
            // The class id is sent under classId, which differs from the class_Id key the older
            // screens use.
            jsonObject.put("classId", classId);//班级id
            jsonObject.put("schoolId", schoolId);//学校id
            jsonObject.put("quality", quality);
            toH5 = jsonObject.toString();
            Log.e("MLT", "给h5数据" + toH5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setWebData();
        getWebData();
    }

    private void setWebData() {
        // The handler name initReportZonghe separates this page's setup call from initReport on
        // the older screen.
        jsWebView.callHandler("initReportZonghe", toH5, new CallBackFunction() {
            @Override public void onCallBack(String data) {
                Log.e("MLT", "onCallBack:进入报告单综合页面成功" + data);

            }
        });
    }

    /**
     * 获取js传递给java的数据
     */
    private void getWebData() {
        // Unlike the older screen, the ids forwarded here come from the JSON the page sends, not
        // from this activity's fields.
        jsWebView.registerHandler("lookReportDetail", new BridgeHandler() {
            @Override public void handler(String data, CallBackFunction function) {
                Log.e("MLT", "点击评价明细跳转到报告单详情界面:" + data);
                try {
                    Intent intent = new Intent(QualityStuTableActivityV440.this,
                            QualityStuTableDetailActivityV440.class);
                    // A malformed payload throws here, so no Intent is started; optString does not
                    // throw for a missing key, so only a parse failure reaches the catch.
                    JSONObject jsonObject = new JSONObject(data);
                    intent.putExtra("q_type", jsonObject.optString("q_type"));
                    intent.putExtra("roleType", jsonObject.optString("roleType"));
                    intent.putExtra("memberId", jsonObject.optString("memberId"));
                    intent.putExtra("studentId", jsonObject.optString("studentId"));
                    intent.putExtra("schoolId", jsonObject.optString("schoolId"));
                    // class_Id and the title come from this activity. titleName is sent three
                    // ways: as fromPage, as stuName, and, through the same value, as the student
                    // name the detail screen reads.
                    intent.putExtra("class_Id", classId);
                    intent.putExtra("fromPage", titleName);
                    intent.putExtra("quality", jsonObject.optString("quality"));
                    intent.putExtra("stuName", titleName);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored Intent is read only in initView, which runs from onCreate, so a later Intent
        // does not change what this screen shows.
        setIntent(intent);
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
