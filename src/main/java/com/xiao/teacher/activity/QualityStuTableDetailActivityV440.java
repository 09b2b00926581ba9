/*
 * Shows the evaluation details for one report category in a BridgeWebView. It is opened from the
 * combined report screen, which passes roleType, studentId, class_Id, quality and q_type; the
 * school and teacher ids come from teacherInfo. jsInit sends all of these to reportDetail.jsp
 * through initReportType and registers lookReportDetailType. When the page calls that handler, its
 * JSON is turned into extras for QualityStuTableDetailRuleActivityV440. Like the combined screen,
 * this one has no onResume refresh, so the data is sent once per creation.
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
 * 报告单每一个考评类型的详情
 */
@ContentView(R.layout.activity_quality_stu_table)
public class QualityStuTableDetailActivityV440 extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.jsWebView)
    private BridgeWebView jsWebView;

    private String titleName, memberId, schoolId, roleType, studentId, classId,stuName;
    private String toH5, jsUrl, q_type, quality;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titleName = getIntent().getStringExtra("titleName");
        stuName = getIntent().getStringExtra("stuName");
        // The title bar shows fixed text instead of a value from the Intent.
        tvTitle.setText("评价明细");
        memberId = teacherInfo.getTeacherId();
        schoolId = teacherInfo.getSchoolId();
        // Unlike the other report screens, which fix roleType to "T", this one takes the role from
        // the Intent, where the sender copied it from the page's JSON.
        roleType = getIntent().getStringExtra("roleType");
        studentId = getIntent().getStringExtra("studentId");
        // The extra is read under class_Id because the sender puts its own classId field under
        // that key. The id then goes to the page under classId.
        classId = getIntent().getStringExtra("class_Id");
        quality = getIntent().getStringExtra("quality");
        q_type = getIntent().getStringExtra("q_type");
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
            jsonObject.put("roleType", roleType);//角色类型
            jsonObject.put("studentId", studentId);//	学生id
            jsonObject.put("memberId", memberId);//教职工id
            jsonObject.put("classId", classId);//班级id
            jsonObject.put("schoolId", schoolId);//学校id
            jsonObject.put("quality", quality);
            // q_type comes from the page of the previous screen, which passed it through that
            // screen's Intent, and it is sent on here unchanged.
            jsonObject.put("q_type", q_type);
            toH5 = jsonObject.toString();
            Log.e("MLT", "给h5数据" + toH5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setWebData();
        getWebData();
    }

    private void setWebData() {
        // initReportType is this page's setup handler, distinct from initReportDetail on the older
        // detail screen, even though both load reportDetail.jsp.
        jsWebView.callHandler("initReportType", toH5, new CallBackFunction() {
            @Override public void onCallBack(String data) {
                Log.e("MLT", "onCallBack:进入报告单测评类别页成功" + data);

            }
        });
    }

    /**
     * 获取js传递给java的数据
     */
    private void getWebData() {
        jsWebView.registerHandler("lookReportDetailType", new BridgeHandler() {
            @Override public void handler(String data, CallBackFunction function) {
                Log.e("MLT", "报告单综合页评价明细" + data);
                try {
                    // A malformed payload throws here, so no Intent is started; optString does not
                    // throw on missing keys, so only a parse failure reaches the catch.
                    JSONObject jsonObject = new JSONObject(data);
                    Intent intent = new Intent(QualityStuTableDetailActivityV440.this,
                            QualityStuTableDetailRuleActivityV440.class);
                    // Every extra comes from the page's JSON, so the next screen receives only
                    // what the page chooses to send. The class id goes out under classId, not
                    // class_Id.
                    intent.putExtra("roleType", jsonObject.optString("roleType"));//角色类型
                    intent.putExtra("studentId", jsonObject.optString("studentId"));//	学生id
                    intent.putExtra("quality", jsonObject.optString("quality"));
                    intent.putExtra("titleName", jsonObject.optString("titleName"));
                    intent.putExtra("classId", jsonObject.optString("classId"));//班级id
                    intent.putExtra("typeId", jsonObject.optString("typeId"));//类型
                    intent.putExtra("q_type", jsonObject.optString("q_type"));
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
