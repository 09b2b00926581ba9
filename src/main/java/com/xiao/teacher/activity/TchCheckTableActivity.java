/*
 * Shows one class's weekly timetable so a teacher can pick the teacher of a single lesson and
 * continue to the tour-course screen. Three requests run in a fixed chain. The class list comes
 * first and its first class becomes the selection. Then the workdays for the current date are
 * fetched, and only after they arrive is the timetable requested, so classId and listWeek are set
 * before the grid is built. Every response reaches onSuccess, which routes it by request path to
 * dataDeal; tapping a cell stores one selection in timeTableClassSaveSelList, which the confirm
 * button reads.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.TableClassLeftTitleAdapter;
import com.xiao.teacher.adapter.TableClassTopAdapter;
import com.xiao.teacher.adapter.TchCheckTableMiddleChildAdapter;
import com.xiao.teacher.adapter.TchCheckTableMiddleGroupAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.TimeTableClassBean;
import com.xiao.teacher.bean.TimeTableClassChildListBean;
import com.xiao.teacher.bean.TimeTableClassGroupListBean;
import com.xiao.teacher.bean.TimeTableClassSaveTList;
import com.xiao.teacher.bean.TimeTableWeekBean;
import com.xiao.teacher.util.CheckEmptyUtil;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.ExcelLayout;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tch_check_timetable)
public class TchCheckTableActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener {
    /**
     * The request paths also serve as the type tag that onSuccess compares against, so each
     * response is matched to the call that sent it.
     */
    private final String url_class_list = "/API/teacher/tTourCourseClassV460.do";

    private final String url_class_top_date = "/API/teacher/scheduleWorkDayV460.do";
    private final String url_class_table = "/API/teacher/schedulenewPatrolClassV460.do";

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.timetable_list)
    private ExpandableListView timetable_list;
    @ViewInject(R.id.excelLayout)
    private ExcelLayout excelLayout;
    @ViewInject(R.id.leftView)
    private ExpandableListView leftView;
    @ViewInject(R.id.leftTopView)
    private TextView leftTopView;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.myGridView_top_week)
    private MyGridView myGridView_top_week;

    /**
     * Rebuilt on every timetable response and null until the first one arrives.
     */
    private TchCheckTableMiddleGroupAdapter adapter;
    /**
     * Date string from DateUtil.nowDate(). It is sent unchanged with both the workday and
     * timetable requests, so switching class keeps the same week.
     */
    private String weekDay;
    private String teacherId;
    private String classId;
    private String className;

    private List<ClassModel> mListClass;
    private ChooseClassAdapter mClassAdapter;

    /**
     * initView hands this same instance to the left title adapter, so it is cleared and refilled
     * in place rather than replaced. Assigning a new list would leave the left column showing the
     * old rows.
     */
    private List<TimeTableClassBean> list;
    /**
     * Column headers of the grid. Cell taps in the middle adapter index into it by column, so it
     * is filled before the timetable is requested.
     */
    private List<TimeTableWeekBean> listWeek;
    private TableClassLeftTitleAdapter mTableLeftTitleAdapter;
    private TableClassTopAdapter timeTableClassRecyclerViewTopAdapter;

    /**
     * Created only once a non-empty class list has arrived. The tvClass handler returns early on
     * an empty list, so it is not used while still null.
     */
    private MySpinnerView mSpinnerView;

    /**
     * Holds at most one entry: each cell tap clears it before inserting, and it is emptied
     * whenever a new timetable loads, so a selection from an earlier class cannot be confirmed.
     */
    private List<TimeTableClassSaveTList> timeTableClassSaveSelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Starts the request chain; the workday and timetable requests are triggered by the
        // responses that follow.
        getClassList();
    }

    private void initView() {
        tvText.setText("确定");
        tvTitle.setText("老师课表");
        teacherId = teacherInfo.getTeacherId();

        timetable_list.setOnGroupClickListener(this);
        list = new ArrayList<>();
        mListClass = new ArrayList<>();
        listWeek = new ArrayList<>();
        timeTableClassSaveSelList = new ArrayList<>();
        weekDay = DateUtil.nowDate();

        // The left title column and the middle grid are driven by the same rows.
        mTableLeftTitleAdapter = new TableClassLeftTitleAdapter(this, list, leftView);
        leftView.setAdapter(mTableLeftTitleAdapter);
        timetable_list.setOnGroupClickListener(this);

        // Both lists send group clicks to onGroupClick, which swallows them, so groups cannot be
        // collapsed once openExpandableListView has expanded them.
        leftView.setOnGroupClickListener(this);
    }

    /**
     * 获取班级列表
     */
    private void getClassList() {
        showProgressDialog();
        // The listener is set again before each request, so the result comes back to this
        // activity's onSuccess or onFailure.
        netUtils.setResponseListener(this);

        ContentValues list = mApiImpl.tRuleTchClassV450();
        netUtils.httpRequest(this, url_class_list, list);
    }

    /**
     * 获取老师课程表
     */
    private void getTable(String weekDay) {
        showProgressDialog();
        netUtils.setResponseListener(this);

        // Depends on classId, which dataDeal(0) or the spinner callback sets before the chain
        // reaches this call.
        ContentValues list = mApiImpl.schedulenewV450(weekDay, classId);
        netUtils.httpRequest(this, url_class_table, list);
    }

    /**
     * 获取数据
     */
    private void getWeekDate(String weekDay) {
        showProgressDialog();
        netUtils.setResponseListener(this);

        // Only the date is sent here, not the class; the response to this request triggers
        // getTable.
        ContentValues list = mApiImpl.scheduleWorkDay(weekDay);
        netUtils.httpRequest(this, url_class_top_date, list);
    }

    /**
     * Expands every group in both the middle grid and the left title list. It must run after
     * dataDeal(2) has created adapter, because adapter is null before then.
     */
    private void openExpandableListView() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            timetable_list.expandGroup(i);
        }
        for (int j = 0; j < mTableLeftTitleAdapter.getGroupCount(); j++) {
            leftView.expandGroup(j);
        }
    }

    @Event({R.id.tvClass, R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClass:
                // isFastDoubleClick filters rapid repeat taps so the popup is not opened twice.
                if (!CommonUtil.isFastDoubleClick()) {
                    // With no classes the spinner was never created, so this return also keeps a
                    // null mSpinnerView from being used.
                    if (mListClass == null || mListClass.size() <= 0) {
                        return;
                    } else {
                        mSpinnerView.showpopwindow(TchCheckTableActivity.this, tvClass, mClassAdapter);
                        setPopEvent(tvClass, mSpinnerView);
                    }
                }
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                if (!CommonUtil.isFastDoubleClick()) {
                    // Confirm requires a tapped cell; only entry 0, the single saved selection, is
                    // forwarded.
                    if (timeTableClassSaveSelList == null || timeTableClassSaveSelList.size() == 0) {
                        CommonUtil.StartToast(TchCheckTableActivity.this, "请选择老师");
                        return;
                    }
                    // Passes the chosen cell's teacher together with the current class to
                    // AddTourCourseActivity, with isHomePage set to false.
                    Intent intent = new Intent();
                    intent.setClass(TchCheckTableActivity.this, AddTourCourseActivity.class);
                    intent.putExtra("tchId", timeTableClassSaveSelList.get(0).gettTeacherId());
                    intent.putExtra("tchName", timeTableClassSaveSelList.get(0).gettTeacherName());
                    intent.putExtra("className", className);
                    intent.putExtra("classId", classId);
                    intent.putExtra("isHomePage", false);
                    startActivity(intent);
                }
                break;
        }
    }

    private void setPopEvent(final TextView tv, final MySpinnerView spinner) {
        Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_up);
        // setCompoundDrawables draws nothing useful without bounds, so the bounds are set from the
        // drawable's minimum size.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv.setCompoundDrawables(null, null, nav_up, null);

        // Restores the down arrow whenever the popup is dismissed.
        spinner.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_down);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tv.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();

        // A code of "1" is treated as success; any other code shows the server message. Because
        // type is the request path, each branch handles exactly one response.
        if (code.equals("1")) {
            if (type.equals(url_class_list)) {
                dataDeal(0, data);
            }
            if (type.equals(url_class_top_date)) {
                dataDeal(1, data);
            }
            if (type.equals(url_class_table)) {
                dataDeal(2, data);
            }
        } else {
            CommonUtil.StartToast(TchCheckTableActivity.this, msg);
        }
    }

    private void setPopWin() {
        // Called only after a non-empty class list arrives. It also fires the first workday
        // request, which continues the chain for the default class.
        mSpinnerView = new MySpinnerView();
        mClassAdapter = new ChooseClassAdapter(this, mListClass);
        getWeekDate(weekDay);
        mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                // Choosing a class updates classId and className, then reruns the workday and
                // timetable chain for the same date.
                ClassModel item = mListClass.get(position);
                classId = item.getId();
                className = item.getName();
                tvClass.setText(item.getName());
                getWeekDate(weekDay);
            }
        });
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        // Only closes the dialog and shows the message. The chain stops here, so a failed request
        // leaves the previously shown grid as it was.
        closeProgressDialog();
        CommonUtil.StartToast(TchCheckTableActivity.this, msg);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the click as handled, so the group is not collapsed or expanded and
        // stays as openExpandableListView left it.
        return true;
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // Class list response. An empty result shows the no-data view, hides the corner
                // title and sends no further requests.
                JSONArray jsonArray = data.optJSONArray("list");
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);
                if (mListClass != null && mListClass.size() > 0) {
                    ClassModel item = mListClass.get(0);
                    classId = item.getId();
                    className = item.getName();
                    tvClass.setText(item.getName());
                    setPopWin();
                }
                if (mListClass == null || mListClass.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    leftTopView.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                break;
            case 1:
                JSONArray jsonArray1 = data.optJSONArray("workDayList");
                List<TimeTableWeekBean> timeTableWeekBeen = GsonTools.jsonArray2List(jsonArray1, TimeTableWeekBean.class);
                listWeek.clear();
                if (timeTableWeekBeen != null && timeTableWeekBeen.size() > 0) {
                    listWeek.addAll(timeTableWeekBeen);
                    // excelLayout is resized only when at least one workday came back.
                    excelLayout.setLayoutBlock(listWeek.size());
                }

                // The header adapter is rebuilt each time so it reflects the refreshed listWeek.
                timeTableClassRecyclerViewTopAdapter = new TableClassTopAdapter(listWeek, TchCheckTableActivity.this);
                int size = listWeek.size();
                int length = 60;
                DisplayMetrics dm = getResources().getDisplayMetrics();
                float density = dm.density;
                // Pixel width of the header grid: each of size columns takes 60 dp plus 4 dp for
                // spacing. For example, 5 workdays at density 2.0 give 5*(60+4)*2 = 640 px, and
                // each column is 60*2 = 120 px wide.
                int gridViewWidth = (int) (size * (length + 4) * density);
                int itemWidth = (int) (length * density);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                myGridView_top_week.setLayoutParams(params);
                myGridView_top_week.setColumnWidth(itemWidth);
                // The value 5 is in raw pixels, not dp.
                myGridView_top_week.setHorizontalSpacing(5); // 间距
                // NO_STRETCH together with an explicit column count keeps all days in one row at a
                // fixed width, instead of wrapping or stretching to the screen.
                myGridView_top_week.setStretchMode(GridView.NO_STRETCH);
                myGridView_top_week.setNumColumns(size);
                myGridView_top_week.setAdapter(timeTableClassRecyclerViewTopAdapter);
                timeTableClassRecyclerViewTopAdapter.notifyDataSetChanged();

                // The timetable is requested only after the header exists, because cell taps look
                // up listWeek by column.
                getTable(weekDay);
                break;
            case 2:
                // Timetable response. The shared list is emptied and refilled in place so the left
                // title adapter sees the new rows.
                JSONArray jsonArray2 = data.optJSONArray("list");
                List<TimeTableClassBean> temp = GsonTools.jsonArray2List(jsonArray2, TimeTableClassBean.class);
                if (list == null || list.size() > 0) {
                    list.clear();
                }
                if (temp != null && temp.size() > 0) {
                    list.addAll(temp);
                }

                // A new timetable discards any earlier selection.
                if (timeTableClassSaveSelList == null || timeTableClassSaveSelList.size() > 0) {
                    timeTableClassSaveSelList.clear();
                }

                adapter = new TchCheckTableMiddleGroupAdapter(TchCheckTableActivity.this, list, listWeek);
                adapter.setOnItemClickListener(new TchCheckTableMiddleChildAdapter.onItemListener() {
                    @Override
                    public void onItemClick(String tTeacherId, String tCourseId, String name, String teacherName, int groupPos, int childPos, int pos, String pitchName) {
                        // Cells without a teacher or course id do not change the selection, but
                        // the adapter is still refreshed.
                        if (!CheckEmptyUtil.isEmpty(tTeacherId) && !CheckEmptyUtil.isEmpty(tCourseId)) {
                            // Clears the flag on every cell across all groups and rows so that
                            // only one cell is ever marked.
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < list.get(i).getRowlist().size(); j++) {
                                    for (int k = 0; k < list.get(i).getRowlist().get(j).getWeekday().size(); k++) {
                                        list.get(i).getRowlist().get(j).getWeekday().get(k).setFlg(false);
                                    }
                                }
                            }

                            // groupPos and childPos pick the row and pos picks the weekday column.
                            // The same pos indexes listWeek below, so both lists must use the same
                            // column order.
                            list.get(groupPos).getRowlist().get(childPos).getWeekday().get(pos).setFlg(true);
                            if (timeTableClassSaveSelList.size() > 0 || timeTableClassSaveSelList != null) {
                                timeTableClassSaveSelList.clear();
                            }
                            // Records the chosen cell's day name and date, period name, course,
                            // teacher, class, week and pitch index; the confirm button later reads
                            // this entry.
                            timeTableClassSaveSelList.add(0, new TimeTableClassSaveTList(
                                    listWeek.get(pos).getDayName(),
                                    list.get(groupPos).getRowlist().get(childPos).getPitchName(),
                                    listWeek.get(pos).getDay(),
                                    name,
                                    tTeacherId, tCourseId,
                                    classId, teacherName,
                                    list.get(groupPos).getRowlist().get(childPos).getWeekday().get(pos).getWeek(),
                                    list.get(groupPos).getRowlist().get(childPos).getWeekday().get(pos).getPitchIndex()));
                        }

                        // Redraws so that the changed flags become visible.
                        adapter.notifyDataSetChanged();
                    }
                });
                timetable_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // The left title list holds the same list object, so a notify is enough to show
                // the new rows.
                mTableLeftTitleAdapter.notifyDataSetChanged();
                // A newly set adapter starts with all groups collapsed, so expansion is applied
                // again.
                openExpandableListView();
                break;
        }
    }

}
