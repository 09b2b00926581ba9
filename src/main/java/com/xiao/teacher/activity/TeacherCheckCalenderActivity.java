/*
 * Shows one teacher's attendance for a chosen day, plus a month calendar marked with per-day
 * attendance states. initView reads the year, month, day and date from the launching intent, then
 * asks for the month's states. onCreate then asks for the selected day's records. Both requests
 * come back through onSuccess, which passes them to dataDeal by URL. A day response fills the
 * sign-in and leave lists, sets the header text and restarts continuous AMap location. Calendar
 * taps reload a single day. Month changes are debounced and then reload the month. Returning from
 * a resign screen reloads the day.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationQualityReport;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ModuleTchCheckLeaveAdapter;
import com.xiao.teacher.adapter.OnMultipleViewItemClickListener;
import com.xiao.teacher.adapter.TeacherCheckCalenderAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ModuelTeacherCheckGoOrBackWorkBean;
import com.xiao.teacher.bean.ModuleTeacherCheckBean;
import com.xiao.teacher.bean.ModuleTeacherCheckLeave;
import com.xiao.teacher.calendar.component.MonthView;
import com.xiao.teacher.calendar.entity.CalendarState;
import com.xiao.teacher.calendar.views.CirclePointCalendarView;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyListView;
import com.xiao.teacher.widget.BaseDialogTeacherClose;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 老师考勤详情   TeacherCheckCalenderActivity
 */
