/*
 * Shows the details of one course-inspection record. onCreate takes the record id from the
 * launching intent and sends one request through the shared netUtils, with this activity as the
 * listener. onSuccess passes a successful reply to dataDeal, which parses it into a
 * TchCheckDetailBean and hands it to setData. That bean is the shared state: setData fills the
 * texts, row visibility and photo grid from it, and onItemClick later reads its URL list to open
 * the picture browser. A failed request or a non-success status ends in a toast, and the progress
 * dialog is closed in both cases.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.LEDNoticeDetailPhotosAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.LEDNoticeDetail;
import com.xiao.teacher.bean.TchCheckDetailBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 巡课详情
 */
@ContentView(R.layout.activity_tch_check_detail)
public class TchCheckDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tv_class)
    private TextView tv_class;
    @ViewInject(R.id.tv_tch)
    private TextView tv_tch;
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tvCause)
    private TextView tvCause;
    @ViewInject(R.id.ll_add_name)
    private LinearLayout ll_add_name;
    @ViewInject(R.id.tv_add_tch_name)
    private TextView tv_add_tch_name;
    @ViewInject(R.id.photoView)
    private MyGridView photoView;
    @ViewInject(R.id.ll_line)
    private LinearLayout ll_line;
    /**
     * Record id from the "tourId" intent extra. It is sent unchanged as the request parameter and
     * is null when the extra is absent.
     */
    private String tourId;
    private String url_tTourCourseDetailV450 = "/API/teacher/tTourCourseDetailV460.do";
    /**
     * Starts as an empty bean in initViews and is replaced by the parsed reply. onItemClick reads
     * its URL list, so it must hold the loaded record before the grid can be clicked.
     */
    private TchCheckDetailBean tchCheckDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();

    }

    private void initViews() {
        tourId = getIntent().getStringExtra("tourId");
        tvTitle.setText("巡课详情");
        tchCheckDetailBean = new TchCheckDetailBean();
    }

    private void getData() {
        // The listener is registered before the request so that the reply reaches this activity's
        // onSuccess or onFailure.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues values = mApiImpl.tTourCourseDetailV450(tourId);
        netUtils.httpRequest(this, url_tTourCourseDetailV450, values);
    }

    @Event({R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }


    @Override
    public void onSuccess(String type, int TYPE, String arg1, String info, JSONObject data) {
        closeProgressDialog();
        // Status "1" marks success, and the request URL is then matched so that only the detail
        // reply is parsed. Any other status shows the server's info text and leaves the screen
        // unfilled.
        if (arg1.equals("1")) {
            if (type.equals(url_tTourCourseDetailV450)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, info);
        }
    }

    /**
     * TYPE selects the kind of reply. Only 0, the detail reply, is handled. A null parse result
     * skips setData, so the views keep their layout text.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                tchCheckDetailBean = GsonTools.gson2Bean(data.toString(), TchCheckDetailBean.class);
                if (tchCheckDetailBean != null) {
                    setData();
                }
                break;
        }
    }

    private void setData() {
        CommonUtil.setTvContent(tv_class, tchCheckDetailBean.getClassName());
        CommonUtil.setTvContent(tv_tch, tchCheckDetailBean.getViolatorName());
        CommonUtil.setTvContent(tv_type, tchCheckDetailBean.getType());
        CommonUtil.setTvContent(tv_time, tchCheckDetailBean.getTourDate());
        CommonUtil.setTvContent(tvCause, tchCheckDetailBean.getMsg());
        CommonUtil.setTvContent(tv_add_tch_name, tchCheckDetailBean.getMakeName());
        // Calling equals on the literal sends a null jurisdiction to the hidden branch instead of
        // throwing. Only "3" shows the adder-name row and its separator line.
        if ("3".equals(tchCheckDetailBean.getJurisdiction())) {
            ll_add_name.setVisibility(View.VISIBLE);
            ll_line.setVisibility(View.VISIBLE);
        } else {
            ll_add_name.setVisibility(View.GONE);
            ll_line.setVisibility(View.GONE);
        }
        // The grid and its click listener are set up only for a non-empty URL list, so onItemClick
        // never runs for a record without photos.
        if (tchCheckDetailBean.getUrlList() != null && tchCheckDetailBean.getUrlList().size() > 0) {
            photoView.setVisibility(View.VISIBLE);
            photoView.setAdapter(new LEDNoticeDetailPhotosAdapter(this, tchCheckDetailBean.getUrlList()));
            photoView.setOnItemClickListener(this);
        } else {
            photoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String requestType, HttpException error, String arg2) {
        // A transport failure shows arg2, the text passed in by the network layer, not a fixed
        // message.
        closeProgressDialog();
        CommonUtil.StartToast(this, arg2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PicBrowseActivity.class);
        // The adapter's row id is cast to int and used as the starting index. The full URL list is
        // copied into the extras so the browser receives every photo of the record.
        int currentPosition = (int) id;
        ArrayList<String> picPathList = new ArrayList<String>();
        List<LEDNoticeDetail.LEDNoticeDetailImg> temp = tchCheckDetailBean.getUrlList();
        for (int i = 0; i < temp.size(); i++) {
            picPathList.add(temp.get(i).getUrl());
        }
        intent.putExtra("urls", picPathList);
        intent.putExtra("position", currentPosition);
        intent.putExtra("isNet", 0);
        startActivity(intent);
    }
}
