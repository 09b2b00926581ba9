package com.xiao.teacher.view.datetimepick;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker shown from the bottom of the screen. Up to seven wheels, chosen by
 * setType: year, month, day, hour, minute, and an end hour and end minute for a span of time. The
 * caller's layout (setLayoutRes) holds the buttons and a LinearLayout with id timepicker that
 * takes the wheels. The year, month and day wheels stay within the range given; the month and day
 * wheels follow the year and month chosen (February 2024 has 29 days). The result handed to the
 * listener reads "yyyy.MM.dd HH:mm", with "-HH:mm" added when the end wheels are shown, e.g.
 * "2024.05.03 08:30-09:30"; a span whose end is not after its start is refused (returnData gives
 * false).
 */
public class TimePickerView implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";

    private final Builder builder;
    private final Dialog dialog;
    private final View contentView;
    private final WheelView[] wheels = new WheelView[7];

    private int startYear = 1900, endYear = 2100;
    private int startMonth = 1, endMonth = 12;
    private int startDay = 1, endDay = 31;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        contentView = LayoutInflater.from(context).inflate(builder.layoutRes, null);
        if (builder.customListener != null) {
            builder.customListener.customLayout(contentView);
        }
        LinearLayout picker = (LinearLayout) contentView.findViewById(R.id.timepicker);
        for (int i = 0; i < wheels.length; i++) {
            if (i == 5 && (builder.type[5] || builder.type[6])) {
                TextView to = new TextView(context);
                to.setText("-");
                to.setGravity(Gravity.CENTER);
                picker.addView(to, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(builder.cyclic);
            wheel.setDividerColor(builder.dividerColor);
            wheel.isCenterLabel(builder.centerLabel);
            if (builder.labels != null) {
                wheel.setLabel(builder.labels[i]);
            }
            wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            picker.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        setRange();
        setInitialTime();

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogAnimationStyle);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
    }

    private void setRange() {
        if (builder.range != null) {
            startYear = builder.range[0];
            endYear = builder.range[1];
            startMonth = builder.range[2];
            endMonth = builder.range[3];
            startDay = builder.range[4];
            endDay = builder.range[5];
        } else if (builder.startDate != null && builder.endDate != null) {
            startYear = builder.startDate.get(Calendar.YEAR);
            startMonth = builder.startDate.get(Calendar.MONTH) + 1;
            startDay = builder.startDate.get(Calendar.DAY_OF_MONTH);
            endYear = builder.endDate.get(Calendar.YEAR);
            endMonth = builder.endDate.get(Calendar.MONTH) + 1;
            endDay = builder.endDate.get(Calendar.DAY_OF_MONTH);
        }
    }

    private void setInitialTime() {
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        int year = Math.max(startYear, Math.min(endYear, date.get(Calendar.YEAR)));
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        int hour = date.get(Calendar.HOUR_OF_DAY);
        int minute = date.get(Calendar.MINUTE);

        wheels[0].setAdapter(new NumericWheelAdapter(startYear, endYear));
        wheels[0].setCurrentItem(year - startYear);
        fillMonths(month);
        fillDays(day);
        wheels[3].setAdapter(new NumericWheelAdapter(0, 23));
        wheels[3].setCurrentItem(hour);
        wheels[4].setAdapter(new NumericWheelAdapter(0, 59));
        wheels[4].setCurrentItem(minute);
        wheels[5].setAdapter(new NumericWheelAdapter(0, 23));
        wheels[5].setCurrentItem(Math.min(23, hour + 1));
        wheels[6].setAdapter(new NumericWheelAdapter(0, 59));
        wheels[6].setCurrentItem(minute);

        wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillMonths(value(1));
                fillDays(value(2));
            }
        });
        wheels[1].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillDays(value(2));
            }
        });
    }

    /** Months of the chosen year inside the range, keeping the given month where it can. */
    private void fillMonths(int keepMonth) {
        int year = value(0);
        int first = year == startYear ? startMonth : 1;
        int last = year == endYear ? endMonth : 12;
        wheels[1].setAdapter(new NumericWheelAdapter(first, last));
        wheels[1].setCurrentItem(Math.max(first, Math.min(last, keepMonth)) - first);
    }

    /** Days of the chosen month inside the range, keeping the given day where it can. */
    private void fillDays(int keepDay) {
        int year = value(0);
        int month = value(1);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int monthDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int first = (year == startYear && month == startMonth) ? startDay : 1;
        int last = (year == endYear && month == endMonth) ? Math.min(endDay, monthDays) : monthDays;
        if (first > last) {
            first = last;
        }
        wheels[2].setAdapter(new NumericWheelAdapter(first, last));
        wheels[2].setCurrentItem(Math.max(first, Math.min(last, keepDay)) - first);
    }

    private int value(int wheel) {
        WheelView w = wheels[wheel];
        return (Integer) w.getAdapter().getItem(w.getCurrentItem());
    }

    /**
     * Hands the chosen time to the listener. Returns false, handing nothing, when the end wheels
     * are shown and the end is not later than the start.
     */
    public boolean returnData() {
        boolean hasEnd = builder.type[5] || builder.type[6];
        if (hasEnd && value(5) * 60 + value(6) <= value(3) * 60 + value(4)) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(Locale.US, "%04d.%02d.%02d", value(0), value(1), value(2)));
        sb.append(String.format(Locale.US, " %02d:%02d", value(3), value(4)));
        if (hasEnd) {
            sb.append(String.format(Locale.US, "-%02d:%02d", value(5), value(6)));
        }
        if (builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(sb.toString(), contentView);
        }
        return true;
    }

    /**
     * A view tagged "submit" hands the time on; any other closes the picker.
     */
    @Override
    public void onClick(View v) {
        if (TAG_SUBMIT.equals(v.getTag())) {
            returnData();
        } else {
            dismiss();
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int[] range;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, false, false};
        private String[] labels;
        private boolean centerLabel = true;
        private int dividerColor = 0xFFD5D5D5;
        private boolean cyclic = false;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** The time the wheels show first. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The first and last day the year, month and day wheels offer. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The same as setRangDate in numbers; months count from 1. */
        public Builder setRange(int startYear, int endYear, int startMonth, int endMonth, int startDay, int endDay) {
            this.range = new int[]{startYear, endYear, startMonth, endMonth, startDay, endDay};
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** Which wheels show: year, month, day, hour, minute, end hour, end minute. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hour, String minute,
                                String endHour, String endMinute) {
            this.labels = new String[]{year, month, day, hour, minute, endHour, endMinute};
            return this;
        }

        /** True shows a wheel's label next to its middle item only; false next to every item. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
