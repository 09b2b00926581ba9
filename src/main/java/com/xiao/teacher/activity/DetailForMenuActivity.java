/*
 * Loads one menu by the menuId extra and shows it as a fully expanded expandable list with pull to
 * refresh turned off. The reply's dayList is parsed into dayLists, then exchangeData flattens it
 * into mList. The adapter was built on mList at startup, so it only needs notifying after a fill.
 * Each day becomes a header row of type "0" followed by one row of type "1" per meal time; groups
 * are expanded after each fill, and taps keep the list's default handling.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MenuDetailAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.DayListDetail;
import com.xiao.teacher.bean.MyMenuContentDetail;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**************************************************************************
 * 类名：DetailForMenuActivity
 * 描述：食谱详情(老师管理的食谱,获取传过来的menuId)
 **************************************************************************/
@ContentView(R.layout.activity_detail_menu)
public class DetailForMenuActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    /**
     * Parsed days from the last reply; exchangeData reads this list to build mList.
     */
    private List<DayListDetail> dayLists;
    private String url_detail = "/API/teacher/tchManagerMenuDetailV460.do";
    private String menuId;
    private ExpandableListView listview;
    /**
     * Flattened rows, shared by reference with mAdapter, so changes to this list appear after
     * notifyDataSetChanged.
     */
    private List<MyMenuContentDetail> mList;
    private MenuDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getMenuData();
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.title_menu_detail));
        mList = new ArrayList<>();
        dayLists = new ArrayList<>();
        listview = mPullToRefresh.getRefreshableView();
        // The adapter holds mList itself, so later fills must change this list rather than replace
        // it.
        mAdapter = new MenuDetailAdapter(this, mList);
        listview.setAdapter(mAdapter);
        // Pull to refresh is disabled, so the list loads only once, from onCreate.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        //隐藏ExpandableListView的指示器
        listview.setGroupIndicator(null);
        //为ExpandableListView的组视图或子视图设置单击监听器
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
        // menuId is read before onCreate calls getMenuData, which sends it.
        menuId = getIntent().getStringExtra("menuId");
    }

    /**
     * Sends menuId to the detail path. Unlike the other detail pages, it opens no progress dialog
     * first.
     */
    private void getMenuData() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMenuDetail(menuId);
        netUtils.httpRequest(this, url_detail, list);
    }

    @Event({R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
        // Returning false leaves the tap unconsumed, so the list still expands or collapses the
        // group.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Returning false leaves child taps unhandled.
        return false;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Only code "1" on the detail path reaches dataDeal; other codes show the server message.
        if (code.equals("1")) {
            if (type.equals(url_detail)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
        CommonUtil.StartToast(this, arg1);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("dayList");
                List<DayListDetail> temList = GsonTools.jsonArray2List(jsonArray, DayListDetail.class);
                // A null parse skips everything, including the empty-state update, so the list
                // keeps its previous contents.
                if (null != temList) {
                    dayLists.clear();
                    dayLists.addAll(temList);
                    exchangeData();
                    // The adapter is notified and the groups expanded only when rows were built.
                    // The empty-state helper is given dayLists rather than mList.
                    if (mList.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                        expandleAll();
                    }
                    Utils.noDataPullToRefreshExpandPerfect(dayLists, mPullToRefresh, llNoData);
                }

                break;
        }
    }

    /**
     * 展开所有组
     */
    private void expandleAll() {
        // Expands by index over mList, one group per row, header rows included.
        for (int i = 0; i < mList.size(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * 根据响应体重新组装需要的数据
     */
    private void exchangeData() {
        // For example, two days with three meal times each give 2 + 6 = 8 rows: a type "0" header
        // for day one and its three type "1" meal rows, then the same for day two. Rows are
        // appended to mList rather than replacing it.
        for (int i = 0; i < dayLists.size(); i++) {
            //每天先放一个type为0的组(只含日期和星期)
            MyMenuContentDetail NoChild = new MyMenuContentDetail();
            NoChild.setType("0");
            NoChild.setDayDate(dayLists.get(i).getDayDate());
            NoChild.setDayWeek(dayLists.get(i).getDayWeek());
            mList.add(NoChild);
            List<DayListDetail.TimeListDetail> timeLists = dayLists.get(i).getTimeList();
            for (int j = 0; j < timeLists.size(); j++) {
                //确定type为1的组  并且包含一些基本数据
                MyMenuContentDetail haveChild = new MyMenuContentDetail();
                // Only type "1" rows get a time name and content; header rows carry just the date
                // and weekday.
                haveChild.setType("1");
                haveChild.setDayDate(dayLists.get(i).getDayDate());
                haveChild.setDayWeek(dayLists.get(i).getDayWeek());
                //设置每天食谱的早,中,晚
                haveChild.setTimeName(timeLists.get(j).getTimeName());
                List<DayListDetail.ContentDetail> contentList = timeLists.get(j).getContent();
                haveChild.setContent(contentList);
                mList.add(haveChild);
            }
        }
    }
}
