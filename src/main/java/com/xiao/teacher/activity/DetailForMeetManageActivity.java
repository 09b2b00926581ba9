/*
 * Shows one meeting's details fetched from the server and, depending on the entranceCode extra,
 * offers agree/refuse buttons, a revoke button with a reapply link, or no actions. onCreate first
 * sets which controls are visible from the intent extras, then requests the detail. The shared
 * onSuccess callback tells a detail reply from a revoke reply by comparing the request path it
 * receives with url_meetDetail or url_cancel, and dataDeal then either fills the views or closes
 * the page. The parsed detail is kept in item, which the reapply link and the photo grid read
 * later, so both act only after the detail has arrived. Agree and refuse open an approval screen,
 * and its return closes this page.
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
import com.xiao.teacher.adapter.MeetDetailApproveAdapter;
import com.xiao.teacher.adapter.MeetDetailPhotosAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.MeetManage;
import com.xiao.teacher.bean.MeetUrlList;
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

/**************************************************************************
 * 类名：DetailForMeetManageActivity
 * 描述：会议管理详情,上方--会议基本信息;
 * 底部:两个按钮(待处理的)--同意,拒绝
 * 我的申请:撤销申请,重新申请
 **************************************************************************/
@ContentView(R.layout.activity_meet_detail)
public class DetailForMeetManageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.photoView)
    private MyGridView photoView;
    @ViewInject(R.id.tvMeetName)
    private TextView tvMeetName;
    @ViewInject(R.id.tvMeetType)
    private TextView tvMeetType;
    @ViewInject(R.id.tvMeetHost)
    private TextView tvMeetHost;
    @ViewInject(R.id.tvMeetAddress)
    private TextView tvMeetAddress;
    @ViewInject(R.id.tvMeetTime)
    private TextView tvMeetTime;
    @ViewInject(R.id.tvMeetCheckTime)
    private TextView tvMeetCheckTime;
    @ViewInject(R.id.tvMeetContent)
    private TextView tvMeetContent;
    @ViewInject(R.id.tvMeetAttendee)
    private TextView tvMeetAttendee;
    @ViewInject(R.id.btnCancel)
    private Button btnCancel;
    @ViewInject(R.id.llBottom)
    private LinearLayout llBottom;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.lvApprove)
    private MyListView lvApprove;
    @ViewInject(R.id.tvRefuse)
    private TextView tvRefuse;
    @ViewInject(R.id.tvAgree)
    private TextView tvAgree;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    /**
     * Each request path is also the tag that onSuccess and onFailure receive in type, so the two
     * paths must stay distinct for replies to be routed correctly.
     */
    private String url_meetDetail = "/API/teacher/getMeetDetailV460.do";
    private String url_cancel = "/API/teacher/revokeMeetRequestV460.do";
    private String meetId;
    private String entranceCode;
    private String title;
    /**
     * Parsed meeting detail. It is reset to null in initViews and stays null until a detail reply
     * parses, and while it is null the reapply link does nothing.
     */
    private MeetManage.MeetDetail item;
    /**
     * Request code for the approval screen; onActivityResult finishes this page whenever this code
     * comes back.
     */
    private final int REQUEST_SAVE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    /**
     * Reads the extras and decides which action controls show. entranceCode "1" is the to-do
     * approval entry, "2" the user's own request, and "3" a read-only view; any other value leaves
     * the layout defaults as they are.
     */
    public void initViews() {
        item = null;
        entranceCode = getIntent().getStringExtra("entranceCode");
        meetId = getIntent().getStringExtra("meetId");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        tvText.setText(getString(R.string.btn_meet_restart));
        switch (entranceCode) {
            //1:待办理(审批按钮)
            case "1":
                // The agree/refuse bar needs both status and deal to be "0"; for example, status
                // "0" with deal "1" hides it.
                if (getIntent().getStringExtra("status").equals("0") && getIntent().getStringExtra("deal").equals("0")) {//待办理(审批按钮)
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
                tvText.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                lvApprove.setVisibility(View.VISIBLE);
                break;
            //2:我的申请(撤销/重新申请按钮)
            case "2":
                // For an own request, revoke is offered only while status is "0", but the reapply
                // text is shown for every status.
                if (getIntent().getStringExtra("status").equals("0")) {
                    btnCancel.setVisibility(View.VISIBLE);
                } else {
                    btnCancel.setVisibility(View.GONE);
                }
                llBottom.setVisibility(View.GONE);
                tvText.setVisibility(View.VISIBLE);
                lvApprove.setVisibility(View.VISIBLE);
                break;
            //3:查看会议详情(隐藏所有按钮)
            case "3":
                llBottom.setVisibility(View.GONE);
                tvText.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                // For "3" the approval list stays hidden, because dataDeal only revisits its
                // visibility for codes "1" and "2".
                lvApprove.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Registers this activity for the reply, opens the progress dialog that onSuccess or onFailure
     * closes, and sends meetId with entranceCode to the detail path.
     */
    private void getData() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.meetDetail(meetId, entranceCode);
        netUtils.httpRequest(this, url_meetDetail, cv);
    }

    /**
     * Uses the same request pattern as getData but targets the revoke path; a success reply goes
     * to dataDeal case 1, which closes the page.
     */
    private void revokeMeetRequest() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.revokeMeetRequest(meetId);
        netUtils.httpRequest(this, url_cancel, cv);
    }

    @Event({R.id.tvBack, R.id.tvText, R.id.btnCancel, R.id.tvRefuse, R.id.tvAgree})
    private void onClick(View v) {
        // Returns early when CommonUtil.isFastDoubleClick reports a repeated tap.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Reapply opens AddOrEditMeetActivity in edit mode, passing the parsed detail
                // under the key "MeetDetil", then finishes this page. Before the detail reply
                // arrives, item is null and the tap is ignored.
                if (null != item) {
                    Intent intent = new Intent(this, AddOrEditMeetActivity.class);
                    intent.putExtra("isAdd", false);
                    intent.putExtra("meetId", meetId);
                    intent.putExtra("MeetDetil", item);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.btnCancel:
                revokeMeetRequest();
                break;
            case R.id.tvRefuse:
                // Refuse and agree open the same approval screen and differ only in the isAgree
                // flag; both use REQUEST_SAVE, so the return closes this page.
                Intent intent1 = new Intent(this, SaveMeetApproveActivity.class);
                intent1.putExtra("isAgree", false);
                intent1.putExtra("title", title);
                intent1.putExtra("meetId", meetId);
                startActivityForResult(intent1, REQUEST_SAVE);
                break;
            case R.id.tvAgree:
                Intent intent2 = new Intent(this, SaveMeetApproveActivity.class);
                intent2.putExtra("isAgree", true);
                intent2.putExtra("title", title);
                intent2.putExtra("meetId", meetId);
                startActivityForResult(intent2, REQUEST_SAVE);
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();

        // Only code "1" counts as success, and any other code shows the server message. The two
        // type checks route by request path, so a revoke reply never re-parses the detail.
        if (code.equals("1")) {
            if (type.equals(url_meetDetail)) {
                dataDeal(0, data);
            }
            if (type.equals(url_cancel)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        // Closes the dialog and shows the failure text; item and the views keep whatever they held
        // before.
        closeProgressDialog();
        CommonUtil.StartToast(this, arg1);
    }

    /**
     * TYPE 0 fills the detail views from the reply, and TYPE 1 confirms a revoke and closes the
     * page.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                item = GsonTools.gson2Bean(data.toString(), MeetManage.MeetDetail.class);
                // If parsing yields null, nothing is filled and item stays null, which keeps the
                // reapply link inert.
                if (item != null) {
                    tvMeetName.setText(item.getTitle());
                    tvMeetType.setText(item.getMeetType());
                    tvMeetHost.setText(item.getHostName());
                    tvMeetAddress.setText(item.getAddress());
                    tvMeetTime.setText(item.getMeetTime());
                    tvMeetCheckTime.setText(item.getCheckTime());
                    tvMeetContent.setText(item.getContent());
                    tvMeetAttendee.setText(item.getAttenders());
                    List<MeetUrlList> temList = item.getUrlList();
                    // The photo grid is shown only for a non-empty URL list. Its taps go to
                    // onItemClick, which reads the list again from item.
                    if (temList != null && temList.size() > 0) {
                        photoView.setVisibility(View.VISIBLE);
                        photoView.setAdapter(new MeetDetailPhotosAdapter(DetailForMeetManageActivity.this, temList));
                        photoView.setOnItemClickListener(this);
                    } else {
                        photoView.setVisibility(View.GONE);
                    }
                    // Only the approval and own-request entries show the approval history. An
                    // empty or null list hides it again, overriding the VISIBLE set in initViews.
                    if (entranceCode.equals("1") || entranceCode.equals("2")) {
                        List<MeetManage.MeetDetail.ApproveList> temListApprove = item.getApproveList();
                        if (temListApprove != null && temListApprove.size() > 0) {
                            lvApprove.setVisibility(View.VISIBLE);
                            lvApprove.setAdapter(new MeetDetailApproveAdapter(DetailForMeetManageActivity.this, temListApprove));
                        } else {
                            lvApprove.setVisibility(View.GONE);
                        }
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
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
        Intent intent = new Intent(this, PicBrowseActivity.class);
        // The start index for the browser is taken from the id argument rather than the position
        // argument arg2.
        int position = (int) id;
        ArrayList<String> picPathList = new ArrayList<>();
        List<MeetUrlList> temp = item.getUrlList();
        // Collects every photo URL from item in grid order, so the browser can page through all of
        // them from the tapped one.
        for (int i = 0; i < temp.size(); i++) {
            picPathList.add(temp.get(i).getUrl());
        }
        intent.putExtra("urls", picPathList);
        intent.putExtra("position", position);
        intent.putExtra("isNet", 0);
        startActivity(intent);
    }

    /**
     * 使用startActivityForResult打开的审批页面返回时，关闭当前页面
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param intent      意图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result for REQUEST_SAVE closes this page, including a cancelled approval screen,
        // because resultCode is not checked; other request codes are ignored.
        switch (requestCode) {
            case REQUEST_SAVE:
                //保存返回
                finish();
                break;
        }
    }
}
