/*
 * Shows a paged list of print applications that loads the first time the fragment is visible,
 * reloads on pull-down and appends the next page on pull-up. getList sends the request through
 * netUtils, onSuccess passes list responses to dataDeal, which appends rows and updates the
 * no-data view, and tapping a row opens its detail screen with its printId.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.FilePressApplicationDetailActivity;
import com.xiao.teacher.adapter.FilePressApplicationAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.FilePressApplicationBean;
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

@ContentView(R.layout.fragment_file_press_comm)
public class FilePressApplicationFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.pullToRefreshListView_filePress_comm)
    private PullToRefreshListView mPullToRefresh;
    /**
     * Shown or hidden by Utils.noDataPullToRefreshListView after each page arrives.
     */
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    private ListView listView;
    private FilePressApplicationAdapter mAdapter;
    private List<FilePressApplicationBean> mList;
    /**
     * One-based page number: refresh sets it to 1, pull-up increments it, and a failed request
     * past page 1 decrements it.
     */
    private int pageIndex;
    private String url_tchApplyList = "/API/teacher/printApplyListV460.do";
    /**
     * Gates the initial load in both setUserVisibleHint and onResume, always together with the
     * visibility hint.
     */
    private boolean isFirst;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return view;
    }

    /**
     * No request is made here; the first load waits until the fragment becomes visible.
     */
    private void initViews() {
        pageIndex = 1;
        isFirst = true;
        listView = mPullToRefresh.getRefreshableView();
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        mList = new ArrayList<>();
        mAdapter = new FilePressApplicationAdapter(getActivity(), mList);
        listView.setAdapter(mAdapter);
        Utils.noDataPullToRefresh(getActivity(), mPullToRefresh);
    }

    /**
     * netUtils and mApiImpl are created together only when netUtils is null; if it already exists,
     * the existing mApiImpl is reused.
     */
    private void getList() {
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.tchApplyList(pageIndex);
        netUtils.httpRequest(getActivity(), url_tchApplyList, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Only code "1" with the list path is processed; other codes show the server message.
        if (code.equals("1")) {
            if (type.equals(url_tchApplyList))
                dataDeal(0, data);
        } else {
            CommonUtil.StartToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Undoes the pull-up increment so the next pull-up requests the same page again.
        if (type.equals(url_tchApplyList) && pageIndex > 1) {
            pageIndex--;
        }
        CommonUtil.StartToast(getActivity(), arg1);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // Rows are only appended. refresh clears mList before asking for page 1, so page 1
                // replaces the list, and an empty or null page leaves it as it was.
                JSONArray jsonArray = data.optJSONArray("list");
                List<FilePressApplicationBean> tempList = GsonTools.jsonArray2List(jsonArray, FilePressApplicationBean.class);
                if (tempList != null && tempList.size() > 0) {
                    mList.addAll(tempList);
                }
                mAdapter.notifyDataSetChanged();
                Utils.noDataPullToRefreshListView(mList, mPullToRefresh, llNoData);
                // The click listener is set again after each page. It finds the row from the item
                // id the ListView reports and passes its id as "printId".
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), FilePressApplicationDetailActivity.class);
                        intent.putExtra("printId", mList.get((int) id).getId());
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    public void refresh() {
        pageIndex = 1;
        // The old rows are cleared before the request, so the list empties at once instead of when
        // the response arrives.
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getList();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        getList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load runs when the fragment becomes visible to the user while isFirst is set.
        if (isVisibleToUser && isFirst) {
            isFirst = true;
            showProgressDialog();
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where the fragment is already visible when it resumes, using the same
        // isFirst check.
        if (getUserVisibleHint() && isFirst) {
            isFirst = true;
            showProgressDialog();
            refresh();
        }
    }
}
