/*
 * Shows a paged, pull-to-refresh list of received circulated files awaiting distribution and opens
 * the distribution detail screen for a tapped row. refresh (run on pull-down, on becoming visible
 * and on resuming while visible) sets page 1, empties mList and calls getList; pull-up advances
 * pageIndex and calls getList. Replies reach onSuccess or onFailure, which recognise this list by
 * its request path, and dataDeal appends the parsed rows to mList, the list the adapter reads.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.FilePressDistributeDetailActivity;
import com.xiao.teacher.adapter.FilePressApproveOrDistributeAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.FilePressApproveOrDistributeBean;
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
import org.xutils.view.annotation.ViewInject;

/**
 * 收到的文件传阅——文件分派
 */
@ContentView(R.layout.fragment_file_press_comm)
public class FilePressDistributeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Injected from the content layout, so it is usable only once the base onCreateView has
     * returned.
     */
    @ViewInject(R.id.pullToRefreshListView_filePress_comm)
    private PullToRefreshListView mPullToRefresh;
    /**
     * Inner ListView of the pull-to-refresh widget; receives the adapter and the row click
     * listener.
     */
    private ListView listView;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    /**
     * Shared with the adapter by reference; each change must be followed by notifyDataSetChanged.
     */
    private List<FilePressApproveOrDistributeBean> mList;
    private FilePressApproveOrDistributeAdapter mAdapter;

    /**
     * One-based page number last requested; onPullUpToRefresh raises it and onFailure lowers it
     * again.
     */
    private int pageIndex;
    /**
     * False by default until initViews sets it, so a visibility hint before the views exist does
     * not trigger a load.
     */
    private boolean isFirst;

    /**
     * Replies are matched against this path through the callbacks' type argument.
     */
    private String url_tchDistributeList = "/API/teacher/printDistributeListV460.do";//获取文件传阅分派列表

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs the view injection that initViews relies on, so it has to come first.
        super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return view;
    }

    private void initViews() {
        pageIndex = 1;
        isFirst = true;

        listView = mPullToRefresh.getRefreshableView();
        // BOTH allows pull-down to reload and pull-up to fetch the next page.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);

        mList = new ArrayList<FilePressApproveOrDistributeBean>();
        // The same adapter class as the approval list, with flag 1 where that list passes 0.
        mAdapter = new FilePressApproveOrDistributeAdapter(getActivity(), mList, 1);
        listView.setAdapter(mAdapter);

        Utils.noDataPullToRefresh(getActivity(), mPullToRefresh);
    }

    @Override
    public void loadData() {

    }

    private void getList() {
        // netUtils and mApiImpl are shared fields created on the first request and reused
        // afterwards.
        if (null == netUtils) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        // Re-registering this fragment makes the reply arrive in this fragment's onSuccess or
        // onFailure.
        netUtils.setResponseListener(this);
        // The page number is taken from pageIndex, which callers set before calling getList.
        ContentValues list = mApiImpl.tchApplyList(pageIndex);
        netUtils.httpRequest(getActivity(), url_tchDistributeList, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Both progress indicators are closed before the result is checked, so neither is left
        // showing.
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // "1" marks an accepted request; any other code only shows the server message and leaves
        // the list as it was.
        if (code.equals("1")) {
            if (type.equals(url_tchDistributeList)) {
                dataDeal(0, data);
            }
        } else {
            //失败
            CommonUtil.StartToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Restores the page number raised by a pull-up so the same page is asked for next time: a
        // failed page 4 request leaves pageIndex at 3. Page 1 is left as is.
        if (type.equals(url_tchDistributeList) && pageIndex > 1) {
            pageIndex--;
        }
        CommonUtil.StartToast(getActivity(), message);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0://获取文件传阅分派列表
                JSONArray jsonArray = data.optJSONArray("list");
                // Parsed rows are appended to what is already shown; a null or empty page adds
                // nothing, but the adapter and empty-state view are still updated.
                List<FilePressApproveOrDistributeBean> tempList = GsonTools.jsonArray2List(jsonArray, FilePressApproveOrDistributeBean.class);
                if (null != tempList && tempList.size() > 0) {
                    mList.addAll(tempList);
                }
                mAdapter.notifyDataSetChanged();
                Utils.noDataPullToRefreshListView(mList, mPullToRefresh, llNoData);

                // Replaced on every successful load; the listener reads mList when clicked, so it
                // sees whatever rows are present then.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The row id is cast to int and used as the index into mList.
                        String status = mList.get((int) id).getReadStatus();
                        // An unread row ("0") is marked "1" locally so it redraws as read straight
                        // away.
                        if (!TextUtils.isEmpty(status) && status.equals("0")) {
                            mList.get((int) id).setReadStatus("1");
                            mAdapter.notifyDataSetChanged();
                        }
                        Intent intent = new Intent(getActivity(), FilePressDistributeDetailActivity.class);
                        // The detail screen gets the item's id under the key "printId".
                        intent.putExtra("printId", mList.get((int) id).getId());
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request so getList fetches the following page; onFailure rolls it
        // back on failure.
        ++pageIndex;
        getList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once initViews has set isFirst, becoming visible shows a progress dialog and reloads
        // from page 1.
        if (isVisibleToUser && isFirst) {
            isFirst = true;
            showProgressDialog();
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads when this fragment resumes while it is the visible page, for example after
        // the detail screen closes.
        if (getUserVisibleHint() && isFirst) {
            isFirst = true;
            showProgressDialog();
            refresh();
        }
    }

    public void refresh() {
        pageIndex = 1;
        // Skips clearing when mList has not been created yet; otherwise old rows are removed
        // before page 1 is requested.
        if (null != mList && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getList();
    }
}
