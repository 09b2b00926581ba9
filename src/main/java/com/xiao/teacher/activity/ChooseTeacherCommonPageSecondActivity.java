/*
 * Shows a school's departments as the second step of picking teachers, loading them once from the
 * server and opening the teacher list of a department when its row is tapped. The isSingle,
 * chooseType and fromPage extras arrive from the caller and are passed on unchanged to the next
 * page. In multi-select mode the chosen teacher ids in mChooseIds go down to the third page with
 * request code 1, are refreshed in place from its result, and are handed back to the caller with
 * RESULT_OK on confirm or back. In single-select mode nothing is returned.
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
import com.xiao.teacher.adapter.ChooseDepartmentStructureCommonAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.DepartmentStructureModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选取老师
 * 公共第二页：部门结构
 */
@ContentView(R.layout.activity_choose_meet_departmentstructure)
public class ChooseTeacherCommonPageSecondActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvBack)
    private TextView tvBack;

    /**
     * Relative endpoint for the department list; it is also the type key that onSuccess compares
     * to route the response.
     */
    private String url_departmentstructure = "/API/teacher/getSchoolDepartmentV460.do";

    @ViewInject(R.id.listview)
    private PullToRefreshListView listview;

    /**
     * Starts empty and is replaced by the parsed response in dataDeal; row taps index into it.
     */
    private List<DepartmentStructureModel> mList;
    private ChooseDepartmentStructureCommonAdapter mAdapter;


    private boolean isSingle;
    private String chooseType;
    private String fromPage;

    /**
     * Teacher ids chosen so far; read from the launching intent only in multi-select mode, so it
     * stays null when isSingle is true.
     */
    private List<String> mChooseIds;

    @ViewInject(R.id.tvText)
    private TextView tvText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        getList();
    }

    private void initViews() {
        mList = new ArrayList<>();
        // A missing extra defaults to single select, which hides and disables the confirm button
        // below.
        isSingle = getIntent().getBooleanExtra("isSingle",true);
        chooseType = getIntent().getStringExtra("chooseType");
        fromPage = getIntent().getStringExtra("fromPage");

        tvTitle.setText(getString(R.string.title_department_structure));
        // Pull-to-refresh is turned off because the list is fetched only once, from onCreate.
        listview.setMode(PullToRefreshBase.Mode.DISABLED);
        listview.setOnItemClickListener(this);

        tvText.setText("确定");


        if (isSingle){
            tvText.setVisibility(View.INVISIBLE);
            tvText.setEnabled(false);
        }else {
            tvText.setVisibility(View.VISIBLE);
            tvText.setEnabled(true);
            mChooseIds = getIntent().getStringArrayListExtra("mChooseIds");
        }

    }

    private void getList() {
        // Registers this activity as the listener before sending, so onSuccess or onFailure gets
        // the reply; both of them close the progress dialog opened here.
        netUtils.setResponseListener(this);
        showProgressDialog();

        ContentValues list = mApiImpl.oaDepartmentStructure();
        netUtils.httpRequest(this, url_departmentstructure, list);
    }

    @Event({R.id.tvBack,R.id.tvText})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.tvBack:
                // In multi-select mode, back still returns the current selection with RESULT_OK,
                // so picks made on the deeper page are kept by the caller; in single-select mode
                // it just closes.
                if (isSingle){
                    finish();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("chooseType",chooseType);
                    intent.putExtra("mChooseIds", (Serializable) mChooseIds);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;

            case R.id.tvText:
                Intent intent = new Intent();
                intent.putExtra("chooseType",chooseType);
                intent.putExtra("mChooseIds", (Serializable) mChooseIds);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the raw position, is used as the index into mList.
        int pos = (int) id;
        Intent intent = new Intent(this, ChooseTeacherCommonPageThirdActivity.class);
        intent.putExtra("departmentId", mList.get(pos).getId());
        intent.putExtra("departmentName", mList.get(pos).getName());
        intent.putExtra("isSingle",isSingle);
        intent.putExtra("chooseType",chooseType);
        intent.putExtra("fromPage",fromPage);
        // Only multi-select passes the selection on, because the third page reads it only in that
        // mode.
        if (!isSingle){
            intent.putExtra("mChooseIds", (Serializable) mChooseIds);
        }
        // Request code 1 is the case that onActivityResult handles.
        startActivityForResult(intent,1);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Server code "1" means success; any other code shows the server message as a toast.
        if (code.equals("1")) {
            if (type.equals(url_departmentstructure)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
    }

    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                // When the list is empty or absent, the no-data view is shown and no adapter is
                // set.
                mList = GsonTools.jsonArray2List(jsonArray, DepartmentStructureModel.class);
                if (mList != null && mList.size() > 0) {
                    mAdapter = new ChooseDepartmentStructureCommonAdapter(this, mList);
                    listview.setAdapter(mAdapter);
                }else{
                    Utils.noDataPullToRefresh(this, listview);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1:
                    List<String> choooseIds = data.getStringArrayListExtra("mChooseIds");
                    // Copies into the existing list instead of replacing the reference, so the ids
                    // returned by the third page become the selection that confirm or back hands
                    // on.
                    mChooseIds.clear();
                    mChooseIds.addAll(choooseIds);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
