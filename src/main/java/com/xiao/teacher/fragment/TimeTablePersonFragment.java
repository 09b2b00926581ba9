/*
 * Shows the teacher's personal timetable as a grid: a top row of day columns, a left column of
 * group titles and a middle table of groups. Loading takes two steps. getWeekDate fetches the
 * working days around weekDay, and its response lays out the header columns and then calls
 * getTimeTable for the same date. That second response fills mList, which the left and middle
 * adapters share, and expands every group. The left and right buttons move weekDay by the current
 * column count and start the two steps again.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.TablePersonLeftTitleAdapter;
import com.xiao.teacher.adapter.TablePersonMiddleGroupAdapter;
import com.xiao.teacher.adapter.TablePersonTopAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.TimeTablePersonBean;
import com.xiao.teacher.bean.TimeTableWeekBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.ExcelLayout;
import com.xiao.teacher.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 教师课表个人课表
 */
@ContentView(R.layout.fragment_personal_timetable_list)
public class TimeTablePersonFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener {
    @ViewInject(R.id.excelLayout)private ExcelLayout excelLayout;
    @ViewInject(R.id.myGridView_top_week)private MyGridView myGridView_top_week;//顶部周表格
    @ViewInject(R.id.leftView)private ExpandableListView leftView;//左边
    @ViewInject(R.id.timetable_list)private ExpandableListView mListView;

    /**
     * Shared by the middle and left adapters, so one notify on each after a change updates both
     * views.
     */
    private List<TimeTablePersonBean> mList;//数据集合
    private List<TimeTableWeekBean>listWeek;//顶部周集合
    /**
     * Reference date for both requests; starts as today's date from DateUtil.nowDate and is
     * shifted by the paging buttons.
     */
    private String weekDay;//获取周的时间

    private TablePersonTopAdapter timeTablePersonRecyclerViewTopAdapter;//右边上部adapter
    private TablePersonMiddleGroupAdapter mAdapter;//分组展示
    private TablePersonLeftTitleAdapter mTableLeftTitleAdapter;//左边列表

