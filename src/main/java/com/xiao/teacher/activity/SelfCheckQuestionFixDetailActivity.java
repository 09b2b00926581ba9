/*
 * Shows the detail of one self-check problem and its rectification. onCreate builds two lists
 * owned by the activity and the adapters over them, then sends one request keyed by the
 * "problemId" intent extra. The network layer calls back onSuccess or onFailure. On code "1" for
 * this endpoint, dataDeal copies the response into fields and both lists, refreshes the adapters,
 * and setData pushes the strings to the views. Tapping a picture in the per-question list or in
 * the rectification grid opens PicBrowseActivity with every URL of that picture set and the tapped
 * index.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SelfCheckDetailPicAdapter;
import com.xiao.teacher.adapter.SelfCheckQuestionFixAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.SelfCheckDetailPicUrlBean;
import com.xiao.teacher.bean.SelfCheckQuestionFixBean;
import com.xiao.teacher.bean.SelfCheckQuestionFixDetailBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description :自查整改详情
 */
@ContentView(R.layout.activity_self_check_question_fix_detail)
public class SelfCheckQuestionFixDetailActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.myListView_question_list)
    private MyListView myListView_question_list;
    @ViewInject(R.id.textView_remind)
    private TextView textView_remind;
    @ViewInject(R.id.myGridView_pic)
    private MyGridView myGridView_pic;
    @ViewInject(R.id.linearlayout_question)
    private LinearLayout linearlayout_question;
    @ViewInject(R.id.textView_check_date)
    private TextView textView_check_date;
    @ViewInject(R.id.textView_check_person)
    private TextView textView_check_person;
    @ViewInject(R.id.textView_fix_date)
    private TextView textView_fix_date;
    @ViewInject(R.id.line_isShow)
    private View line_isShow;
    @ViewInject(R.id.textView_person)
    private TextView textView_person;
    @ViewInject(R.id.textView_fix_msg)
    private TextView textView_fix_msg;


    private SelfCheckQuestionFixDetailBean selfCheckQustFixBean;
    /**
     * Backs the question list adapter. dataDeal replaces its contents in place, so the adapter
     * created in initViews keeps seeing the same list object.
     */
    private List<SelfCheckQuestionFixBean> list;
    private SelfCheckQuestionFixAdapter selfCheckQustFixAdapter;
    /**
     * Backs the rectification picture grid and is refilled in place in the same way as list.
     */
    private List<SelfCheckDetailPicUrlBean> changeUrlList;
    private SelfCheckDetailPicAdapter selfCheckQustFixPicAdapter;
    private String remark;//备注

    private String changeTime;
    private String changer;
    private String createor;
    private String createDate;
    private String changeMsg;
    private String problemId;


    /**
     * The relative request path is also the type string that onSuccess compares against to route
     * the response.
     */
    private String url_tchProblemRectifyDetail = "/API/teacher/tchProblemRectifyDetailV460.do";//详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before getData, because it reads problemId and creates the lists and
        // adapters that the response later fills.
        initViews();
        getData();
    }

    private void initViews() {
        tvTitle.setText("问题整改详情");
        problemId = getIntent().getStringExtra("problemId");

        selfCheckQustFixBean = new SelfCheckQuestionFixDetailBean();

        list = new ArrayList<>();
        changeUrlList = new ArrayList<SelfCheckDetailPicUrlBean>();
        // parentPos picks the question and pos is the index within that question's urlList. For
        // example, tapping the third picture of the second question gives parentPos 1 and pos 2,
        // so the browser gets that question's URLs and opens at index 2.
        selfCheckQustFixAdapter = new SelfCheckQuestionFixAdapter(SelfCheckQuestionFixDetailActivity.this, list, new SelfCheckDetailPicAdapter.onItemListener() {
            @Override
            public void onItemClick(int parentPos, int pos) {

                Intent intent = new Intent(SelfCheckQuestionFixDetailActivity.this, PicBrowseActivity.class);
                int position = pos;
                ArrayList<String> picPathList = new ArrayList<>();
                for (int i = 0; i < list.get(parentPos).getUrlList().size(); i++) {
                    picPathList.add(list.get(parentPos).getUrlList().get(i).getImgUrl());
                }
                intent.putExtra("urls", picPathList);
                intent.putExtra("position", position);
                intent.putExtra("isNet", 0);
                startActivity(intent);
            }
        });
        myListView_question_list.setAdapter(selfCheckQustFixAdapter);


        // The grid callback ignores parentPos and sends the whole changeUrlList, so pos indexes
        // directly into it.
        selfCheckQustFixPicAdapter = new SelfCheckDetailPicAdapter(SelfCheckQuestionFixDetailActivity.this, changeUrlList, 0, new SelfCheckDetailPicAdapter.onItemListener() {
            @Override
            public void onItemClick(int parentPos, int pos) {
                Intent intent = new Intent(SelfCheckQuestionFixDetailActivity.this, PicBrowseActivity.class);
                int position = pos;
                ArrayList<String> picPathList = new ArrayList<>();
                for (int i = 0; i < changeUrlList.size(); i++) {
                    picPathList.add(changeUrlList.get(i).getImgUrl());
                }
                intent.putExtra("urls", picPathList);
                intent.putExtra("position", position);
                intent.putExtra("isNet", 0);
                startActivity(intent);
            }
        });
        myGridView_pic.setAdapter(selfCheckQustFixPicAdapter);
    }

    private void getData() {
        // The listener is registered before the request so the callbacks reach this activity. Both
        // callbacks close the progress dialog opened here.
        netUtils.setResponseListener(this);
        showProgressDialog();
        // This local list holds the request parameters and shadows the field of the same name
        // inside this method.
        ContentValues list = mApiImpl.tchProblemRectifyDetail(problemId);
        netUtils.httpRequest(this, url_tchProblemRectifyDetail, list);
    }


    @Event(value = {R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Any code other than "1" shows the server message as a toast. A "1" for another type only
        // closes the dialog.
        if (code.equals("1")) {
            if (type.equals(url_tchProblemRectifyDetail)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(SelfCheckQuestionFixDetailActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String message) {
        closeProgressDialog();
        CommonUtil.StartToast(SelfCheckQuestionFixDetailActivity.this, SelfCheckQuestionFixDetailActivity.this.getString(R.string.toast_request_fail));
    }

    /**
     * Only TYPE 0 is handled. Any other value leaves the screen unchanged.
     */
    private void dataDeal(int TYPE, JSONObject data) {

        switch (TYPE) {
            case 0:
                // optString returns an empty string for a missing key, and setData then skips that
                // field.
                createor = data.optString("createor");
                createDate = data.optString("createDate");
                changeTime = data.optString("changeTime");
                changer = data.optString("changer");
                changeMsg = data.optString("changeMsg");
                remark = data.optString("remark");
                JSONArray jsonArray = data.optJSONArray("list");
                JSONArray jsPic = data.optJSONArray("changeUrlList");

                List<SelfCheckQuestionFixBean> tempList = GsonTools.jsonArray2List(jsonArray, SelfCheckQuestionFixBean.class);
                List<SelfCheckDetailPicUrlBean> tempListPic = GsonTools.jsonArray2List(jsPic,SelfCheckDetailPicUrlBean.class);
                // An empty question list hides the whole question section instead of clearing the
                // old items.
                if (!tempList.isEmpty()) {
                    linearlayout_question.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(tempList);
                    selfCheckQustFixAdapter.notifyDataSetChanged();
                } else {
                    linearlayout_question.setVisibility(View.GONE);
                }

                // An empty picture list leaves the grid as it was, which is empty on the first
                // load.
                if(!tempListPic.isEmpty()){
                    changeUrlList.clear();
                    changeUrlList.addAll(tempListPic);
                    selfCheckQustFixPicAdapter.notifyDataSetChanged();
                }
                // setData runs after the fields above are assigned, because it reads them.
                setData();
                break;

        }
    }

    private void setData() {
        // Each field is written only when non-empty, so a missing value leaves the view's existing
        // text in place.
        if (!TextUtils.isEmpty(createDate)) {
            textView_check_date.setText(createDate);
        }
        if (!TextUtils.isEmpty(createor)) {
            textView_check_person.setText(createor);
        }
        if (!TextUtils.isEmpty(changeTime)) {
            textView_fix_date.setText(changeTime);
        }
        if (!TextUtils.isEmpty(changer)) {
            textView_person.setText(changer);
        }
        if (!TextUtils.isEmpty(changeMsg)) {
            textView_fix_msg.setText(changeMsg);
        }
        // The remark controls the visibility of both the remark text and its divider line, so the
        // two are always shown or hidden together.
        if (TextUtils.isEmpty(remark)) {
            textView_remind.setVisibility(View.GONE);
            line_isShow.setVisibility(View.GONE);
        } else {
            textView_remind.setVisibility(View.VISIBLE);
            line_isShow.setVisibility(View.VISIBLE);
            textView_remind.setText("备注 :" + remark);

        }
    }
}
