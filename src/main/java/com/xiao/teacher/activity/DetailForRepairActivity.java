/*
 * Shows one repair request and lets the user view its photo, assign the task or add feedback.
 * onCreate reads the repair id, and getData then requests the detail. onSuccess parses the
 * response into a RepairDetail, and dataDeal fills the views. dataDeal also sets strImg, which the
 * photo click reads; the photo stays disabled until an image has loaded. Assigning or giving
 * feedback starts the next screen with the same repair id and closes this one.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.RepairFeedbackAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.RepairDetail;
import com.xiao.teacher.bean.RepairFeedback;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.view.MyListView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 报修详情
 */


@ContentView(R.layout.activity_repair_detail)
public class DetailForRepairActivity extends BaseActivity {


    @ViewInject(R.id.tvBack)
    private TextView tvBack;

    @ViewInject(R.id.tvText)
    private TextView tvText;


    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvAddress_repairDetail)
    private TextView tvAddress;
    @ViewInject(R.id.tvLinkMan_repairDetail)
    private TextView tvLinkMan;
    @ViewInject(R.id.tvRepairMan_repairDetail)
    private TextView tvRepairMan;
    @ViewInject(R.id.tvType_repairDetail)
    private TextView tvType;
    @ViewInject(R.id.tvContent_repairDetail)
    private TextView tvContent;
    @ViewInject(R.id.tvMan_repairDetail)
    private TextView tvMan;
    @ViewInject(R.id.tvDate_repairDetail)
    private TextView tvDate;
    @ViewInject(R.id.ivPic_repairDetail)
    private ImageView ivPic;

    @ViewInject(R.id.lv_repairDetail)
    private MyListView lvFeedback;


    @ViewInject(R.id.tvAssignTask_repairDetail)
    private TextView tvAssignTask;

    @ViewInject(R.id.tvFeedBack_repairDetail)
    private TextView tvFeedBack;

    @ViewInject(R.id.lv_line_top)
    private View lv_lineTop;

    @ViewInject(R.id.lv_line_bottom)
    private View lv_lineBottom;

    @ViewInject(R.id.repair_detail_sv)
    private ScrollView sView;

    private String strId;

    /**
     * Image address of the current repair. It is unset until a detail arrives, and the photo click
     * does nothing while it is empty.
     */
    private String strImg;
    /**
     * 0 hides the assign-task button and 1 shows it; any other value leaves the button as laid
     * out.
     */
    private int privilegeFlag;

    /**
     * Also the key that onSuccess compares the response type against.
     */
    private String url_repairDetail = "/API/teacher/tchDetailRepairV460.do";//获取报修详情

    private static final int TYPE0 = 0;

    private RepairDetail item;

    private ArrayList<RepairFeedback> mList;

    private RepairFeedbackAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }


    private void initViews() {
        strId = getIntent().getStringExtra("repairId"); // 报修Id
        tvTitle.setText(getString(R.string.title_repairdatail));

        // The photo starts disabled, so taps on it are ignored until dataDeal has loaded an image.
        ivPic.setEnabled(false);

        mList = new ArrayList<>();
    }

    /**
     * 获取报修详情
     */
    private void getData() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getRepairDetail(strId);
        netUtils.httpRequest(this, url_repairDetail, list);
    }


    @Event(value = {R.id.tvBack, R.id.tvAssignTask_repairDetail, R.id.tvFeedBack_repairDetail,
            R.id.ivPic_repairDetail})
    private void onClick(View v) {
        // A rapid repeat tap returns here without doing anything.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tvBack:   //返回
                finish();
                break;
            case R.id.ivPic_repairDetail: //查看图片
                if (!TextUtils.isEmpty(strImg)) {

                    intent.setClass(DetailForRepairActivity.this, OldPicBrowsingActivity.class);
                    // The old picture browser receives a one-element array and opens at index 0.
                    intent.putExtra("picurl", new String[]{strImg});
                    intent.putExtra("picposition", 0);
                    startActivity(intent);
                }
                break;
            case R.id.tvAssignTask_repairDetail:      //分配任务
                intent.setClass(DetailForRepairActivity.this, ChooseRepairTaskPersonActivity.class);

                intent.putExtra("repairId", strId);
                startActivity(intent);
                // Calling finish right after startActivity removes this screen from the back
                // stack, so going back from the assignment screen does not return here.
                finish();
                break;
            case R.id.tvFeedBack_repairDetail: //反馈
                intent.setClass(DetailForRepairActivity.this, RepairFeedBackActivity.class);
                intent.putExtra("repairId", strId);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; any other code shows the server message.
        if (code.equals("1")) { // 请求成功

            if (type.equals(url_repairDetail)) {
                item = GsonTools.gson2Bean(data.toString(), RepairDetail.class);
                dataDeal(TYPE0, item);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        // A failure only closes the dialog and shows no message.
        closeProgressDialog();
    }

    private void dataDeal(int TYPE, RepairDetail item) {
        switch (TYPE) {
            case TYPE0:
                /** 将数据处理成bean类*/
                if (item != null) {
                    LogUtil.e(item.toString());

                    tvAddress.setText(item.getRepairAddress()); // 报修地点
                    // The contact and repairer lines show the name followed by the phone in
                    // full-width brackets, for example "A（123）". An empty name leaves that line as
                    // laid out.
                    if (item.getContacts().length() > 0) { // 联系人
                        tvLinkMan.setText(item.getContacts() + "（" + item.getPhone() + "）");
                    }
                    if (item.getMaintenancePerson().length() > 0) { // 维修人
                        tvRepairMan.setText(item.getMaintenancePerson() + "（" + item.getMaintenancePersonPhone() + "）");
                    }
                    tvType.setText(item.getRepairType());// 报修类型
                    tvContent.setText(item.getDescription());// 问题描述
                    tvMan.setText(item.getRepairPerson());// 提交人
                    tvDate.setText(item.getRepairDatetime());// 提交日期
                    strImg = item.getImage(); // 报修图片
                    // A non-empty image address is loaded with the default logo as placeholder,
                    // and only then is the photo made clickable.
                    if (strImg.length() > 0) {

                        ImageLoaderUtils.newInstance().loadImage(strImg, ivPic, R.drawable.img_logo_default);
                        ivPic.setEnabled(true);
                    }

                    privilegeFlag = item.getPrivilegeFlag();
                    if (privilegeFlag == 0) {
                        tvAssignTask.setVisibility(View.GONE);
                    } else if (privilegeFlag == 1) {
                        tvAssignTask.setVisibility(View.VISIBLE);

                    }
                    // The feedback list and its two divider lines appear only when there is at
                    // least one feedback. The cast requires the bean to hold an ArrayList at
                    // runtime.
                    if (item.getFeedbackList().size() != 0) {
                        lvFeedback.setVisibility(View.VISIBLE);
                        lv_lineTop.setVisibility(View.VISIBLE);
                        lv_lineBottom.setVisibility(View.VISIBLE);
                        mList = (ArrayList<RepairFeedback>) item.getFeedbackList();
                        mAdapter = new RepairFeedbackAdapter(this, mList);
                        lvFeedback.setAdapter(mAdapter);

                        // Scrolls back to the top once the list is filled, so the detail header
                        // stays in view.
                        sView.smoothScrollTo(0, 0);
                    }
                }

                break;
            default:
                break;
        }
    }


}
