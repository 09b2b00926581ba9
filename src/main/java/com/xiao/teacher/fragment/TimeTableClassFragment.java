/*
 * Shows one class's timetable as a grid with a header row of days, a left column of period titles
 * and a middle expandable table of lessons, and in swap mode lets the teacher pick lessons to
 * exchange. Loading runs as a chain. onCreateView asks for the work days of today's date,
 * onSuccess routes that reply to dataDeal(1), and dataDeal(1) builds the header and then requests
 * the table. The table reply goes to dataDeal(2), which builds the middle adapter. The left and
 * right arrows move the date and restart the chain. Picked lessons go into two local lists, own
 * lessons and other teachers' lessons, which are mirrored into static lists on MyConstant and
 * counted on screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.TableClassLeftTitleAdapter;
import com.xiao.teacher.adapter.TableClassMiddleChildAdapter;
import com.xiao.teacher.adapter.TableClassMiddleGroupAdapter;
import com.xiao.teacher.adapter.TableClassTopAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.TimeTableClassBean;
import com.xiao.teacher.bean.TimeTableClassSaveBList;
import com.xiao.teacher.bean.TimeTableClassSaveTList;
import com.xiao.teacher.bean.TimeTableWeekBean;
import com.xiao.teacher.util.CheckEmptyUtil;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.MyConstant;
import com.xiao.teacher.util.SharedPreferenceUtil;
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
 * Description:课程表班级课表
 */
