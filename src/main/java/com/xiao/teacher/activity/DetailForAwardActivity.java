/*
 * Shows one award record. On creation it reads an award id from the launching intent and posts it
 * to the award-detail endpoint through the shared network helper, with this activity as the
 * response listener. On a successful response it parses the data into an award bean, then fills
 * the name, class, title and message text views and a grid of the bean's child items. The progress
 * dialog shown before the request is closed in both the success and failure callbacks.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.AwardDetailAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AwardDetailBean;
import com.xiao.teacher.bean.AwardDetailChildBean;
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

@ContentView(R.layout.activity_detail_award)
public class DetailForAwardActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvName)
    private TextView tvName;

    @ViewInject(R.id.tvClass)
    private TextView tvClass;

    @ViewInject(R.id.tvStuRemark)
    private TextView tvContent;

    @ViewInject(R.id.tvContent)
    private TextView tvStuRemark;

    @ViewInject(R.id.myGridView_content)
    private MyGridView myGridView_content;

    /**
     * Relative endpoint path used for the request; onSuccess routes a response by comparing its
     * type against this same string, so both uses must stay identical.
     */
    private String url = "/API/resource/getAwardDetailV460.do";

    private int awardId;

    private AwardDetailAdapter awardDetailAdapter;

    private List<AwardDetailChildBean> listBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.title_award_detail));
        // When the extra is absent, -1 is returned and no request is sent, so the screen keeps
        // only its title.
        awardId = getIntent().getIntExtra("awardId", -1);
        if (awardId != -1) {
            getAwardDetail();
        }
    }

    private void getAwardDetail() {
        // The listener must be set before httpRequest so that the response reaches this activity's
        // onSuccess or onFailure.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getaward_detail(awardId + "");
        netUtils.httpRequest(this, url, list);
    }

    @Event(value = {R.id.tvBack}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only a code of "1" fills the views; any other code shows the server's msg as a toast and
        // leaves the fields empty.
        if (code.equals("1")) {
            if (type.equals(url)) {
                dataDeal(0, data);
            }
        } else
            CommonUtil.StartToast(this, msg);
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    /**
     * The type argument selects the handler and only 0 is handled; if parsing yields null, no view
     * is touched.
     */
    public void dataDeal(int type, JSONObject data) {
        AwardDetailBean item = GsonTools.gson2Bean(data.toString(), AwardDetailBean.class);
        switch (type) {
            case 0:
                if (item != null) {
                    tvName.setText(item.getStudentName());
                    tvClass.setText(item.getClassName());
                    tvContent.setText(item.getTitle());
                    tvStuRemark.setText(item.getMsg());
                    listBottom = new ArrayList<>();
                    listBottom = item.getList();
                    // A new adapter is built on each successful response over the list taken from
                    // the bean, and it replaces any earlier adapter on the grid.
                    awardDetailAdapter = new AwardDetailAdapter(this, listBottom);
                    myGridView_content.setAdapter(awardDetailAdapter);
                    awardDetailAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
