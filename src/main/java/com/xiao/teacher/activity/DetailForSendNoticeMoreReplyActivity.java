/*
 * Shows the paged list of replies in one notice thread and lets the teacher send another reply to
 * the parent. onCreate reads the intent extras and builds an adapter over a shared list, then
 * getData requests page 1. onSuccess tells the list response from the reply response by request
 * path and passes each to dataDeal. A successful reply sets isReply, clears the input box and
 * reloads page 1 through refresh; the next non-empty load then posts "ReplyOK" on the EventBus.
 * pageIndex is shared by the pull handlers, the request and the error paths, which step it back
 * after a failed page.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.NoticeReceivedDetailAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.NoticeDetailSendReplyBean;
import com.xiao.teacher.util.CheckEmptyUtil;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发送通知
 * 发送通知的详情（查看更多回复），如果这个老师多次回复家长
 **/
@ContentView(R.layout.activity_noticedetail_sended_more_reply)
public class DetailForSendNoticeMoreReplyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.pullToRefreshListView)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.linearLayout_msg)
    private LinearLayout linearLayout_msg;
    @ViewInject(R.id.inputMsg)
    private EditText inputMsg;
    /**
     * 1-based page number sent with each list request. The pull handlers raise it before
     * requesting, and it is lowered again when the request fails or returns a code other than "1".
     * Example: a failed pull from page 1 asks for page 2, and pageIndex then drops back to 1.
     */
    private int pageIndex;
    private String replayId;//回复ID
    private NoticeReceivedDetailAdapter noticeReceivedDetailAdapter;
    private List<NoticeDetailSendReplyBean> noticeDetailSendReplyBeanList;
    private String noticeId;
    private String userType;
    private String msg;

    /**
     * initViews must run before getData, because getData reads noticeId, replayId, userType and
     * pageIndex, which are set there.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    private void initViews() {
        pageIndex = 1;//第一页
        // A missing extra leaves its field null, and that null is passed as is to both mApiImpl
        // request builders.
        noticeId = getIntent().getStringExtra("noticeId");
        replayId = getIntent().getStringExtra("replayId");
        userType = getIntent().getStringExtra("userType");
        tvTitle.setText("更多回复");
        pullToRefreshListView.setOnRefreshListener(this);
        // Only pulling at the end of the list loads, through onPullUpToRefresh, which requests
        // the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        noticeDetailSendReplyBeanList = new ArrayList<>();
        // The adapter keeps this same list object, so dataDeal changes it in place and calls
        // notifyDataSetChanged instead of creating a new adapter.
        noticeReceivedDetailAdapter = new NoticeReceivedDetailAdapter(this, noticeDetailSendReplyBeanList);
        pullToRefreshListView.setAdapter(noticeReceivedDetailAdapter);

    }


    /**
     * Each path string also serves as the type key that onSuccess and onFailure compare against to
     * tell which request answered.
     */
    private String url_getPersonalReplayList = "/API/resource/getPersonalReplayListV460.do";//查看更多接口
    private String url_tchReplayUser = "/API/teacher/tchReplayUserV460.do";//回复家长接口

    /**
     * 查看更多
     */
    private void getData() {
        // Registering this activity before each request sends the response back to its own
        // onSuccess or onFailure.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getPersonalReplayList(noticeId, replayId, userType, pageIndex);
        netUtils.httpRequest(this, url_getPersonalReplayList, list);
    }

    /**
     * 回复家长
     */
    private void replyData() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // msg is the trimmed text that onClick stored in the field just before calling this
        // method.
        ContentValues list = mApiImpl.tchReplayUser(noticeId, replayId, userType, msg);
        netUtils.httpRequest(this, url_tchReplayUser, list);
    }

    /**
     * 刷新
     */
    private void refresh() {
        // With page 1, dataDeal clears the list before adding rows, so the reload replaces every
        // page appended earlier.
        pageIndex = 1;
        getData();
    }

    /**
     * True from a successful reply until the next non-empty list load, which posts "ReplyOK" only
     * while it is set.
     */
    private boolean isReply;

    /**
     * 回复家长或返回
     */
    @Event(value = {R.id.sendBtn, R.id.tvBack})
    private void onClick(View v) {
        // A tap that CommonUtil.isFastDoubleClick reports as a fast repeat is dropped before
        // either button is handled.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.sendBtn:
                msg = inputMsg.getText().toString()
                        .trim();
                // Checks run in order: empty or emoji-containing text is rejected first, then text
                // over 300 characters. Only text that passes both reaches replyData. Example: 301
                // characters after trimming shows the length toast and sends nothing.
                if (CheckEmptyUtil
                        .isEmpty(msg)
                        || ValidateUtils
                        .containsEmoji(msg)) {
                    Toast.makeText(
                                    this,
                                    "回复内容不能为空且不能包含特殊符号",
                                    Toast.LENGTH_SHORT)
                            .show();
                    break;
                } else {
                    if (msg.length() > 300) {
                        Toast.makeText(this, "回复内容不得超过300字", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    replyData();
                }

                break;
            case R.id.tvBack:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The dialog and the pull indicator are closed on every response, whichever request it
        // belongs to.
        closeProgressDialog();
        pullToRefreshListView.onRefreshComplete();
        // Only code "1" counts as success. Any other code shows the server's msg parameter, which
        // shadows the msg field.
        if (code.equals("1")) {
            if (type.equals(url_getPersonalReplayList)) {
                dataDeal(0, data);
            } else if (type.equals(url_tchReplayUser)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
            // Undo the page advance of a pull-up so the next pull asks for the same page again.
            if (type.equals(url_getPersonalReplayList) && pageIndex > 1) {
                pageIndex--;
            }
        }

    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        // A failure shows no toast; the only state change is the page rollback below.
        pullToRefreshListView.onRefreshComplete();
        closeProgressDialog();
        if (type.equals(url_getPersonalReplayList) && pageIndex > 1) {
            pageIndex--;
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0://查看更多接口的回调
                // optJSONArray yields null when replayList is absent or is not an array, and that
                // value goes straight to GsonTools.jsonArray2List.
                JSONArray jsonArray = data.optJSONArray("replayList");
                List<NoticeDetailSendReplyBean> tempList = GsonTools.jsonArray2List(jsonArray, NoticeDetailSendReplyBean.class);
                // Only a non-empty page changes the list: page 1 replaces it, later pages are
                // appended. An empty or missing replayList leaves
                // the old rows on screen and also leaves isReply set, so ReplyOK waits for the
                // next non-empty load.
                if (tempList != null && tempList.size() > 0) {
                    if (pageIndex == 1) {
                        noticeDetailSendReplyBeanList.clear();
                    }
                    noticeDetailSendReplyBeanList.addAll(tempList);
                    noticeReceivedDetailAdapter.notifyDataSetChanged();
                    if (isReply) {
                        EventBus.getDefault().post("ReplyOK");//发送EventBus通知回复成功！
                    }
                    //标记复位
                    isReply = false;
                }
                break;
            case 1://回复家长接口的回调
                // Set before refresh, so the reload's case 0 finds it true and posts "ReplyOK".
                isReply = true;

                inputMsg.setText("");
                // A new list request starts from inside this response callback; its result arrives
                // later through onSuccess.
                refresh();
                break;
        }

    }


    /**
     * PullToRefreshListView监听
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances pageIndex and reloads; dataDeal appends that page's rows to the list.
        pageIndex++;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: after page 1 is shown, a pull-up sets pageIndex to 2 and requests page 2. On
        // success its rows are appended; on failure onFailure steps pageIndex back to 1.
        pageIndex++;
        getData();

    }

}