@ContentView(R.layout.fragment_class_timetable_list)
public class TimeTableClassFragment extends BaseFragment
        implements ExpandableListView.OnGroupClickListener {

    @ViewInject(R.id.timetable_list)
    private ExpandableListView timetable_list;
    @ViewInject(R.id.myGridView_top_week)
    private MyGridView myGridView_top_week;
    @ViewInject(R.id.leftView)
    private ExpandableListView leftView;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    /**
     * Holds the two pick counters and is only visible when flgClick is "0".
     */
    @ViewInject(R.id.linearLayout_num)
    private LinearLayout linearLayout_num;
    /**
     * Shows numT, the count of picked lessons of the logged-in teacher; textView_btk below shows
     * numB.
     */
    @ViewInject(R.id.textView_tk)
    private TextView textView_tk;
    @ViewInject(R.id.textView_btk)
    private TextView textView_btk;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.leftTopView)
    private TextView leftTopView;
    /**
     * Receives the number of day columns whenever the header reply contains days.
     */
    @ViewInject(R.id.excelLayout)
    private ExcelLayout excelLayout;

    /**
     * Table rows from the class table reply; the same list object is cleared and refilled in place
     * on each load and is handed to both the left-title and the middle adapters.
     */
    private List<TimeTableClassBean> list;
    /**
     * Days of the shown week; its size sets the header column count and the arrow step, and tapped
     * cells index it by their day column.
     */
    private List<TimeTableWeekBean> listWeek;
    private TableClassTopAdapter timeTableClassRecyclerViewTopAdapter;
    private TableClassLeftTitleAdapter mTableLeftTitleAdapter;
    private TableClassMiddleGroupAdapter adapter;
    /**
     * Date that the header and the table are requested for; it is set to today in initView and
     * moved by the arrows.
     */
    private String weekDay;
    private String className;
    private String classId;
    private String teacherId;
    /**
     * Counts of picked own-lesson cells (numT) and other-teacher cells (numB); each accepted pick
     * adds one and each unpick takes one off.
     */
    private int numT , numB;

    /**
     * Lessons picked in swap mode. The T list holds cells taught by the logged-in teacher, and the
     * B list holds cells of other teachers. Both are only created in initView, so picks stay in
     * them when the week changes and the table reloads.
     */
    private List<TimeTableClassSaveTList> timeTableClassSaveTList;
    private List<TimeTableClassSaveBList> timeTableClassSaveBList;
    /**
     * Copied once from MyConstant.flgTK in initView; "0" turns on picking and the counters, and
     * with any other value cell taps change nothing.
     */
    private String flgClick;

    private final String url_class_top_date = "/API/teacher/scheduleWorkDayV460.do";//班级课表获取上半部分日期
    private final String url_class_table = "/API/teacher/schedulenewChangeClassV460.do";//班级课表

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to run before getWeekDate because it is what sets weekDay, so the first
        // request is for today's date.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        getWeekDate(weekDay);
        return view;
    }

    private void initView() {
        // Class id and name come from preferences with empty defaults; the id is sent as it is in
        // every table request and copied into each picked entry.
        classId = SharedPreferenceUtil.getString(ct, "CLASS_ID", "");
        className = SharedPreferenceUtil.getString(ct, "CLASS_NAME", "");
        // SetTimeTableActivity hands this class on with the lessons picked in it
        MyConstant.classId = classId;
        MyConstant.className = className;
        tvClass.setText(className);
        flgClick = MyConstant.flgTK;
        if ("0".equals(flgClick)) {
            linearLayout_num.setVisibility(View.VISIBLE);
        } else {
            linearLayout_num.setVisibility(View.GONE);
        }

        // Each tapped cell's teacher id is compared with this one to decide whether the pick goes
        // to the T list or the B list.
        teacherId = teacherInfo.getTeacherId();
        timetable_list.setOnGroupClickListener(this);

        list = new ArrayList<>();
        listWeek = new ArrayList<>();

        timeTableClassSaveTList = new ArrayList<>();
        timeTableClassSaveBList = new ArrayList<>();

        weekDay = DateUtil.nowDate();

        //设置左侧标题的适配器
        mTableLeftTitleAdapter = new TableClassLeftTitleAdapter(ct, list, leftView);
        // The left adapter is created only once; later loads refill list and only notify it.
        leftView.setAdapter(mTableLeftTitleAdapter);
        timetable_list.setOnGroupClickListener(this);
        // Both lists consume group clicks in onGroupClick, so tapping a header cannot collapse the
        // groups that openExpandableListView opens.
        leftView.setOnGroupClickListener(this);

    }

    private void getTable(String day) {
        // The progress dialog is closed by onSuccess or onFailure. Registering this fragment as
        // listener before each request routes the reply there, and onSuccess tells the two
        // requests apart by URL.
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.schedulenew(classId, day);
        netUtils.httpRequest(ct, url_class_table, list);
    }

    private void getWeekDate(String day) {
        // Same pattern as getTable; a successful reply leads to dataDeal(1), which then fetches
        // the table for the same date.
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.scheduleWorkDay(day);
        netUtils.httpRequest(ct, url_class_top_date, list);
    }


    /**
     * 展开ExpandableListView所有的数据
     */
    private void openExpandableListView() {
        // 展开所有group
        for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
            // Every group is expanded in both the middle table and the left titles, so the two
            // columns show the same rows. This reads adapter, so it may only run after dataDeal(2)
            // has created it.
            timetable_list.expandGroup(i);
        }
        for (int i = 0, count = mTableLeftTitleAdapter.getGroupCount(); i < count; i++) {
            leftView.expandGroup(i);
        }
    }

    /***
     * 点击左右世界改变上半部分周几的数据
     * */
    @Event(value = {2131624174, R.id.tv_left_class, R.id.tv_right_class})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_class:
                // Steps back by as many days as the current header shows (7 when the header is
                // empty). For example, with 5 days the date moves back 5 days.
                weekDay = DateUtil.getDayLast(weekDay, "-" + String.valueOf(listWeek.isEmpty() ? 7 : listWeek.size()));
                getWeekDate(weekDay);
                break;
            case R.id.tv_right_class:
                // Mirror of the left arrow: the date moves forward by the number of days shown, or
                // by 7 when none are shown.
                weekDay = DateUtil.getDayLast(weekDay, String.valueOf(listWeek.isEmpty() ? 7 : listWeek.size()));
                getWeekDate(weekDay);

                break;
        }
    }

    @Override
    public void onSuccess(String Url, int statusCode, String code, String msg, JSONObject json) {
        // The dialog is closed first so that it disappears for both the success and the error
        // branch.
        closeProgressDialog();
        // Any code other than "1" only shows the server message and leaves the current grid
        // unchanged.
        if (code.equals("1")) {

            if (Url.equals(url_class_top_date)) {//班级课表获取上半部分日期
                dataDeal(1, json);
            }

            if (Url.equals(url_class_table)) {//班级课表
                dataDeal(2, json);
            }
        } else {
            CommonUtil.StartToast(ct, msg);
        }
    }

    @Override
    public void onFailure(String Url, HttpException error, String msg) {
        // A failed request only hides the dialog. The lists keep the previous data, and after a
        // failed header request the table is not fetched.
        closeProgressDialog();
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true consumes the click, so the list skips its default expand or collapse of
        // the group.
        return true;
    }

    /**
     * 显示逻辑
     */
    private void dataDeal(int TYPE, JSONObject json) {
        switch (TYPE) {
            case 1://班级课表获取上半部分日期
                //设置上面周几的适配器
                JSONArray jsonArray = json.optJSONArray("workDayList");
                List<TimeTableWeekBean> timeTableWeekBeen = GsonTools.jsonArray2List(jsonArray, TimeTableWeekBean.class);
                // The header is cleared before filling, so a missing or empty workDayList leaves
                // no days; setLayoutBlock is only called when days came back.
                listWeek.clear();
                if (timeTableWeekBeen != null && timeTableWeekBeen.size() > 0) {
                    listWeek.addAll(timeTableWeekBeen);
                    excelLayout.setLayoutBlock(listWeek.size());
                }

                timeTableClassRecyclerViewTopAdapter = new TableClassTopAdapter(listWeek, ct);
                int size = listWeek.size();
                // Each column is 60 dp wide, and the grid is given 64 dp per day. For example, 5
                // days at density 2.0 give a grid 640 px wide with 120 px columns. With no days,
                // the width and the column count are both 0.
                int length = 60;
                DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
                float density = dm.density;
                int gridviewWidth = (int) (size * (64) * density);
                int itemWidth = (int) (length * density);
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                        gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                myGridView_top_week.setLayoutParams(params); // 重点
                myGridView_top_week.setColumnWidth(itemWidth); // 重点
                myGridView_top_week.setHorizontalSpacing(5); // 间距
                // NO_STRETCH keeps every column at itemWidth instead of spreading the columns over
                // the grid width.
                myGridView_top_week.setStretchMode(GridView.NO_STRETCH);
                myGridView_top_week.setNumColumns(size); // 重点
                myGridView_top_week.setAdapter(timeTableClassRecyclerViewTopAdapter);
                timeTableClassRecyclerViewTopAdapter.notifyDataSetChanged();

                // The table is only requested once listWeek is filled, because the middle adapter
                // and the tap handler index listWeek by day column.
                getTable(weekDay);

                break;
            case 2://班级课表
                //设置中间部分表格的适配器
                JSONArray jsonArray2 = json.optJSONArray("list");
                List<TimeTableClassBean> temp = GsonTools.jsonArray2List(jsonArray2, TimeTableClassBean.class);
                // Clearing before the null check means an empty or missing list in the reply
                // empties the table.
                list.clear();
                if (temp != null && temp.size() > 0) {
                    list.addAll(temp);
                }

                // A new middle adapter is built on every load and given the same save lists, so
                // earlier picks remain available to it.
                adapter = new TableClassMiddleGroupAdapter(ct, list, listWeek, timeTableClassSaveTList, timeTableClassSaveBList);
                adapter.setOnItemClickListener(new TableClassMiddleChildAdapter.onItemListener() {
                    @Override
                    public void onItemClick(String teacherId, String courseId, String courseName, String teacherName
                            , int head, int Childposition, int Myposition, String time) {
                        // Taps only act in swap mode. head, Childposition and Myposition locate
                        // the cell as group, row and day column, and Myposition also indexes
                        // listWeek.
                        if ("0".equals(flgClick)) {
                            // A cell without a teacher or course shows a toast and is not marked.
                            if (CheckEmptyUtil.isEmpty(teacherId) || CheckEmptyUtil.isEmpty(courseId)) {
                                Toast.makeText(ct, "您所选课程为空", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // A cell flgClick of 0 means the cell is not yet picked. It is marked
                            // first (flg true, flgClick 1) and unmarked again below if the pick is
                            // refused.
                            if (list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).getFlgClick() == 0) {

                                list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).setFlg(true);
                                list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).setFlgClick(1);
                                // Own lessons go to the T list with colorFlg 0; lessons of other
                                // teachers go to the B list with colorFlg 1.
                                if (TimeTableClassFragment.this.teacherId.equals(teacherId)) {
                                    if (timeTableClassSaveTList.size() == 0 || timeTableClassSaveTList == null) {
                                        timeTableClassSaveTList.add(0, new TimeTableClassSaveTList(
                                                listWeek.get(Myposition).getDayName(),
                                                list.get(head).getRowlist().get(Childposition).getPitchName(),
                                                listWeek.get(Myposition).getDay(),
                                                courseName,
                                                teacherId,
                                                courseId,
                                                classId,
                                                teacherName,
                                                list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).getWeek(),
                                                list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).getPitchIndex()
                                        ));
                                        // removeAll first drops shared entries that equal local
                                        // ones by the bean's equals, then addAll appends the whole
                                        // local list in its current order.
                                        MyConstant.timeTableClassSaveTLists.removeAll(timeTableClassSaveTList);
                                        MyConstant.timeTableClassSaveTLists.addAll(timeTableClassSaveTList);
                                        list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).setColorFlg(0);
                                        numT++;
                                        textView_tk.setText("调课" + numT);

                                    } else {
                                        // Later picks must share the course of the last entry.
                                        // Each later pick is inserted at size - 1, just before the
                                        // last element, so the last element stays the first pick.
                                        // Picking A then B gives [B, A], and then C gives [B, C,
                                        // A].
                                        if (courseId.equals(timeTableClassSaveTList.get(timeTableClassSaveTList.size() - 1).gettCourseId())) {
                                            timeTableClassSaveTList.add(timeTableClassSaveTList.size() - 1, new TimeTableClassSaveTList(
                                                    listWeek.get(Myposition).getDayName(),
                                                    list.get(head).getRowlist().get(Childposition).getPitchName(),
                                                    listWeek.get(Myposition).getDay(),
                                                    courseName,
                                                    teacherId,
                                                    courseId,
                                                    classId,
                                                    teacherName,
                                                    list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).getWeek(),
                                                    list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).getPitchIndex()
                                            ));
                                            MyConstant.timeTableClassSaveTLists.removeAll(timeTableClassSaveTList);
                                            MyConstant.timeTableClassSaveTLists.addAll(timeTableClassSaveTList);
                                            list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).setColorFlg(0);
                                            numT++;
                                            textView_tk.setText("调课" + numT);
                                        } else {
                                            // A refused pick clears the marks set above, so the
                                            // cell shows as unpicked and the counter is unchanged.
                                            list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).setFlg(false);
                                            list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).setFlgClick(0);
                                            Toast.makeText(ct, "调课课程需是同一门课程", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    if (timeTableClassSaveBList.size() == 0 || timeTableClassSaveBList == null) {
                                        timeTableClassSaveBList.add(0, new TimeTableClassSaveBList(
                                                listWeek.get(Myposition).getDayName(),
                                                list.get(head).getRowlist().get(Childposition).getPitchName(),
                                                listWeek.get(Myposition).getDay(),
                                                courseName,
                                                teacherId,
                                                courseId,
                                                classId,
                                                teacherName,
                                                list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).getWeek(),
                                                list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).getPitchIndex())
                                        );
                                        MyConstant.timeTableClassSaveBLists.removeAll(timeTableClassSaveBList);
                                        MyConstant.timeTableClassSaveBLists.addAll(timeTableClassSaveBList);
                                        list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).setColorFlg(1);
                                        numB++;
                                        textView_btk.setText("被调课" + numB);

                                    } else {
                                        // Picks of other teachers' lessons must match both the
                                        // course and the teacher of the first pick, which is kept
                                        // as the last element.
                                        if (courseId.equals(timeTableClassSaveBList.get(timeTableClassSaveBList.size() - 1).getbCourseId())
                                                && teacherId.equals(timeTableClassSaveBList.get(timeTableClassSaveBList.size() - 1).getbTeacherId())
                                                ) {
                                            timeTableClassSaveBList.add(timeTableClassSaveBList.size() - 1, new TimeTableClassSaveBList(
                                                    listWeek.get(Myposition).getDayName(),
                                                    list.get(head).getRowlist().get(Childposition).getPitchName(),
                                                    listWeek.get(Myposition).getDay(),
                                                    courseName,
                                                    teacherId,
                                                    courseId,
                                                    classId,
                                                    teacherName,
                                                    list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).getWeek(),
                                                    list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).getPitchIndex()
                                            ));

                                            MyConstant.timeTableClassSaveBLists.removeAll(timeTableClassSaveBList);
                                            MyConstant.timeTableClassSaveBLists.addAll(timeTableClassSaveBList);
                                            list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).setColorFlg(1);
                                            numB++;
                                            textView_btk.setText("被调课" + numB);
                                        } else {
                                            list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).setFlg(false);
                                            list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).setFlgClick(0);
                                            Toast.makeText(ct, "被调课课程需是同一门课程", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } else {
                                // Tapping a picked cell unpicks it. Every entry with the same
                                // pitch index and the same date is removed, and that date is read
                                // from listWeek at the cell's week value parsed as an integer.
                                list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).setFlg(false);
                                list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).setFlgClick(0);
                                if (TimeTableClassFragment.this.teacherId.equals(teacherId)) {
                                    for (int i = 0; i < timeTableClassSaveTList.size(); i++) {
                                        if (list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).getPitchIndex().equals(timeTableClassSaveTList.get(i).getPitchIndex())
                                                && listWeek.get(Integer.valueOf(list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).getWeek()))
                                                .getDay().equals(timeTableClassSaveTList.get(i).getReplaceDate())) {
                                            timeTableClassSaveTList.remove(i);
                                            MyConstant.timeTableClassSaveTLists.remove(i);
                                        }
                                    }
                                    // The counter drops by one for each unpick and its label is
                                    // refreshed.
                                    numT--;
                                    textView_tk.setText("调课" + numT);
                                } else {
                                    for (int i = 0; i < timeTableClassSaveBList.size(); i++) {
                                        if (list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).getPitchIndex().equals(timeTableClassSaveBList.get(i).getBpitchIndexNum())
                                                && listWeek.get(Integer.valueOf(list.get(head).getRowlist().get(Childposition).getWeekday().get(Myposition).getWeek()))
                                                .getDay().equals(timeTableClassSaveBList.get(i).getbReplaceDate())) {
                                            timeTableClassSaveBList.remove(i);
                                            MyConstant.timeTableClassSaveBLists.remove(i);
                                        }
                                    }
                                    numB--;
                                    textView_btk.setText("被调课" + numB);

                                }
                            }
                        }


                    }
                });
                // The new adapter is attached and notified. The left titles are refreshed from the
                // refilled list, and all groups are expanded so both columns line up.
                timetable_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                mTableLeftTitleAdapter.notifyDataSetChanged();
                openExpandableListView();

                break;
        }
    }
}
