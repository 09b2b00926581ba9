/*
 * Shows one LED notice in detail; the same screen serves both notices the user published and
 * notices awaiting their approval. initViews maps the status extra to a title and shows the
 * agree/refuse bar only for the approval type. getData then requests the detail with the notice id
 * and type. On a successful reply, dataDeal fills the text fields and shows or hides the photo
 * grid and the approver list depending on whether each has entries. Agree and refuse both open
 * SaveLEDNoticeApproveActivity for a result, and any result for that request closes this screen.
 * Tapping a photo opens the image browser on all the notice's photo URLs.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.LEDNoticeDetailApproveAdapter;
import com.xiao.teacher.adapter.LEDNoticeDetailPhotosAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.LEDNoticeDetail;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @des:LED通知详情
 */
@ContentView(R.layout.activity_led_notice_detail)
public class DetailForLEDNoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvSubjectName)
    private TextView tvSubjectName;
    @ViewInject(R.id.tvContent)
    private TextView tvContent;
    @ViewInject(R.id.tvMan)
    private TextView tvMan;
    @ViewInject(R.id.tvDate)
    private TextView tvDate;
    @ViewInject(R.id.tvStartTime)
    private TextView tvStartTime;
    @ViewInject(R.id.tvEndTime)
    private TextView tvEndTime;
    @ViewInject(R.id.tvShowState)
    private TextView tvShowState;
    @ViewInject(R.id.lvApprove)
    private MyListView lvApprove;
    @ViewInject(R.id.photoView)
    private MyGridView photoView;
    @ViewInject(R.id.tvRefuse)
    private TextView tvRefuse;
    @ViewInject(R.id.tvAgree)
    private TextView tvAgree;
    @ViewInject(R.id.llBottom)
    private LinearLayout llBottom;
    @ViewInject(R.id.btnCancel)
    private Button btnCancel;

    /**
     * Holds the parsed detail so that onItemClick can later rebuild the photo URL list from it.
     */
    private LEDNoticeDetail item;
    private String noticeId;
    /**
     * The type is sent to the server in getData and also decides whether the approval bar is
     * shown.
     */
    private String type;// notice 发布的  approval 审批的
    /**
     * Set from the status extra and passed on to the approval screen.
     */
    private String title;

    private final  int REQUEST_SAVE = 0x00b;

    private String url_myLEDNoticeDetail = "/API/teacher/myLEDNoticeDetailV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    public void initViews(){
        noticeId = getIntent().getStringExtra("noticeId");
        type = getIntent().getStringExtra("type");
        String status = getIntent().getStringExtra("status");
        // Switching on a String throws a NullPointerException when the status extra is absent. For
        // a status other than "1" to "4", the title stays null.
        switch (status){
            case "1":
                title = "待审批";
                break;
            case "2":
                title = "已批准";
                break;
            case "3":
                title = "未批准";
                break;
            case "4":
                title = "已失效";
                break;
        }
        tvTitle.setText(title);
        // Any type other than "notice" or "approval" leaves the bottom bar at its layout
        // visibility; a null type throws as above.
        switch (type){
            case "notice":
                llBottom.setVisibility(View.GONE);
                break;
            case "approval":
                llBottom.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void getData(){
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.myLEDNoticeDetail(noticeId, type);
        netUtils.httpRequest(this, url_myLEDNoticeDetail, cv);
    }

    @Event({R.id.tvBack, R.id.tvRefuse, R.id.tvAgree})
    private void onClick(View v) {
        // Clicks that CommonUtil.isFastDoubleClick filters out are ignored, including back, so a
        // quick second tap cannot launch the approval screen twice.
        if (!CommonUtil .isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvAgree:
                    // The agree and refuse branches differ only in isAgree; both send noticeId as
                    // approvalId and share REQUEST_SAVE.
                    Intent intent2 = new Intent(this,SaveLEDNoticeApproveActivity.class);
                    intent2.putExtra("isAgree", true);
                    intent2.putExtra("title", title);
                    intent2.putExtra("approvalId",noticeId);
                    startActivityForResult(intent2,REQUEST_SAVE);
                    break;
                case R.id.tvRefuse:
                    Intent intent =new Intent(this,SaveLEDNoticeApproveActivity.class);
                    intent.putExtra("isAgree",false);
                    intent.putExtra("title",title);
                    intent.putExtra("approvalId",noticeId);
                    startActivityForResult(intent,REQUEST_SAVE);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            // The url doubles as the response type key, so only the detail reply reaches dataDeal.
            if (type.equals(url_myLEDNoticeDetail)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException e, String msg) {
        closeProgressDialog();
        // Failures also toast the msg, so the user sees why the detail is blank.
        CommonUtil.StartToast(this,msg);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // The whole data object is parsed as one LEDNoticeDetail; if parsing yields null,
                // every view keeps its layout default.
                item = GsonTools.gson2Bean(data.toString(),LEDNoticeDetail.class);
                if (item != null){
                    CommonUtil.setTvContent(tvSubjectName, item.getTitle());
                    CommonUtil.setTvContent(tvContent, item.getMsg());
                    CommonUtil.setTvContent(tvMan, item.getReleaseName());
                    CommonUtil.setTvContent(tvDate, item.getCreateDate());
                    CommonUtil.setTvContent(tvStartTime, item.getStartTime());
                    CommonUtil.setTvContent(tvEndTime, item.getEndTime());
                    // The display state shown here comes from getStartName.
                    CommonUtil.setTvContent(tvShowState, item.getStartName());
                    List<LEDNoticeDetail.LEDNoticeDetailImg> temList = item.getUrlList();
                    // The grid is shown and given a new adapter only when there are photos; the
                    // click listener is set only in this branch, so onItemClick can rely on item
                    // and its URL list being non-null.
                    if(temList != null && temList.size()>0){
                        photoView.setVisibility(View.VISIBLE);
                        photoView.setAdapter(new LEDNoticeDetailPhotosAdapter(this,temList));
                        photoView.setOnItemClickListener(this);
                    }else {
                        photoView.setVisibility(View.GONE);
                    }
                    List<LEDNoticeDetail.LEDNoticeDetailApprove> temListApprove = item.getApproverList();
                    // The approver list is hidden when the server sends no approvers, as for a
                    // notice that has not yet been reviewed.
                    if(temListApprove != null && temListApprove.size()>0){
                        lvApprove.setVisibility(View.VISIBLE);
                        lvApprove.setAdapter(new LEDNoticeDetailApproveAdapter(this,temListApprove));
                    }else {
                        lvApprove.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                CommonUtil.StartToast(this, "撤销成功");
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,PicBrowseActivity.class);
        // The index passed to the browser comes from the row id rather than position, so it points
        // at the tapped photo only if the photos adapter's getItemId returns the position.
        int position1 = (int)id;
        ArrayList<String> PicPathList = new ArrayList<>();
        List<LEDNoticeDetail.LEDNoticeDetailImg> temp = item.getUrlList();
        // The URLs are rebuilt in grid order, so browser index n is the nth photo.
        for (int i=0;i<temp.size();i++){
            PicPathList.add(temp.get(i).getUrl());
        }
        intent.putExtra("urls",PicPathList);
        intent.putExtra("position", position1);
        intent.putExtra("isNet",0);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The screen closes for any result code of REQUEST_SAVE, including a cancelled approval,
        // and no other request code is handled.
        switch (requestCode){
            case REQUEST_SAVE:
                finish();
                break;
        }
    }
}
