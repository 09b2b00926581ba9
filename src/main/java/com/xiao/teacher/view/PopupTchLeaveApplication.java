/*
 * Shows a popup where leave types are picked from a tag cloud and a date from year, month and day
 * wheels, then passes both to a registered callback when the confirm button is pressed. The
 * constructor inflates the layout and wires every listener through initPopupWindow, which ends by
 * filling the three wheels in iniDateTimeRange. Wheel listeners write the current choice into the
 * one-element arrays year, month and day and into the selYear, selMonth and selDay strings.
 * Picking a year rebuilds the month wheel and then the day wheel, and picking a month rebuilds the
 * day wheel. A toggle switches between day and month precision, and a delete icon makes the next
 * confirm report no date.
 */
package com.xiao.teacher.view;

import android.annotation.SuppressLint;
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

public class PopupTchLeaveApplication {
    /**
     * Draws each TchLeaveTypeBean in mList as a tag whose look depends on the bean's check flag.
     */
    private TagAdapter mAdapter;
    private LayoutInflater mInflater;
    private TagFlowLayout mFlowLayout;
    private TextView btnOk;
    private TextView tv_sel_time;
    private ImageView iv_del;
    private Context context;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    /**
     * Set by the delete icon and read by the confirm button, which sends null year, month and day
     * while it is true and then clears it.
     */
    private boolean isTimeNull;

    /**
     * Inclusive ranges for the wheels: years 2010 to 2100, months 1 to 12, and days 1 to 31 before
     * each month's length trims the day range.
     */
    private static final int DEFAULT_START_YEAR = 2010;
    private static final int DEFAULT_END_YEAR = 2100;
    private static final int DEFAULT_START_MONTH = 1;
    private static final int DEFAULT_END_MONTH = 12;
    private static final int DEFAULT_START_DAY = 1;
    private static final int DEFAULT_END_DAY = 31;

    private MyPopUpWindow popupWindow;
    private View layoutView;
    /**
     * Leave types shown as tags, each carrying its own check flag; refilled in place by setData.
     */
    private List<TchLeaveTypeBean> mList;
    /**
     * 回调监听
     */
    private TchLeaveApplicationCallBack callback;

    /**
     * Read once when the popup is built, so the wheels open on the date of construction, not the
     * date the popup is later shown.
     */
    Calendar c = Calendar.getInstance();
    /**
     * Each array holds one value, the current wheel selection; month[0] is zero-based as
     * Calendar.MONTH returns it, while year[0] and day[0] hold the real year and day of month.
     */
    final int year[] = {c.get(Calendar.YEAR)};
    final int month[] = {c.get(Calendar.MONTH)};
    final int day[] = {c.get(Calendar.DATE)};

    /**
     * startYear and endYear differ, so the branches that assume a one-year range never run; endDay
     * is the only one of these that code reassigns, when the last allowed month is shown.
     */
    private int startYear = DEFAULT_START_YEAR; // 默认开始年份
    private int endYear = DEFAULT_END_YEAR; // 默认结束年份
    private int startMonth = DEFAULT_START_MONTH; // 默认开始月份
    private int endMonth = DEFAULT_END_MONTH; // 默认结束月份
    private int startDay = DEFAULT_START_DAY; // 默认开始天数
    private int endDay = DEFAULT_END_DAY; // 默认结束天数

    /**
     * Matched against String.valueOf(month[0] + 1): months in months_big get 31 days, months in
     * months_little 30, and month 2, in neither list, 28 or 29.
     */
    String months_big[] = {"1", "3", "5", "7", "8", "10", "12"};
    String months_little[] = {"4", "6", "9", "11"};

    final List<String> list_big = Arrays.asList(months_big);
    final List<String> list_little = Arrays.asList(months_little);

    /**
     * Toggled between 3 and 2 by tv_sel_time; while it is 2 the day wheel is hidden and selDay is
     * null.
     */
    private int flg_date = 3;//2表示显示月份,3表示显示所有适配器
    /**
     * These initializers read year, month and day, so they must stay below those arrays, since
     * Java runs field initializers in textual order. selMonth adds 1 to the zero-based month, so
     * June gives "6"; saveSelDay keeps the last day so that leaving month mode can restore it.
     */
    private String selYear = String.valueOf(year[0]);
    private String selMonth = String.valueOf(month[0] + 1);
    private String selDay = String.valueOf(day[0]);
    private String saveSelDay = String.valueOf(day[0]);

