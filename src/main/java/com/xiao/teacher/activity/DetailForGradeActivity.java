/*
 * Shows the detail of one exam result for a class, with the score list and the highest, lowest and
 * average scores, and lets the teacher open the edit screen, publish or withdraw the ranking, and
 * save a note. onCreate reads the intent extras and then getData posts the detail request. Every
 * request goes through netUtils with this activity as listener, and onSuccess sends each reply by
 * its request URL into dealData. The detail reply fills the views and the fields (type, resultId,
 * courseId, courseName, resultName, resultScope) that the edit screen, the publish dialog and the
 * ranking request read later, so those actions depend on a detail load having succeeded first.
 * Publishing reloads the detail, while saving a note posts an event instead.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.GradeDetailAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.GradeDetailChildBean;
import com.xiao.teacher.bean.eventBean.EventBusEditGradeBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.widget.BaseDialogTeacherUpdateSign;
import com.xiao.teacher.widget.DialogResultMsgEdit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations supply the layout and the injected views; initView reads those views only
 * after super.onCreate has returned.
 */
@ContentView(R.layout.activity_grade_detail)
public class DetailForGradeActivity extends BaseActivity {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.typeName)
    private TextView typeName;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.courseName)
    private TextView tv_courseName;
    @ViewInject(R.id.max_grade)
    private TextView max_grade;
    @ViewInject(R.id.min_grade)
    private TextView min_grade;
    @ViewInject(R.id.average_grade)
    private TextView average_grade;
    /**
     * Rebuilt on every detail load, because the isRank flag is passed to its constructor.
     */
    private GradeDetailAdapter mAdapter;
    @ViewInject(R.id.tv_rank)
    private TextView tv_rank;
    @ViewInject(R.id.ll_bottom)
    private LinearLayout ll_bottom;
    @ViewInject(R.id.tv_publish_rank)
    private TextView tv_publish_rank;
    @ViewInject(R.id.tv_result_note)
    private TextView tv_result_note;
    /**
     * This path is also the key that onSuccess compares the reply type against, so each URL field
     * must stay distinct.
     */
    private String url = "/API/teacher/tLookForGradeDetailV460.do";//成绩详情
    private List<GradeDetailChildBean> list;
    private String classId;
    /**
     * Flag from the detail reply: "0" shows the rank header and the bottom action bar, and any
     * other value hides both.
     */
    private String isRank;
    /**
     * Sent together with type to the ranking publish request; it is null until a detail reply has
     * arrived.
     */
    private String resultId;
    private String courseId;
    private String courseName;
    private String resultName;
    /**
     * Appended after the result name in the header as "name - scope" and forwarded to the edit
     * screen.
     */
    private String resultScope;
    private String resultCourseId;
    private String resultType;
    /**
     * Publish state from the detail reply. "0" makes the button and prompt offer publishing, and
     * any other value offers withdrawing; publishRank sends this same value to the server.
     */
    private String type;
    /**
     * Prompt text for the publish dialog, chosen in dealData; it stays null until the first detail
     * reply.
     */
    private String isPublishName;//公布排名文字展示
    private String url_publish_rank = "/API/teacher/setOpenDateV460.do"; //公布考试排名
    private String url_result_note = "/API/teacher/toResultRemarkV460.do";//成绩备注

    /**
     * Current note text. It starts as the "msg" extra, is replaced by the edited text after a
     * successful save, and is used to prefill the note dialog.
     */
    private String msg_get;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because getData reads resultCourseId, which initView takes from
        // the intent.
        initView();
        getData();
    }

    //初始化View
    private void initView() {
        tvTitle.setText(getString(R.string.title_grade_detail));
        tvText.setText("编辑");
        list = new ArrayList<>();
        Intent intent = getIntent();
        resultCourseId = intent.getStringExtra("resultCourseId");
        resultType = intent.getStringExtra("resultType");
        classId = intent.getStringExtra("classId");
        msg_get = intent.getStringExtra("msg");

    }

    //Data request
    private void getData() {
        // The listener is set again before each request, so replies from all three endpoints reach
        // this activity's onSuccess.
        netUtils.setResponseListener(this);
        showProgressDialog();
        // This local ContentValues shadows the list field of scores; it only carries the request
        // parameters built from resultCourseId.
        ContentValues list = mApiImpl.tLookForGradeDetail(resultCourseId);
        netUtils.httpRequest(this, url, list);
    }

    //公布考试排名
    private void publishRank() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.setOpenDate(resultId, type);
        netUtils.httpRequest(this, url_publish_rank, list);
    }

    //成绩备注
    private void resultNote() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // msg was copied from the dialog's EditText just before this call, in the confirm button's
        // handler.
        ContentValues list = mApiImpl.toResultRemark(resultCourseId, msg);
        netUtils.httpRequest(this, url_result_note, list);
    }

    /**
     * Each branch checks isFastDoubleClick, so a rapid second tap does not repeat the action.
     */
    @Event({R.id.tvBack, R.id.tvText, R.id.tv_result_note, R.id.tv_publish_rank})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick()) {


                    finish();
                }
                break;
            case R.id.tvText:
                if (!CommonUtil.isFastDoubleClick()) {


                    // classId, resultCourseId and resultType come from the launching intent; the
                    // other extras come from the last detail reply and are null if none has
                    // arrived.
                    Intent intent = new Intent(DetailForGradeActivity.this, EditForGradeActivity.class);
                    intent.putExtra("classId", classId);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("courseName", courseName);
                    intent.putExtra("resultName", resultName);
                    intent.putExtra("resultCourseId", resultCourseId);
                    intent.putExtra("resultId", resultId);
                    intent.putExtra("resultType", resultType);
                    intent.putExtra("type", type);
                    intent.putExtra("resultScope", resultScope);

                    startActivity(intent);
                }
                break;
            case R.id.tv_publish_rank:
                if (!CommonUtil.isFastDoubleClick()) {


                    publishDialogShow();
                }
                break;
            case R.id.tv_result_note:
                if (!CommonUtil.isFastDoubleClick()) {


                    resuleMsgDialogShow();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();

        // Only code "1" is handled. Each endpoint goes to its own dealData case, and a success
        // from any other URL only shows the server message.
        if (code.equals("1")) {
            if (type.equals(url)) {
                dealData(0, data);
            } else if (type.equals(url_publish_rank)) {
                dealData(1, data);
            } else if (type.equals(url_result_note)) {
                dealData(2, data);
            } else {
                CommonUtil.StartToast(DetailForGradeActivity.this, msg);

            }
        }

    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();

        CommonUtil.StartToast(DetailForGradeActivity.this, getString(R.string.toast_request_fail));

    }

    /**
     * 0,成绩数据
     * 1，公布成绩排名
     * 2，成绩备注
     *
     * @param TYPE
     * @param data
     */
    private void dealData(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:

                // The rows are cleared and then refilled, so the reload after publishing replaces
                // the old scores instead of adding to them.
                JSONArray jsonArray = data.optJSONArray("resultList");
                List<GradeDetailChildBean> tempList = GsonTools.jsonArray2List(jsonArray, GradeDetailChildBean.class);
                if (list.size() > 0) {
                    list.clear();
                }
                list.addAll(tempList);
                tv_courseName.setText(data.optString("courseName"));
                resultScope = data.optString("resultScope");
                typeName.setText(data.optString("resultName") + " - " + resultScope);
                max_grade.setText(data.optString("maxGrade"));
                min_grade.setText(data.optString("minGrade"));
                average_grade.setText(data.optString("averageGrade"));
                isRank = data.optString("isRank");
                type = data.optString("type");
                resultId = data.optString("resultId");
                courseId = data.optString("courseId");
                courseName = data.optString("courseName");
                resultName = data.optString("resultName");


                // For example, isRank "1" or an empty string hides the rank header, and with it
                // the publish and note buttons in the bottom bar.
                if ("0".equals(isRank)) {
                    tv_rank.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);

                } else {
                    tv_rank.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);

                }

                if ("0".equals(type)) {

                    isPublishName = "确定公布考试排名给家长吗?";
                    tv_publish_rank.setText("公布排名");
                } else {
                    isPublishName = "确定取消公布考试排名吗?";
                    tv_publish_rank.setText("取消公布");
                }

                // A new adapter is set on each load instead of notifying the old one, so a changed
                // isRank reaches the rows.
                mAdapter = new GradeDetailAdapter(this, list, isRank);
                listview.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                break;
            case 1:
                // type still holds the state from before this request, so the toast matches the
                // action just taken; getData then reloads and refreshes type and the button text.
                if ("0".equals(type))
                    CommonUtil.StartToast(DetailForGradeActivity.this, "公布成功");
                else
                    CommonUtil.StartToast(DetailForGradeActivity.this, "取消公布成功");

                getData();

                break;
            case 2:
                // The note EditText exists at this point, because resultNote is only called from
                // the note dialog. Saving its text here makes the next dialog open prefilled with
                // the saved note.
                msg_get = editText_signOut.getText().toString();
                // Other screens subscribed to EventBusEditGradeBean are told about the change; the
                // "0" argument is passed as given.
                EventBus.getDefault().post(new EventBusEditGradeBean("0"));
                CommonUtil.StartToast(DetailForGradeActivity.this, "备注成功");

                break;
        }
    }


    /**
     * Kept in a field so that the anonymous button listeners can dismiss the dialog that contains
     * them.
     */
    private BaseDialogTeacherUpdateSign dialogShow;

    private void publishDialogShow() {
        View viewUpdateSign = getLayoutInflater().inflate(R.layout.dialog_model_tch_update_signout, null);

        // The left button confirms and sends the publish request after dismissing; the right
        // button only dismisses.
        dialogShow = new BaseDialogTeacherUpdateSign
                .Builder(this)
                .setMessage(isPublishName)
                .setLeftButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogShow.dismiss();
                        publishRank();
                    }
                })
                .setRightButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogShow.dismiss();
                    }
                })
                .setView(viewUpdateSign)
                .create();
        dialogShow.show();

    }

    private DialogResultMsgEdit dialogResultMsgShow;
    /**
     * Note text captured when the dialog is confirmed and read by resultNote.
     */
    private String msg;

    // DialogResultMsgEdit
    private EditText editText_signOut;

    /**
     * Each call inflates a fresh layout and reassigns editText_signOut, so the later reads in
     * dealData use the dialog shown most recently.
     */
    private void resuleMsgDialogShow() {
        View view = getLayoutInflater().inflate(R.layout.layoutedittext, null);
        editText_signOut = (EditText) view.findViewById(R.id.editText_signOut);
        // A null or empty note shows the hint; otherwise the text is prefilled and the cursor
        // placed after its last character.
        if (TextUtils.isEmpty(msg_get)) {
            editText_signOut.setHint("请输入备注");
        } else {
            editText_signOut.setText(msg_get);
            editText_signOut.setSelection(msg_get.length());
        }


        dialogResultMsgShow = new DialogResultMsgEdit
                .Builder(this)
                .setLeftButton(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The text is read before dismissing, so the value sent does not depend on
                        // the dialog's views after it closes.
                        msg = editText_signOut.getText().toString();
                        dialogResultMsgShow.dismiss();
                        resultNote();
                    }
                })
                .setRightButton(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogResultMsgShow.dismiss();
                    }
                })
                .setView(view)
                .create();

        dialogResultMsgShow.show();


    }
}
