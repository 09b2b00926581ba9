/*
 * Lists months in a ListView and keeps the chosen days in selectedDays, which every month row
 * reads when it is bound. init sets the allowed span, clears the choice and builds the month list;
 * the FluentInitializer it returns then sets the mode and the starting choice. A tap on a cell
 * goes through onDayTapped, which changes selectedDays according to the mode, refreshes all rows
 * and reports to the listener. Each MonthView asks isAllowed, isChosen and rangeStateOf about its
 * 42 cells and hands the answers to CalendarCellView.
 */
package com.xiao.teacher.view.rangedate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A scrolling list of months, from the month of the first allowed day to the month of the last,
 * where the teacher taps days. Days from minDate up to, not including, maxDate can be chosen.
 * SINGLE keeps one chosen day; MULTIPLE toggles each tapped day; RANGE takes two taps: the first
 * starts a span, a second on the same day or later ends it (the days between are shown as inside
 * it), a second tap on an earlier day starts the span again from there, and a tap after a finished
 * span starts a new one. Each tap on an allowed day is reported to the listener.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, MULTIPLE, RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /**
     * The headings start on Sunday to match the offset bind uses for the first cell of each month.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final MonthAdapter adapter = new MonthAdapter();
    /**
     * One Calendar per shown month, each set to its first day.
     */
    private final List<Calendar> months = new ArrayList<>();
    /**
     * In RANGE the list holds at most two days, start then end; in SINGLE at most one.
     */
    private final List<Calendar> selectedDays = new ArrayList<>();
    private Calendar minDay;
    private Calendar maxDay;
    private Calendar today;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private OnDateSelectedListener dateListener;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    /**
     * Sets the days that may be chosen, from minDate (included) to maxDate (not included), and
     * clears the choice.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        if (minDate == null || maxDate == null || !minDate.before(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate");
        }
        minDay = dayOf(minDate);
        maxDay = dayOf(maxDate);
        today = dayOf(new Date());
        selectedDays.clear();
        // The mode goes back to SINGLE, so inMode has to be called again after each init when
        // another mode is wanted.
        selectionMode = SelectionMode.SINGLE;
        months.clear();
        Calendar month = (Calendar) minDay.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar lastDay = (Calendar) maxDay.clone();
        // Stepping back one day from the excluded maxDay gives the last allowed day, so a maxDate
        // on the 1st of a month adds no row for that month. For example, minDate on the 20th of
        // one month and maxDate on the 1st of the month two later lists two months.
        lastDay.add(Calendar.DAY_OF_MONTH, -1);
        while (!month.after(lastDay)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public class FluentInitializer {

        /**
         * The current choice is kept as it is; call this before withSelectedDates, which picks
         * from the given dates by the mode set at that moment.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            adapter.notifyDataSetChanged();
            return this;
        }

        /**
         * Marks the given days as chosen (for RANGE the earliest and the latest make the span).
         */
        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            selectedDays.clear();
            if (dates != null) {
                List<Calendar> days = new ArrayList<>();
                for (Date d : dates) {
                    Calendar c = dayOf(d);
                    // Days outside the allowed span are dropped before the mode picks from the
                    // rest.
                    if (isAllowed(c)) {
                        days.add(c);
                    }
                }
                // Sorted earliest first, so for SINGLE the latest given day wins and for RANGE the
                // first and last make the span; a single date in RANGE gives a started span
                // waiting for its end.
                Collections.sort(days);
                if (!days.isEmpty()) {
                    switch (selectionMode) {
                        case SINGLE:
                            selectedDays.add(days.get(days.size() - 1));
                            break;
                        case RANGE:
                            selectedDays.add(days.get(0));
                            if (days.size() > 1) {
                                selectedDays.add(days.get(days.size() - 1));
                            }
                            break;
                        default:
                            selectedDays.addAll(days);
                            break;
                    }
                    scrollToMonthOf(selectedDays.get(0));
                }
            }
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    /**
     * Called once the dialog holding the calendar is shown: the calendar takes the height left in
     * it and shows the month of the first chosen day (or the first month).
     */
    public void fixDialogDimens() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Only a child of a vertical LinearLayout is changed: height 0 with weight 1 makes the
        // list take the space left over by its siblings.
        if (lp instanceof LinearLayout.LayoutParams && getParent() instanceof LinearLayout
                && ((LinearLayout) getParent()).getOrientation() == LinearLayout.VERTICAL) {
            lp.height = 0;
            ((LinearLayout.LayoutParams) lp).weight = 1;
            setLayoutParams(lp);
        }
        adapter.notifyDataSetChanged();
        if (!selectedDays.isEmpty()) {
            scrollToMonthOf(selectedDays.get(0));
        }
    }

    private void scrollToMonthOf(Calendar day) {
        // Linear search; a day whose month is not listed leaves the scroll position as it is.
        for (int i = 0; i < months.size(); i++) {
            Calendar m = months.get(i);
            if (m.get(Calendar.YEAR) == day.get(Calendar.YEAR) && m.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                setSelection(i);
                return;
            }
        }
    }

    /**
     * Cuts a date to midnight in the default time zone, so days compare with before, after and
     * equals whatever the hour given.
     */
    private static Calendar dayOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private boolean isAllowed(Calendar day) {
        // Before init minDay is null and no day is allowed; the span includes minDay and excludes
        // maxDay.
        return minDay != null && !day.before(minDay) && day.before(maxDay);
    }

    private void onDayTapped(Calendar day) {
        if (!isAllowed(day)) {
            return;
        }
        Date date = day.getTime();
        switch (selectionMode) {
            // Tapping a chosen day again removes it and reports onDateUnselected instead of
            // onDateSelected.
            case MULTIPLE:
                for (int i = 0; i < selectedDays.size(); i++) {
                    if (selectedDays.get(i).equals(day)) {
                        selectedDays.remove(i);
                        adapter.notifyDataSetChanged();
                        if (dateListener != null) {
                            dateListener.onDateUnselected(date);
                        }
                        return;
                    }
                }
                selectedDays.add(day);
                break;
            case RANGE:
                // A tap on or after the lone start day ends the span, and tapping the same day
                // twice gives a one-day span; any other tap, including every tap after a finished
                // span, restarts from that day. For example, taps on the 10th, 14th, 12th and 8th
                // leave [10], [10, 14], [12] and then [8].
                if (selectedDays.size() == 1 && !day.before(selectedDays.get(0))) {
                    selectedDays.add(day);
                } else {
                    selectedDays.clear();
                    selectedDays.add(day);
                }
                break;
            default:
                selectedDays.clear();
                selectedDays.add(day);
                break;
        }
        // Every row is refreshed, since one tap can change cells in several months.
        adapter.notifyDataSetChanged();
        if (dateListener != null) {
            dateListener.onDateSelected(date);
        }
    }

    /** Whether the day is chosen, and where it stands in a chosen span. */
    private RangeState rangeStateOf(Calendar day) {
        // Only a finished span in RANGE mode gives a position; a one-day span counts as NONE and
        // looks like a single chosen day.
        if (selectionMode != SelectionMode.RANGE || selectedDays.size() < 2) {
            return RangeState.NONE;
        }
        Calendar first = selectedDays.get(0);
        Calendar last = selectedDays.get(1);
        if (first.equals(last) || day.before(first) || day.after(last)) {
            return RangeState.NONE;
        }
        if (day.equals(first)) {
            return RangeState.FIRST;
        }
        if (day.equals(last)) {
            return RangeState.LAST;
        }
        return RangeState.MIDDLE;
    }

    private boolean isChosen(Calendar day) {
        // A finished span counts every day from its start to its end, both included; otherwise,
        // including a RANGE with only a start, only the listed days count.
        if (selectionMode == SelectionMode.RANGE && selectedDays.size() == 2) {
            return !day.before(selectedDays.get(0)) && !day.after(selectedDays.get(1));
        }
        for (Calendar c : selectedDays) {
            if (c.equals(day)) {
                return true;
            }
        }
        return false;
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound rather than rebuilt.
            MonthView view = convertView instanceof MonthView ? (MonthView) convertView : new MonthView(getContext());
            view.bind(months.get(position));
            return view;
        }
    }

    private class MonthView extends LinearLayout {
        private final TextView title;
        /**
         * Six rows of seven cover any month: the month starts at most six cells in and has at most
         * 31 days, so it ends by the 37th cell.
         */
        private final CalendarCellView[] cells = new CalendarCellView[42];

        MonthView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            float density = context.getResources().getDisplayMetrics().density;
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(16);
            title.setTextColor(0xFF333333);
            int pad = (int) (10 * density);
            title.setPadding(0, pad, 0, pad);
            addView(title);
            LinearLayout header = new LinearLayout(context);
            for (String w : WEEK_DAYS) {
                TextView tv = new TextView(context);
                tv.setText(w);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(0xFF999999);
                header.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(header);
            for (int r = 0; r < 6; r++) {
                LinearLayout row = new LinearLayout(context);
                for (int c = 0; c < 7; c++) {
                    final CalendarCellView cell = new CalendarCellView(context);
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Object tag = v.getTag();
                            // isSelectable also requires the day to be in the shown month, so the
                            // hidden days of neighbouring months never react.
                            if (tag instanceof Calendar && ((CalendarCellView) v).isSelectable()) {
                                // The clone gives selectedDays its own Calendar, apart from the
                                // one kept as the cell's tag.
                                onDayTapped((Calendar) ((Calendar) tag).clone());
                            }
                        }
                    });
                    cells[r * 7 + c] = cell;
                    row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                }
                addView(row);
            }
        }

        void bind(Calendar month) {
            title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, 1);
            // DAY_OF_WEEK counts Sunday as 1, so this steps back to the Sunday that opens the
            // first row; a month beginning on a Wednesday (4) starts the grid three days earlier.
            day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
            for (CalendarCellView cell : cells) {
                boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                Calendar d = (Calendar) day.clone();
                cell.setTag(d);
                cell.setText(String.valueOf(d.get(Calendar.DAY_OF_MONTH)));
                // Days of neighbouring months are never marked chosen here, so a day shows its
                // choice only in its own month's row.
                cell.setState(inMonth, isAllowed(d), d.equals(today), inMonth && isChosen(d), rangeStateOf(d));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }
}
