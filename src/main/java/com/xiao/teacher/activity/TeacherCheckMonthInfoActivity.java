/*
 * Shows one teacher's monthly attendance summary and lets the user switch months or jump to a day
 * in the calendar screen. onCreate requests the month list. Its response fills a popup and selects
 * the first month, and that selection triggers a second request for that month's stats. The stats
 * response fills the header text views and the expandable day list. Both responses arrive through
 * the same onSuccess and are told apart by comparing the type to each endpoint path. Picking
 * another month in the popup repeats only the stats request.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.TeacherAttendanceMonthInfoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.TeacherAttendanceMonthInfo;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyExpandableListView;
import com.xiao.teacher.view.PopupListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 教师端考勤月明细
 */
@ContentView(R.layout.activity_teacher_attend_month_info)
public class TeacherCheckMonthInfoActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, PopupListView.PopupListViewCallback {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvChooseMonth)
    private TextView tvChooseMonth;
    @ViewInject(R.id.tvCalenderMonth)
    private TextView tvCalenderMonth;
    @ViewInject(R.id.tvTeacherName)
    private TextView tvTeacherName;
    @ViewInject(R.id.tvGroupName)
    private TextView tvGroupName;
    @ViewInject(R.id.tvNormalTime)
    private TextView tvNormalTime;
    @ViewInject(R.id.tvShouldTime)
    private TextView tvShouldTime;
    @ViewInject(R.id.tvActualTime)
    private TextView tvActualTime;
    @ViewInject(R.id.expandable)
    private MyExpandableListView expandableListView;
    @ViewInject(R.id.scrollview)
    private ScrollView scrollview;
    /**
     * The adapter keeps a reference to monthInfos, so dataDeal refills that same list in place and
     * calls notifyDataSetChanged; assigning a new list to monthInfos would leave the adapter
     * showing the old one.
     */
    private TeacherAttendanceMonthInfoAdapter mAdapter;

    private List<TeacherAttendanceMonthInfo.MonthInfo> monthInfos;
    /**
     * Backs the month popup; the month-picker click and onChildClick both do nothing until this
     * list is non-empty.
     */
    private List<String> monthLists;

    private String url_getTeacherAttendanceStat = "/API/teacher/appCheck/getTeacherAttendanceStatV460.do";   //获取数据
    private String url_getMonthList = "/API/teacher/appCheck/getMonthListV460.do"; //获取月份列表

    /**
     * Created lazily, only when the first non-empty month list arrives, so it is null before then;
     * onClickItem can only be reached through this popup's callback, so it exists there.
     */
    private PopupListView popupWindowMonth;
    private TeacherAttendanceMonthInfo item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because the month-list response writes into monthLists and may
        // touch mAdapter through the chained stats request.
        initViews();
        getMonthList();
    }

    private void initViews() {
        monthLists = new ArrayList<String>();
        tvTitle.setText(getString(R.string.title_month_info));
        // Passing null removes the default expand arrow from group rows.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);

        monthInfos = new ArrayList<>();
        mAdapter = new TeacherAttendanceMonthInfoAdapter(this, monthInfos);
        expandableListView.setAdapter(mAdapter);
    }

    /**
     * 请求接口 获取月份列表
     */
    private void getMonthList() {
        // The activity re-registers itself as the response listener before each request; onSuccess
        // uses the type (the request path) to route the result.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getMonthList();
        netUtils.httpRequest(this, url_getMonthList, list);
    }

    private void getMonthData(String yearAndMonth) {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getMonthData(yearAndMonth);
        netUtils.httpRequest(this, url_getTeacherAttendanceStat, list);
    }

    @Event({R.id.tvBack, R.id.tvChooseMonth, R.id.tvCalenderMonth})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvChooseMonth:
                // Guards against opening the popup before any month list has arrived, when
                // popupWindowMonth is still null.
                if (monthLists != null && monthLists.size() > 0) {
                    popupWindowMonth.getPopwindow().showAsDropDown(tvChooseMonth);
                }
                break;
            case R.id.tvCalenderMonth:
                Intent intent = new Intent(this, TeacherCheckCalenderActivity.class);
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH is zero-based, so 1 is added; month and day are then zero-padded,
                // e.g. month 3 and day 5 give "03" and "05", so dateStr is the year plus ".03.05"
                // and yearAndMonth the year plus "-03".
                int monthInt = calendar.get(Calendar.MONTH) + 1;
                int dayInt = calendar.get(Calendar.DAY_OF_MONTH);
                String monthStr;
                String dayStr;
                if (monthInt < 10) {
                    monthStr = "0" + monthInt;
                } else {
                    monthStr = "" + monthInt;
                }
                if (dayInt < 10) {
                    dayStr = "0" + dayInt;
                } else {
                    dayStr = "" + dayInt;
                }
                String dateStr = calendar.get(Calendar.YEAR) + "." + monthStr + "." + dayStr;
                String yearAndMonth = calendar.get(Calendar.YEAR) + "-" + monthStr;
                intent.putExtra("date", dateStr);
                intent.putExtra("yearAndMonth", yearAndMonth);
                // selectFlg "0" marks a launch for today, versus "1" from a tapped day in
                // onChildClick; monthFlg and dayFlg are sent unpadded.
                intent.putExtra("selectFlg", "0");
                intent.putExtra("yearFlg", "" + calendar.get(Calendar.YEAR));
                intent.putExtra("monthFlg", "" + monthInt);
                intent.putExtra("dayFlg", "" + dayInt);
                LogUtil.e("onClick打卡月历-->date:" + dateStr);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Returning false lets the list expand and collapse groups itself.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        if (monthLists != null && monthLists.size() > 0) {
            Intent intent = new Intent(this, TeacherCheckCalenderActivity.class);
            // Requires happenDay to have at least three dot-separated parts with a numeric month;
            // the dot is escaped because split takes a regex. A month part of 3 becomes "-03" in
            // yearAndMonth, while monthFlg keeps the part exactly as it appears in the string.
            String date = monthInfos.get(groupPosition).getChildList().get(childPosition).getHappenDay();
            intent.putExtra("date", date);
            intent.putExtra("selectFlg", "1");
            String[] arrStr = date.split("\\.");
            int monthInt = Integer.parseInt(arrStr[1]);
            intent.putExtra("yearAndMonth", arrStr[0] + "-" + (monthInt < 10 ? "0" + monthInt : "" + monthInt));
            intent.putExtra("yearFlg", arrStr[0]);
            intent.putExtra("monthFlg", arrStr[1]);
            intent.putExtra("dayFlg", arrStr[2]);
            LogUtil.e("onChildClick-->date:" + date);
            startActivity(intent);
        }
        return false;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Code "1" means the server accepted the request; any other code shows the server message
        // as a toast.
        if (code.equals("1")) {
            if (type.equals(url_getMonthList)) {
                dataDeal(0, data);
            }
            if (type.equals(url_getTeacherAttendanceStat)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errorMsg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, errorMsg);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // The month list is a JSON array of strings, which is converted into monthLists
                // through Gson after the old entries are cleared.
                JSONArray jsonArray = data.optJSONArray("monthList");
                if (monthLists != null) {
                    monthLists.clear();
                    LogUtil.e(jsonArray.toString());
                    monthLists.addAll(GsonTools.gson2List(jsonArray.toString(), String.class));
                }
                if (monthLists != null && monthLists.size() > 0) {
                    // setData is called only when the popup is first created; later month-list
                    // responses refill monthLists but do not call setData again.
                    if (popupWindowMonth == null) {
                        popupWindowMonth = new PopupListView(this);
                        popupWindowMonth.setPopupWindowCallback(this);
                        popupWindowMonth.setData(monthLists);
                    }
                    // The first month is preselected and its stats requested, which chains the
                    // second request after the first response.
                    tvChooseMonth.setText(monthLists.get(0));
                    getMonthData(monthLists.get(0)); //请求接口获取列表
                }
                break;
            case 1:
                item = GsonTools.gson2Bean(data.toString(), TeacherAttendanceMonthInfo.class);
                if (item != null) {
                    // The name comes from the inherited teacherInfo, not from this response.
                    tvTeacherName.setText(teacherInfo.getName());
                    tvGroupName.setText("考勤组:  " + item.getGroupName());
                    tvNormalTime.setText(item.getNormalAtt());
                    tvShouldTime.setText(item.getShouldAtt());
                    tvActualTime.setText(item.getWorkHours());
                    // An empty or missing list hides the list view instead of clearing monthInfos.
                    if (item.getList() != null && item.getList().size() > 0) {
                        expandableListView.setVisibility(View.VISIBLE);
                        monthInfos.clear();
                        monthInfos.addAll(item.getList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        expandableListView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 展开所有组
     */
    private void expandAll() {
        for (int i = 0, count = mAdapter.getGroupCount(); i < count; i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public void onClickItem(String yearAndMonth) {
        // Empty selections are ignored; otherwise the popup closes, the label updates and the
        // stats for the chosen month are requested.
        if (!TextUtils.isEmpty(yearAndMonth)) {
            popupWindowMonth.dismiss();
            tvChooseMonth.setText(yearAndMonth);
            getMonthData(yearAndMonth);
        }
    }
}
