/*
 * Shows one received notice and lets the teacher reply to it. onCreate reads the notice id from
 * the intent, prepares the reply list and its adapter, then requests the detail. The detail
 * request and the reply request both report to onSuccess, which uses the request path as a key to
 * route the payload into dataDeal. A successful reply clears the input and fetches the detail
 * again, so the reply list is refreshed from the server. A layout listener on the root view
 * detects the soft keyboard from large jumps in its bottom edge and resizes the scroll area around
 * the reply panel.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.NoticeDetailAppendixAdapter;
import com.xiao.teacher.adapter.NoticeReceivedDetailAdapter;
import com.xiao.teacher.base.DetailForReceivedNoticeBaseActivity;
import com.xiao.teacher.bean.FileListBean;
import com.xiao.teacher.bean.NoticeDetailReceived;
import com.xiao.teacher.bean.NoticeDetailSendReplyBean;
import com.xiao.teacher.util.CheckEmptyUtil;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.AllShowListView;
import com.xiao.teacher.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 收到的通知页
 */

@ContentView(R.layout.activity_noticedetail_received)
public class DetailForReceivedNoticeActivity extends DetailForReceivedNoticeBaseActivity implements AdapterView.OnItemClickListener, View.OnLayoutChangeListener {

    @ViewInject(R.id.tvBack)
    private TextView tvBack;

    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvCate)
    private TextView tvCate;

    @ViewInject(R.id.tvName)
    private TextView tvName;

    @ViewInject(R.id.tvContent)
    private TextView tvContent;

    @ViewInject(R.id.tvMan)
    private TextView tvMan;

    @ViewInject(R.id.tvDate)
    private TextView tvDate;

    @ViewInject(R.id.appendixListView)
    private AllShowListView appendixListView;

    @ViewInject(R.id.linearLayout_all)
    private LinearLayout linearLayout_all;

    @ViewInject(R.id.linearLayout_msg)
    private LinearLayout linearLayout_msg;

    @ViewInject(R.id.myListView_replayList)
    private MyListView myListView_replayList;

    @ViewInject(R.id.inputMsg)
    private EditText inputMsg;

    @ViewInject(R.id.scrollview)
    private ScrollView scrollview;

    private String noticeId; // 通知Id
    /**
     * Trimmed reply text captured by the send click. replyData reads this field, so it must be
     * assigned before replyData runs. In onSuccess, the parameter of the same name hides it.
     */
    private String msg;
    /**
     * Most recently parsed detail. It is replaced on every successful detail response, and
     * onItemClick reads it to find the tapped attachment.
     */
    private NoticeDetailReceived noticeDetail;

    /**
     * Both paths also serve as response keys: onSuccess compares its type argument against them to
     * tell a detail response from a reply response.
     */
    private String url_noticedetailreceived = "/API/teacher/newNoticeDetailV460.do";
    private String url_tchReplayNotice = "/API/teacher/tchReplayNoticeV460.do";

    /**
     * Selectors passed to dataDeal: TYPE0 renders the notice detail and TYPE1 handles a finished
     * reply.
     */
    private static final int TYPE0 = 0;
    private static final int TYPE1 = 1;


    private NoticeDetailAppendixAdapter appendixAdapter;

    /**
     * Backing list shared with noticeReceivedDetailAdapter. dataDeal refills it in place rather
     * than replacing it, so the adapter keeps working on the same list object.
     */
    List<NoticeDetailSendReplyBean> replayList;

    private NoticeReceivedDetailAdapter noticeReceivedDetailAdapter;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    private void initViews() {
        // The caller must supply the notice id under the "noticeId" extra, because it keys both
        // the detail request and the reply request.
        noticeId = getIntent().getStringExtra("noticeId");
        tvTitle.setText(getString(R.string.title_noticedatail));
        // Long-pressing the notice body opens the copy menu that onCreateContextMenu builds.
        registerForContextMenu(tvContent);

        replayList = new ArrayList<>();

        noticeReceivedDetailAdapter = new NoticeReceivedDetailAdapter(this, replayList);
        myListView_replayList.setAdapter(noticeReceivedDetailAdapter);

        appendixListView.setOnItemClickListener(this);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // Example: a screen 1920 pixels high gives a threshold of 640, so onLayoutChange treats
        // only a bottom-edge jump of more than 640 pixels as the keyboard opening or closing.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the root layout's change listener, and onLayoutChange compares
        // the old and new bottom edges of that layout.
        linearLayout_all.addOnLayoutChangeListener(this);
    }

    /**
     * 获取通知详情
     */
    private void getData() {
        // The response listener is set before each request so that the shared netUtils reports
        // back to this screen.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.noticedetailreceived(noticeId);
        netUtils.httpRequest(this, url_noticedetailreceived, list);
    }

    /**
     * 回复通知
     */

    private void replyData() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // Sends the notice id, the logged-in teacher's id and the reply text that the send click
        // validated and stored in the msg field.
        ContentValues list = mApiImpl.tchReplayNotice(noticeId,teacherInfo.getTeacherId(),msg);
        netUtils.httpRequest(this, url_tchReplayNotice, list);
    }


    @Event(value = {R.id.tvBack, R.id.tvText, R.id.sendBtn})
    private void onClick(View v) {
        // Returns early when CommonUtil.isFastDoubleClick reports a rapid repeat tap, so that tap
        // triggers none of the actions below.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.sendBtn:  //发送数据
                Log.e("MLT", "onClick:走不走回复");
                // The text is trimmed first, so input made only of spaces counts as empty and is
                // rejected below.
                msg = inputMsg.getText().toString().trim();
                //判断回复内容不为空
                if (CheckEmptyUtil.isEmpty(msg) || ValidateUtils.containsEmoji(msg)) { // 内容不能为空且不能包含特殊符号

                    CommonUtil.StartToast(this, "回复内容不能为空且不能包含特殊符号");
                    break;
                }
                //判断回复内容字数不能超过300
                if (msg.length() > 300) {
                    // Reached when the trimmed text is longer than 300 characters; exactly 300 is
                    // accepted. In either rejection the break skips the request.
                    CommonUtil.StartToast(this,"回复内容不得超过300字");
                    break;
                }
                //回复数据
                this.replyData();

                break;
            case R.id.tvText: //回复


                // Tapping the header reply text opens the keyboard, focuses the input and reveals
                // the reply panel. onLayoutChange then shrinks the scroll area once the keyboard's
                // height registers in the layout.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                /** 显示输入法. */
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                inputMsg.setFocusable(true);
                inputMsg.setFocusableInTouchMode(true);
                inputMsg.requestFocus();
                linearLayout_msg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success. Any other code shows the server message and leaves the
        // screen unchanged.
        if (code.equals("1")) { // 请求成功
            if (type.equals(url_noticedetailreceived)) {
                this.dataDeal(TYPE0, data); // 通知详情数据
            }else if (type.equals(url_tchReplayNotice)) {
                this.dataDeal(TYPE1, data); // 回复数据
            }

        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        // A failure only dismisses the progress dialog; nothing is shown to the user and no retry
        // is made.
        closeProgressDialog();
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                /** 将数据处理成bean类*/

                noticeDetail = GsonTools.gson2Bean(data.toString(), NoticeDetailReceived.class);
                // A null result from GsonTools leaves every view as it was.
                if (noticeDetail != null) {
                    String noticeRang = noticeDetail.getNoticeRang();// 1表示班级 0表示学校 2表示群组

                    // The header reply entry is shown only when replayFlag is exactly "1"; any
                    // other value, including null, hides it.
                    if("1".equals(noticeDetail.getReplayFlag())){
                        tvText.setVisibility(View.VISIBLE);
                        tvText.setText("回复");
                    }else {
                        tvText.setVisibility(View.GONE);
                    }

                    List<NoticeDetailSendReplyBean> list = noticeDetail.getReplayList();// 回复列表
                    // An empty or missing reply list leaves the replies already shown in place
                    // instead of clearing them.
                    if(list!=null&&list.size()>0){
                        replayList.clear();
                        replayList.addAll(list);
                        noticeReceivedDetailAdapter.notifyDataSetChanged();
                    }

                    String rangStr = "";
                    // noticeRang "0", "1" and "2" map to the school, class and group labels; any
                    // other value leaves the category text empty.
                    if (noticeRang.equals("0")) {
                        rangStr = getString(R.string.lable_notice_cate_school);
                    } else if (noticeRang.equals("1")) {
                        rangStr = getString(R.string.lable_notice_cate_class);
                    } else if (noticeRang.equals("2")) {
                        rangStr = getString(R.string.lable_notice_cate_group);
                    }

                    tvCate.setText(rangStr);
                    tvName.setText(noticeDetail.getNoticeTitle());
                    tvContent.setText(noticeDetail.getNoticeMsg());
                    tvMan.setText(" " + noticeDetail.getReleaseName());
                    tvDate.setText(noticeDetail.getNoticeTime());

                    // A new attachment adapter is built for each response. The scroll view then
                    // returns to the top, so the notice header is visible after a refresh.
                    appendixAdapter = new NoticeDetailAppendixAdapter(this, noticeDetail.getFileList());
                    appendixListView.setAdapter(appendixAdapter);
                    scrollview.smoothScrollTo(0, 0);
                }
                break;

            case TYPE1:
                // After a successful reply the input is cleared and the detail is fetched again,
                // which is how the new reply reaches the list.
                inputMsg.setText("");
                getData();
                break;

            default:
                break;
        }
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_copy_tv, menu);
    }

    /**
     * Any item in the copy menu copies the trimmed notice body to the clipboard and confirms with
     * a toast.
     */
    public boolean onContextItemSelected(MenuItem item) {
        Utils.copy(this, tvContent.getText().toString().trim());
        CommonUtil.StartToast(this, getString(R.string.toast_copy_sucess_msg));
        return super.onContextItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
        // The parameter names are in swapped order: the long named position is the row id, and
        // that value is what indexes the notice's file list.
        FileListBean item = noticeDetail.getFileList().get((int) position);
        // A png attachment opens in the in-app picture browser as a one-image list that starts at
        // index 0.
        if ("png".equals(item.getType())) {
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(item.getUrl());
            Intent intent = new Intent(this, PicBrowseActivity.class);
            intent.putExtra("urls", imgs);
            intent.putExtra("position", 0);
            intent.putExtra("isNet", 0);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // Other attachments go to an external VIEW intent. In this branch the type is never
            // png, so the address is always IMAGE_BASEURL + url + "&type=down&name=" + fileName.
            // For example, url "f?id=7" with file name "plan.doc" makes the address end in
            // "f?id=7&type=down&name=plan.doc".
            String address = Config.IMAGE_BASEURL + item.getUrl() + "&type=";
            if ("png".equals(item.getType())) {
                address = address + "view";
            } else {
                address = address + "down";
            }
            address = address + "&name=" + item.getFileName();
            LogUtil.e("intent->" + address);
            Uri content_url = Uri.parse(address);
            intent.setData(content_url);
            startActivity(intent);

        }
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {

            // A bottom edge that rose by more than keyHeight means the keyboard opened. The scroll
            // view then gets height 0 with weight 1, so it takes only the space left above the
            // reply panel. A bottom edge of zero on either side, as on the first layout pass,
            // matches neither branch.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            layoutParams.height = 0 ;
            scrollview.setLayoutParams(layoutParams);

            Log.e("MLT", "onLayoutChange:监听到软键盘弹起");

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {

            Log.e("MLT", "onLayoutChange:监听到软键盘关闭");

             // A bottom edge that dropped by more than keyHeight means the keyboard closed. The
             // scroll view returns to full height with no weight, and the reply panel is hidden
             // until the reply text is tapped again.
             LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0 , 0);
             layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT ;
             scrollview.setLayoutParams(layoutParams);

             linearLayout_msg.setVisibility(View.GONE);
        }
    }

}
