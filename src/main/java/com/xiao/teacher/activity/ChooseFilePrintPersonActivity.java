/*
 * Shows the printer staff for one print job and lets the user pick exactly one person to assign it
 * to. onCreate sets up the list and calls getList, and dataDeal case 0 appends the response into
 * mList. Each row tap unchecks all other rows and records the chosen person's id, name and phone.
 * The finish button calls submit, which sends printId with the chosen teacher id. A success
 * response, handled in dataDeal case 1, opens ModuleFilePressActivity and closes this screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.FilePrintAssignTaskAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.FilePrinterInfo;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择人员
 */
@ContentView(R.layout.activity_file_print_assigntask)
public class ChooseFilePrintPersonActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    //request
    private String printId;
    //viewText
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    //lv
    @ViewInject(R.id.lv_Person)
    private PullToRefreshListView lvPerson;
    /**
     * Rows shown by the adapter; the adapter holds this same list, so it is filled in place.
     */
    private List<FilePrinterInfo> mList;
    private FilePrintAssignTaskAdapter mAdapter;
    //depend result
    private String strPersonId;
    private String strPersonName;
    private String strPersonPhone;
    //interface
    private String url_taskPerson = "/API/teacher/getPrinterListV460.do";
    private String url_assignTask = "/API/teacher/printUpdateDistributeV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getList();
    }

    private void initViews() {
        printId = getIntent().getStringExtra("printId");
        tvText.setText(getString(R.string.btn_hx_finish));
        tvTitle.setText(getString(R.string.title_assign_task));

        mList = new ArrayList<FilePrinterInfo>();

        mAdapter = new FilePrintAssignTaskAdapter(this, mList);
        lvPerson.setAdapter(mAdapter);
        // Pull-to-refresh is turned off, and the list is loaded once on create.
        lvPerson.setMode(PullToRefreshBase.Mode.DISABLED);
        lvPerson.setOnItemClickListener(this);
    }

    private void getList() {
        showProgressDialog();
        // Creates the network helper and API wrapper here if they are still null.
        if (null == netUtils) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
        }
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getTaskPerson(printId);
        netUtils.httpRequest(this, url_taskPerson, list);
    }

    private void submit() {
        // Refuses to submit until a row has been picked, which is checked through the stored name.
        if (strPersonName == null || strPersonName.length() == 0) {
            CommonUtil.StartToast(this, getString(R.string.toast_print_no_person));
            return;
        }
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.assignTaskPrint(printId, strPersonId);
        netUtils.httpRequest(this, url_assignTask, list);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                if (!CommonUtil.isFastDoubleClick()) {
                    submit();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Code "1" marks success, and the response is routed by its request path; any other code
        // shows the server message.
        if (code.equals("1")) {
            if (type.equals(url_taskPerson)) {
                dataDeal(0, data);
            } else if (type.equals(url_assignTask)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    private void dataDeal(int i, JSONObject data) {
        switch (i) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                // Rows are appended rather than replaced, so they would accumulate if the list
                // were requested again; a null parse result is skipped.
                if (mList != null) {
                    List<FilePrinterInfo> tempList = GsonTools.jsonArray2List(jsonArray, FilePrinterInfo.class);
                    if (tempList != null) {
                        mList.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // When there are no rows, the list shows the no-data state.
                    if (mList.size() == 0) {
                        lvPerson.setMode(PullToRefreshBase.Mode.DISABLED);
                        Utils.noDataPullToRefresh(this, lvPerson);
                    }
                }
                break;
            case 1:
                CommonUtil.StartToast(this, getString(R.string.toast_assign_success));
                Intent intent = new Intent();
                intent.setClass(this, ModuleFilePressActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMessage) {
        // A failure only closes the progress dialog; no message is shown.
        closeProgressDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.e("position-->" + position);
        // Position 0 is ignored and other positions are shifted down by one, so position 1 maps to
        // mList index 0.
        if (mList == null || mList.size() == 0 || position == 0) return;
        position -= 1;
        // Keeps a single selection: every other row is unchecked before the tapped row is checked.
        for (int i = 0; i < mList.size(); i++) {
            if (position != i) mList.get(i).setCheck(false);
        }
        FilePrinterInfo item = mList.get(position);
        item.setCheck(true);
        strPersonName = item.getPrinterName();
        strPersonId = item.getTeacherId();
        strPersonPhone = item.getPhone();

        mAdapter.notifyDataSetChanged();
    }

}
