/*
 * Builds a pop-up window where the user toggles leave types shown as tags and picks a date on
 * year, month and day wheels, then hands the choice to a callback. The constructor inflates the
 * layout, wires the listeners and sets up the wheels through iniDateTimeRange; setData fills the
 * tag list afterwards. Turning the year wheel rebuilds the month and day wheels through
 * goStartMonth and goStartDay; turning the month wheel rebuilds only the day wheel. The wheel
 * listeners keep the shared arrays year, month and day and the strings selYear, selMonth, selDay
 * and saveSelDay up to date. The OK button reads those strings when it fires the callback.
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
import com.xiao.teacher.bean.StuLeaveTypeBean;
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

/**
 * Each instance owns one window and one tag list, mList, which the adapter, the tag click
 * listener, setData and the callback all share.
 */
public class PopupStuLeaveSel {
    private Context context;
    private MyPopUpWindow popupWindow;
    private StuLeaveSelCallBack callback;
    private View layoutView;
    private TagFlowLayout mFlowLayout;

    private TagAdapter mAdapter;
    private LayoutInflater mInflater;
    /**
     * Holds references to the beans passed to setData, so toggling a tag changes isCheck on the
     * caller's own objects.
     */
    private List<StuLeaveTypeBean> mList;
    private TextView tv_sel_time;
    private ImageView iv_del;

    private TextView btnOk;
    /**
     * Snapshot of the current date, taken when the instance is created; year, month and day start
     * from it.
     */
    Calendar c = Calendar.getInstance();
    /**
     * One-element arrays that the listeners update in place. month[0] is zero-based like
     * Calendar.MONTH (June is 5), while the wheels and selMonth use 1 to 12.
     */
    final int[] year = {c.get(Calendar.YEAR)};
    final int[] month = {c.get(Calendar.MONTH)};
    final int[] day = {c.get(Calendar.DAY_OF_MONTH)};
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    /**
     * Bounds of the selectable range. With the defaults only the year is really limited (2010 to
     * 2100); the month and day bounds matter only in the first and last year and month. endDay can
     * be lowered for good by goStartDay and iniDateTimeRange.
     */
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private int startMonth = DEFAULT_START_MONTH;
    private int endMonth = DEFAULT_END_MONTH;
    private int startDay = DEFAULT_START_DAY;
    private int endDay = DEFAULT_END_DAY;

    private final static int DEFAULT_START_YEAR = 2010;
    private final static int DEFAULT_END_YEAR = 2100;
    private final static int DEFAULT_START_MONTH = 1;
    private final static int DEFAULT_END_MONTH = 12;
    private final static int DEFAULT_START_DAY = 1;
    private final static int DEFAULT_END_DAY = 31;

    /**
     * Month numbers with 31 and with 30 days, kept as strings and matched through
     * String.valueOf(month[0] + 1); any other month is treated as February.
     */
    String months_big[] = {"1", "3", "5", "7", "8", "10", "12"};
    String months_little[] = {"4", "6", "9", "11"};
    final List<String> list_big = Arrays.asList(months_big);
    final List<String> list_little = Arrays.asList(months_little);

    // 按月或按日 选择标记 2代表按月  3代表按日
    private int flg_date = 3;
    /**
     * Set by the delete icon so the next OK press reports no date; the OK handler clears it again.
     */
    private boolean isTimeNull;

    /**
     * mList and mInflater must be assigned before initPopupWindow, because the tag adapter built
     * there wraps mList and inflates with mInflater. Field initializers, including selYear,
     * selMonth and selDay at the end of the class, have all run before this body.
     */
    public PopupStuLeaveSel(Context context) {
        this.context = context;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        initPopupWindow();
    }

    /**
     * Called once from the constructor. Calling it again would build a new window and views and
     * drop the old ones.
     */
    public void initPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(context);
        layoutView = inflater.inflate(R.layout.pop_stu_leave_sel_type, null);
        popupWindow = new MyPopUpWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        mFlowLayout = (TagFlowLayout) layoutView.findViewById(R.id.id_flowlayout);
        btnOk = (TextView) layoutView.findViewById(R.id.tv_sel_ok);
        tv_sel_time = (TextView) layoutView.findViewById(R.id.tv_sel_time);
        iv_del = (ImageView) layoutView.findViewById(R.id.iv_del);
        wv_year = (WheelView) layoutView.findViewById(R.id.wheelView_year);
        wv_month = (WheelView) layoutView.findViewById(R.id.wheelView_month);
        wv_day = (WheelView) layoutView.findViewById(R.id.wheelView_day);

