/*
 * Builds and shows a date-and-time dialog: the Builder fills the settings of one picker, show()
 * copies them into a new dialog fragment, and the fragment lays a DatePicker above a TimePicker in
 * a scrolling AlertDialog. Pressing 确定 reads both pickers into one Date for onDateTimeSet, while
 * pressing 取消 or cancelling the dialog calls onDateTimeCancel. The fragment drops its listener
 * before calling it, so each shown dialog reports at most once.
 */
package com.xiao.teacher.view.picker.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog where the teacher picks a day and a time of day; "确定" hands the date to the
 * listener's onDateTimeSet, "取消" (or leaving the dialog) calls onDateTimeCancel. Built with
 * SlideDateTimePicker.Builder and shown with show().
 */
public class SlideDateTimePicker {

    private static final String TAG = "tagSlideDateTimeDialogFragment";

    private final FragmentManager fragmentManager;
    private SlideDateTimeListener listener;
    private Date initialDate;
    /**
     * A 24-hour clock unless the builder turns it off.
     */
    private boolean is24HourTime = true;
    /**
     * Left at 0 unless set, which gives the light dialog.
     */
    private int theme;

    private SlideDateTimePicker(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public void show() {
        // A picker without a listener fails here, before any dialog is created.
        if (listener == null) {
            throw new NullPointerException("Attempting to bind null listener to SlideDateTimePicker");
        }
        SlideDateTimeDialogFragment fragment = new SlideDateTimeDialogFragment();
        fragment.listener = listener;
        // A missing initial date means now at the moment of showing, not of building.
        fragment.initialDate = initialDate == null ? new Date() : initialDate;
        fragment.is24HourTime = is24HourTime;
        fragment.theme = theme;
        fragment.show(fragmentManager, TAG);
    }

    public static class Builder {
        /**
         * Each builder fills one picker and build returns that same object, so setters called
         * after build still change it.
         */
        private final SlideDateTimePicker picker;

        public Builder(FragmentManager fm) {
            picker = new SlideDateTimePicker(fm);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            picker.listener = listener;
            return this;
        }

        /** The day and time shown first (now when not set). */
        public Builder setInitialDate(Date initialDate) {
            picker.initialDate = initialDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            picker.is24HourTime = is24HourTime;
            return this;
        }

        /** 1 shows the dialog dark; any other value light. */
        public Builder setTheme(int theme) {
            picker.theme = theme;
            return this;
        }

        public SlideDateTimePicker build() {
            return picker;
        }
    }

    /**
     * The dialog itself. Its listener lives in memory only: if Android rebuilds the screen the
     * dialog closes.
     */
    public static class SlideDateTimeDialogFragment extends DialogFragment {
        /**
         * Set directly by show() and not saved in the arguments, so a fragment that Android
         * recreates finds listener null.
         */
        SlideDateTimeListener listener;
        Date initialDate;
        boolean is24HourTime;
        int theme;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // With no listener, as after recreation, the fragment dismisses itself instead of
            // showing a picker that could report to no one.
            if (listener == null) {
                setShowsDialog(false);
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            int dialogTheme = theme == 1 ? android.R.style.Theme_Holo_Dialog : android.R.style.Theme_Holo_Light_Dialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), dialogTheme);
            Calendar c = Calendar.getInstance();
            c.setTime(initialDate);

            final DatePicker datePicker = new DatePicker(builder.getContext());
            // Calendar months count from 0, as DatePicker's do, so the month passes through
            // unchanged.
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
            final TimePicker timePicker = new TimePicker(builder.getContext());
            timePicker.setIs24HourView(is24HourTime);
            timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(c.get(Calendar.MINUTE));

            LinearLayout box = new LinearLayout(builder.getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.addView(datePicker);
            box.addView(timePicker);
            ScrollView scroll = new ScrollView(builder.getContext());
            scroll.addView(box);

            builder.setView(scroll);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Calendar chosen = Calendar.getInstance();
                    // Clearing first zeroes the seconds and milliseconds, so the result lands
                    // exactly on the minute picked, e.g. 14:05:00.000.
                    chosen.clear();
                    chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute());
                    // Taking and nulling the listener before calling it means a later cancel finds
                    // nothing to report.
                    SlideDateTimeListener l = listener;
                    listener = null;
                    l.onDateTimeSet(chosen.getTime());
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelled();
                }
            });
            return builder.create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            cancelled();
        }

        /**
         * Shared by the 取消 button and onCancel; the null check keeps a cancel after a confirm, or
         * a second cancel, from reaching the listener.
         */
        private void cancelled() {
            SlideDateTimeListener l = listener;
            listener = null;
            if (l != null) {
                l.onDateTimeCancel();
            }
        }
    }
}
