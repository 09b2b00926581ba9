/*
 * Shows a teacher's feedback thread in a pull-to-refresh list and lets them post a new message.
 * onCreate builds the list and adapter, then loads the page held in pageIndex. Sending checks the
 * typed text and posts it. Both requests go through the shared netUtils with this activity as
 * listener, and onSuccess and onFailure tell them apart by the endpoint path returned as type. A
 * successful post clears the input and reloads page 1, and each loaded page replaces the whole
 * list instead of adding to it.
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
import com.xiao.teacher.adapter.SettingSuggessFeedBackAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.SettingSuggessFeedBackBean;
import com.xiao.teacher.util.CheckEmptyUtil;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_feedback)
public class SettingFeedbackActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Endpoint paths also serve as request tags: onSuccess and onFailure compare the returned type
     * with these to route each response.
     */
    private final String url_show = "/API/teacher/tFeedReplyListV460.do";
    private final String url_reply = "/API/teacher/tFeedReplySaveV460.do";

    /**
     * Page number sent with the list request. It starts at 1, pull-down raises it, and a failed or
     * non-success list request lowers it by one.
     */
    private int pageIndex;
    @ViewInject(R.id.pullToRefreshListView)
    private PullToRefreshListView mPullToRefresh;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<SettingSuggessFeedBackBean> settingSuggessFeedBackBeanList;
    private SettingSuggessFeedBackAdapter settingSuggessFeedBackAdapter;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.linearLayout_msg)
    private LinearLayout linearLayout_msg;
    @ViewInject(R.id.inputMsg)
    private EditText inputMsg;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    /**
     * Trimmed text of the last accepted send attempt, which submit() reads when building the
     * request.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    private void initView() {
        pageIndex = 1;
        tvTitle.setText(getString(R.string.title_feedback));
        mPullToRefresh.setOnRefreshListener(this);
        // BOTH turns on pull-down and pull-up, which go to onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        settingSuggessFeedBackBeanList = new ArrayList<SettingSuggessFeedBackBean>();
        settingSuggessFeedBackAdapter = new SettingSuggessFeedBackAdapter(
                SettingFeedbackActivity.this, settingSuggessFeedBackBeanList);
        mPullToRefresh.setAdapter(settingSuggessFeedBackAdapter);
    }

    private void getData() {

        // Sets this activity as the response listener again before each request, since netUtils is
        // shared with the base class.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.tFeedReplyList(pageIndex);
        netUtils.httpRequest(this, url_show, list);

    }

    private void submit() {

        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.tFeedReplySave(content);
        netUtils.httpRequest(this, url_reply, list);

    }

    @Event({R.id.tvBack, R.id.sendBtn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                finish();
                break;
            case R.id.sendBtn:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Trimmed, so input made only of spaces counts as empty.
                content = inputMsg.getText().toString().trim();
                if (CheckEmptyUtil.isEmpty(content) || ValidateUtils.containsEmoji(content)) {
                    Toast.makeText(this, "整改措施不能为空且不能包含特殊符号", Toast.LENGTH_SHORT).show();
                    break;
                }
                // length() counts UTF-16 chars, so 300 characters pass and 301 are rejected with a
                // toast.
                if (content.length() > 300) {
                    Toast.makeText(SettingFeedbackActivity.this, "建议内容不得超过300字", Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(String type, int statusCode, String code,
                          String msg, JSONObject data) {
        closeProgressDialog();
        // Ends the pull animation for either request, so the reload after a post also stops the
        // spinner.
        mPullToRefresh.onRefreshComplete();

        // Only the string code "1" counts as success; any other code shows the server's message
        // instead.
        if (code.equals("1")) {
            if (type.equals(url_reply)) {
                dataDeal(0, data);
            } else if (type.equals(url_show)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
            if (type.equals(url_show)) {
                // Undoes one step of the page counter. For example, a pull-down that moved it from
                // 1 to 2 and then failed puts it back to 1.
                pageIndex--;
            }
        }

    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        if (type.equals(url_show)) {
            pageIndex--;
        }
    }

    /**
     * TYPE 0 handles a saved reply and TYPE 1 a loaded page.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                inputMsg.setText("");
                // Reloads from page 1 so the posted message appears in the thread.
                refresh();
                break;
            case 1:
                JSONArray jsonArray = data.optJSONArray("list");
                List<SettingSuggessFeedBackBean> tempList = GsonTools.jsonArray2List(jsonArray, SettingSuggessFeedBackBean.class);
                // A missing or empty list in the response leaves the rows already shown in place.
                if (tempList != null && tempList.size() > 0) {
                    settingSuggessFeedBackBeanList.clear();
                    settingSuggessFeedBackBeanList.addAll(tempList);
                    settingSuggessFeedBackAdapter.notifyDataSetChanged();
                }
                Utils.noDataPullToRefreshListView(settingSuggessFeedBackBeanList, mPullToRefresh, llNoData);
                // After a page loads, stores 0 under a key made of the teacher id followed by
                // SharedPreferenceUtil.FEEDBACK.
                SharedPreferenceUtil.saveInt(SettingFeedbackActivity.this, teacherInfo.getTeacherId() + SharedPreferenceUtil.FEEDBACK, 0);
                break;
            default:
                break;
        }
    }

    private void refresh() {
        pageIndex = 1;
        getData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down moves to the next page number and replaces the list with that page.
        pageIndex++;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up goes back to page 1.
        refresh();
    }
}
