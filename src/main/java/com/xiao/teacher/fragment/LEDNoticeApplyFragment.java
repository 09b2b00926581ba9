/*
 * Lists the teacher's own LED notices page by page with pull-to-refresh, opens a notice's detail
 * screen on tap, and deletes a notice chosen from a long-press context menu. refresh and
 * onPullUpToRefresh drive getList through pageIndex; onSuccess routes each reply by its request
 * path to dataDeal, which either appends a page and posts the unread flag, or removes the row
 * picked in onContextItemSelected. delPosition carries that row's index from the menu choice to
 * the delete reply. delNotice reuses the netUtils and mApiImpl created by getList, so a list load
 * must come first.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForLEDNoticeActivity;
import com.xiao.teacher.activity.ModuleLEDNoticeActivity;
import com.xiao.teacher.adapter.LEDNoticeCommonAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.LEDNoticeModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.EventBusUtil;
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
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_common_pulltorefresh)
public class LEDNoticeApplyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {
    /**
     * Injected from the content layout; usable only after the base onCreateView has returned.
     */
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    private ListView listview;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    /**
     * Shared with the adapter by reference, so each change is followed by notifyDataSetChanged.
     */
    private List<LEDNoticeModel> mList;
    private LEDNoticeCommonAdapter mAdapter;
    /**
     * List request path; onSuccess and onFailure compare their type argument with it.
     */
    private String url_myapprove = "/API/teacher/myLEDNoticeListV460.do";
    /**
     * One-based number of the page last requested.
     */
    private int pageIndex;

    /**
     * Index into mList of the notice whose delete request is pending; -1 means none has been
     * chosen.
     */
    private int delPosition;
    private String url_del_notice = "/API/teacher/delLEDNoticeV460.do";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before initViews, which uses the injected mPullToRefresh.
        super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the host activity's static titleTabIndex is 1, so resuming while
        // another tab is shown does not fetch this list.
        if (ModuleLEDNoticeActivity.titleTabIndex == 1) {
            refresh();
        }
    }

    private void initViews() {
        pageIndex = 1;
        delPosition = -1;

        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        // Row taps go to this fragment's onItemClick.
        mPullToRefresh.setOnItemClickListener(this);
        listview = mPullToRefresh.getRefreshableView();

        mList = new ArrayList<LEDNoticeModel>();
        mAdapter = new LEDNoticeCommonAdapter(getActivity(), mList);
        mPullToRefresh.setAdapter(mAdapter);
        // A long press on a row opens the menu built in onCreateContextMenu and handled in
        // onContextItemSelected.
        registerForContextMenu(listview);
        Utils.noDataPullToRefresh(getActivity(), mPullToRefresh);
    }

    private void getList() {
        if (null == netUtils) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        netUtils.setResponseListener(this);
        // The same "notice" string is sent with the delete request and put into the detail intent.
        ContentValues list = mApiImpl.myLEDNoticeList(pageIndex, "notice");
        netUtils.httpRequest(getActivity(), url_myapprove, list);
    }

    private void delNotice(String noticeId) {
        // Uses netUtils and mApiImpl without creating them; they exist only once getList has run.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.delLEDNotice(noticeId, "notice");
        netUtils.httpRequest(getActivity(), url_del_notice, list);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of the data, so position 1 is mList index 0.
        LEDNoticeModel item = mList.get(position - 1);
        Intent intent = new Intent(getActivity(), DetailForLEDNoticeActivity.class);
        intent.putExtra("noticeId", item.getNoticeId());
        intent.putExtra("type", "notice");
        intent.putExtra("status", item.getApprovalStatus());
        startActivity(intent);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Both progress indicators are closed before the reply is examined.
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // "1" marks an accepted request; the type then decides whether this was the list or the
        // delete reply.
        if (code.equals("1")) {
            if (type.equals(url_myapprove)) {
                dataDeal(0, data);
            } else if (type.equals(url_del_notice)) {
                dataDeal(1, data);
            }

        } else {
            //失败
            CommonUtil.StartToast(getActivity(), msg);
            // A refused list request rolls back the page: a refused page 3 leaves pageIndex at 2,
            // so the next pull-up asks for page 3 again.
            if (type.equals(url_myapprove)) {
                pageIndex--;
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        CommonUtil.StartToast(getActivity(), message);
        // Same page rollback when the list request fails outright.
        if (type.equals(url_myapprove)) {
            pageIndex--;
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                String unRead = data.optString("noticeCount");
                // noticeCount must hold a whole number; Integer.parseInt throws
                // NumberFormatException for a missing or non-numeric value.
                int unReadCount = Integer.parseInt(unRead);
                // A positive count posts true for tab 1, zero posts false, and a negative count
                // posts nothing.
                if (unReadCount > 0) {//有数据提示框出现
                    EventBusUtil.postToLEDNoticeManage(1, true);
                } else if (unReadCount == 0) {
                    EventBusUtil.postToLEDNoticeManage(1, false);
                }

                JSONArray jsonArray = data.optJSONArray("list");
                List<LEDNoticeModel> tempList = GsonTools.jsonArray2List(jsonArray, LEDNoticeModel.class);
                // New rows are appended; a null or empty page adds nothing but the empty-state
                // view is still updated.
                if (null != tempList && tempList.size() > 0) {
                    mList.addAll(tempList);
                }
                mAdapter.notifyDataSetChanged();
                Utils.noDataPullToRefreshListView(mList, mPullToRefresh, llNoData);
                break;
            case 1:
                // The row is removed only after the server confirms the delete, and only if a
                // position was recorded.
                if (delPosition != -1) {
                    mList.remove(delPosition);
                    CommonUtil.StartToast(getActivity(), "删除成功");
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.menu_delete_notice, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // handled is true only for the delete_notice item; otherwise the result comes from super.
        boolean handled = false;
        if (item.getItemId() == R.id.delete_notice) {
            handled = true;
        }
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Menu positions have the same offset as clicks: position 1 maps to mList index 0.
        int pos = menuInfo.position - 1;
        // Kept so that dataDeal case 1 can remove this row when the delete reply arrives.
        delPosition = pos;
        LEDNoticeModel data = mList.get(pos);
        delNotice(data.getNoticeId());
        return handled || super.onContextItemSelected(item);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before the request so getList asks for the next page; onSuccess or onFailure
        // roll it back if the request does not succeed.
        ++pageIndex;
        getList();
    }

    public void refresh() {
        pageIndex = 1;
        // No null check is needed here: mList is always created in initViews, and clearing first
        // keeps old rows from mixing with page 1.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getList();
    }
}
