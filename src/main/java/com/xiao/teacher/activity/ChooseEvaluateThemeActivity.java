/*
 * Shows evaluation themes grouped in an expandable list and hands the tapped theme back to the
 * calling screen. onCreate sets up the list with pull-to-refresh switched off, then requests the
 * themes. A successful reply builds a new adapter over the parsed groups. A child tap puts that
 * child's IdNameBean in the result under "ThemeBean" and closes the screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseEvaluateThemeAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.EvaluateThemeBean;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择评价类型
 */
@ContentView(R.layout.activity_common_expandlistview_pulltorefresh)
public class ChooseEvaluateThemeActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    /**
     * This is the inner list taken from the pull-to-refresh wrapper in initViews; the click
     * listener and the adapter are attached to it.
     */
    private ExpandableListView listview;
    private ChooseEvaluateThemeAdapter mAdapter;
    private List<EvaluateThemeBean> mList;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    private String url_list = "/API/teacher/checkEvaluateTitleV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        getList();
    }

    private void initViews() {
        listview = mPullToRefresh.getRefreshableView();
        mList = new ArrayList<EvaluateThemeBean>();

        tvTitle.setText(getString(R.string.title_choose_evaluate_theme));

        // With the pull gesture disabled, nothing reloads the list, so the themes load once per
        // visit to the screen.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        // A null group indicator removes the default expand arrow from each group.
        listview.setGroupIndicator(null);
        listview.setOnChildClickListener(this);

    }

    private void getList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.evaluateTitleV360();
        netUtils.httpRequest(this, url_list, cv);
    }

    @Event({ R.id.tvBack})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            default:
                break;
            }
        }
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Ignores taps made before data arrives and repeat taps inside the double-click window, so
        // the result is set only once.
        if (mList == null || mList.size() == 0 || CommonUtil.isFastDoubleClick()) {
            return false;
        }

        // groupPosition selects the theme group, and childPosition selects the item in that
        // group's childList.
        IdNameBean bean = mList.get(groupPosition).childList.get(childPosition);


        Intent intent = new Intent();
        intent.putExtra("ThemeBean", bean);
        setResult(RESULT_OK, intent);
        finish();
        return false;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_list)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(ChooseEvaluateThemeActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String TYPE, HttpException arg0, String arg1) {
        // On failure only the dialog closes; the list stays empty and no toast is shown.
        closeProgressDialog();
    }

    /**
     * 数据处理
     *
     * @param TYPE
     * @param data
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
        case 0:
            JSONArray jsonArray = data.optJSONArray("list");
            // mList is replaced by a new list, so a new adapter is built for it; an old adapter
            // would still point at the old list.
            mList = GsonTools.jsonArray2List(jsonArray, EvaluateThemeBean.class);

            mAdapter = new ChooseEvaluateThemeAdapter(ChooseEvaluateThemeActivity.this, mList);
            listview.setAdapter(mAdapter);


            Utils.noDataPullToRefreshExpandPerfect(mList,mPullToRefresh,llNoData);
            break;
        }

    }
}
