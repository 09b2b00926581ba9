/*
 * Shows duty-check records one at a time, paging through an array of record ids supplied by the
 * caller. initViews takes the id array and starting index from the intent, and getData requests
 * the record at that index. onSuccess passes the reply to dataDeal, which fills the labels and the
 * photo grid. The previous and next buttons move index within the array bounds and fetch the new
 * record; the pressed button stays disabled until onSuccess or onFailure re-enables it.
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
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_detail_duty_record_month)
public class DetailForDutyRecordMonthActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;                                                   //标题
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
    @ViewInject(R.id.ll_gridView_dutyRecordDetail)
    private LinearLayout llGridViewlLayout;
    @ViewInject(R.id.gridView_dutyRecordDetail)
    private MyGridView gridView;  //图片
    @ViewInject(R.id.txtLast)
    private TextView txtLast;   //上一条

    @ViewInject(R.id.txtNext)
    private TextView txtNext;   //下一条

    private String dutyCheckId;
    private ArrayList<DutyCheckDetailUrl> mUrlList;
    private SelectDutyCheckDetailPhotoAdapter mAdapter;
    private ArrayList<String> picPathList;
    /**
     * Record ids in display order, supplied by the caller and never changed here.
     */
    private String[] array;
    /**
     * Position in array of the record being shown; the paging handlers keep it between 0 and
     * array.length - 1.
     */
    private int index;

    private String url_dutyCheckDetail = "/API/teacher/tchDutyCheckDetailV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    private void initViews() {
        Intent intent = getIntent();
        // The caller must pass an array that contains the starting index. index defaults to 0 when
        // that extra is missing, and array[index] is read at once, so an absent or too-short array
        // fails here.
        array = intent.getStringArrayExtra("array");
        index = intent.getIntExtra("index", 0);
        dutyCheckId = array[index];

        mUrlList = new ArrayList<>();
        tvTitle.setText(getString(R.string.title_detail_dutyCheck));

        // The listener is attached once; each later reply replaces only the adapter.
        gridView.setOnItemClickListener(this);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Every call, whether the first load or a page change, shows the progress dialog and posts
        // the current dutyCheckId; the reply arrives in onSuccess or onFailure.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getDutyCheckDetail(dutyCheckId);
        netUtils.httpRequest(this, url_dutyCheckDetail, list);
    }

    @Event({R.id.tvBack, R.id.txtLast, R.id.txtNext})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.txtLast://上一条

                    // At index 0 a toast says this is already the first record, and nothing is
                    // fetched.
                    if (index == 0) {
                        CommonUtil.StartToast(DetailForDutyRecordMonthActivity.this, "当前已经是第一条");
                    } else {
                        // Example: with 3 ids and index 2, Last sets index to 1 and requests
                        // array[1]; the button stays disabled until the reply, so repeated taps
                        // cannot skip ahead.
                        index = index - 1;
                        dutyCheckId = array[index];
                        getData();
                        txtLast.setEnabled(false);
                    }

                    break;
                case R.id.txtNext: //下一条

                    // The last valid index is array.length - 1, and at that index Next only shows
                    // a toast. With 3 ids, Next moves from index 0 to 1, then to 2, then stops.
                    if (index == (array.length - 1)) {
                        CommonUtil.StartToast(DetailForDutyRecordMonthActivity.this, "当前已经是最后一条");
                    } else {
                        index = index + 1;
                        dutyCheckId = array[index];
                        getData();
                        txtNext.setEnabled(false);
                    }

                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until a photo list has been loaded.
        if (mUrlList == null || mUrlList.size() == 0) {
            return;
        }
        if (!CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent(this, PicBrowseActivity.class);
            // picPathList holds the URLs in the grid's order, so the tapped position opens that
            // same photo.
            intent.putExtra("urls", picPathList);
            intent.putExtra("position", position);
            intent.putExtra("isNet", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Both paging buttons are re-enabled before the code check, so a server error reply also
        // unlocks them.
        txtLast.setEnabled(true);
        txtNext.setEnabled(true);
        if (code.equals("1")) {
            if (type.equals(url_dutyCheckDetail)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(DetailForDutyRecordMonthActivity.this, msg);
        }

    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        txtLast.setEnabled(true);
        txtNext.setEnabled(true);
        CommonUtil.StartToast(DetailForDutyRecordMonthActivity.this, getString(R.string.toast_request_fail));
    }

    /**
     * 数据处理
     */
    private void dataDeal(int TYPE, JSONObject data) {
        // Only TYPE 0, the duty-check detail, is handled; any other value leaves the views
        // unchanged. Unlike the single-record screen, the item name here comes from the reply.
        switch (TYPE) {
            case 0://值周记录明细
                DutyCheckDetail bean = GsonTools.gson2Bean(data.toString(), DutyCheckDetail.class);

                tvDepartment.setText(bean.getDepartmentName());//部门
                tvWeek.setText(bean.getWeekTimes());   //周次

                tvRang.setText(bean.getDutyRangeName()); //值周范围
                tvDutyItem.setText(bean.getDutyItemName());  //值周项目
                tvTime.setText(bean.getWeekDay());  //时间
                tvContent.setText(bean.getContent());  //记录内容
                tvMan.setText(bean.getTeacherName()); //值周老师
                tvDate.setText(bean.getDutyDate()); //登记日期

                List<DutyCheckDetailUrl> tempList = bean.getUrlList();
                if (tempList != null && tempList.size() > 0) {
                    // The grid container is shown again here because an earlier record without
                    // photos may have hidden it.
                    llGridViewlLayout.setVisibility(View.VISIBLE);

                    mUrlList.clear();
                    mUrlList.addAll(tempList);
                    mAdapter = new SelectDutyCheckDetailPhotoAdapter(DetailForDutyRecordMonthActivity.this, mUrlList);
                    gridView.setAdapter(mAdapter);
                    // Rebuilt for each record, so the viewer gets the URLs of the record now
                    // shown.
                    picPathList = new ArrayList<>();
                    for (int i = 0; i < mUrlList.size(); i++) {
                        picPathList.add(mUrlList.get(i).getUrl());
                    }
                } else {

                    llGridViewlLayout.setVisibility(View.GONE);

                }
                break;
        }
    }
}
