/*
 * Shows the detail of a notice the teacher sent, followed by its paged reply list. onCreate sets
 * up the views and requests the header; only when that response parses does dataDeal request page
 * one of the replies, and each pull-up at the bottom asks for the next page. Both requests share
 * one response listener, and onSuccess routes each response by comparing its type to the request
 * path. pageIndex is shared state: it is raised before a page request, lowered when that request
 * fails, and reset to 1 on an EventBus "ReplyOK" event. EventBus registration happens in initViews
 * and is undone in onDestroy.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.NoticeDetailAppendixAdapter;
import com.xiao.teacher.adapter.NoticeDetailSendReplyAdapter;
import com.xiao.teacher.adapter.OnMultipleViewItemClickListener;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.FileListBean;
import com.xiao.teacher.bean.NoticeDetailSendReplyBean;
import com.xiao.teacher.bean.NoticeDetailSended;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.AllShowListView;
import com.xiao.teacher.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发送的通知详情
 * <p>
 * 先获取头部数据，在获取回复列表数据
 */
@ContentView(R.layout.activity_noticedetail_sended)
public class DetailForSendNoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.scrollview)
    private PullToRefreshScrollView scrollview;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvCate)
    private TextView tvCate;
    @ViewInject(R.id.tvName)
    private TextView tvName;
    @ViewInject(R.id.tvContent)
    private TextView tvContent;
    @ViewInject(R.id.appendixListView)
    private AllShowListView appendixListView;
    @ViewInject(R.id.tvMan)
    private TextView tvMan;
    @ViewInject(R.id.tvDate)
    private TextView tvDate;
    @ViewInject(R.id.tvReadCount)
    private TextView tvReadCount;
    @ViewInject(R.id.tvSendCount)
    private TextView tvSendCount;
    @ViewInject(R.id.tvReadLabel)
    private TextView tvReadLabel;
    @ViewInject(R.id.start_time)
    private TextView start_time;
    @ViewInject(R.id.end_time)
    private TextView end_time;
    @ViewInject(R.id.lLayoutStartTime)
    private LinearLayout lLayoutStartTime;
    @ViewInject(R.id.lLayoutEndTime)
    private LinearLayout lLayoutEndTime;
    @ViewInject(R.id.myListView_reply)
    private MyListView myListView_reply;
    @ViewInject(R.id.rlLookupObject)
    private RelativeLayout rlLookupObject;

    private NoticeDetailAppendixAdapter appendixAdapter;
    private NoticeDetailSended noticeDetail;

    private String noticeId;
    /**
     * Taken from the header's confirm flag and forwarded to the recipients screen; it also picks
     * the read or confirmed label.
     */
    private String needConfirm;//0:通知需已读 1:通知需确认

    /**
     * Selects the header branch of dataDeal; the reply branch uses the literal 1.
     */
    private final static int TYPE0 = 0;// 获取发送通知详细内容
    /**
     * One-based page number of the reply list, changed by pull-up, by failed requests and by reply
     * events.
     */
    private int pageIndex;
    /**
     * Each request path doubles as the type string passed back to onSuccess and onFailure, which
     * is how the two responses are told apart.
     */
    private String url_noticedetailsended = "/API/teacher/tcrSentNoticesDetailV460.do";
    private String url_getReplayList = "/API/teacher/getReplayListV460.do";
    private NoticeDetailSendReplyAdapter noticeDetailSendReplyAdapter;
    private List<NoticeDetailSendReplyBean> noticeDetailSendReplyBeanList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    private void initViews() {
        EventBus.getDefault().register(this);

        pageIndex = 1;
        noticeId = getIntent().getStringExtra("noticeId");
        tvTitle.setText(this.getString(R.string.title_noticedatail));
        // Long-pressing the notice body opens the copy menu. It is the only view registered, so
        // onContextItemSelected always copies tvContent.
        this.registerForContextMenu(tvContent);
        appendixListView.setOnItemClickListener(this);
        // Only pulling up from the bottom is enabled, which is why onPullDownToRefresh can stay
        // empty.
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollview.setOnRefreshListener(this);

        // Later pages clear or extend this same list object before notifyDataSetChanged, instead
        // of giving the adapter a new list.
        noticeDetailSendReplyBeanList = new ArrayList<NoticeDetailSendReplyBean>();
        noticeDetailSendReplyAdapter = new NoticeDetailSendReplyAdapter(DetailForSendNoticeActivity.this, noticeDetailSendReplyBeanList);
        myListView_reply.setAdapter(noticeDetailSendReplyAdapter);
    }

    /**
     * 获取发送通知详细内容
     */
    private void getData() {
        netUtils.setResponseListener(this);
        // Closed by whichever of onSuccess or onFailure runs.
        showProgressDialog();
        ContentValues list = mApiImpl.noticedetailsended(noticeId);
        netUtils.httpRequest(this,
                url_noticedetailsended, list);
    }

    /**
     * 获取回复列表
     */
    private void getReplyData() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // Requests whatever page pageIndex holds at call time, so callers set it first: 1 after a
        // reply event, one more on pull-up.
        ContentValues list = mApiImpl.getReplayList(noticeId, pageIndex);
        netUtils.httpRequest(this,
                url_getReplayList, list);
    }


    @Event(value = {R.id.tvBack, R.id.rlLookupObject})
    private void onClick(View view) {
        if (!CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                //跳转查看发送对象
                case R.id.rlLookupObject:

                    intent.setClass(this, LookupReleaseObjectActivity.class);
                    intent.putExtra("noticeId", noticeId);
                    // needConfirm is null here if the header has not loaded yet, since only
                    // dataDeal assigns it.
                    intent.putExtra("needConfirm",needConfirm);
                    startActivity(intent);
                    break;
            }
        }
    }

    // 网络回调成功
    @Override
    public void onSuccess(String type, int statusCode, String code,
                          String msg, JSONObject data) {
        closeProgressDialog();
        // Stops the pull-up indicator for either request, so a rejected or empty page does not
        // leave it spinning.
        scrollview.onRefreshComplete();
        // The server code "1" marks success; any other code is shown to the user as a toast with
        // its message.
        if (code.equals("1")) {
            if (type.equals(url_noticedetailsended)) {
                dataDeal(TYPE0, data);
            } else if (type.equals(url_getReplayList)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
            // A rejected page is handed back so the next pull-up asks for it again. For example,
            // failing on page 3 sets pageIndex to 2, and the next pull-up requests 3; it never
            // goes below 1.
            if (type.equals(url_getReplayList)) {
                if (pageIndex > 1)
                    pageIndex--;
            }
        }
    }


    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        scrollview.onRefreshComplete();
        // Same rollback as for a rejected page in onSuccess. A failed header request changes
        // nothing except the dialog and the indicator.
        if (type.equals(url_getReplayList)) {
            if (pageIndex > 1)
                pageIndex--;
        }

    }

    // 网络访问成功加载控件
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                // Gson解析json
                noticeDetail = GsonTools.gson2Bean(data.toString(),
                        NoticeDetailSended.class);
                if (noticeDetail != null) {

                    // 显示类型
                    String noticeRang = noticeDetail.getNoticeRang();
                    String rangStr = "";
                    // noticeRang values "0", "1" and "2" select the school, class and group
                    // labels; any other value leaves the category blank.
                    if (noticeRang.equals("0")) {
                        rangStr = this.getString(R.string.lable_notice_cate_school);
                    } else if (noticeRang.equals("1")) {
                        rangStr = this.getString(R.string.lable_notice_cate_class);
                    } else if (noticeRang.equals("2")) {
                        rangStr = this.getString(R.string.lable_notice_cate_group);
                    }
                    tvCate.setText(rangStr);

                    // 通知名称
                    tvName.setText(noticeDetail.getNoticeTitle());
                    // 通知内容：容许复制
                    tvContent.setText(noticeDetail.getNoticeMsg());
                    // 发送人
                    tvMan.setText(" " + noticeDetail.getReleaseName());
                    // 通知时间
                    tvDate.setText(noticeDetail.getNoticeTime());
                    // 已读人数
                    tvReadCount.setText(noticeDetail.getReadedUserCount());
                    // 发送总人数
                    tvSendCount.setText("/" + noticeDetail.getSentUserCount());
                    needConfirm = noticeDetail.getConfirmFlag();
                    // A flag other than "0" or "1" leaves the label text from the layout
                    // unchanged.
                    switch (needConfirm) {
                        case "0":
                            tvReadLabel.setText("(已读");
                            break;
                        case "1":
                            tvReadLabel.setText("(已确认");
                            break;
                    }

                    // 起止时间
                    String startTime = noticeDetail.getStartDate();
                    String endTime = noticeDetail.getEndDate();

                    // Each date row is shown only when its value is non-empty, so a notice may
                    // show a start date, an end date, both or neither.
                    if (!TextUtils.isEmpty(startTime)) {
                        lLayoutStartTime.setVisibility(View.VISIBLE);
                        start_time.setText(startTime);
                    } else {
                        lLayoutStartTime.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(endTime)) {
                        lLayoutEndTime.setVisibility(View.VISIBLE);
                        end_time.setText(endTime);
                    } else {
                        lLayoutEndTime.setVisibility(View.GONE);
                    }


                    appendixAdapter = new NoticeDetailAppendixAdapter(this,
                            noticeDetail.getFileList());
                    appendixListView.setAdapter(appendixAdapter);

                    // Replies are requested only after a header has parsed; if parsing returns
                    // null, no reply list is fetched.
                    getReplyData();
                }
                break;
            case 1:
                // 回复列表
                JSONArray jsonArray = data.optJSONArray("replayList");

                List<NoticeDetailSendReplyBean> mList = GsonTools.jsonArray2List(
                        jsonArray, NoticeDetailSendReplyBean.class);
                // A null or empty page keeps the list already shown. A non-empty first page replaces
                // the list contents; later pages are appended to them.
                if (mList != null&&mList.size()>0) {
                    if (pageIndex == 1)
                        noticeDetailSendReplyBeanList.clear();
                    noticeDetailSendReplyBeanList.addAll(mList);
                    noticeDetailSendReplyAdapter.notifyDataSetChanged();
                }
                // Set again on every reply response, replacing the previous listener. The click
                // opens the full reply thread and passes the reply id, user type and notice id.
                noticeDetailSendReplyAdapter.setItemClickListener(new OnMultipleViewItemClickListener<List<NoticeDetailSendReplyBean>>() {
                    @Override
                    public void onItemClick(int position, int which, View view, List<NoticeDetailSendReplyBean> data) {
                        super.onItemClick(position, which, view, data);
                        Intent intent = new Intent(DetailForSendNoticeActivity.this, DetailForSendNoticeMoreReplyActivity.class);
                        intent.putExtra("replayId", data.get(position).getReplayId());
                        intent.putExtra("userType",data.get(position).getUserType());
                        intent.putExtra("noticeId", noticeId);// 通知ID
                        startActivity(intent);
                    }
                });

                break;

            default:
                break;
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_copy_tv, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copies the whole trimmed notice text whichever menu item is chosen, then confirms with a
        // toast.
        Utils.copy(DetailForSendNoticeActivity.this, tvContent.getText()
                .toString().trim());
        CommonUtil.StartToast(this, this.getString(R.string.toast_copy_sucess_msg));
        return super.onContextItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
        // The last parameter is used as the row index into the header's file list. Rows exist only
        // after dataDeal sets the appendix adapter, so noticeDetail is loaded by then.
        FileListBean fileListBean = noticeDetail.getFileList().get((int) position);
        // A png attachment opens in the in-app picture browser as a one-image list at index 0;
        // every other type goes to an external ACTION_VIEW.
        if ("png".equals(fileListBean.getType())) {
            ArrayList<String> imgs = new ArrayList<String>();
            imgs.add(fileListBean.getUrl());
            Intent intent = new Intent(this, PicBrowseActivity.class);
            intent.putExtra("urls", imgs);//各个图pic的url集合
            intent.putExtra("position", 0);//点击的哪个图
            intent.putExtra("isNet", 0);//是否是网络图片
            this.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // For a non-png file, the URI becomes IMAGE_BASEURL + the file url +
            // "&type=down&name=" + the file name.
            String iurl = Config.IMAGE_BASEURL + fileListBean.getUrl() + "&type=";
            if ("png".equals(fileListBean.getType())) {
                iurl += "view";
            } else {
                iurl += "down";
            }
            iurl += "&name=" + fileListBean.getFileName();
            LogUtil.e("intent->" + iurl);
            Uri content_url = Uri.parse(iurl);
            intent.setData(content_url);
            startActivity(intent);

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Raised before the request; onSuccess or onFailure lowers it again if this page is not
        // delivered.
        pageIndex++;
        getReplyData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReply(String event) {
        if ("ReplyOK".equals(event)) {
            // After a reply is posted elsewhere, reloading from page 1 lets a non-empty first page
            // replace the shown replies.
            pageIndex = 1;
            getReplyData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the register call in initViews, so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
