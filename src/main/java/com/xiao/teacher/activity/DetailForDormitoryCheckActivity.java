/*
 * Shows the results of one dormitory check. The check id, class id and title come from the
 * launching intent, and the two ids are posted to the dormitory-check endpoint with this activity
 * as the response listener. A successful response is parsed into a bean whose groups are appended
 * to the list that the expandable-list adapter shares. The header views are then filled and every
 * group is expanded. Pull-to-refresh is switched off, and group clicks are consumed so the groups
 * stay open.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DormitoryCheckDetailAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.DormitoryCheckDetail;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_detail_for_dormitory_check)
public class DetailForDormitoryCheckActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTeacherName)
    private TextView tvTeacher;
    @ViewInject(R.id.tvTeacherSubject)
    private TextView tvSubject;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvAttendanceTime)
    private TextView tvTime;

    @ViewInject(R.id.lv_detail_dormitory_check)
    private PullToRefreshExpandableListView mListView;

    public String checkId;
    public String classId;
    private DormitoryCheckDetailAdapter mAdapter;

    private String url_dormitoryDetail = "/API/teacher/dormitoryCheckInfoV460.do";

    /**
     * Held by the adapter as well, so the list is changed in place and then notified; assigning a
     * new list here would leave the adapter showing the old one.
     */
    private List<DormitoryCheckDetail.DormitoryDetailGroup> mList;
    private DormitoryCheckDetail item;
    private ExpandableListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getDormitoryCheckDetail();
    }

    // 初始化
    private void initViews() {
        checkId = getIntent().getStringExtra("checkId");
        classId = getIntent().getStringExtra("class_Id");
        // The screen title comes from the caller's checkTypeName extra, not from a string
        // resource.
        String title = getIntent().getStringExtra("checkTypeName");
        tvTitle.setText(title);

        mList = new ArrayList<>();

        mAdapter = new DormitoryCheckDetailAdapter(this, mList);
        // With pull gestures disabled, the widget is only a container; the adapter and the
        // listeners go on the inner ExpandableListView returned by getRefreshableView.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listview = mListView.getRefreshableView();
        listview.setAdapter(mAdapter);
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
    }

    // 获取详情
    private void getDormitoryCheckDetail() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // Both ids are read in initViews, which must run before this request is built.
        ContentValues list = mApiImpl.getDormitoryCheckDetail(checkId, classId);
        netUtils.httpRequest(this, url_dormitoryDetail, list);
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
        // Only a code of "1" fills the screen; any other code shows the server's msg as a toast.
        if (code.equals("1")) {
            if (type.equals(url_dormitoryDetail)) {
                dataDeal(0, data);
            }
        } else
            CommonUtil.StartToast(this, msg);
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        // On failure only the dialog is closed; the list stays empty and no message is shown.
        closeProgressDialog();
    }

    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:
                // If parsing yields null, setViews is skipped and the screen stays empty.
                item = GsonTools.gson2Bean(data.toString(), DormitoryCheckDetail.class);
                if (item != null) {
                    setViews();
                }
                break;
        }
    }

    // 填充数据
    private void setViews() {
        tvTeacher.setText(item.getCheckUser());
        tvSubject.setText(item.getUserMsg());
        tvTime.setText(item.getCheckTime());

        // addAll appends to what the list already holds; since onCreate sends a single request,
        // the list starts empty at this point.
        mList.addAll(item.getList());
        mAdapter.notifyDataSetChanged();

        // Groups are expanded after the notify call, so the group count already covers the new
        // data.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so the groups expanded in setViews cannot be
        // collapsed.
        return true;
    }
}