    public PopupTchLeaveApplication(Context context) {
        // mList and mInflater are set before initPopupWindow because the tag adapter is built over
        // mList and its getView inflates with mInflater.
        this.context = context;

        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);

        initPopupWindow();
    }

    public void initPopupWindow() {
        // Inflated with a null parent, so the width and height given to the window below decide
        // the popup size.
        layoutView = LayoutInflater.from(context).inflate(R.layout.pop_stu_leave_sel_type, null);
        popupWindow = new MyPopUpWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //      选择框外部点击控制弹出框消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        mFlowLayout = layoutView.findViewById(R.id.id_flowlayout);
        btnOk = layoutView.findViewById(R.id.tv_sel_ok);
        tv_sel_time = layoutView.findViewById(R.id.tv_sel_time);
        iv_del = layoutView.findViewById(R.id.iv_del);
        wv_year = layoutView.findViewById(R.id.wheelView_year);
        wv_month = layoutView.findViewById(R.id.wheelView_month);
        wv_day = layoutView.findViewById(R.id.wheelView_day);

        // Selected tags get the selected background with white text, others the plain background
        // with dark text; getView reads the flag again each time the adapter is notified.
        mAdapter = new TagAdapter<TchLeaveTypeBean>(mList) {
            @Override
            public View getView(FlowLayout parent, int position, TchLeaveTypeBean idNameBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_stu_leave_type,
                        mFlowLayout, false);
                tv.setText(idNameBean.getLeaveType());
                boolean isSelect = idNameBean.isCheck();
                // 未选中与选中使用不同的背景和文字颜色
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

                // Each tap flips only that bean's flag, so any number of types can be selected at
                // once; notifyDataChanged redraws the tags with their new colours, and returning
                // true marks the click as handled.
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
                // In day mode (3) a tap switches to month mode: selDay becomes null so the
                // callback gets no day, and the day wheel is hidden. A tap in month mode restores
                // the day from saveSelDay and shows the day wheel again.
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
                // Only marks the date as cleared; the wheels keep their positions and the flag
                // takes effect on the next confirm.
                isTimeNull=true;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes before the callback runs. The else pairs with the inner if, so
                // both calls need a non-null callback, while isTimeNull is reset after every
                // confirm whether or not a callback exists.
                dismiss();

                if (callback != null)
                    if (isTimeNull){
                        // The callback receives mList itself, so a later setData changes the list
                        // a receiver still holds.
                        callback.windowCall(mList, null, null, null);
                    }else {
                        callback.windowCall(mList, selYear, selMonth, selDay);
                    }
                isTimeNull=false;
            }
        });
        // Must run after the wheel views are looked up above, since it sets adapters and listeners
        // on them.
        iniDateTimeRange();//时间初始化选择
    }

    public void setData(List<TchLeaveTypeBean> typeList) {
        // Clears and refills the same list instance that was given to the adapter; the beans are
        // shared with the caller, so tag clicks change their check flags in place.
        mList.clear();
        mList.addAll(typeList);
        mAdapter.notifyDataChanged();
    }

    public void dismiss() {
        // Closes the window only; tag flags, the chosen date and the mode stay as they were for
        // the next show.
        popupWindow.dismiss();
    }

    /**
     * Callers use this window to show the popup.
     */
    public MyPopUpWindow getPopWindow() {
        return popupWindow;
    }

    // 自定义接口
    public interface TchLeaveApplicationCallBack {
        /**
         * typeList holds every type with its check flag, not only the checked ones; years, months
         * and days are all null after the delete icon, and days alone is null in month mode.
         */
        void windowCall(List<TchLeaveTypeBean> typeList, String years, String months, String days);
    }

    public void setPopupWindowCallback(TchLeaveApplicationCallBack windowCallback) {
        // With no callback set, the confirm button only closes the window.
        this.callback = windowCallback;
    }

    // 时间三级联动初始化函数
    @SuppressLint("WrongConstant")
    private void iniDateTimeRange() {
        // Year wheel index i is year startYear + i, so the year 2030 sits at index 20.
        wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wv_year.setCurrentItem(year[0] - startYear);
        wv_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // After a year change the month wheel is rebuilt first and then the day wheel,
                // whose range depends on the year because February has 29 days in leap years;
                // month[0] is kept, so the chosen month survives the change.
                year[0] = startYear + index;
                selYear = String.valueOf(year[0]);

                Log.e("MLT", "onItemSelected: 年" + year[0]);
                goStartMonth();
                goStartDay();
            }
        });
        wv_year.setGravity(android.R.attr.gravity);

        // 设置月份
        if (startYear == endYear) {
            wv_month.setAdapter(new NumericWheelAdapter(startMonth, endMonth));
            wv_month.setCurrentItem(month[0] + 1 - startMonth);
        } else if (year[0] == startYear) {
            // 只显示开始月份 startMonth-12
            wv_month.setAdapter(new NumericWheelAdapter(startMonth, 12));
            // month[0] + 1 - startMonth turns the zero-based month into a position on a wheel that
            // starts at startMonth; with startMonth 1 it equals month[0].
            wv_month.setCurrentItem(month[0] + 1 - startMonth);
        } else if (year[0] == endYear) {
            // 只显示终止月份 1-endMonth
            wv_month.setAdapter(new NumericWheelAdapter(1, endMonth));
            wv_month.setCurrentItem(month[0]);
        } else {
            // 显示所有月份1-12
            wv_month.setAdapter(new NumericWheelAdapter(1, 12));
            // Usual case for a year inside the range: June (month[0] = 5) sits at index 5 and
            // shows 6.
            wv_month.setCurrentItem(month[0]);
        }

        wv_month.setGravity(android.R.attr.gravity);
        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Every month wheel here starts at startMonth or 1, both 1, so the index equals
                // the zero-based month; a month change then rebuilds the day wheel for the new
                // month length.
                month[0] = index;
                selMonth = String.valueOf(month[0] + 1);
                Log.e("MLT", "onItemSelected: 月" + month[0] + 1);
                Log.e("MLT", "onItemSelected: 月===========" + wv_month.getCurrentItem());
                goStartDay();
            }
        });
        // 初始化日数据 区分大小月份
        if (startYear == endYear && startMonth == endMonth) {
            // Runs only for a one-month range; endDay is lowered to the month length and, being a
            // field, stays lowered for later refreshes.
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 31)
                    endDay = 31;
                wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 30)
                    endDay = 30;
                wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
            } else {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400, so 2000
                // gets 29 days while 2100, the last wheel year, gets 28.
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || year[0] % 400 == 0) {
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
            // 初始化时间
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                // First allowed month of startYear: days run from startDay to the month length,
                // and the index is offset by startDay.
                wv_day.setAdapter(new NumericWheelAdapter(startDay, 31));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(startDay, 30));
            } else {
                // 闰年
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || year[0] % 400 == 0) {
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, 29));
                } else {
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, 28));
                }
            }
            wv_day.setCurrentItem(day[0] - startDay);
        } else if (year[0] == endYear && month[0] + 1 == endMonth) {
            // 初始化时间
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                // Last allowed month of endYear: days run from 1 to endDay, trimmed to the month
                // length, so the wheel never offers a day past endDay.
                if (endDay > 31)
                    endDay = 31;
                wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 30)
                    endDay = 30;
                wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
            } else {
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || year[0] % 400 == 0) {
                    if (endDay > 29)
                        endDay = 29;
                    wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
                } else {
                    if (endDay > 28)
                        endDay = 28;
                    wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
                }
            }
            wv_day.setCurrentItem(day[0] - 1);
        } else {
            // 初始化时间
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                // Usual case: days run from 1 to the month length with index day - 1, so the 15th
                // sits at index 14.
                wv_day.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                // 闰年
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || year[0] % 400 == 0) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
            wv_day.setCurrentItem(day[0] - 1);
        }
        wv_day.setGravity(android.R.attr.gravity);
        wv_day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Day wheels in the usual case start at 1, so index + 1 is the day; saveSelDay is
                // updated too so that a later return from month mode restores this day.
                day[0] = index + 1;
                selDay = String.valueOf(day[0]);
                saveSelDay = String.valueOf(day[0]);
                Log.e("MLT", "onItemSelected: 日" + day[0]);
                Log.e("MLT", "onItemSelected: 日=======" + wv_day.getCurrentItem());
            }
        });
    }

    // 选择年份后刷新月份适配器
    private void goStartMonth() {
        // 设置月份
        if (startYear == endYear) {
            wv_month.setAdapter(new NumericWheelAdapter(startMonth, endMonth));
            wv_month.setCurrentItem(month[0] + 1 - startMonth);
        } else if (year[0] == startYear) {
            // 只显示开始月份 startMonth-12
            wv_month.setAdapter(new NumericWheelAdapter(startMonth, 12));
            wv_month.setCurrentItem(month[0] + 1 - startMonth);
        } else if (year[0] == endYear) {
            // 只显示终止月份 1-endMonth
            wv_month.setAdapter(new NumericWheelAdapter(1, endMonth));
            wv_month.setCurrentItem(month[0]);
        } else {
            // 显示所有月份1-12
            wv_month.setAdapter(new NumericWheelAdapter(1, 12));
            wv_month.setCurrentItem(month[0]);
        }
        wv_month.setGravity(android.R.attr.gravity);
        // Registered again on the rebuilt wheel with the same index-to-month mapping as in
        // iniDateTimeRange.
        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                month[0] = index;
                selMonth = String.valueOf(month[0] + 1);
                Log.e("MLT", "onItemSelected: 月" + month[0] + 1);
                Log.e("MLT", "onItemSelected: 月===========" + wv_month.getCurrentItem());
                goStartDay();
            }
        });
    }

    // 刷新日适配器
    private void goStartDay() {
        // Same four cases as the day setup in iniDateTimeRange, run after every year or month
        // change with the current year[0] and month[0], so February of a non-leap year such as
        // 2023 gives days 1 to 28.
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
                        || year[0] % 400 == 0) {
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
            // 初始化时间
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(startDay, 31));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(startDay, 30));
            } else {
                // 闰年
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || year[0] % 400 == 0) {
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, 29));
                } else {
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, 28));
                }
            }
            wv_day.setCurrentItem(day[0] - startDay);
        } else if (year[0] == endYear && month[0] + 1 == endMonth) {
            // 初始化时间
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 31)
                    endDay = 31;
                wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 30)
                    endDay = 30;
                wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
            } else {
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || year[0] % 400 == 0) {
                    if (endDay > 29)
                        endDay = 29;
                    wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
                } else {
                    if (endDay > 28)
                        endDay = 28;
                    wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
                }
            }
            wv_day.setCurrentItem(day[0] - 1);
        } else {
            // 初始化时间
            if (list_big.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                // 闰年
                if ((year[0] % 4 == 0 && year[0] % 100 != 0)
                        || year[0] % 400 == 0) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
            wv_day.setCurrentItem(day[0] - 1);
        }
        // the day asked for is the one the wheel shows (the last day of a shorter month)
        day[0] = (Integer) wv_day.getAdapter().getItem(wv_day.getCurrentItem());
        // saveSelDay follows the shown day, while selDay is refreshed only in day mode and stays
        // null in month mode; the cast above needs the adapter items to be Integer values.
        saveSelDay = String.valueOf(day[0]);
        selDay = selDay == null ? null : saveSelDay;
        wv_day.setGravity(android.R.attr.gravity);
        // Registered again after the adapter swap; it maps a wheel index to a day as index + 1.
        wv_day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                day[0] = index + 1;
                selDay = String.valueOf(day[0]);
                saveSelDay = String.valueOf(day[0]);
                Log.e("MLT", "onItemSelected: 日" + day[0]);
                Log.e("MLT", "onItemSelected: 日=======" + wv_day.getCurrentItem());
            }
        });
    }

}
