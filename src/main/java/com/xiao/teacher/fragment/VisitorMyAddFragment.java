/*
 * Shows the teacher's own visitor registrations as a paged pull-to-refresh list and opens a detail
 * screen on tap. The list reloads from page 1 on pull-down and on resume, but on resume only when
 * the host activity's static teacherTabIndex is 1. Pull-up requests the next page. Responses come
 * back through onSuccess and onFailure, which lower pageIndex again when a request fails. dataDeal
 * then replaces or appends rows depending on pageIndex.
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

/**
 * 来访登记---我新增
 */
@ContentView(R.layout.fragment_common_singlepulltorefresh)
public class VisitorMyAddFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener{

    /**
     * Also the request tag that onSuccess and onFailure compare to.
     */
    private String url_myadd="/API/teacher/tchVisitorOwnerListV460.do";//我申请的列表
    @ViewInject(R.id.listview)  private PullToRefreshListView mPullToRefresh;

    /**
     * Page number sent with each request as a decimal string.
     */
    private int pageIndex;
    private List<VisitorManageList> mList;
    private VisitorMangeListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when this page's tab is the selected one, so a hidden tab does not send a
        // request on every resume.
        if(ModuleVisitorManageActivity.teacherTabIndex == 1){
            showProgressDialog();
            refresh();
        }
    }

    @Override
    public void loadData() {

    }

    //初始化views
    private void initViews() {
        pageIndex=1;
        mList=new ArrayList<>();
        // Pulling stays off until the first response arrives; dataDeal then switches it to BOTH.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);

        //列表条目监听
        mPullToRefresh.setOnItemClickListener(this);

        //加载适配器
        mAdapter=new VisitorMangeListAdapter(getActivity(),mList);
        mPullToRefresh.setAdapter(mAdapter);
    }


    //我申请的
    private void getList() {
        // The request helpers are created on first use and reused afterward.
        if (netUtils == null) {
            netUtils= NetUtils.newInstance();
            mApiImpl=new HttpRequestApiImpl(getActivity());
        }
        netUtils.setResponseListener(this);
        ContentValues list=mApiImpl.visitorList(pageIndex+"");
        netUtils.httpRequest(getActivity(), url_myadd, list);
    }


    // Item监听点击
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Click positions are one ahead of mList indexes: position 0 is ignored and position n
        // opens mList.get(n - 1).
        if (position == 0) {
            return;
        }
        // 防双击
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }

        Intent intent = new Intent(getActivity(), DetailForVisitorManageActivity.class);
        // The chosen row is passed to the detail screen under "item".
        intent.putExtra("item", mList.get(position-1));
        startActivity(intent);
    }

    //成功回调
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,
                          JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();

        if(code.equals("1")){
            if(type.equals(url_myadd)){//我申请的列表
                dataDeal(0,data);
            }
        }else{
            CommonUtil.StartToast(getActivity(), msg);
            // A rejected page is rolled back so the next pull-up asks for it again; for example, a
            // rejected page 3 leaves pageIndex at 2.
            if(type.equals(url_myadd)){//我申请的列表
                pageIndex--;
            }
        }
    }

    //失败回调
    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Same rollback as for a rejected response in onSuccess; refresh sets pageIndex back to 1
        // before the next reload.
        if(type.equals(url_myadd)){//我申请的列表
            pageIndex--;
        }
    }


    //分类接受数据
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE){
            case 0://列表
                JSONArray array=data.optJSONArray("list");
                if (mList != null) {
                    List<VisitorManageList>tempList= GsonTools.jsonArray2List(array,VisitorManageList.class);
                    if (tempList != null && tempList.size() > 0) {
                        // Page 1 replaces the rows and later pages append. An empty page 1 empties
                        // the list; an empty later page leaves the current rows untouched.
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        mList.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                    } else if (pageIndex == 1) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // An empty first page gets the no-data pull-to-refresh setup; any other result
                    // removes the empty view. Both branches leave pulling on in both directions.
                    if (mList.size() == 0 && pageIndex==1) {
                        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                        Utils.noDataPullToRefresh(getActivity(),mPullToRefresh);
                    } else {
                        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                        mPullToRefresh.setEmptyView(null);
                    }
                }
                break;
        }
    }

    //下拉刷新回调
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    //刷新
    public void refresh(){
        // Resetting to 1 makes dataDeal replace the rows instead of appending them.
        pageIndex=1;
        getList();
    }

    //上拉加载回调
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        getList();
    }
}
