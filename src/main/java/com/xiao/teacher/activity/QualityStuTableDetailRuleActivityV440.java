/*
 * Shows a student's quality report in a BridgeWebView and links the H5 page to native screens.
 * initView reads the student, class, quality and role values from the launching intent and the
 * teacher info. jsInit packs them into a JSON string, sends it to the page through initReportRole
 * and registers the three handlers the page calls back into. Each handler parses the page's JSON
 * and starts AssessmentQuestionListActivityUpdate440 or QualityStuActivity, with the extras
 * renamed for that screen. lookAnswer also stores its values in the E-suffixed fields, which
 * onResume uses to rebuild and resend the payload when an intent carrying refresh arrives.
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

@ContentView(R.layout.activity_quality_stu_table)
public class QualityStuTableDetailRuleActivityV440 extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    private String titleName;
    @ViewInject(R.id.jsWebView)
    private BridgeWebView jsWebView;

    private String jsUrl;
    private String memberId;
    private String studentId;
    private String classId;
    private String schoolId;
    private String quality; //品行名称
    private String typeId; //品行ID，即类别ID


    /**
     * Values from the last lookAnswer call; onResume copies studentIdE and classIdE back into
     * studentId and classId when refreshing.
     */
    private String studentIdE;
    private String classIdE;
    private String schoolIdE;
    private String typeE;
    private String typeIdE; //品行ID，即类别ID
    private String answerTypeE;
    private String editEabledE;
    private String titleNameE;

    private String roleType;

    private String q_type;

    /**
     * JSON payload built by jsInit and sent to the page; if building it throws, the previous value
     * (null on the first run) is kept and sent.
     */
    private String toH5;

    private String fromPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Dev", "onCreate:是否进入该页面" );
        initView();
    }

    private void initView() {
        titleName = getIntent().getStringExtra("titleName");
        // titleName is later passed on as the student's name by lookAnswer; a missing extra shows
        // the text "null评价", because Java string concatenation turns null into "null".
        tvTitle.setText(titleName + "评价");
        memberId = teacherInfo.getTeacherId();
        schoolId = teacherInfo.getSchoolId();
        roleType = getIntent().getStringExtra("roleType");
        studentId = getIntent().getStringExtra("studentId");
        classId = getIntent().getStringExtra("classId");
        fromPage=getIntent().getStringExtra("fromPage");

        quality = getIntent().getStringExtra("quality");
        typeId = getIntent().getStringExtra("typeId");
        q_type = getIntent().getStringExtra("q_type");
        // jsInit copies every field read above into the payload, so it must run after them; it
        // also sends the payload and registers the handlers before loadUrl starts the page.
        jsInit();

        jsUrl = Config_H5.BASEURL_H5 + "/mobile/quality/reportDetailRole.jsp";
        jsWebView.setDefaultHandler(new DefaultHandler());
        jsWebView.setWebChromeClient(new WebChromeClient());
        jsWebView.setWebViewClient(new MyWebViewClient(jsWebView));
        jsWebView.loadUrl(jsUrl);
    }

    private void jsInit() {
        // Android's org.json removes a key whose value is put as null, so a missing extra is
        // absent from the payload rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roleType", roleType);
            jsonObject.put("studentId", studentId);
            jsonObject.put("memberId", memberId);
            jsonObject.put("classId", classId);
            jsonObject.put("schoolId", schoolId);
            jsonObject.put("quality", quality);
            jsonObject.put("typeId", typeId);
            jsonObject.put("q_type", q_type);

            toH5 = jsonObject.toString();
            Log.e("Dev", "给h5数据" + toH5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is sent before the handlers are registered, and both steps run on every
        // jsInit call, so each refresh registers the handlers again under the same names.
        setWebData();
        getWebData();

    }

    private void setWebData() {

        // The page's reply is only logged; nothing in the activity depends on it.
        jsWebView.callHandler("initReportRole", toH5, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("Dev", "onCallBack:进入报告单测角色页" + data);
            }
        });
    }

    private void getWebData() {

        //查看期末的表现
        jsWebView.registerHandler("lookAnswerRoleZonghe", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // optString returns an empty string for an absent key, so the target screen
                    // gets "" rather than null. Keys are renamed for
                    // AssessmentQuestionListActivityUpdate440: studentId becomes studentIds,
                    // classId becomes class_Id, quality becomes qualityId and titleName becomes
                    // typeName, and sceneCode is fixed at "20".
                    JSONObject jsonObject = new JSONObject(data);
                    Log.e("Dev", "handler:=====点击期末的数据===============" + jsonObject.toString());

                    Intent intent = new Intent(QualityStuTableDetailRuleActivityV440.this, AssessmentQuestionListActivityUpdate440.class);
                    intent.putExtra("studentIds", jsonObject.optString("studentId"));
                    intent.putExtra("class_Id", jsonObject.optString("classId"));
                    intent.putExtra("memberId", jsonObject.optString("memberId"));
                    intent.putExtra("typeId", jsonObject.optString("typeId"));
                    intent.putExtra("type", jsonObject.optString("type"));
                    intent.putExtra("qualityId", jsonObject.optString("quality"));
                    intent.putExtra("studentNames", jsonObject.optString("studentNames"));
                    intent.putExtra("answerType", jsonObject.optString("answerType"));
                    intent.putExtra("typeName", jsonObject.optString("titleName"));
                    intent.putExtra("sceneCode", "20");
                    intent.putExtra("role", jsonObject.optString("role"));
                    intent.putExtra("q_type", jsonObject.optString("q_type"));

                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //查看日常的表现
        jsWebView.registerHandler("lookAnswerRoleDailay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Parses the same way as the final-term handler but opens QualityStuActivity;
                    // titleName is sent as both titleName and typeName, and studentNames is sent
                    // as stuName.
                    JSONObject jsonObject = new JSONObject(data);
                    Log.e("Dev", "handler:=====点击日常的数据===============" + jsonObject.toString());

                    Intent intent = new Intent(QualityStuTableDetailRuleActivityV440.this, QualityStuActivity.class);
                    intent.putExtra("studentId", jsonObject.optString("studentId"));
                    intent.putExtra("class_Id", jsonObject.optString("classId"));
                    intent.putExtra("memberId", jsonObject.optString("memberId"));
                    intent.putExtra("typeId", jsonObject.optString("typeId"));
                    intent.putExtra("role", jsonObject.optString("role"));
                    intent.putExtra("type", jsonObject.optString("type"));
                    intent.putExtra("titleName", jsonObject.optString("titleName"));
                    intent.putExtra("typeName", jsonObject.optString("titleName"));
                    intent.putExtra("q_type", jsonObject.optString("q_type"));
                    intent.putExtra("qualityId", jsonObject.optString("quality"));
                    intent.putExtra("stuName", jsonObject.optString("studentNames"));
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * 编辑||查看编辑题目
         */
        jsWebView.registerHandler("lookAnswer", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                Log.e("Dev", "查看|编辑题目:" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The values go into fields rather than locals so that onResume can reuse
                    // studentIdE and classIdE after a refresh; the class id is read from class_Id
                    // here, while the other two handlers read classId.
                    studentIdE = jsonObject.optString("studentId");
                    schoolIdE = jsonObject.optString("schoolId");
                    typeE = jsonObject.optString("type");
                    typeIdE = jsonObject.optString("typeId");
                    schoolIdE = jsonObject.optString("schoolId");
                    answerTypeE = jsonObject.optString("answerType");
                    editEabledE = jsonObject.optString("editEabled");
                    classIdE = jsonObject.optString("class_Id");
                    titleNameE = jsonObject.optString("titleName");

                    // A type of "1" opens QualityStuActivity with this activity's own titleName
                    // and studentId instead of the parsed ones, and with editEabled forced to "0".
                    // Any other type, including an empty one, takes the else branch.
                    if ("1".equals(typeE)) {  //老系统的编辑题目
                        Intent intent = new Intent(QualityStuTableDetailRuleActivityV440.this, QualityStuActivity.class);
                        intent.putExtra("stuName", titleName);
                        intent.putExtra("studentId", studentId);
                        intent.putExtra("titleId", answerTypeE);//老系统的就用answertype
                        intent.putExtra("qualityId", "");
                        intent.putExtra("editEabled", "0");
                        intent.putExtra("class_Id", classIdE);
                        intent.putExtra("answerType", answerTypeE);
                        intent.putExtra("fromPage", fromPage);
                        startActivity(intent);
                    } else {  //新的系统
                        // Forwards the parsed values unchanged, adds the fixed sceneCode "20", and
                        // sends this activity's titleName as studentNames.
                        Intent intent = new Intent(QualityStuTableDetailRuleActivityV440.this, AssessmentQuestionListActivityUpdate440.class);
                        intent.putExtra("studentIds", studentIdE);
                        intent.putExtra("schoolId", schoolIdE);
                        intent.putExtra("type", typeE);
                        intent.putExtra("typeId", typeIdE);
                        intent.putExtra("schoolId", schoolIdE);
                        intent.putExtra("answerType", answerTypeE);
                        intent.putExtra("editEabled", editEabledE);
                        intent.putExtra("class_Id", classIdE);
                        intent.putExtra("sceneCode", "20");
                        intent.putExtra("studentNames", titleName);
                        intent.putExtra("typeName", titleNameE);
                        intent.putExtra("fromPage", fromPage);
                        startActivity(intent);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets onResume see a refresh flag delivered to an existing
        // instance; without it, getIntent would keep returning the launch intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When refresh is set, the student and class from the last lookAnswer call replace the
        // current ones and jsInit resends the payload. The extra stays on the stored intent, so
        // each later resume repeats this until another intent replaces it.
        boolean isRefresh = getIntent().getBooleanExtra("refresh", false);
        if(isRefresh){
            // If lookAnswer has not run yet, both E fields are null, so studentId and classId drop
            // out of the resent payload.
            studentId = studentIdE;
            classId = classIdE;
            jsInit();
        }
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Event({R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:  //返回
                // A second tap that comes too quickly after the first is ignored, so finish runs
                // only once.
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Network callbacks from BaseActivity: here they only close the progress dialog, and a
        // failure also shows the request-failed toast.
        closeProgressDialog();
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
        CommonUtil.StartToast(QualityStuTableDetailRuleActivityV440.this, getString(R.string.toast_request_fail));
    }

}
