/*
 * Builds a popup where the user toggles any number of leave types shown as tags and picks a year,
 * month and, in day mode, a day on three linked wheels, then passes the choices to a registered
 * callback when the confirm view is tapped. The constructor inflates the layout and wires every
 * listener through initPopupWindow, which ends by filling the wheels with today's date. Wheel
 * listeners write the shared year, month and day arrays and the selYear, selMonth and selDay
 * strings. A year change rebuilds the month wheel and then the day wheel, and a month change
 * rebuilds the day wheel, because a month's length depends on both. The time label switches
 * between day mode and month mode, where selDay is null, and the delete icon makes the next
 * confirm send null for all three date values.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TchLeaveTypeBean;
import com.xiao.teacher.view.datetimepick.NumericWheelAdapter;
import com.xiao.teacher.view.datetimepick.OnItemSelectedListener;
import com.xiao.teacher.view.datetimepick.WheelView;
import com.xiao.teacher.widget.MyPopUpWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PopupTchLeaveApprove {
    private Context context;
    private View layoutView;
    private MyPopUpWindow popupWindow;
    private TextView btnOk;

    private TagFlowLayout mFlowLayout;
    /**
     * Leave types shown as tags. The same instance goes to the adapter and to the callback, so
     * each bean's check flag carries the user's selection.
     */
    private List<TchLeaveTypeBean> mList;
    private LayoutInflater mInflater;
    private TagAdapter mAdapter;

    private TextView tv_sel_time;
    private ImageView iv_del;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    /**
     * Set by the delete icon, and read and cleared by the confirm view. While it is true, the
     * callback gets null year, month and day.
     */
    private boolean isTimeNull;

    Calendar c = Calendar.getInstance();
    // 控件要显示的时间
    final int year[] = new int[]{c.get(Calendar.YEAR)};
    /**
     * Holds the zero-based month as Calendar.MONTH gives it, so January is 0. The month wheel's
     * index is stored here directly.
     */
    final int month[] = new int[]{c.get(Calendar.MONTH)};
    /**
     * One-based day of the month, as Calendar.DATE gives it.
     */
    final int day[] = new int[]{c.get(Calendar.DATE)};
    // 获得滑轮数字时间的区间
    private static final int DEFAULT_START_YEAR = 2010;
    /**
     * The year wheel covers these years inclusive, so index 0 is 2010 and index 90 is 2100.
     */
    private static final int DEFAULT_END_YEAR = 2100;

    private static final int DEFAULT_START_MONTH = 1;
    private static final int DEFAULT_END_MONTH = 12;

    private static final int DEFAULT_START_DAY = 1;
    private static final int DEFAULT_END_DAY = 31;

    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;

    private int startMonth = DEFAULT_START_MONTH;
    private int endMonth = DEFAULT_END_MONTH;

    /**
     * Of these bounds, only endDay is written by the code shown: the day-range branches lower it
     * to the current month's length when it is larger.
     */
    private int startDay = DEFAULT_START_DAY;
    private int endDay = DEFAULT_END_DAY;

    /**
     * Months with 31 days; months_little holds those with 30. February is in neither list, so it
     * falls to the leap-year test. Lookups compare strings, so month[0] + 1 is turned into text
     * first.
     */
    String months_big[] = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    String months_little[] = new String[]{"4", "6", "9", "11"};

    final List<String> list_big = Arrays.asList(months_big);
    final List<String> list_little = Arrays.asList(months_little);

    // flg_date  日期类型 2：按月选择 3：按日选择
    private int flg_date = 3;

    // 主界面保存选择时间
    private String selYear = String.valueOf(year[0]);
    /**
     * Adds one because month[0] is zero-based, so a Calendar.MONTH of 2 gives "3". Field
     * initializers run top to bottom, so these read arrays that are already filled.
     */
    private String selMonth = String.valueOf(month[0] + 1);
    private String selDay = String.valueOf(day[0]);

    // 切换回按日选择时恢复的日期
    private String saveSelDay = String.valueOf(day[0]);

    /**
     * mList and mInflater must exist before initPopupWindow runs, because the tag adapter built
     * there takes mList and inflates each tag with mInflater.
     */
    public PopupTchLeaveApprove(Context context) {
        this.context = context;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        initPopupWindow();
    }

    /**
     * Makes a full-width popup that closes on outside touches. It then finds the views, installs
     * the tag adapter and the click listeners, and fills the date wheels last.
     */
    public void initPopupWindow() {
        layoutView = LayoutInflater.from(context).inflate(R.layout.pop_stu_leave_sel_type, null);
        popupWindow = new MyPopUpWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        mFlowLayout = (TagFlowLayout) layoutView.findViewById(R.id.id_flowlayout);
        btnOk = (TextView) layoutView.findViewById(R.id.tv_sel_ok);

        tv_sel_time = (TextView) layoutView.findViewById(R.id.tv_sel_time);
        iv_del = (ImageView) layoutView.findViewById(R.id.iv_del);
        wv_year = (WheelView) layoutView.findViewById(R.id.wheelView_year);
        wv_month = (WheelView) layoutView.findViewById(R.id.wheelView_month);
        wv_day = (WheelView) layoutView.findViewById(R.id.wheelView_day);

        // Builds one tag view per bean on each refresh and picks the selected or unselected
        // background and text color from the bean's check flag. Flipping the flag and calling
        // notifyDataChanged is therefore enough to restyle a tag.
        mAdapter = new TagAdapter<TchLeaveTypeBean>(mList) {
            @Override
            public View getView(FlowLayout parent, int position, TchLeaveTypeBean idNameBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_stu_leave_type,
                        mFlowLayout, false);
                tv.setText(idNameBean.getLeaveType());
                boolean isSelect = idNameBean.isCheck();
                if (!isSelect) {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_nosel);
                    tv.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
                } else {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_sel);
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                }
                return tv;
            }
        };
        mFlowLayout.setAdapter(mAdapter);

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Flips only the tapped bean's flag, so tags toggle independently and any number
                // can be selected. The redraw restyles them, and returning true marks the click as
                // handled.
                if (mList.get(position).isCheck()) {
                    mList.get(position).setCheck(false);
                } else {
                    mList.get(position).setCheck(true);
                }
                mAdapter.notifyDataChanged();

                return true;
            }
        });

        tv_sel_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flg_date 3 is day mode and 2 is month mode. Entering month mode nulls selDay and
                // hides the day wheel. Going back restores selDay from saveSelDay, the last day
                // the wheels held, and shows the day wheel again. Any other value does nothing.
                if (flg_date == 3) {
                    flg_date = 2;
                    selDay = null;

                    tv_sel_time.setText("按月选择");
                    wv_month.setVisibility(View.VISIBLE);
                    wv_day.setVisibility(View.GONE);
                } else if (flg_date == 2) {
                    flg_date = 3;
                    selDay = saveSelDay;

                    tv_sel_time.setText("按日选择");
                    wv_month.setVisibility(View.VISIBLE);
                    wv_day.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sets the flag: the wheels and the sel strings keep their values, scrolling
                // afterwards does not clear it, and only the next confirm resets it.
                isTimeNull = true;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback runs. isTimeNull is reset even when
                // no callback is set, so the date is sent again on the next confirm. In month mode
                // selDay is null, so the callback gets a year and month with no day.
                dismiss();
                if (callback != null) {
                    if (isTimeNull) {
                        callback.windowCall(mList, null, null, null);
                    } else {
                        callback.windowCall(mList, selYear, selMonth, selDay);
                    }
                }
                isTimeNull = false;
            }
        });

        // Runs after the wheel views are looked up, because the date setup sets adapters and
        // listeners on them.
        iniDateTimeRange();
    }

    /**
     * Refills mList in place, because that instance is the one the adapter was built on, then
     * redraws the tags. The beans themselves are not copied, so toggling a tag changes the
     * caller's objects.
     */
    public void setData(List<TchLeaveTypeBean> typeList) {
        mList.clear();
        mList.addAll(typeList);
        mAdapter.notifyDataChanged();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    /**
     * The class only dismisses; callers show the popup through this window.
     */
    public MyPopUpWindow getPopWindow() {
        return popupWindow;
    }

    /**
     * May stay null; in that case the confirm view only dismisses the popup.
     */
    private TchLeaveApproveCallBack callback;

    public void setPopupWindowCallback(TchLeaveApproveCallBack windowCallback) {
        callback = windowCallback;
    }

    /**
     * Receives the live tag list and the chosen year, month and day as decimal strings, with a
     * one-based month. All three are null after the delete icon, and only the day is null in month
     * mode.
     */
    public interface TchLeaveApproveCallBack {
        void windowCall(List<TchLeaveTypeBean> mList, String selYear, String selMonth, String selDay);
    }

    //-----------------日期选择开始---------------
    private void iniDateTimeRange() {
        // 添加年份change监听事件
        wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear));
        // The wheel index is the offset from startYear, so the current year sits at year[0] -
        // startYear.
        wv_year.setCurrentItem(year[0] - startYear);
        wv_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                year[0] = startYear + index;

                selYear = String.valueOf(year[0]);

                Log.e("MLT", "onItemSelected: " + "年" + year[0]);
                // The day wheel is rebuilt after a year change because February has 29 days only
                // in leap years. The month wheel is rebuilt first so that the day listener and
                // range follow it.
                goStartMonth();
                goStartDay();
            }
        });
        wv_year.setGravity(android.R.attr.gravity);

        // With the shown constants startYear and endYear differ, so one of the lower branches
        // runs. Because startMonth is 1 and endMonth is 12, every branch offers all twelve months,
        // and month[0] + 1 - startMonth equals month[0].
        if (startYear == endYear) {
            //若只有一年
            wv_month.setAdapter(new NumericWheelAdapter(startMonth, endMonth));
            wv_month.setCurrentItem(month[0] + 1 - startMonth);
        } else {
            if (year[0] == startYear) {
                wv_month.setAdapter(new NumericWheelAdapter(startMonth, DEFAULT_END_MONTH));
                wv_month.setCurrentItem(month[0] + 1 - startMonth);
            } else if (year[0] == endYear) {
                wv_month.setAdapter(new NumericWheelAdapter(DEFAULT_START_MONTH, endMonth));
                wv_month.setCurrentItem(month[0]);
            } else {
                wv_month.setAdapter(new NumericWheelAdapter(DEFAULT_START_MONTH, DEFAULT_END_MONTH));
                wv_month.setCurrentItem(month[0]);
            }
        }

        wv_month.setGravity(android.R.attr.gravity);
        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index 0 is taken as January, which matches the wheel as long as its first month
                // is 1.
                month[0] = index;

                // Converted back to one-based text, so index 2 gives "3".
                selMonth = String.valueOf(month[0] + 1);

                Log.e("MLT", "onItemSelected: " + "月" + month[0]);
                Log.e("MLT", "onItemSelected: " + "月===========" + wv_month.getCurrentItem());

                goStartDay();
            }
        });

        // The first branch runs when the whole range is one month, the second for the first month
        // of startYear, where days begin at startDay, the third for the last month of endYear,
        // where days stop at endDay, and the last for every other month. February gets 29 days
        // when the year is divisible by 4 but not by 100, or by 400; 2100, the last year offered,
        // gets 28.
        if (startYear == endYear && startMonth == endMonth) {
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 31)
                    endDay = 31;
                wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 30)
                    endDay = 30;
                wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
            } else {
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || (year[0] % 400 == 0)) {
                    if (endDay > 29)
                        endDay = 29;
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
                } else {
                    if (endDay > 28)
                        endDay = 28;
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
                }
            }
            // The day index is the offset from the first day offered, so day 15 with startDay 1 is
            // index 14.
            wv_day.setCurrentItem(day[0] - startDay);
        } else if (year[0] == startYear && month[0] + 1 == startMonth) {
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(startDay, DEFAULT_END_DAY));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                // DEFAULT_END_DAY minus 1, 2 or 3 gives 30, 29 or 28 days.
                wv_day.setAdapter(new NumericWheelAdapter(startDay, DEFAULT_END_DAY - 1));
            } else {
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || (year[0] % 400 == 0)) {
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, DEFAULT_END_DAY - 2));
                } else {
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, DEFAULT_END_DAY - 3));
                }
            }
            wv_day.setCurrentItem(day[0] - startDay);
        } else if (year[0] == endYear && month[0] + 1 == endMonth) {
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 31)
                    endDay = 31;
                wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, endDay));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 30)
                    endDay = 30;
                wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, endDay));
            } else {
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || (year[0] % 400 == 0)) {
                    if (endDay > 29)
                        endDay = 29;
                    wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, endDay));
                } else {
                    if (endDay > 28)
                        endDay = 28;
                    wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, endDay));
                }
            }
            wv_day.setCurrentItem(day[0] - DEFAULT_START_DAY);
        } else {
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, DEFAULT_END_DAY));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, DEFAULT_END_DAY - 1));
            } else {
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || (year[0] % 400 == 0)) {
                    wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, DEFAULT_END_DAY - 2));
                } else {
                    wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, DEFAULT_END_DAY - 3));
                }
            }
            wv_day.setCurrentItem(day[0] - DEFAULT_START_DAY);
        }

        wv_day.setGravity(android.R.attr.gravity);
        wv_day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // With the shown constants the day wheel starts at 1, so index 4 is day 5.
                // saveSelDay is updated too, because it is the value restored when day mode comes
                // back.
                day[0] = index + DEFAULT_START_DAY;

                selDay = String.valueOf(day[0]);
                saveSelDay = String.valueOf(day[0]);

                Log.e("MLT", "onItemSelected: " + "日" + day[0]);
                Log.e("MLT", "onItemSelected: " + "日=======" + wv_day.getCurrentItem());
            }
        });
    }

    // year change 以后对month滑轮的控制
    private void goStartMonth() {
        // 根据日期的年与月来设置
        if (startYear == endYear) {
            wv_month.setAdapter(new NumericWheelAdapter(startMonth, endMonth));
            wv_month.setCurrentItem(month[0] + 1 - startMonth);
        } else {
            if (year[0] == startYear) {
                wv_month.setAdapter(new NumericWheelAdapter(startMonth, DEFAULT_END_MONTH));
                wv_month.setCurrentItem(month[0] + 1 - startMonth);
            } else if (year[0] == endYear) {
                wv_month.setAdapter(new NumericWheelAdapter(DEFAULT_START_MONTH, endMonth));
                wv_month.setCurrentItem(month[0]);
            } else {
                wv_month.setAdapter(new NumericWheelAdapter(DEFAULT_START_MONTH, DEFAULT_END_MONTH));
                wv_month.setCurrentItem(month[0]);
            }
        }

        wv_month.setGravity(android.R.attr.gravity);
        // Replaces the month listener set in iniDateTimeRange. This one also copies day[0] into
        // saveSelDay before the day wheel is rebuilt.
        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                month[0] = index;

                selMonth = String.valueOf(month[0] + 1);

                saveSelDay = String.valueOf(day[0]);

                Log.e("MLT", "onItemSelected: " + "月" + month[0]);
                Log.e("MLT", "onItemSelected: " + "月===========" + wv_month.getCurrentItem());

                goStartDay();
            }
        });
    }

    //goStartDay(): 根据年 月 的选择来判断月天数
    private void goStartDay() {
        // Repeats the day-wheel setup of iniDateTimeRange for the current year[0] and month[0]; it
        // runs after every year or month change.
        if (startYear == endYear && startMonth == endMonth) {
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 31)
                    endDay = 31;
                wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 30)
                    endDay = 30;
                wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
            } else {
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || (year[0] % 400 == 0)) {
                    if (endDay > 29)
                        endDay = 29;
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
                } else {
                    if (endDay > 28)
                        endDay = 28;
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
                }
            }
            wv_day.setCurrentItem(day[0] - startDay);
        } else if (year[0] == startYear && month[0] + 1 == startMonth) {
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(startDay, DEFAULT_END_DAY));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(startDay, DEFAULT_END_DAY - 1));
            } else {
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || (year[0] % 400 == 0)) {
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, DEFAULT_END_DAY - 2));
                } else {
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, DEFAULT_END_DAY - 3));
                }
            }
            wv_day.setCurrentItem(day[0] - startDay);
        } else if (year[0] == endYear && month[0] + 1 == endMonth) {
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 31)
                    endDay = 31;
                wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, endDay));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 30)
                    endDay = 30;
                wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, endDay));
            } else {
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || (year[0] % 400 == 0)) {
                    if (endDay > 29)
                        endDay = 29;
                    wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, endDay));
                } else {
                    if (endDay > 28)
                        endDay = 28;
                    wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, endDay));
                }
            }
            wv_day.setCurrentItem(day[0] - DEFAULT_START_DAY);
        } else {
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, DEFAULT_END_DAY));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, DEFAULT_END_DAY - 1));
            } else {
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || (year[0] % 400 == 0)) {
                    wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, DEFAULT_END_DAY - 2));
                } else {
                    wv_day.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, DEFAULT_END_DAY - 3));
                }
            }
            wv_day.setCurrentItem(day[0] - DEFAULT_START_DAY);
        }

        // the day asked for is the one the wheel shows (the last day of a shorter month)
        day[0] = (Integer) wv_day.getAdapter().getItem(wv_day.getCurrentItem());
        // selDay follows the new value only in day mode. In month mode it stays null, so the
        // callback still gets no day.
        saveSelDay = String.valueOf(day[0]);
        selDay = selDay == null ? null : saveSelDay;
        wv_day.setGravity(android.R.attr.gravity);
        // Reinstalled on each rebuild with the same behavior as the listener set in
        // iniDateTimeRange.
        wv_day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                day[0] = index + DEFAULT_START_DAY;

                selDay = String.valueOf(day[0]);
                saveSelDay = String.valueOf(day[0]);

                Log.e("MLT", "onItemSelected: " + "日" + day[0]);
                Log.e("MLT", "onItemSelected: " + "日=======" + wv_day.getCurrentItem());
            }
        });
    }

    //-----------------日期选择结束---------------
}