        // Builds one TextView per bean and styles it from isCheck: selected tags get the selected
        // background and white text, others the unselected background and dark text.
        mAdapter = new TagAdapter<StuLeaveTypeBean>(mList) {

            @Override
            public View getView(FlowLayout parent, int position, StuLeaveTypeBean idNameBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_stu_leave_type,
                        mFlowLayout, false);
                tv.setText(idNameBean.getName());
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

        // Tapping a tag flips its bean's isCheck, so any number of tags can be selected at once.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (mList.get(position).isCheck()) {
                    mList.get(position).setCheck(false);
                } else  {
                    mList.get(position).setCheck(true);
                }
                // Rebuilds every tag view so the new isCheck state is drawn.
                mAdapter.notifyDataChanged();
                return true;
            }
        });

        tv_sel_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between day mode (3) and month mode (2). Month mode hides the day wheel
                // and sets selDay to null, so the callback gets no day. Day mode restores selDay
                // from saveSelDay, the last day the wheels settled on.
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
                // Only sets the flag. The wheels keep their values and are reported again after
                // the next OK press.
                isTimeNull = true;

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is closed before the callback runs, and isTimeNull is reset only
                // after the callback returns.
                dismiss();
                if (callback != null) {
                    if (isTimeNull) {
                        // The callback gets mList itself, not a copy, so a later setData clears
                        // and refills the same list the caller received.
                        callback.windowCall(mList, null, null, null);
                    } else {
                        callback.windowCall(mList, selYear, selMonth, selDay);
                    }
                }
                isTimeNull = false;
            }
        });

        // Must run after the wheel views are found above, because it sets their adapters and
        // listeners.
        iniDateTimeRange();
    }

    /**
     * Copies the bean references into mList and redraws the tags. An empty list shows no tags, and
     * the OK button then passes an empty list.
     */
    public void setData(List<StuLeaveTypeBean> typeList) {
        mList.clear();
        mList.addAll(typeList);
        mAdapter.notifyDataChanged();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Exposes the window so the caller can show it; this class has no show method of its own.
     */
    public MyPopUpWindow getPopWindow() {
        return popupWindow;
    }

    public void setPopupWindowCallback(StuLeaveSelCallBack windowCallback) {
        this.callback = windowCallback;
    }

    /**
     * year, month and day arrive as decimal strings with a 1-based month, for example "2024", "6",
     * "15". All three are null after the delete icon is used, and only day is null in month mode.
     */
    public interface StuLeaveSelCallBack {
        public void windowCall(List<StuLeaveTypeBean> list, String year, String month, String day);
    }

    /**
     * 设置日期/时间控件的选择范围
     */
    private void iniDateTimeRange() {
        wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear));// 设置年
        // The wheel index is the offset from startYear, so 2024 is index 14 when startYear is
        // 2010.
        wv_year.setCurrentItem(year[0] - startYear);// 初始化时显示的数据
        wv_year.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Turns the index back into a year (index 14 gives 2024). The month and day wheels
                // are then rebuilt, because the range and February's length depend on the year.
                year[0] = startYear + index;
                selYear = String.valueOf(year[0]);
                Log.e("MLT", "onItemSelected: 年" + year[0]);
                goStartMonth();
                goStartDay();
            }
        });
        wv_year.setGravity(android.R.attr.gravity);

        // Picks the month range. If start and end year are equal the range is startMonth to
        // endMonth. The first year starts at startMonth, the last year stops at endMonth, and
        // other years show 1 to 12. The index is month[0] + 1 minus the first month shown.
        if (startYear == endYear) {
            wv_month.setAdapter(new NumericWheelAdapter(startMonth, endMonth));
            wv_month.setCurrentItem(month[0] + 1 - startMonth);
        } else if (year[0] == startYear) {
            wv_month.setAdapter(new NumericWheelAdapter(startMonth, 12));
            wv_month.setCurrentItem(month[0] + 1 - startMonth);

        } else if (year[0] == endYear) {
            wv_month.setAdapter(new NumericWheelAdapter(1, endMonth));
            // Here the wheel starts at 1, so the zero-based month[0] is already the index (June,
            // 5, is index 5).
            wv_month.setCurrentItem(month[0]);
        } else {
            wv_month.setAdapter(new NumericWheelAdapter(1, 12));
            wv_month.setCurrentItem(month[0]);
        }
        wv_month.setGravity(android.R.attr.gravity);
        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Treats the index as a zero-based month, which matches the wheel only when the
                // wheel starts at month 1.
                month[0] = index;
                selMonth = String.valueOf(month[0] + 1);
                Log.e("MLT", "onItemSelected: 月" + month[0]);
                Log.e("MLT", "onItemSelected: 月===========" + wv_month.getCurrentItem());
                goStartDay();
            }
        });
        // Sizes the day wheel for year[0] and month[0] + 1. A 31-day month shows up to 31, a
        // 30-day month up to 30, and February shows 29 when the year is divisible by 4 but not by
        // 100, or by 400 (2024 and 2000 give 29, 1900 gives 28). The branches differ only in where
        // the wheel starts and whether endDay caps it.
        if (startYear == endYear && startMonth == endMonth) {
            if (list_big.contains(String.valueOf((month[0] + 1)))) {
                if (endDay > 31) {
                    endDay = 31;
                }
                wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 30) {
                    endDay = 30;
                }
                wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
            } else {
                // 闰年
                if (((year[0] % 4 == 0) && (year[0] % 100 != 0)) || (year[0] % 400) == 0) {
                    if (endDay > 29) {
                        endDay = 29;
                    }
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
                } else {
                    if (endDay > 28) {
                        endDay = 28;
                    }
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
                }
            }
            // When the day wheel starts at startDay, the index is the day minus startDay; with
            // startDay 1 day 15 is index 14.
            wv_day.setCurrentItem(day[0] - startDay);
        } else if (year[0] == startYear && month[0] + 1 == startMonth) {
            if (list_big.contains(String.valueOf((month[0] + 1)))) {
                wv_day.setAdapter(new NumericWheelAdapter(startDay, 31));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(startDay, 30));
            } else {
                // 闰年
                if (((year[0] % 4 == 0) && (year[0] % 100 != 0)) || (year[0] % 400) == 0)
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, 29));
                else
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, 28));
            }
            // Same index rule as above; this branch covers the first month of the range.
            wv_day.setCurrentItem(day[0] - startDay);
        } else if (year[0] == endYear && month[0] + 1 == endMonth) {
            if (list_big.contains(String.valueOf((month[0] + 1)))) {
                if (endDay > 31) {
                    endDay = 31;
                }
                wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 30) {
                    endDay = 30;
                }
                wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
            } else {
                if (((year[0] % 4 == 0) && (year[0] % 100 != 0)) || (year[0] % 400) == 0) {
                    if (endDay > 29) {
                        endDay = 29;
                    }
                    wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
                } else {
                    if (endDay > 28) {
                        endDay = 28;
                    }
                    wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
                }
            }
            // This wheel starts at 1, so the index is the day minus one, and endDay has already
            // been cut to the month's length.
            wv_day.setCurrentItem(day[0] - 1);
        } else {
            if (list_big.contains(String.valueOf((month[0] + 1)))) {
                wv_day.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                // 闰年
                if (((year[0] % 4 == 0) && (year[0] % 100 != 0)) || (year[0] % 400) == 0)
                    wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                else
                    wv_day.setAdapter(new NumericWheelAdapter(1, 28));
            }
            // Default case: a full month starting at 1, with the current day at index day[0] - 1.
            wv_day.setCurrentItem(day[0] - 1);
        }

        wv_day.setGravity(android.R.attr.gravity);
        wv_day.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Converts the index as if the wheel started at day 1, then records the day both
                // for the callback and for restoring day mode.
                day[0] = index + 1;
                selDay = String.valueOf(day[0]);
                saveSelDay = String.valueOf(day[0]);
                Log.e("MLT", "onItemSelected: 日" + day[0]);
                Log.e("MLT", "onItemSelected: 日=======" + wv_day.getCurrentItem());
            }
        });
    }

    // 规定月选择范围
    private void goStartMonth() {
        // Same month-range rules as in iniDateTimeRange, applied again after the year changes.
        // month[0] keeps its old value, so the wheel tries to stay on the same month.
        if (startYear == endYear) {
            wv_month.setAdapter(new NumericWheelAdapter(startMonth, endMonth));
            wv_month.setCurrentItem(month[0] + 1 - startMonth);
        } else if (year[0] == startYear) {
            wv_month.setAdapter(new NumericWheelAdapter(startMonth, 12));
            wv_month.setCurrentItem(month[0] + 1 - startMonth);
        } else if (year[0] == endYear) {
            wv_month.setAdapter(new NumericWheelAdapter(1, endMonth));
            wv_month.setCurrentItem(month[0]);
        } else {
            wv_month.setAdapter(new NumericWheelAdapter(1, 12));
            wv_month.setCurrentItem(month[0]);
        }
        wv_month.setGravity(android.R.attr.gravity);
        // The listener is attached again after every rebuild. It advances the month and resizes
        // the day wheel the same way as the one set in iniDateTimeRange.
        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                month[0] = index;
                selMonth = String.valueOf(month[0] + 1);
                Log.e("MLT", "onItemSelected: 月" + month[0]);
                Log.e("MLT", "onItemSelected: 月===========" + wv_month.getCurrentItem());
                goStartDay();
            }
        });
    }

    // 规定日选择范围
    private void goStartDay() {
        // Resizes the day wheel after a year or month change, using the same month-length and
        // leap-year rules as iniDateTimeRange, including the permanent lowering of endDay.
        if (startYear == endYear && startMonth == endMonth) {
            if (list_big.contains(String.valueOf((month[0] + 1)))) {
                if (endDay > 31) {
                    endDay = 31;
                }
                wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 30) {
                    endDay = 30;
                }
                wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
            } else {
                // 闰年
                if (((year[0] % 4 == 0) && (year[0] % 100 != 0)) || (year[0] % 400) == 0) {
                    if (endDay > 29) {
                        endDay = 29;
                    }
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
                } else {
                    if (endDay > 28) {
                        endDay = 28;
                    }
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, endDay));
                }
            }
            // Tries to keep the previous day. If that day is past the end of the new month, the
            // correction below applies.
            wv_day.setCurrentItem(day[0] - startDay);
        } else if (year[0] == startYear && month[0] + 1 == startMonth) {
            if (list_big.contains(String.valueOf((month[0] + 1)))) {
                wv_day.setAdapter(new NumericWheelAdapter(startDay, 31));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(startDay, 30));
            } else {
                // 闰年
                if (((year[0] % 4 == 0) && (year[0] % 100 != 0)) || (year[0] % 400) == 0)
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, 29));
                else
                    wv_day.setAdapter(new NumericWheelAdapter(startDay, 28));
            }
            wv_day.setCurrentItem(day[0] - startDay);
        } else if (year[0] == endYear && month[0] + 1 == endMonth) {
            if (list_big.contains(String.valueOf((month[0] + 1)))) {
                if (endDay > 31) {
                    endDay = 31;
                }
                wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                if (endDay > 30) {
                    endDay = 30;
                }
                wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
            } else {
                if (((year[0] % 4 == 0) && (year[0] % 100 != 0)) || (year[0] % 400) == 0) {
                    if (endDay > 29) {
                        endDay = 29;
                    }
                    wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
                } else {
                    if (endDay > 28) {
                        endDay = 28;
                    }
                    wv_day.setAdapter(new NumericWheelAdapter(1, endDay));
                }
            }
            wv_day.setCurrentItem(day[0] - 1);
        } else {
            if (list_big.contains(String.valueOf((month[0] + 1)))) {
                wv_day.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (list_little.contains(String.valueOf(month[0] + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                // 闰年
                if (((year[0] % 4 == 0) && (year[0] % 100 != 0)) || (year[0] % 400) == 0)
                    wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                else
                    wv_day.setAdapter(new NumericWheelAdapter(1, 28));
            }
            // Full month starting at 1; for example, day 31 followed by a switch to April asks for
            // index 30 on a 1 to 30 wheel.
            wv_day.setCurrentItem(day[0] - 1);
        }

        // the day asked for is the one the wheel shows (the last day of a shorter month)
        day[0] = (Integer) wv_day.getAdapter().getItem(wv_day.getCurrentItem());
        // Keeps the corrected day as the value to restore when day mode is switched back on.
        saveSelDay = String.valueOf(day[0]);
        // Leaves selDay null while month mode is on, so a year or month change cannot bring back a
        // day the callback should not report.
        selDay = selDay == null ? null : saveSelDay;
        wv_day.setGravity(android.R.attr.gravity);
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
    // 选中的标识
    private String selYear = String.valueOf(year[0]);
    /**
     * Starts from the creation date, so pressing OK without touching any wheel reports today, with
     * the month already shifted to 1 to 12.
     */
    private String selMonth = String.valueOf(month[0] + 1);
    /**
     * Set to null in month mode; otherwise it tracks the day wheel.
     */
    private String selDay = String.valueOf(day[0]);

    /**
     * Always holds the latest day from the wheels, even in month mode, so switching back to day
     * mode restores it.
     */
    private String  saveSelDay = String.valueOf(day[0]);


}