    /**
     * These paths are also the type values that onSuccess compares to route each response.
     */
    private final String url_scheduleWorkDay="/API/teacher/scheduleWorkDayV460.do"; //获取上课时间集合
    private final String url_scheduleTeacher="/API/teacher/scheduleTeacherV460.do"; //教师-个人课表

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        // The week header loads first; the timetable request is sent only from that response.
        getWeekDate(weekDay);
        return view;
    }

    private void initView() {
        listWeek=new ArrayList<>();
        mList=new ArrayList<>();
        weekDay=DateUtil.nowDate();
        mAdapter = new TablePersonMiddleGroupAdapter(ct,mList,listWeek);
        mTableLeftTitleAdapter = new TablePersonLeftTitleAdapter(ct, mList, leftView);
        mListView.setAdapter(mAdapter);
        leftView.setAdapter(mTableLeftTitleAdapter);
        // Both lists use this fragment's onGroupClick, which blocks collapsing groups.
        mListView.setOnGroupClickListener(this);
        leftView.setOnGroupClickListener(this);
    }

    /**
     * 获取教师课表
     */
    private void getTimeTable(String weekDay) {
        showProgressDialog();
        // Sets this fragment as the listener, so the response reaches this fragment's onSuccess or
        // onFailure.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.scheduleTeacher(weekDay);
        netUtils.httpRequest(ct, url_scheduleTeacher, list);
    }

    /**
     *获取上面周集合
     */
    private void getWeekDate(String weekDay) {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.scheduleWorkDay(weekDay);
        netUtils.httpRequest(ct, url_scheduleWorkDay, list);

    }

    @Override
    public void loadData() {

    }

    //点击监听
    @Event(value = {R.id.tv_left_person,R.id.tv_right_person})
    private void onClick(View v) {
        // Rapid repeat taps are ignored, so one tap moves the week once.
        if(!CommonUtil.isFastDoubleClick()){
            switch (v.getId()){
                case R.id.tv_left_person:
                    // The date is moved by the current column count (7 days when there are no
                    // columns): with 5 workday columns, left passes "-5" and right passes "5".
                    weekDay=DateUtil.getDayLast(weekDay, "-"+(listWeek.isEmpty()?7:listWeek.size()));
                    getWeekDate(weekDay);
                    break;
                case R.id.tv_right_person:
                    weekDay=DateUtil.getDayLast(weekDay,String.valueOf(listWeek.isEmpty()?7:listWeek.size()));
                    getWeekDate(weekDay);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if(code.equals("1")){
            if(type.equals(url_scheduleTeacher)){
                dataDeal(0,data);
            }
            if(type.equals(url_scheduleWorkDay)){
                dataDeal(1,data);
            }
        }else{
            CommonUtil.StartToast(ct,msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        // The server's message is not shown; every failure gets the same generic toast string.
        CommonUtil.StartToast(ct,getString(R.string.toast_request_fail));
    }

   private  void  dataDeal(int TYPE,JSONObject data){
       switch (TYPE){
           case 0://教师课表
               JSONArray jsonArray=data.optJSONArray("list");
               List<TimeTablePersonBean> temp=GsonTools.jsonArray2List(jsonArray,TimeTablePersonBean.class);
               // Old rows are cleared first, so an empty or missing list leaves an empty table
               // rather than the previous week's rows.
               mList.clear();
               if(temp!=null && temp.size()>0){
                          mList.addAll(temp);
                 }
                    mAdapter.notifyDataSetChanged();
                    mTableLeftTitleAdapter.notifyDataSetChanged();
                   // Groups are expanded again after each load because group clicks are blocked
                   // and nothing else opens them.
                   openExpandableListView();
               break;
           case 1:
               JSONArray Array=data.optJSONArray("workDayList");
               List<TimeTableWeekBean> timeTableWeekBeen=GsonTools.jsonArray2List(Array,TimeTableWeekBean.class);
               // If no workdays come back, listWeek stays empty, the layout block count is not
               // updated and the grid gets zero columns; the next paging step then falls back to 7
               // days.
               listWeek.clear();
               if(timeTableWeekBeen != null && timeTableWeekBeen.size()>0){
                   listWeek.addAll(timeTableWeekBeen);
                   //刷新
                   excelLayout.setLayoutBlock(listWeek.size());
               }
               timeTablePersonRecyclerViewTopAdapter = new TablePersonTopAdapter(listWeek, ct);
               int size = listWeek.size();
               int length = 60;
               DisplayMetrics dm;
               dm =getActivity().getResources().getDisplayMetrics();
               float density = dm.density;
               // Each column takes 64 dp of grid width while each item is 60 dp wide; for example,
               // 5 columns at density 2.0 give a 640 px grid and 120 px items.
               int gridviewWidth = (int) (size * (64) * density);
               int itemWidth = (int) (length * density);

               LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
               myGridView_top_week.setLayoutParams(params); // 设置GirdView布局参数,横向布
               myGridView_top_week.setColumnWidth(itemWidth); // 设置列表项宽
               myGridView_top_week.setHorizontalSpacing(5); // 设置列表项水平间距
               // NO_STRETCH keeps items at itemWidth instead of widening them to fill the grid.
               myGridView_top_week.setStretchMode(GridView.NO_STRETCH);
               myGridView_top_week.setNumColumns(size); // 设置列数量=列表集
               myGridView_top_week.setAdapter(timeTablePersonRecyclerViewTopAdapter);
               timeTablePersonRecyclerViewTopAdapter.notifyDataSetChanged();

               // The timetable is requested only after the header is set up, using the same
               // weekDay.
               getTimeTable(weekDay);

               break;
       }
   }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // Consuming every group click keeps groups in the expanded state set by
        // openExpandableListView.
        return true; // 返回为true不允许点击展开
    }

    /**
     * 展开两个列表的全部分组
     */
    private void openExpandableListView() {
        // The two adapters share mList, but each reports its own group count, so each list is
        // expanded in its own loop.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        for (int j = 0; j < mTableLeftTitleAdapter.getGroupCount(); j++) {
            leftView.expandGroup(j);
        }
    }
}
