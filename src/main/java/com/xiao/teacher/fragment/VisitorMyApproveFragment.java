/*
 * Loads a paged list of VisitorManageList items from one server endpoint and shows them in a
 * pull-to-refresh list whose adapter shares mList. onResume and pull-down reset to page 1, and
 * pull-up advances pageIndex before requesting. Responses arrive through onSuccess and onFailure,
 * which step pageIndex back when a request fails. dataDeal merges each successful page into mList
 * and turns pulling on. Tapping a row opens the detail screen for that item.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForVisitorManageActivity;
import com.xiao.teacher.activity.ModuleVisitorManageActivity;
import com.xiao.teacher.adapter.VisitorMangeListAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.VisitorManageList;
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

@ContentView(R.layout.fragment_common_singlepulltorefresh)
public class VisitorMyApproveFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    /**
     * Bound to the layout's list by the ViewInject annotation rather than assigned here, and
     * initViews relies on it being set.
     */
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    private VisitorMangeListAdapter mAdapter;
    private String url_myapprove = "/API/teacher/tchVisitorListV460.do";
    /**
     * The adapter holds this same list object, so it is changed in place with clear and addAll and
     * never reassigned, or the adapter would stop seeing updates.
     */
    private List<VisitorManageList> mList;
    /**
     * One-based page number sent to the server; it is advanced before a load-more request and
     * stepped back when that request fails.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(mInflater, container, savedInstanceState);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens on each resume, but only while tab 0 of the host activity is selected,
        // and it always restarts from page 1.
        if (ModuleVisitorManageActivity.teacherTabIndex == 0) {
            showProgressDialog();
            refresh();
        }
    }

    private void initViews() {
        pageIndex = 1;
        mList = new ArrayList<>();
        // Pulling stays off until dataDeal receives the first successful page and sets BOTH, so
        // load-more cannot fire before page 1 has arrived.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setOnItemClickListener(this);
        mAdapter = new VisitorMangeListAdapter(getActivity(), mList);
        mPullToRefresh.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {

    }

    private void getList() {
        // The network helpers are created once, on first use.
        if (null == netUtils) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        // The listener is set on every call so that the response reaches this fragment's onSuccess
        // or onFailure.
        netUtils.setResponseListener(this);
        ContentValues value = mApiImpl.visitorList(pageIndex + "");
        netUtils.httpRequest(getActivity(), url_myapprove, value);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is treated as a header row, so a tap at position n opens mList[n - 1]; for
        // example, position 1 opens the first item. Rapid repeat taps are ignored.
        if (null != mList && 0 != mList.size() && 0 != position && !CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent(getActivity(), DetailForVisitorManageActivity.class);
            intent.putExtra("item", mList.get(position - 1));
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,

                          JSONObject data) {
        closeProgressDialog();
        // The pull indicator is stopped whatever the outcome.
        mPullToRefresh.onRefreshComplete();
        // Only code "1" counts as success. Any other code shows msg as a toast and, for this
        // endpoint, undoes the page advance; for example, a failed pull-up from page 2 returns
        // pageIndex from 3 to 2, so the next pull-up asks for page 3 again.
        if (code.equals("1")) {
            if (type.equals(url_myapprove)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(getActivity(), msg);
            if (type.equals(url_myapprove)) {
                pageIndex--;
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // A network failure undoes the page advance in the same way as a failure code.
        if (type.equals(url_myapprove)) {
            pageIndex--;
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        // Only TYPE 0 is handled, and onSuccess always passes 0.
        switch (TYPE) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                if (null != mList) {
                    List<VisitorManageList> list = GsonTools
                            .jsonArray2List(jsonArray, VisitorManageList.class);
                    if (null != list && list.size() > 0) {
                        // A first page replaces the list and later pages append to it. An empty
                        // first page empties the list; an empty later page leaves it as it was.
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else if (pageIndex == 1) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // The no-data view is shown only when the list is empty after page 1.
                    if (mList.size() == 0 && pageIndex == 1) {
                        // Both branches enable pull-down and pull-up and differ only in the empty
                        // view.
                        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                        Utils.noDataPullToRefresh(getActivity(), mPullToRefresh);
                    } else {
                        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                        // This clears any no-data view attached by an earlier empty page 1.
                        mPullToRefresh.setEmptyView(null);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    public void refresh() {
        // Resetting to 1 makes dataDeal replace mList instead of appending to it.
        pageIndex = 1;
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request, so onSuccess and onFailure can step it back if
        // the request fails.
        pageIndex++;
        getList();
    }
}
