/*
 * Shows one duty-check record fetched from the server and lets the teacher open its photos or go
 * to the edit screen. initViews reads the record id and item name from the launching intent and
 * starts the detail request. onSuccess parses the reply into item, fills the photo grid or hides
 * it, then calls setViews to fill the text fields. The edit and photo handlers depend on state set
 * by that reply: item stays null and picPathList stays unset until a successful reply with photos
 * arrives.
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
import com.xiao.teacher.adapter.SelectDutyCheckDetailPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.DutyCheckDetail;
import com.xiao.teacher.bean.DutyCheckDetailUrl;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_detail_duty_record)

public class DetailForDutyRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;                                                   //标题
    @ViewInject(R.id.tvBack)
    private TextView tvBack;                                                    //返回
    @ViewInject(R.id.tvText)
    private TextView tvText;                                                    //编辑
    @ViewInject(R.id.tvDepartment_dutyRecordDetail)
    private TextView tvDepartment;                                              //所属部门
    @ViewInject(R.id.tvWeek_dutyRecordDetail)
    private TextView tvWeek;                                                    //随机周
    @ViewInject(R.id.tvRang_dutyRecordDetail)
    private TextView tvRang;                                                    //值周范围
    @ViewInject(R.id.tvDutyItem_dutyRecordDetail)
    private TextView tvDutyItem;                                                //值周项目
    @ViewInject(R.id.tvTime_dutyRecordDetail)
    private TextView tvTime;                                                    //值周时间
    @ViewInject(R.id.tvContent_dutyRecordDetail)
    private TextView tvContent;                                                 //记录内容
    @ViewInject(R.id.tvMan_dutyRecordDetail)
    private TextView tvMan;                                                     //值周老师
    @ViewInject(R.id.tvDate_dutyRecordDetail)
    private TextView tvDate;                                                    //登记日期
    @ViewInject(R.id.gridView_dutyRecordDetail)
    private MyGridView gridView;                                                //图片
    @ViewInject(R.id.ll_gridView_dutyRecordDetail)
    private LinearLayout llGridViewlLayout;

    /**
     * Id read from the intent and sent as the only argument of the detail request.
     */
    private String dutyCheckId;
    /**
     * Item name taken from the intent rather than from the reply; setViews shows it and the edit
     * screen receives it.
     */
    private String dutyItemName;// 值周项目
    private ArrayList<DutyCheckDetailUrl> mUrlList;
    private SelectDutyCheckDetailPhotoAdapter mAdapter;
    private ArrayList<String> picPathList;
    /**
     * Parsed reply; null until the first successful response, which is what the edit click checks
     * before leaving.
     */
    private DutyCheckDetail item = null;
    /**
     * True only once a reply carries at least one photo URL; otherwise stays false. Passed to the
     * edit screen.
     */
    private boolean havePic;
    /**
     * Request path; onSuccess also compares the response type with it to pick out this reply.
     */
    private String url_dutyCheckDetail = "/API/teacher/tchDutyCheckDetailV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.title_detail_dutyCheck));
        tvText.setText(getString(R.string.btn_edit));
        mUrlList = new ArrayList<>();

        Intent intent = getIntent();
        dutyCheckId = intent.getStringExtra("dutyCheckId");
        dutyItemName = intent.getStringExtra("dutyItemName");//值周项目

        mUrlList = new ArrayList<DutyCheckDetailUrl>();
        getDutyCheckDetail();
    }

    /**
     * Shows a progress dialog that onSuccess or onFailure closes, registers this activity as
     * listener, then posts the parameters built from the id to the detail path.
     */
    private void getDutyCheckDetail() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getDutyCheckDetail(dutyCheckId);
        netUtils.httpRequest(this, url_dutyCheckDetail, list);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        // Fast repeated taps are ignored so the editor is not started twice.
        if (!CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText:
                    // Before the detail has loaded, or after a failed request, item is null and
                    // tapping edit does nothing.
                    if (item == null) {
                        break;
                    }
                    intent.setClass(this, EditDutyCheckActivity.class);
                    intent.putExtra("dutyDetail", item);
                    intent.putExtra("dutyItemName", dutyItemName);//值周项目
                    intent.putExtra("havePic", havePic);
                    startActivity(intent);
                    // This screen finishes after launching the editor, so going back from the
                    // editor does not return here.
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // A code of "1" means success; any other code shows the server message and leaves the
        // views unchanged.
        if (code.equals("1")) {
            if (type.equals(url_dutyCheckDetail)) {
                item = GsonTools.gson2Bean(data.toString(), DutyCheckDetail.class);

                // When photos are present, the list is copied into mUrlList and the grid gets a
                // new adapter and click listener. picPathList is rebuilt with the URLs in the same
                // order, so a grid position indexes it directly.
                List<DutyCheckDetailUrl> temp = item.getUrlList();
                if (temp != null && temp.size() > 0) {
                    mUrlList.clear();
                    mUrlList.addAll(temp);
                    mAdapter = new SelectDutyCheckDetailPhotoAdapter(DetailForDutyRecordActivity.this, mUrlList);
                    gridView.setAdapter(mAdapter);
                    gridView.setOnItemClickListener(this);
                    picPathList = new ArrayList<>();
                    for (int i = 0; i < mUrlList.size(); i++) {
                        picPathList.add(mUrlList.get(i).getUrl());
                    }
                    havePic = true;
                } else {

                    // With no photos the grid container is hidden and havePic keeps its false
                    // value.
                    llGridViewlLayout.setVisibility(View.GONE);

                }


                setViews();

            }

        } else {
            CommonUtil.StartToast(DetailForDutyRecordActivity.this, msg);
        }
        // The edit button is re-enabled after every reply, whatever the code; onFailure does the
        // same.
        tvText.setEnabled(true);
    }

    /**
     * Copies the parsed fields into the labels, so it must run after item is set.
     */
    private void setViews() {
        tvDepartment.setText(item.getDepartmentName());//部门
        tvWeek.setText(item.getWeekTimes());   //周次

        tvRang.setText(item.getDutyRangeName()); //值周范围
        tvDutyItem.setText(dutyItemName);  //值周项目
        tvTime.setText(item.getWeekDay());  //时间
        tvContent.setText(item.getContent());  //记录内容
        tvMan.setText(item.getTeacherName()); //值周老师
        tvDate.setText(item.getDutyDate()); //登记日期

        String isCanEditString = item.getIsCanEdit();
        // Only the exact value "yes" shows the edit button; the literal comes first, so a null
        // value hides the button instead of throwing.
        if ("yes".equals(isCanEditString)) {
            tvText.setVisibility(View.VISIBLE);
        } else {
            tvText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        tvText.setEnabled(true);
        CommonUtil.StartToast(DetailForDutyRecordActivity.this, getString(R.string.toast_request_fail));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when no photos were loaded, which also covers picPathList being unset.
        if (mUrlList == null || mUrlList.size() == 0) {
            return;
        }
        if (!CommonUtil.isFastDoubleClick()) {
            LogUtil.e("int positon-->" + position + "\n" + "long id-->" + id);
            Intent intent = new Intent(this, PicBrowseActivity.class);
            // The tapped position indexes picPathList directly, e.g. tapping the third tile opens
            // the viewer at URL index 2.
            intent.putExtra("urls", picPathList);
            intent.putExtra("position", position);
            intent.putExtra("isNet", 0);
            startActivity(intent);
        }
    }
}
