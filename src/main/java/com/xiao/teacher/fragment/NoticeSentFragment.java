/*
 * Shows the teacher's sent notices in a pull-to-refresh list that pages through the server, and
 * lets notices be deleted one at a time or in batches. Every request goes through netUtils with
 * this fragment as the response listener. onSuccess and onFailure route each reply by the URL it
 * was sent to, so the URL fields also serve as request tags. Pull-down reloads from page 1,
 * pull-up asks for the next page, and a failed list request steps pageIndex back. refreshList
 * toggles an edit mode in which taps tick rows for batch deletion instead of opening the detail
 * screen, and a long press offers single delete outside that mode.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForSendNoticeActivity;
import com.xiao.teacher.adapter.NoticeSentAdapter;
import com.xiao.teacher.api.RefreshNoticeHomeTitleListener;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.NoticeAnnouncement;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The fragment listens for pulls in both directions and for row clicks; its layout comes from the
 * xUtils ContentView annotation, and the ViewInject fields are filled from that layout.
 */
@ContentView(value = R.layout.fragment_common_notice_del)
public class NoticeSentFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    private RefreshNoticeHomeTitleListener mListener;
    private ListView listview;

    private NoticeSentAdapter mAdapter;
    private List<NoticeAnnouncement> mList;

    public HttpRequestApiImpl mApiImpl;
    private NetUtils netUtils;
    /**
     * One-based page number sent with each list request; pull-up raises it before the request and
     * a failed list request lowers it again.
     */
    private int pageIndex;
    private String url_noticesended = "/API/teacher/tcrSentNoticesV460.do";

    /**
     * mList index of the notice being removed by a single delete, set by the context menu before
     * the request is sent; -1 means no row has been picked.
     */
    private int delPosition;

    private final String url_del_notice = "/API/teacher/deleteSentedNoticeV460.do";
    private final String url_del_notices = "/API/teacher/deleteBatchSentedNoticeV460.do";

    /**
     * Tags passed to dataDeal: TYPE0 for a page of notices, TYPE1 for a single delete, and TYPE0 +
     * 2 (value 2) for a batch delete.
     */
    private final static int TYPE0 = 0;
    private final static int TYPE1 = 1;

    @ViewInject(R.id.cBoxAllChoose)
    private CheckBox cBoxAllChoose;

    @ViewInject(R.id.layoutAllChoose)
    private LinearLayout layoutAllChoose;

    @ViewInject(R.id.tvDel)
    private TextView tvDel;

    /**
     * isEdit switches row taps between ticking for deletion and opening the notice; isAllChoose
     * mirrors whether every row is ticked.
     */
    private boolean isEdit = false;
    private boolean isAllChoose = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // getList skips the request while netUtils is null, so both helpers are created before the
        // first load.
        netUtils = NetUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(getActivity());

        initViews();
        getList();
        return view;
    }

    /**
     * refreshList and iniList call this listener without a null check, so it has to be set before
     * either of them runs.
     */
    public void setRefreshHomeNoticeTitleListener(RefreshNoticeHomeTitleListener listener) {
        mListener = listener;
    }

    private void initViews() {
        pageIndex = 1;
        mList = new ArrayList<NoticeAnnouncement>();
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnItemClickListener(this);
        delPosition = -1;
        listview = mPullToRefresh.getRefreshableView();
        // The adapter is handed mList itself, so later additions and removals only need
        // notifyDataSetChanged to show.
        mAdapter = new NoticeSentAdapter(getActivity(), mList);
        mAdapter.setIsEdit(false);
        mPullToRefresh.setAdapter(mAdapter);
        // Registers the rows for the long-press context menu used by single delete.
        registerForContextMenu(listview);
        Utils.noDataPullToRefresh(getActivity(), mPullToRefresh);
    }

    /**
     * Toggles edit mode. Entering it disables pulling so paging cannot change the list while rows
     * are ticked, shows the select-all bar and sets the host's title button to the done label.
     * Leaving it reverses each of these steps, and in both cases every tick is cleared.
     */
    public void refreshList() {
        if (isEdit) {
            isEdit = false;
            mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            layoutAllChoose.setVisibility(View.GONE);
            mListener.refreshTitle("编辑");
            mAdapter.setIsEdit(false);
        } else {
            isEdit = true;
            mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            layoutAllChoose.setVisibility(View.VISIBLE);
            mListener.refreshTitle("完成");
            mAdapter.setIsEdit(true);
        }

        isAllChoose = false;
        cBoxAllChoose.setChecked(false);
        setAllChooseFalse();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Forces normal mode whatever the current state; unlike refreshList, it does not touch each
     * row's tick flag or the select-all box.
     */
    public void iniList() {
        isEdit = false;
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mListener.refreshTitle("编辑");
        layoutAllChoose.setVisibility(View.GONE);
        isAllChoose = false;
        mAdapter.setIsEdit(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the comma-separated id string held in noticeIds, so getDelIds must have filled it
     * first.
     */
    private void delNotices() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.delsentnotices(noticeIds);
        netUtils.httpRequest(getActivity(), url_del_notices, list);
    }

    private void getList() {
        if (netUtils != null) {
            netUtils.setResponseListener(this);
            showProgressDialog();
            ContentValues list = mApiImpl.tcrSentNotices(pageIndex);
            netUtils.httpRequest(getActivity(), url_noticesended, list);
        }
    }

    private void delNotice(String noticeId) {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.delsendnotice(noticeId);
        netUtils.httpRequest(getActivity(), url_del_notice, list);
    }

    /**
     * Handles the select-all box and the delete button, which are bound through the xUtils Event
     * annotation.
     */
    @Event(value = {R.id.cBoxAllChoose, R.id.tvDel})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.cBoxAllChoose:
                // The box's own checked state is not read; isAllChoose alone decides whether every
                // row is ticked or cleared.
                if (isAllChoose) {
                    setAllChooseFalse();
                    isAllChoose = false;
                } else {
                    setAllChoose();
                    isAllChoose = true;
                }
                mAdapter.notifyDataSetChanged();
                break;

            case R.id.tvDel: {
                boolean isHas = getDelIds();
                if (isHas) {
                    delNotices();
                } else {
                    CommonUtil.StartToast(getActivity(), "你还没有选择要删除的内容哦");
                }
                break;
            }
        }
    }

    private String noticeIds = "";

    /**
     * Joins the ids of ticked rows with a trailing comma, so ticked ids 12 and 15 give "12,15,".
     * It returns whether any row was ticked, and with none ticked the delete button only shows a
     * toast.
     */
    private boolean getDelIds() {
        boolean isHas = false;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isDelChecked()) {
                isHas = true;
                sb.append(mList.get(i).getNoticeId() + ",");
            }
        }
        noticeIds = sb.toString();
        return isHas;
    }

    private void setAllChoose() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setDelChecked(true);
        }
    }

    private void setAllChooseFalse() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setDelChecked(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        if (mList == null || mList.size() == 0) {
            return;
        }

        // Position 0 is not a notice row, so position n maps to mList index n - 1; the first
        // notice arrives as position 1 and reads mList.get(0).
        if (position != 0) {
            Intent intent;
            if (isEdit) {
                boolean isCheck = mList.get(position - 1).isDelChecked();
                // Unticking one row means not every row is ticked, so select-all is cleared
                // directly; ticking a row needs the full scan in checkIsAllChoose.
                if (isCheck) {
                    cBoxAllChoose.setChecked(false);
                    isAllChoose = false;
                    mList.get(position - 1).setDelChecked(false);
                } else {
                    mList.get(position - 1).setDelChecked(true);
                    checkIsAllChoose();
                    if (isAllChoose) {
                        cBoxAllChoose.setChecked(true);
                    } else {
                        cBoxAllChoose.setChecked(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // The dot is hidden on the tapped view directly, without notifyDataSetChanged.
                ImageView ivDot = (ImageView) v.findViewById(R.id.item_ivDot);
                ivDot.setVisibility(View.GONE);
                int pos = position - 1;
                intent = new Intent(getActivity(), DetailForSendNoticeActivity.class);
                intent.putExtra("noticeId", mList.get(pos).getNoticeId());

                mList.get(pos).setReplayNum("0");

                startActivity(intent);
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onSuccess(String type, int statusCode, String code,
                          String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // A code of "1" marks success; type is the URL the request was sent to, and it picks the
        // dataDeal branch.
        if (code.equals("1")) {
            if (type.equals(url_noticesended)) {
                dataDeal(TYPE0, data);
            } else if (type.equals(url_del_notice)) {
                dataDeal(TYPE1, data);
            } else if (type.equals(url_del_notices)) {
                dataDeal(TYPE0 + 2, data);
            }
        } else {
            CommonUtil.StartToast(getActivity(), msg);
            if (type.equals(url_noticesended)) {
                // Undoes the pull-up increment so that the next pull-up asks for the same page
                // again.
                pageIndex--;
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception,
                          String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        CommonUtil.StartToast(getActivity(),
                getString(R.string.toast_request_fail));
        if (type.equals(url_noticesended)) {
            pageIndex--;
        }
    }

    private void dataDeal(int type, JSONObject jsonObject) {
        switch (type) {
            case TYPE0: {
                JSONArray jsonArray = jsonObject.optJSONArray("dataList");
                if (mList != null) {
                    List<NoticeAnnouncement> tempList = GsonTools.jsonArray2List(
                            jsonArray, NoticeAnnouncement.class);
                    if (tempList != null && tempList.size() > 0) {
                        // Pages are appended in arrival order; both branches add the new items at
                        // the end of mList.
                        if (mList.size() == 0) {
                            mList.addAll(tempList);
                        } else {
                            int index = mList.size();
                            mList.addAll(index, tempList);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }

            case TYPE1: {
                // delPosition comes from onContextItemSelected; at -1 no row was picked and the
                // list is left unchanged.
                if (delPosition != -1) {
                    mList.remove(delPosition);
                    CommonUtil.StartToast(getActivity(), "删除成功");
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }

            // After a batch delete the list is reloaded from page 1 instead of removing rows
            // locally, which also drops the ticks.
            case TYPE0 + 2: {
                CommonUtil.StartToast(getActivity(), "删除成功");
                noticeIds = "";
                isAllChoose = false;
                cBoxAllChoose.setChecked(false);
                refresh();
                break;
            }
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The delete menu is offered only outside edit mode, where batch deletion takes its place.
        if (!isEdit) {
            getActivity().getMenuInflater().inflate(R.menu.menu_delete_notice,
                    menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.delete_notice:
                handled = true;
                break;
        }

        // The long-pressed row's position minus one becomes delPosition before the request is
        // sent, so the TYPE1 branch of dataDeal knows which entry to remove.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        int pos = info.position - 1;
        delPosition = pos;
        NoticeAnnouncement data = mList.get(pos);
        delNotice(data.getNoticeId());
        return handled ? true : super.onContextItemSelected(item);
    }




    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ignored in edit mode, so ticked rows are not wiped by a reload.
        if (!isEdit) {
            refresh();
        }
    }

    /**
     * Clears the shown rows before the request, so the list stays empty until page 1 arrives or
     * fails.
     */
    public void refresh() {
        pageIndex = 1;
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isEdit) {
            // The page is raised before the request; if the request fails, onSuccess or onFailure
            // lowers it again, for example from 3 to 4 and back to 3.
            pageIndex++;
            getList();
        }
    }

    /**
     * Sets isAllChoose true only when no row is unticked; an empty list counts as all ticked.
     */
    private void checkIsAllChoose() {
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isDelChecked()) {
                isAllChoose = false;
                return;
            }
        }
        isAllChoose = true;
    }
}
