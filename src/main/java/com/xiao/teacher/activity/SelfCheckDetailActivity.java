/*
 * Shows the detail of one self-check record. onCreate first binds two picture-aware list adapters
 * to the unqualifiedList and qualifiedList fields, then requests the detail endpoint. onSuccess
 * hands a "1" response for that URL to dataDeal, which refills both lists in place, shows or hides
 * their sections and calls setData for the verdict, summary and remark. Tapping a picture inside
 * an item opens PicBrowseActivity with every image URL of that item. The title-bar text button
 * opens SelfCheckQuestionFixActivity for the same selfcheckId.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SelfCheckDetailNoQualifiedAdapter;
import com.xiao.teacher.adapter.SelfCheckDetailOkQualifiedAdapter;
import com.xiao.teacher.adapter.SelfCheckDetailPicAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.SelfCheckDetailChildNoBean;
import com.xiao.teacher.bean.SelfCheckDetailChildOkBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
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
 * 描述：自查详情界面
 */
@ContentView(R.layout.activity_self_check_details)
public class SelfCheckDetailActivity extends BaseActivity {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.textView_detail_isOK)
    private TextView textView_detail_isOK;
    @ViewInject(R.id.textView_detail_num)
    private TextView textView_detail_num;
    @ViewInject(R.id.linear_layout_no)
    private LinearLayout linear_layout_no;
    @ViewInject(R.id.myListView_detail_selfCheck_project_no)
    private MyListView myListView_detail_selfCheck_project_no;
    @ViewInject(R.id.linearLayout_yes)
    private LinearLayout linearLayout_yes;
    @ViewInject(R.id.myListView_detail_selfCheck_project_ok)
    private MyListView myListView_detail_selfCheck_project_ok;
    @ViewInject(R.id.textView_remind)
    private TextView textView_remind;
    /**
     * Each adapter is built around the same list object held in unqualifiedList or qualifiedList,
     * so dataDeal must change those lists in place with clear and addAll rather than assign new
     * ones, or the adapters would keep showing the original empty lists.
     */
    private SelfCheckDetailNoQualifiedAdapter selfCheckDetailNoQualifiedAdapter;
    private SelfCheckDetailOkQualifiedAdapter selfCheckDetailOkQualifiedAdapter;
    private List<SelfCheckDetailChildNoBean> unqualifiedList;
    private List<SelfCheckDetailChildOkBean> qualifiedList;
    /**
     * Taken from the launching Intent's "selfcheckId" extra (null when the caller put none), sent
     * with the detail request and forwarded unchanged to the rectification screen.
     */
    private String selfcheckId;

    /**
     * Doubles as the request type key: onSuccess compares the response type with this string to
     * recognise the detail response.
     */
    private String url_tchSelfcheckDetail = "/API/teacher/tchSelfcheckDetailV460.do";
    /**
     * isQualified, qualifiedMsg and remark are filled by dataDeal and only read afterwards by
     * setData.
     */
    private String isQualified;
    private String qualifiedMsg;
    private String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the request is sent, because the response handler fills the
        // lists and adapters created there.
        initView();
        getSelfcheckDetail();
    }

    private void initView() {
        tvTitle.setText("自查详情");
        tvText.setText("整改");
        selfcheckId = getIntent().getStringExtra("selfcheckId");
        unqualifiedList = new ArrayList<SelfCheckDetailChildNoBean>();
        qualifiedList = new ArrayList<SelfCheckDetailChildOkBean>();

        // parentPos selects the item in unqualifiedList and pos the picture inside it; all of that
        // item's image URLs are collected so the browser can page through them starting at pos,
        // e.g. tapping the second of three pictures sends a 3-entry list with position 1.
        selfCheckDetailNoQualifiedAdapter = new SelfCheckDetailNoQualifiedAdapter(this, unqualifiedList, new SelfCheckDetailPicAdapter.onItemListener() {
            @Override
            public void onItemClick(int parentPos, int pos) {
                Intent intent = new Intent(SelfCheckDetailActivity.this, PicBrowseActivity.class);
                int position = pos;
                ArrayList<String> picPathList = new ArrayList<>();
                for (int i = 0; i < unqualifiedList.get(parentPos).getUrlList().size(); i++) {
                    picPathList.add(unqualifiedList.get(parentPos).getUrlList().get(i).getImgUrl());
                }

                intent.putExtra("urls", picPathList);
                intent.putExtra("position", position);
                intent.putExtra("isNet", 0);
                startActivity(intent);
            }
        });
        myListView_detail_selfCheck_project_no.setAdapter(selfCheckDetailNoQualifiedAdapter);

        // Same picture-browsing behaviour as above, but indexes qualifiedList, so both sections
        // send PicBrowseActivity identical extras.
        selfCheckDetailOkQualifiedAdapter = new SelfCheckDetailOkQualifiedAdapter(this, qualifiedList, new SelfCheckDetailPicAdapter.onItemListener() {
            @Override
            public void onItemClick(int parentPos, int pos) {
                Intent intent = new Intent(SelfCheckDetailActivity.this, PicBrowseActivity.class);
                int position = pos;
                ArrayList<String> picPathList = new ArrayList<>();
                for (int i = 0; i < qualifiedList.get(parentPos).getUrlList().size(); i++) {
                    picPathList.add(qualifiedList.get(parentPos).getUrlList().get(i).getImgUrl());
                }

                intent.putExtra("urls", picPathList);
                intent.putExtra("position", position);
                intent.putExtra("isNet", 0);
                startActivity(intent);
            }
        });

        myListView_detail_selfCheck_project_ok.setAdapter(selfCheckDetailOkQualifiedAdapter);
    }

    private void getSelfcheckDetail() {
        showProgressDialog();
        // Registers this activity so the shared net helper delivers the result to onSuccess or
        // onFailure below.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.tchSelfcheckDetail(selfcheckId);
        netUtils.httpRequest(this, url_tchSelfcheckDetail, list);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                //点击进入自查问题整改界面
                Intent intent = new Intent(this, SelfCheckQuestionFixActivity.class);
                intent.putExtra("selfcheckId", selfcheckId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Responses with any code other than "1" only close the dialog; nothing is shown to the
        // user.
        if (code.equals("1") && type.equals(url_tchSelfcheckDetail)) {
            dataDeal(0, data);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errorMsg) {
        // Any transport failure shows the generic request-failed toast; the screen keeps whatever
        // it displayed before.
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        closeProgressDialog();
    }

    /**
     * 数据处理
     *
     * @param TYPE
     * @param data
     */
    private void dataDeal(int TYPE, JSONObject data) {
        // Only TYPE 0 is handled; any other value leaves the screen unchanged.
        switch (TYPE) {
            case 0:
                isQualified = data.optString("isQualified");
                qualifiedMsg = data.optString("qualifiedMsg");
                remark = data.optString("remark");
                JSONArray jsonArray = data.optJSONArray("unqualifiedList");
                JSONArray jsonArray2 = data.optJSONArray("qualifiedList");
                List<SelfCheckDetailChildNoBean> listNo = GsonTools.jsonArray2List(jsonArray, SelfCheckDetailChildNoBean.class);
                // A non-empty result replaces the list contents and shows the section; an empty
                // one only hides the section and leaves the old contents in the list.
                if (!listNo.isEmpty()) {
                    linear_layout_no.setVisibility(View.VISIBLE);
                    unqualifiedList.clear();
                    unqualifiedList.addAll(listNo);
                    selfCheckDetailNoQualifiedAdapter.notifyDataSetChanged();
                } else {
                    linear_layout_no.setVisibility(View.GONE);
                }
                List<SelfCheckDetailChildOkBean> listOk = GsonTools.jsonArray2List(jsonArray2, SelfCheckDetailChildOkBean.class);
                if (!listOk.isEmpty()) {
                    linearLayout_yes.setVisibility(View.VISIBLE);
                    qualifiedList.clear();
                    qualifiedList.addAll(listOk);
                    selfCheckDetailOkQualifiedAdapter.notifyDataSetChanged();
                } else {
                    linearLayout_yes.setVisibility(View.GONE);
                }
                // Runs after both lists so the header reflects the same response.
                setData();
                break;
        }
    }

    private void setData() {
        // Only the exact text "合格" counts as qualified; any other value, including the empty
        // string optString returns for a missing key, is shown as "不合格" in the other colour.
        if ("合格".equals(isQualified)) {
            textView_detail_isOK.setText("合格");
            textView_detail_isOK.setTextColor(getResources().getColor(R.color.stu_insurance_wait));
        } else {
            textView_detail_isOK.setText("不合格");
            textView_detail_isOK.setTextColor(getResources().getColor(R.color.color_rank_state_f));
        }

        textView_detail_num.setText(qualifiedMsg);
        // The prefix is always shown, so a missing remark displays just "备注 :".
        textView_remind.setText("备注 :" + remark);
    }
}
