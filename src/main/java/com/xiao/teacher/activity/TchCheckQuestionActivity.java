/*
 * Shows the attendance FAQ screen: the check-in place, its valid range and a list of check-time
 * entries. onCreate binds an empty list to the adapter first and then requests the data. On a
 * successful reply, dataDeal writes the place and range texts and refills that same list in place
 * before notifying the adapter. The adapter keeps a reference to checkTimeList, so the list is
 * cleared and refilled rather than replaced.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.TchCheckQuestionAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.TchCheckQuestionBean;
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
 * 常见问题
 */
@ContentView(R.layout.tch_check_question)
public class TchCheckQuestionActivity extends BaseActivity {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.myListView)
    private MyListView myListView;
    private TchCheckQuestionAdapter mAdapter;
    /**
     * Created in initView and shared with mAdapter. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<TchCheckQuestionBean> checkTimeList;
    @ViewInject(R.id.textView_check_place)
    private TextView textView_check_place;
    @ViewInject(R.id.textView_place_range)
    private TextView textView_place_range;
    private String location;
    private String validRange;
    private String legalHoliday;
    private String url_getCommonProblem = "/API/teacher/appCheck/getCommonProblemV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    private void initView() {
        tvTitle.setText("常见问题");
        checkTimeList = new ArrayList<>();
        mAdapter = new TchCheckQuestionAdapter(this, checkTimeList);
        myListView.setAdapter(mAdapter);
    }

    private void getData() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues values = mApiImpl.getCommonProblem();
        netUtils.httpRequest(this, url_getCommonProblem, values);
    }


    @Event({R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int TYPE, String arg1, String info, JSONObject data) {
        closeProgressDialog();
        // Status "1" is success and routes the reply by its request URL. Any other status toasts
        // the server's info text, and the current content stays.
        if (arg1.equals("1")) {
            if (type.equals(url_getCommonProblem)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, info);
        }
    }

    @Override
    public void onFailure(String arg0, HttpException arg1, String arg2) {
        // A transport failure shows a fixed string resource, not the error text passed in.
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        closeProgressDialog();
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // optString returns an empty string for a missing key, so the isEmpty checks below
                // keep the layout's text when the server leaves out location or validRange.
                location = data.optString("location");
                validRange = data.optString("validRange");
                legalHoliday = data.optString("legalHoliday");
                if (!TextUtils.isEmpty(location)) {
                    textView_check_place.setText(location);
                }
                if (!TextUtils.isEmpty(validRange)) {
                    textView_place_range.setText(validRange);
                }
                JSONArray jsonArray = data.optJSONArray("checkTime");
                // A missing checkTime array, a null conversion result or an empty list leaves the
                // current entries and the adapter untouched.
                List<TchCheckQuestionBean> mList = GsonTools.jsonArray2List(jsonArray,
                        TchCheckQuestionBean.class);
                if (mList != null && mList.size() > 0) {
                    // The adapter's own list is cleared and refilled, then notifyDataSetChanged
                    // makes the ListView redraw with the new entries.
                    checkTimeList.clear();
                    checkTimeList.addAll(mList);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
