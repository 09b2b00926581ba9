/*
 * Shows a teacher's duty calendar, with day markers for the month from one request and the duties
 * of the selected day from another. initViews attaches the list adapter to a list that is later
 * refilled in place. initDateView then reads the calendar's current date, fills the title, date
 * and weekday labels, and fires both requests. Both responses come back through onSuccess, which
 * tells them apart by request path and hands them to dataDeal. Tapping a day reloads only the day
 * list and clears the area filter, and moving to another month reloads only the markers. Picking
 * an area sets dutyTableRangeIds and reloads the list, and nowDate's text serves as the selected
 * date for requests and the click handlers.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ModuleTeacherDutyAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.DutyCalendarColor;
import com.xiao.teacher.bean.TeacherDuty;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.BaseCalendarView;
import com.xiao.teacher.view.DutyCalendarView;
import com.xiao.teacher.view.MyListView;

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
 * 模块 - 值班管理
 */
@ContentView(R.layout.activity_module_teacher_duty)
public class ModuleTeacherDutyActivity extends BaseActivity implements BaseCalendarView.onTouchListent {

    /**
     * Weekday labels indexed 0 for Sunday up to 6 for Saturday, so the index is
     * Calendar.DAY_OF_WEEK minus one.
     */
    private static final String[] weekString = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Request code for the area picker, matched again in onActivityResult.
     */
    private final int REQUEST_CODE_DUTY_AREA = 1001;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.txtDetail)
    private TextView txtDetail;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.weekNumber)
    private TextView weekNumber;
    @ViewInject(R.id.calendarTitle)
    private TextView calendarTitle;
    @ViewInject(R.id.nowDate)
    private TextView nowDate;
    @ViewInject(R.id.calendarView)
    private DutyCalendarView calendarView;
    @ViewInject(R.id.listview)
    private MyListView mListview;
    @ViewInject(R.id.dutyAreaName)
    private TextView dutyAreaName;

    /**
     * Rows for the selected day; the same instance is held by mAdapter, so it is cleared and
     * refilled rather than replaced.
     */
    private List<TeacherDuty> mDutyList;
    private ModuleTeacherDutyAdapter mAdapter;
    private List<DutyCalendarColor> calColorList;

    /**
     * Each path is used both as the request URL and as the type key that onSuccess compares to
     * route the response.
     */
    private final String url_calendar = "/API/teacher/tchDutyZhuYeV460.do"; // 获取值班日历
    private final String url_duty_list = "/API/teacher/tchDutyDetailListByDayV460.do"; // 根据日期获取值班列表
    /**
     * Area filter sent with the day list request; empty means no area chosen. It is set from the
     * picker result and cleared whenever a day is tapped.
     */
    private String dutyTableRangeIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        tvTitle.setText(getString(R.string.app_btn_teacher_duty_on_day));
        tvText.setText(getString(R.string.btn_duty_list));

        mDutyList = new ArrayList<>();
        mAdapter = new ModuleTeacherDutyAdapter(this, mDutyList);
        mListview.setAdapter(mAdapter);

        // Runs after the adapter is attached, because it already triggers the day list request
        // whose response fills mDutyList.
        initDateView();

        // Day taps and month moves arrive through OnClickDate and OnMove once this listener is
        // registered.
        calendarView.setTouchListent(this);
    }

    /**
     * 获取日历上的圆点数据
     */
    private void getDutyCalendarData(int yearInt, int monthInt) {
        showProgressDialog();
        // The listener is set again before every request so the reply reaches this activity's
        // onSuccess or onFailure.
        netUtils.setResponseListener(this);

        // The month is zero-padded, so month 3 is sent as the year followed by ".03".
        String stringTemp = yearInt + "." + String.format("%02d", monthInt);
        ContentValues params = mApiImpl.getDutyCalendarState(stringTemp);
        netUtils.httpRequest(this, url_calendar, params);
    }

    /**
     * 获取列表
     */
    private void getDutyList() {
        showProgressDialog();
        netUtils.setResponseListener(this);

        // The date sent is whatever initDateView or OnClickDate last wrote into the label, in
        // year.MM.dd form.
        String date = nowDate.getText().toString();
        ContentValues params = mApiImpl.getDutyListByDay(dutyTableRangeIds, date);
        netUtils.httpRequest(this, url_duty_list, params);
    }

    /**
     * 设置日期布局
     */
    private void initDateView() {
        // Expects three dash-separated numbers (year, month, day); parseInt and the index 2 access
        // depend on that shape.
        String dateString = calendarView.getYearAndMonthAndDay();
        String[] arrayStrings = dateString.split("-");
        int year = Integer.parseInt(arrayStrings[0]);
        int month = Integer.parseInt(arrayStrings[1]);
        int day = Integer.parseInt(arrayStrings[2]);
        // The title shows the month unpadded, while the date label below pads month and day to two
        // digits.
        String showTitle = year + "年" + month + "月";
        calendarTitle.setText(showTitle);
        String now = year + "." + String.format("%02d", month) + "." + String.format("%02d", day);
        nowDate.setText(now);

        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so month 5 is passed as 4.
        c.set(year, month - 1, day);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) in every locale, so subtracting
        // one gives 0 to 6; for example, Wednesday 4 becomes weekString[3].
        int i = c.get(Calendar.DAY_OF_WEEK) - 1;
        // The % 7 keeps the index within 0..6.
        weekNumber.setText(weekString[(i % 7)]);

        // Both requests go out back to back; their replies are told apart by path, not by order.
        getDutyCalendarData(year, month);
        getDutyList();
    }

    @Event({R.id.tvBack, R.id.txtLastMonth, R.id.txtNextMonth, R.id.txtDetail, R.id.tvText, R.id.dutyRecordLayout,
            R.id.addDutyRecord, R.id.dutyAreaLayout})
    private void OnClick(View v) {
        // Every button is ignored during a fast repeated tap, including back.
        if (!CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText: // 跳转到列表详情界面
                    startActivity(new Intent(this, DutyDetailListActivity.class));
                    break;
                case R.id.txtLastMonth:
                    calendarView.toLastMonth();
                    break;
                case R.id.txtNextMonth:
                    calendarView.toNextMonth();
                    break;
                case R.id.txtDetail: // 跳转出勤月报界面
                    String date = nowDate.getText().toString();
                    // Cuts the day off the label, so year.MM.dd becomes year.MM for the monthly
                    // report.
                    date = date.substring(0, date.lastIndexOf("."));
                    intent = new Intent(this, DutyRecordMonthActivity.class);
                    intent.putExtra("date", date);
                    startActivity(intent);
                    break;
                case R.id.dutyRecordLayout:
                    String dateString = nowDate.getText().toString();
                    intent.setClass(this, DutyRecordActivity.class);
                    intent.putExtra("date", dateString);
                    startActivity(intent);
                    break;
                case R.id.dutyAreaLayout: // 选择值班区域
                    intent.setClass(this, ChooseDutyRangListActivity.class);
                    intent.putExtra("isAdd", false);
                    // The chosen ids and names come back in onActivityResult under
                    // REQUEST_CODE_DUTY_AREA.
                    startActivityForResult(intent, REQUEST_CODE_DUTY_AREA);
                    break;
                case R.id.addDutyRecord: // 添加值班记录
                    intent.setClass(this, AddDutyCheckActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 数据处理
     *
     * @param type
     * @param data
     */
    private void dataDeal(int type, JSONObject data) {
        // Type 0 is the month's calendar markers and type 1 is the selected day's duty list.
        switch (type) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                // The whole marker list is replaced and handed to the calendar view for drawing.
                calColorList = GsonTools.jsonArray2List(jsonArray, DutyCalendarColor.class);
                calendarView.setState(calColorList);
                break;
            case 1:
                String dutyRangeNames = data.optString("dutyRangeNames"); // 值班区域名称
                // The area label is only overwritten when the server sends a name, so an empty
                // value keeps the previous text.
                if (!TextUtils.isEmpty(dutyRangeNames)) {
                    dutyAreaName.setText(dutyRangeNames);
                }
                JSONArray arr = data.optJSONArray("list"); // 列表
                List<TeacherDuty> tempList = GsonTools.jsonArray2List(arr, TeacherDuty.class);
                // Cleared first so only the selected day's rows show; a null parse leaves the list
                // empty.
                mDutyList.clear();
                if (tempList != null) {
                    mDutyList.addAll(tempList);
                }
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; any other code shows the server's message instead of
        // data.
        if (code.equals("1")) {
            if (type.equals(url_calendar)) {
                // 解析日历日期状态的Json
                dataDeal(0, data);
            } else if (type.equals(url_duty_list)) {
                // 解析列表的Json
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        // The same generic toast is shown whichever of the two requests failed.
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    @Override
    public void OnClickDate(int ySelect, int mySelect, int dySelect) {
        // 改变日期
        String now = ySelect + "." + String.format("%02d", mySelect) + "." + String.format("%02d", dySelect);
        nowDate.setText(now);
        // 改变星期信息
        Calendar c = Calendar.getInstance();
        c.set(ySelect, mySelect - 1, dySelect);
        // Same weekday mapping as initDateView: DAY_OF_WEEK minus one indexes weekString.
        int i = c.get(Calendar.DAY_OF_WEEK) - 1;
        weekNumber.setText(weekString[(i % 7)]);

        dutyTableRangeIds = ""; // 清空区域Id
        dutyAreaName.setText("");

        // Only the day list is reloaded; calendar markers are reloaded in OnMove when the month
        // changes.
        getDutyList();
    }

    @Override
    public void OnMove(int yearInt, int monthInt, int dayInt) {
        // Moving months changes the title and markers but not nowDate, so the date label and list
        // stay on the previously selected day.
        String showTitle = yearInt + "年" + monthInt + "月";
        calendarTitle.setText(showTitle);
        getDutyCalendarData(yearInt, monthInt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current area filter and label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DUTY_AREA:
                    // Kept for every later getDutyList call until the next day tap clears it.
                    dutyTableRangeIds = data.getStringExtra("dutyRangeIds");
                    String name = data.getStringExtra("dutyRangeNames");
                    dutyAreaName.setText(name);
                    getDutyList();
                    break;
                default:
                    break;
            }
        }
    }
}
