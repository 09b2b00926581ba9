/*
 * Shows one student's growth-record feed as an expandable list grouped by month, filtered by
 * subject and month. On creation the screen reads the student, class, subject and subject list
 * from the launching Intent, then requests the available months. The month reply picks the first
 * month and requests the first feed page. Each feed page is merged into the month groups, and then
 * all groups are expanded. Both popup pickers change the filter and restart from page 1 through
 * refresh(), and every feed request reads pageIndex, time and trunkId as shared request state.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MoralEduGroupListAdapter;
import com.xiao.teacher.adapter.MoralEduGroupMonthPopupwindowAdapter;
import com.xiao.teacher.adapter.MoralEduGroupSubjectPopupwindowAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ModuleMoralEduMainTrunkListBean;
import com.xiao.teacher.bean.MoralEduGroupListBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.MyConstant;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_moraledu_looktable)
public class MoralEduGroupActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    /**
     * Both endpoint paths also serve as the response type that onSuccess and onFailure compare
     * against to route each reply.
     */
    private String url_getMonthList = "/API/teacher/morality/getMonthListV460.do";
    private String url_prtMoralityNews = "/API/teacher/morality/tchMoralityNewsV460.do";

    //从上个页面带来的数据
    private String studentName;
    private String subjectName;
    private String trunkId;
    private String studentId;
    private String schoolId;

    //汇总界面
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    /**
     * Month name of the last group in groupList, used by checkAndAddData to decide whether a new
     * page continues that group; empty means nothing has been merged since the last reset.
     */
    private String lastMonthName = "";

    //对应着项目的pullListView控件的对应关系
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;

    private ExpandableListView listview;
    /**
     * Backing list of the expandable adapter; it is only assigned in initViews and afterwards
     * mutated in place (cleared, appended, merged), so the adapter keeps seeing the same list.
     */
    private List<MoralEduGroupListBean> groupList;
    private MoralEduGroupListAdapter moralEduGroupListAdapter;
    /**
     * 1-based page number sent with each feed request; it is stepped back after a failed later
     * page or an empty page.
     */
    private int pageIndex;

    //选择科目
    @ViewInject(R.id.textView_choose_subject)
    private TextView textView_choose_subject;

    private ListView myListView_subject;
    private MoralEduGroupSubjectPopupwindowAdapter groupSubjectPopupwindowAdapter;
    private PopupWindow popupWindowSubject;
    private List<ModuleMoralEduMainTrunkListBean> subjectList;

    //选择月份
    @ViewInject(R.id.textView_choose_month)
    private TextView textView_choose_month;

    private ListView myListView_month;
    private MoralEduGroupMonthPopupwindowAdapter moralEduGroupMonthPopupwindowAdapter;
    private PopupWindow popupWindowMonth;

    /**
     * Month string sent with each feed request; first set from the first month the server returns,
     * then from the month picker.
     */
    private String time;
    private List<String> listMonth;

    //下划线
    @ViewInject(R.id.view_line)
    private View view_line;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getMonthList();
    }

    public void initViews() {
        pageIndex = 1;
        studentName = getIntent().getStringExtra("studentName");
        // The class id goes into the static MyConstant.classId rather than a field, and
        // prtMoralityNews reads it back from there.
        MyConstant.classId = getIntent().getStringExtra("class_Id");
        studentId = getIntent().getStringExtra("studentId");
        trunkId = getIntent().getStringExtra("trunkId");
        subjectName = getIntent().getStringExtra("subjectName");
        textView_choose_subject.setText(subjectName);
        subjectList = (List<ModuleMoralEduMainTrunkListBean>) getIntent().getSerializableExtra("subjectList");
        // A "全部" entry with an empty trunk id is put at index 0 of the list taken from the Intent,
        // so choosing the first picker row sends an empty trunkId.
        subjectList.add(0, new ModuleMoralEduMainTrunkListBean("", "全部", "", ""));
        tvTitle.setText(studentName + "成长动态");
        listMonth = new ArrayList<>();
        groupList = new ArrayList<>();
        listview = mPullToRefresh.getRefreshableView();

        // Pull gestures start disabled; the refresh callbacks below only run while a pull mode is
        // active.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);

        listview.setGroupIndicator(null);//没有分组按钮
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);

        moralEduGroupListAdapter = new MoralEduGroupListAdapter(this, groupList);
        listview.setAdapter(moralEduGroupListAdapter);
    }

    /**
     * The month list is fetched first because each feed request needs a month; its success path in
     * dataDeal fires the first feed request.
     */
    private void getMonthList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.moralEduGetMonthList();
        netUtils.httpRequest(this, url_getMonthList, list);
    }

    //成长动态列表
    private void prtMoralityNews() {
        // Sends the current subject, student, month, class and page; callers set pageIndex and the
        // filter fields before calling, and the reply is handled in dataDeal case 1.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.tchMoralityNews(trunkId, studentId, time, MyConstant.classId, pageIndex);
        netUtils.httpRequest(this, url_prtMoralityNews, list);
    }

    @Event({R.id.tvBack, R.id.textView_choose_subject, R.id.textView_choose_month})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack://返回
                finish();
                break;
            case R.id.textView_choose_subject://选择科目
                showSubjectWindow();
                break;
            case R.id.textView_choose_month://选择年月
                showTimeWindow();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Both callbacks end the pull indicator so it does not keep spinning after a reply or a
        // failure.
        mPullToRefresh.onRefreshComplete();
        // Server code "1" marks success; any other code shows the server message and undoes a
        // failed feed page beyond the first, e.g. a failed load-more for page 3 sets pageIndex
        // back to 2 so the next pull asks for page 3 again.
        if (code.equals("1")) {
            if (type.equals(url_getMonthList))//获取年月列表
                dataDeal(0, data);
            if (type.equals(url_prtMoralityNews))//成长动态列表
                dataDeal(1, data);
        } else {
            CommonUtil.StartToast(this, msg);
            if (type.equals(url_prtMoralityNews) && pageIndex > 1)
                pageIndex -= 1;
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String errorMessage) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Transport failures undo a load-more page the same way.
        if (type.equals(url_prtMoralityNews) && pageIndex > 1)
            pageIndex -= 1;
    }

    //    处理返回的数据
    public void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // Only the first month is used automatically; if the server sends no months, no
                // feed request is made and the list stays empty.
                JSONArray jsonArray = data.optJSONArray("monthList");
                listMonth = GsonTools.jsonArray2ListString(jsonArray, String.class);
                if (listMonth != null && listMonth.size() > 0) {
                    time = listMonth.get(0);
                    textView_choose_month.setText(time);
                    prtMoralityNews();
                }
                break;
            case 1:
                // The feed reply's month groups are also read from the "monthList" key.
                jsonArray = data.optJSONArray("monthList");
                List<MoralEduGroupListBean> tempList = GsonTools.jsonArray2List(jsonArray, MoralEduGroupListBean.class);
                if (tempList != null && tempList.size() > 0) {
                    // For page 1, old groups and the last-month marker are dropped so the merge
                    // starts fresh.
                    if (pageIndex == 1) {//刷新的时候清空list
                        groupList.clear();
                        lastMonthName = "";//对最后一个月份的存储也清空
                    }
                    checkAndAddData(tempList);
                    // Groups are expanded after every merge because newly added groups start
                    // collapsed.
                    expandAll();
                } else {
                    // An empty page steps pageIndex back so the page that returned nothing is
                    // requested again next time.
                    pageIndex -= 1;
                }
                Utils.noDataPullToRefreshExpand(this, mPullToRefresh);
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Returning true consumes group clicks, so tapping a month header does not collapse it and
        // the groups stay expanded.
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
        refresh();
    }

    /**
     * Resets to page 1 and clears the visible list at once, before the new reply arrives, then
     * requests the feed with the current subject and month.
     */
    private void refresh() {
        pageIndex = 1;
        groupList.clear();
        moralEduGroupListAdapter.notifyDataSetChanged();
        prtMoralityNews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
        // Load-more advances the page before the request; onSuccess, onFailure and dataDeal step
        // it back if that page fails or is empty.
        pageIndex++;
        prtMoralityNews();
    }

    private void expandAll() {
        for (int i = 0; i < moralEduGroupListAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    //选择日期
    private void showTimeWindow() {
        // The popup and its adapter are built on first use and reused; the adapter is bound to
        // whatever list listMonth refers to at that moment.
        if (popupWindowMonth == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = mLayoutInflater.inflate(R.layout.popupwindow_month_pay, null);

            myListView_month = (ListView) v.findViewById(R.id.myListView_popupwindow_month_pay);
            moralEduGroupMonthPopupwindowAdapter = new MoralEduGroupMonthPopupwindowAdapter(this, listMonth);
            myListView_month.setAdapter(moralEduGroupMonthPopupwindowAdapter);
            popupWindowMonth = new PopupWindow(v, 400, 720);
            // A background drawable is set so the focusable, outside-touchable popup can be
            // dismissed by touching outside it.
            popupWindowMonth.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindowMonth.setFocusable(true);
        popupWindowMonth.setOutsideTouchable(true);
        popupWindowMonth.showAsDropDown(textView_choose_month);

        // The item listener is attached again on every show; choosing a month updates the label,
        // reloads from page 1 and closes the popup.
        myListView_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                time = listMonth.get(position);
                textView_choose_month.setText(time);
                refresh();
                if (popupWindowMonth != null) {
                    popupWindowMonth.dismiss();
                }
            }
        });
        moralEduGroupMonthPopupwindowAdapter.notifyDataSetChanged();
    }

    //选择科目
    private void showSubjectWindow() {
        // Built on first use from subjectList, including the added "全部" row, and reused
        // afterwards.
        if (popupWindowSubject == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = mLayoutInflater.inflate(R.layout.popupwindow_moraledu_group_subject, null);

            myListView_subject = (ListView) v.findViewById(R.id.listView_choose_subject);
            groupSubjectPopupwindowAdapter = new MoralEduGroupSubjectPopupwindowAdapter(this, subjectList);
            myListView_subject.setAdapter(groupSubjectPopupwindowAdapter);
            popupWindowSubject = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, 460);
            popupWindowSubject.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindowSubject.setFocusable(true);
        popupWindowSubject.setOutsideTouchable(true);
        // Anchored under the divider line at full width and 460 pixels high, unlike the month
        // popup which hangs from its label.
        popupWindowSubject.showAsDropDown(view_line);

        myListView_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                groupSubjectPopupwindowAdapter = new MoralEduGroupSubjectPopupwindowAdapter(MoralEduGroupActivity.this, subjectList);
                // The chosen row's trunkId is used by the refresh that follows; row 0 sends an
                // empty trunkId.
                trunkId = subjectList.get(position).getTrunkId();
                subjectName = subjectList.get(position).getName();
                textView_choose_subject.setText(subjectName);
                refresh();
                if (popupWindowSubject != null) {
                    popupWindowSubject.dismiss();
                }
            }
        });
        groupSubjectPopupwindowAdapter.notifyDataSetChanged();
    }

    /**
     * Merges a page into groupList by month. On the first page the groups are added as they are
     * and the last group's month is remembered. On later pages, each incoming group whose month
     * equals the remembered month has its items appended to the current last group. Any other
     * group is added as a new group and becomes the remembered month. Example: the list ends with
     * month A holding 2 items and the next page brings A with 1 item and B with 3; A grows to 3
     * items, B is added, and lastMonthName becomes B.
     */
    private void checkAndAddData(List<MoralEduGroupListBean> tempList) {
        if (lastMonthName.equals("")) {//第一次加载的时候，直接对list进行添加，并记录最后一个月份

            groupList.addAll(tempList);
            if (groupList.size() > 0)
                lastMonthName = groupList.get(groupList.size() - 1).getMonthName();
        } else {//之后的加载，需要将本地存储在和从网络上加载的进行一个对比，如果相同，对该item中的list进行add处理
            for (int i = 0; i < tempList.size(); i++) {
                if (lastMonthName.equals(tempList.get(i).getMonthName())) {
                    groupList.get(groupList.size() - 1).getList().addAll(tempList.get(i).getList());
                } else {
                    groupList.add(tempList.get(i));
                    lastMonthName = tempList.get(i).getMonthName();
                }
            }
        }

        moralEduGroupListAdapter.notifyDataSetChanged();

    }
}