@ContentView(R.layout.activity_teacher_check_calender)
public class TeacherCheckCalenderActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;//标题
    @ViewInject(R.id.textView_Name_tch_check_calender)
    private TextView textView_Name_tch_check_calender;//老师姓名
    @ViewInject(R.id.textView_Team_tch_check_calender)
    private TextView textView_Team_tch_check_calender;//考勤组名称
    @ViewInject(R.id.textView_tch_check_calender)
    private TextView textView_tch_check_calender;//显示时间
    @ViewInject(R.id.textView_tch_check_calender_length)
    private TextView textView_tch_check_calender_length;//当天工时
    @ViewInject(R.id.myListView_tch_check_calender)
    private MyListView myListView_tch_check_calender;//签到列表
    @ViewInject(R.id.myListView_tch_leave)
    private MyListView myListView_tch_leave;//请假列表
    @ViewInject(R.id.tch_check_circleMonthView_calender)
    private CirclePointCalendarView tch_check_circleMonthView_calender;//日历控件

    /**
     * Index of the first sign record whose end flag is "2". It is not reset between responses, so
     * if a new list has no such record it keeps the index from an earlier response, and dataDeal
     * falls back to 0 when that index is out of range.
     */
    private int flg;//list的索引
    /**
     * toDayTime is the day sent to the day-records request: first the intent's "date" extra, then
     * "yyyy.MM.dd" after a calendar tap. yearFlg and monthFlg are read with Integer.valueOf when
     * month states arrive, so they must hold numeric strings.
     */
    private String inOrOut, locationName, remark, uuid, talkId, type, yearFlg, monthFlg,
            dayFlg, selectFlg, yearAndMonth, checkId, toDayTime, latitude, longitude;
    private Handler handler;//获取当前时间的handler
    private String toDayTimeHourMin;
    private BaseDialogTeacherClose dialogShow;//对话框
    /**
     * Set to true by any calendar tap and back to false in onDestroy. setViews uses it together
     * with day_flg to decide whether the date line may be blanked.
     */
    private boolean firstIn;//是否是点击当天的事件,如果不是点击当天就隐藏直接
    private int day_flg;//点中当天日期
    //高德定位
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    //url
    private String url_teacherAttendanceAppInDay = "/API/teacher/appCheck/teacherAttendanceAppInDayV460.do";//根据当前老师获取这一天的打卡记录
    /**
     * These two paths double as request identifiers: netUtils reports each response with its path
     * as the type, and onSuccess compares against them.
     */
    private String url_teacher_att_month = "/API/teacher/teacherAttInMonthNewV460.do";//根据当前老师获取这一个月的打卡记录
    //bean
    private ModuleTeacherCheckBean moduleTeacherCheckBean = new ModuleTeacherCheckBean();//老师签到bean
    /**
     * calendarStates holds the parsed month list; calendarStates2 is rebuilt from it on each month
     * response with the year and month attached.
     */
    private List<CalendarState> calendarStates = new ArrayList<>();//一个月的考情情况
    private List<CalendarState> calendarStates2;//这里添加年月日
    private List<ModuelTeacherCheckGoOrBackWorkBean> moduelTeacherCheckGoOrBackWorkBeanList = new ArrayList<>();//存放签到的List
    private List<ModuleTeacherCheckLeave> moduleTeacherCheckLeaveList = new ArrayList<>();//存放请假的List
    /**
     * Main-thread handler used only to debounce month changes: each change removes the pending
     * runnable and posts it again, so only the last month shown for a full second is fetched.
     */
    private Handler mHandler = new Handler();
    /**
     * Reads yearFlg and monthFlg when it runs, not when it is posted, so the values set just after
     * postDelayed in the month listener are the ones sent.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //要做的事情
            getTeacherAttOfMonth(yearFlg + "-" + monthFlg);
        }
    };


    /**
     * 绘制界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it sets toDayTime from the intent, and the day request
        // on the next line sends that value.
        initView();
        //老师签到详情
        teacherAttendanceAppInDay();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        tvTitle.setText(getString(R.string.tch_check_calender));//标题
        textView_Name_tch_check_calender.setText(teacherInfo.getName());
//        获取uuid
        uuid = Utils.getid(this);
        // uuid comes from Utils.getid and talkId from the shared teacherInfo; both are stored on
        // the activity.
        talkId = teacherInfo.getTalkId();
//        获取点中日期
        toDayTime = getIntent().getStringExtra("date");
        yearAndMonth = getIntent().getStringExtra("yearAndMonth");
        yearFlg = getIntent().getStringExtra("yearFlg");
        monthFlg = getIntent().getStringExtra("monthFlg");
        dayFlg = getIntent().getStringExtra("dayFlg");
        selectFlg = getIntent().getStringExtra("selectFlg");

        // The calendar is positioned with the intent's own values, before the branch below may
        // overwrite yearFlg and monthFlg. A missing or non-numeric extra throws here.
        tch_check_circleMonthView_calender.setCurrentDate(Integer.valueOf(yearFlg), Integer.valueOf(monthFlg), Integer.valueOf(dayFlg));
//        获取当天的月份数，如果没有数据代表是初次进入，要获取当前日期，如果有数据说明是切换月份过来的
        if ("0".equals(selectFlg)) {
            // When selectFlg is "0", the month request uses the yearAndMonth extra as given.
            // yearFlg and monthFlg are replaced with today's year and month from the device clock,
            // unpadded (March gives "3"), and used later for the calendar states.
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            yearFlg = String.valueOf(currentYear);
            monthFlg = String.valueOf(currentMonth);
            getTeacherAttOfMonth(yearAndMonth);

        } else {
            // Pads a one-digit month for the "yyyy-MM" request string: "9" becomes "09", while
            // "12" is kept.
            monthFlg = monthFlg.length() == 2 ? monthFlg : "0" + monthFlg;
            getTeacherAttOfMonth(yearFlg + "-" + monthFlg);
        }
//      获取当前日期
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1 carries the hour and minute time fetched on the background thread; it
                // is stored in toDayTimeHourMin as a string.
                switch (msg.what) {
                    case 1:
                        toDayTimeHourMin = String.valueOf(msg.obj);
                        break;
                }
            }
        };
        // The network time lookup runs off the main thread; its result is posted back through
        // handler as message 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                toDayTimeHourMin = Utils.getWebsiteDatetimeHourMin();
                Message message2 = Message.obtain(handler, 1, toDayTimeHourMin);
                handler.sendMessage(message2);
            }
        }).start();
//      点击某天查看签到详情
        tch_check_circleMonthView_calender.setDateClick(new MonthView.IDateClick() {
            @Override
            public void onClickOnDate(int year, int month, int day) {

                // day_flg keeps the tapped day number; setViews blanks the date line only when a
                // tap has happened and this is 0.
                day_flg = day;
                firstIn = true;
                String year0 = String.valueOf(year);
                String month0 = String.valueOf(month);
                String day0 = String.valueOf(day);
                // Month and day are zero-padded to two digits, so year, 3 and 5 give "yyyy.03.05"
                // with the year's digits in front.
                if (month0.length() == 1) {
                    month0 = "0" + month0;
                }
                if (day0.length() == 1) {
                    day0 = "0" + day0;
                }
                toDayTime = year0 + "." + month0 + "." + day0;

                teacherAttendanceAppInDay();
            }
        });
//      添加日历控件前后两月点击监听事件
        tch_check_circleMonthView_calender.setMonthChangeListener(new CirclePointCalendarView.MonthChangeListener() {
            @Override
            public void setMonthChangeListener(int year, int month) {
                // Cancel-then-repost debounce. Three quick month flips within a second cancel the
                // first two posts, so a single request goes out for the third month.
                mHandler.removeCallbacks(runnable);
                //要延时执行的方法
                mHandler.postDelayed(runnable, 1000);
                yearFlg = String.valueOf(year);
                monthFlg = String.valueOf(month);
                monthFlg = monthFlg.length() == 2 ? monthFlg : "0" + monthFlg;
            }
        });
    }


    /**
     * 老师签到详情
     */
    private void teacherAttendanceAppInDay() {
        // The response listener is set again on each call because netUtils is shared. The progress
        // dialog opened here is closed in onSuccess or onFailure.
        netUtils.setResponseListener(this);
        showProgressDialog();
        // mApiImpl builds the form values for the day request from toDayTime; the path doubles as
        // the type reported back in onSuccess.
        ContentValues list = mApiImpl.teacherAttendanceAppInDay(toDayTime);
        netUtils.httpRequest(this, url_teacherAttendanceAppInDay, list);
    }

    /**
     * 一个月的签到详情
     */
    private void getTeacherAttOfMonth(String date) {
        // Same request pattern as the day request; date must be "yyyy-MM", for example "yyyy-09"
        // with the year in front.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.oateacherattinmonth(date);
        netUtils.httpRequest(this, url_teacher_att_month, list);
    }

    /**
     * 注解监听点击事件
     */
    @Event({R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            //返回上一级界面
            case R.id.tvBack:
                // The location client is also torn down here, because finishing only schedules
                // onDestroy.
                finish();
                destroyLocation();
                break;
        }
    }

    /**
     * 网络请求成功响应
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The dialog is closed before any branching, so a failed business code also clears it.
        closeProgressDialog();
        // A code of "1" means success and the data is routed by request path. Any other code shows
        // the server's msg as a toast, and nothing on screen changes.
        if (code.equals("1")) {
            if (type.equals(url_teacherAttendanceAppInDay)) {
                dataDeal(0, data);
            } else if (type.equals(url_teacher_att_month)) {
                dataDeal(2, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    /**
     * 网络请求失败
     */
    @Override
    public void onFailure(String type, HttpException exception, String errorMsg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, errorMsg);
    }

    /**
     * 根据不同接口返回数据处理
     */
    private void dataDeal(int TYPE, JSONObject data) {
        // Case 0 handles a day's records, case 2 handles a month's calendar states, and case 1
        // toasts by inOrOut before reloading the day.
        switch (TYPE) {
            //老师签到详情
            case 0:
                // The whole data object is mapped to the bean. The list, type, location name and
                // leave infos are then pulled from it and stored in fields used by the click
                // handlers.
                moduleTeacherCheckBean = GsonTools.gson2Bean(data.toString(), ModuleTeacherCheckBean.class);
                moduelTeacherCheckGoOrBackWorkBeanList = moduleTeacherCheckBean.getList();
                type = moduleTeacherCheckBean.getType();
                locationName = moduleTeacherCheckBean.getCheckLocation().getLocationName();
                moduleTeacherCheckLeaveList = moduleTeacherCheckBean.getLeaveInfos();
//              判断当前是否请了假
                if (moduleTeacherCheckLeaveList != null && moduleTeacherCheckLeaveList.size() > 0) {
                    // The leave list is shown only when the day has at least one leave record;
                    // null or empty hides it.
                    myListView_tch_leave.setVisibility(View.VISIBLE);
                    ModuleTchCheckLeaveAdapter moduleTchCheckLeaveAdapter = new ModuleTchCheckLeaveAdapter(TeacherCheckCalenderActivity.this, moduleTeacherCheckLeaveList);
                    myListView_tch_leave.setAdapter(moduleTchCheckLeaveAdapter);
                    //更新数据
                    moduleTchCheckLeaveAdapter.notifyDataSetChanged();

                    // Tapping a leave opens its detail screen, always labelled as approved; the
                    // position indexes the field list read at bind time.
                    myListView_tch_leave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(TeacherCheckCalenderActivity.this, TeacherLeaveMyLeaveDetailActivity.class);
                            intent.putExtra("leaveId", moduleTeacherCheckLeaveList.get(position).getLeaveId());
                            intent.putExtra("approveStatus", "已批准");
                            startActivity(intent);
                        }
                    });
                } else {
                    myListView_tch_leave.setVisibility(View.GONE);
                }
                // Types "0" and "1" share the same search for the end-flag "2" record. Type "1"
                // always sets inOrOut to "0" instead of reading it from the record.
                if ("0".equals(type)) {
                    //老师详情显示数据
                    if (moduelTeacherCheckGoOrBackWorkBeanList != null && moduelTeacherCheckGoOrBackWorkBeanList.size() > 0) {
                        // Finds the first record whose end flag is "2". For flags "1", "2", "2"
                        // the search stops at index 1.
                        for (int i = 0; i < moduelTeacherCheckGoOrBackWorkBeanList.size(); i++) {
                            String endFig = moduelTeacherCheckGoOrBackWorkBeanList.get(i).getEndFlag();
                            if ("2".equals(endFig)) {
                                flg = i;
                                break;
                            }
                        }

                        // Falls back to index 0 when flg is at or past the list size. A stale
                        // index 5 with a 3-item list becomes 0.
                        if (flg > moduelTeacherCheckGoOrBackWorkBeanList.size() || flg == moduelTeacherCheckGoOrBackWorkBeanList.size()) {
                            flg = 0;
                        }
                        // checkId and inOrOut come from the chosen record; initAdapter then binds
                        // the list with click handling.
                        this.checkId = moduelTeacherCheckGoOrBackWorkBeanList.get(flg).getCheckId();
                        this.inOrOut = moduelTeacherCheckGoOrBackWorkBeanList.get(flg).getInOrOut();
                        initAdapter();
                    } else {
                        // With no records the adapter is bound without a click listener, so the
                        // list shows only the adapter's empty rendering.
                        TeacherCheckCalenderAdapter moduelTeacherCheckAdapter = new TeacherCheckCalenderAdapter(TeacherCheckCalenderActivity.this, moduelTeacherCheckGoOrBackWorkBeanList, type);
                        myListView_tch_check_calender.setAdapter(moduelTeacherCheckAdapter);
                        //更新数据
                        moduelTeacherCheckAdapter.notifyDataSetChanged();
                    }
                } else if ("1".equals(type)) {
                    //老师详情显示数据
                    if (moduelTeacherCheckGoOrBackWorkBeanList != null && moduelTeacherCheckGoOrBackWorkBeanList.size() > 0) {
                        for (int i = 0; i < moduelTeacherCheckGoOrBackWorkBeanList.size(); i++) {
                            String endFig = moduelTeacherCheckGoOrBackWorkBeanList.get(i).getEndFlag();
                            if ("2".equals(endFig)) {
                                flg = i;
                                break;
                            }
                        }

                        if (flg > moduelTeacherCheckGoOrBackWorkBeanList.size() || flg == moduelTeacherCheckGoOrBackWorkBeanList.size()) {
                            flg = 0;
                        }
                        this.checkId = moduelTeacherCheckGoOrBackWorkBeanList.get(flg).getCheckId();
                        this.inOrOut = "0";
                        initAdapter();
                    } else {
                        TeacherCheckCalenderAdapter teacherCheckCalenderAdapter = new TeacherCheckCalenderAdapter(TeacherCheckCalenderActivity.this, moduelTeacherCheckGoOrBackWorkBeanList, type);
                        myListView_tch_check_calender.setAdapter(teacherCheckCalenderAdapter);
                        teacherCheckCalenderAdapter.notifyDataSetChanged();
                    }

                } else {
                    //老师详情显示数据
                    this.checkId = "";
                    // For other types checkId is cleared. When showTimeFlag is "0", inOrOut
                    // follows the parity of the record count: 4 records give "0" and 3 give "1". A
                    // null list leaves inOrOut unchanged.
                    if ("0".equals(moduleTeacherCheckBean.getShowTimeFlag())) {
                        if (moduelTeacherCheckGoOrBackWorkBeanList != null) {
                            if (moduelTeacherCheckGoOrBackWorkBeanList.size() % 2 == 0) {
                                this.inOrOut = "0";
                            } else {
                                this.inOrOut = "1";
                            }
                        }
                    }
                    // Same binding and click handling as initAdapter, repeated inline for this
                    // branch.
                    TeacherCheckCalenderAdapter teacherCheckCalenderAdapter = new TeacherCheckCalenderAdapter(TeacherCheckCalenderActivity.this, moduelTeacherCheckGoOrBackWorkBeanList, type);
                    myListView_tch_check_calender.setAdapter(teacherCheckCalenderAdapter);
                    teacherCheckCalenderAdapter.notifyDataSetChanged();
                    teacherCheckCalenderAdapter.setItemClickListener(new OnMultipleViewItemClickListener<List<ModuelTeacherCheckGoOrBackWorkBean>>() {
                        @Override
                        public void onItemClick(int position, int which, View view, List<ModuelTeacherCheckGoOrBackWorkBean> data1) {
                            super.onItemClick(position, which, view, data1);
                            // which tells which part of the row was tapped: 0 opens the resign
                            // screen, 2 shows the remark dialog, and other values do nothing.
                            switch (which) {
                                case 0:
                                    // resignType为1时新增，否则查看详情
                                    if ("1".equals(data1.get(position).getResignType())) {
                                        // Resign type "1" starts a new resign with the record's
                                        // check and time window plus the day's group and week.
                                        // Request code 0 goes to the add screen; an existing
                                        // resign opens its detail with request code 1.
                                        Intent intent = new Intent(TeacherCheckCalenderActivity.this, AddOrEditResignActivity.class);
                                        intent.putExtra("checkId", data1.get(position).getCheckId());
                                        intent.putExtra("workTime", data1.get(position).getWorkTime());
                                        intent.putExtra("type", type);
                                        intent.putExtra("resignDay", toDayTime);
                                        intent.putExtra("groupName", moduleTeacherCheckBean.getGroupName());
                                        intent.putExtra("signStart", data1.get(position).getSignStart());
                                        intent.putExtra("signEnd", data1.get(position).getSignEnd());
                                        intent.putExtra("week", moduleTeacherCheckBean.getWeek());
                                        intent.putExtra("isAdd", true);
                                        startActivityForResult(intent, 0);
                                        // Location is stopped while the other screen is open; the
                                        // day reload in onActivityResult starts it again when the
                                        // response arrives.
                                        destroyLocation();
                                    } else {
                                        Intent intent = new Intent(TeacherCheckCalenderActivity.this, DetailForTeacherResignActivity.class);
                                        intent.putExtra("resignId", data1.get(position).getResignId());
                                        startActivityForResult(intent, 1);
                                        destroyLocation();
                                    }
                                    break;
                                case 2:
                                    // 弹出消息框显示详细备注信息
                                    View view2 = getLayoutInflater().inflate(R.layout.dialog_model_tch_check_signout_remarks, null);
                                    String dialogTitle;
                                    if ("0".equals(data1.get(position).getInOrOut())) {
                                        //签到备注
                                        dialogTitle = "签到备注";
                                    } else {
                                        //签退备注
                                        dialogTitle = "签退备注";
                                    }
                                    // dialogShow is kept in a field so the close button's listener
                                    // can dismiss the same dialog it belongs to.
                                    dialogShow = new BaseDialogTeacherClose.Builder(TeacherCheckCalenderActivity.this).setTitle(dialogTitle).
                                            setTitleTime("时间" + data1.get(position).getCheckTime())
                                            .setMessage(data1.get(position).getRemark())
                                            .setCloseButton("关闭", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogShow.dismiss();
                                                }
                                            }
                                            ).setView(view2).create();
                                    dialogShow.show();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }

                // Header text is refreshed on every day response, after the lists are bound.
                setViews();
//              高德定位
                destroyLocation();
                // The old client is destroyed before a new one is built, so each day response
                // leaves exactly one running continuous location client.
                initLocation();
                startLocation();
                break;

            case 1:
                if ("0".equals(inOrOut)) {
                    Toast.makeText(this, "签到成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "签退成功", Toast.LENGTH_SHORT).show();
                }
                teacherAttendanceAppInDay();
                break;

            //根据当前老师获取这一个月的打卡记录
            case 2:
                // A missing "list" key gives a null array; what the mapper returns for it is left
                // to GsonTools.
                JSONArray jsonArray = data.optJSONArray("list");
                calendarStates = GsonTools.jsonArray2List(jsonArray, CalendarState.class);
                calendarStates2 = new ArrayList<>();
                int listLeg = calendarStates.size();
                for (int i = 0; i < listLeg; i++) {
                    // Only each entry's state is kept; it is paired with the year and month in
                    // effect when the response arrives. A padded "09" parses as 9.
                    calendarStates2.add(new CalendarState(calendarStates.get(i).state, Integer.valueOf(yearFlg), Integer.valueOf(monthFlg)));
                }
                tch_check_circleMonthView_calender.setCalendarState(calendarStates2);
                break;
        }
    }

    /**
     * 界面内容设置
     */
    private void setViews() {
        textView_Team_tch_check_calender.setText("考勤组: " + moduleTeacherCheckBean.getGroupName());
        // The date line is blank only after a tap that left day_flg at 0. Otherwise it shows the
        // day string and the bean's week, for example "yyyy.03.05  " followed by the week text.
        if (firstIn) {
            if (day_flg == 0) {
                textView_tch_check_calender.setText("");
            } else {
                textView_tch_check_calender.setText(toDayTime + "  " + moduleTeacherCheckBean.getWeek());
            }
        } else {
            textView_tch_check_calender.setText(toDayTime + "  " + moduleTeacherCheckBean.getWeek());
        }
        // Type "1" hides the work-hours line. Other types show "当天工时  共计" followed by the hours
        // with "小时" and the minutes with "分钟", taken from the bean.
        if ("1".equals(moduleTeacherCheckBean.getType())) {
            textView_tch_check_calender_length.setVisibility(View.GONE);
        } else {
            textView_tch_check_calender_length.setVisibility(View.VISIBLE);
            textView_tch_check_calender_length.setText("当天工时" + "  " + "共计" + moduleTeacherCheckBean.getInSchoolHours() + "小时" + moduleTeacherCheckBean.getInSchoolMinutes() + "分钟");
        }
    }

    /**
     * 设置签到列表适配器及条目点击事件
     */
    private void initAdapter() {
        // A new adapter is created on each call over the current record list and type, and it
        // replaces the previous one.
        TeacherCheckCalenderAdapter teacherCheckCalenderAdapter = new TeacherCheckCalenderAdapter(TeacherCheckCalenderActivity.this, moduelTeacherCheckGoOrBackWorkBeanList, type);
        myListView_tch_check_calender.setAdapter(teacherCheckCalenderAdapter);
        teacherCheckCalenderAdapter.notifyDataSetChanged();
        teacherCheckCalenderAdapter.setItemClickListener(new OnMultipleViewItemClickListener<List<ModuelTeacherCheckGoOrBackWorkBean>>() {
            @Override
            public void onItemClick(int position, int which, View view, List<ModuelTeacherCheckGoOrBackWorkBean> data1) {
                super.onItemClick(position, which, view, data1);
                // The row-part index works as in dataDeal: 0 means resign add or detail, and 2
                // means the remark dialog titled for sign-in ("0") or sign-out.
                switch (which) {
                    case 0:
                        // resignType为1时新增，否则查看详情
                        if ("1".equals(data1.get(position).getResignType())) {
                            // Request code 0 marks the add screen and 1 the detail screen;
                            // onActivityResult reloads the day whatever code or result comes back.
                            Intent intent = new Intent(TeacherCheckCalenderActivity.this, AddOrEditResignActivity.class);
                            intent.putExtra("checkId", data1.get(position).getCheckId());
                            intent.putExtra("workTime", data1.get(position).getWorkTime());
                            intent.putExtra("type", type);
                            intent.putExtra("resignDay", toDayTime);
                            intent.putExtra("groupName", moduleTeacherCheckBean.getGroupName());
                            intent.putExtra("signStart", data1.get(position).getSignStart());
                            intent.putExtra("signEnd", data1.get(position).getSignEnd());
                            intent.putExtra("week", moduleTeacherCheckBean.getWeek());
                            intent.putExtra("isAdd", true);
                            startActivityForResult(intent, 0);
                            destroyLocation();
                        } else {
                            Intent intent = new Intent(TeacherCheckCalenderActivity.this, DetailForTeacherResignActivity.class);
                            intent.putExtra("resignId", data1.get(position).getResignId());
                            startActivityForResult(intent, 1);
                            destroyLocation();
                        }
                        break;
                    case 2:
                        // 弹出消息框显示详细备注信息
                        View view2 = getLayoutInflater().inflate(R.layout.dialog_model_tch_check_signout_remarks, null);
                        String dialogTitle;
                        if ("0".equals(data1.get(position).getInOrOut())) {
                            //签到备注
                            dialogTitle = "签到备注";
                        } else {
                            //签退备注
                            dialogTitle = "签退备注";
                        }
                        dialogShow = new BaseDialogTeacherClose.Builder(TeacherCheckCalenderActivity.this).setTitle(dialogTitle).
                                setTitleTime("时间" + data1.get(position).getCheckTime())
                                .setMessage(data1.get(position).getRemark())
                                .setCloseButton("关闭", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogShow.dismiss();
                                    }
                                }
                                ).setView(view2).create();
                        dialogShow.show();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Error code 0 is a successful fix, and only then are longitude and latitude stored as
     * strings. On failure they keep their last values.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
            if (location != null) {
                StringBuffer sb = new StringBuffer();
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");

                    longitude = String.valueOf(location.getLongitude());
                    latitude = String.valueOf(location.getLatitude());

                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                //定位质量报告
                sb.append("***定位质量报告***").append("\n");
                // The quality report is read for both success and failure, with the GPS status
                // turned into text by getGPSStatusString.
                sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS状态：").append(getGPSStatusString(location.getLocationQualityReport().getGPSStatus())).append("\n");
                sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");

                sb.append("****************").append("\n");
                sb.toString();
            }
        }
    };

    /**
     * A new client is built on the application context and bound to the default options and the
     * shared listener. startLocation must come after this, because it uses locationClient and
     * locationOption.
     */
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //获取默认定位参数
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // High-accuracy, continuous location every 2000 ms with address lookup, a 30000 ms network
        // timeout, Wi-Fi scan and cached fixes, and without GPS-first or sensors.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This is called on the class rather than on mOption, so the protocol setting is not part
        // of the returned option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * Maps the quality report's GPS status to a message; any status not listed gives an empty
     * string.
     */
    private String getGPSStatusString(int statusCode) {
        String str = "";
        switch (statusCode) {
            case AMapLocationQualityReport.GPS_STATUS_OK:
                str = "GPS状态正常";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPROVIDER:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case AMapLocationQualityReport.GPS_STATUS_OFF:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case AMapLocationQualityReport.GPS_STATUS_MODE_SAVING:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPERMISSION:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return str;
    }

    //启动定位
    private void startLocation() {
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    // 销毁定位
    private void destroyLocation() {
        // The null check and the nulling below make any later call a no-op until initLocation runs
        // again, so finish, onDestroy and the item clicks can each call it.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the tap marker and releases the location client, which initLocation created and
        // so is owned here.
        firstIn = false;
        destroyLocation();
    }

    /**
     * 添加或者编辑返回本界面后刷新数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every return from the add or detail screen reloads the day, whatever the request or
        // result code.
        super.onActivityResult(requestCode, resultCode, data);
        //老师签到详情
        teacherAttendanceAppInDay();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the launching intent here, because setIntent is not called.
        // The "refresh" check therefore reads that intent, defaulting to true, and not the one
        // just delivered.
        if (getIntent().getBooleanExtra("refresh", true)) {
            teacherAttendanceAppInDay();
        }
    }
}
