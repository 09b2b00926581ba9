/*
 * Colours the day cells of the calendar kept in BaseCalendarView by a numeric duty state. setState
 * matches each list entry's "year.month.day" string against the inherited date cells. It writes
 * the entry's parsed colour number into the matching cell's state, then calls invalidate so the
 * overridden colour methods are read at the next draw. States 0, 1 and 2 get a filled background
 * and white text. Any other state gets background 0, with a text colour that depends on whether
 * the day falls in the current month.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.xiao.teacher.bean.DutyCalendarColor;

import java.util.List;

/**
 * duty calendar
 */
public class DutyCalendarView extends BaseCalendarView{

    public DutyCalendarView(Context context) {
        super(context);
    }

    public DutyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DutyCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * background color by state
     *   0: 0x80999999
     *   1: 0xFF21A0EA
     *   2: 0xFFFF6363
     * @param isNowMonth now month
     * @param isNowDay today
     */
    @Override
    protected int getOneDayBgColor(int dateState, boolean isNowMonth, boolean isNowDay) {
        // Any state other than 0, 1 or 2 keeps 0, which as an ARGB int is fully transparent.
        int bgColor = 0;
        if (dateState == 0){
            bgColor = 0x80999999;
        }else if (dateState == 1){
            bgColor = 0xFF21A0EA;
        }else if (dateState == 2){
            bgColor = 0xFFFF6363;
        }
        return bgColor;
    }

    @Override
    protected int getOneDayTvColor(int dateState,boolean isNowMonth, boolean isNowDay) {
        // For example, state 1 gives white text. State 5 in the current month gives 0xFF4F5F6F,
        // and state 5 in another month gives the lighter 0xFFA1B1C2.
        int tvColor;
        if (dateState == 0 || dateState == 1 || dateState == 2) {
            tvColor = Color.WHITE;
        }else if (isNowMonth){
            tvColor = 0xFF4F5F6F;
        }else{
            tvColor = 0xFFA1B1C2;
        }
        return tvColor;
    }

    /**
     * set color
     */
    public void setState(List<DutyCalendarColor> calColorList) {
        if (calColorList == null || calColorList.size() == 0){
            return;
        }
        // The search for each cell resumes at the last matched entry, so the list must be in the
        // same date order as the cells. An entry listed before the last match is not checked
        // again. For example, if entry 3 matched cell 5, the search for cell 6 starts at entry 3.
        // Because index is set to j rather than j + 1, a matched entry stays a candidate for the
        // next cell.
        int index = 0;
        for (int i = 0; i < date.length; i++) {
            for (int j=index; j<calColorList.size(); j++){
                String[] calendarDateStr = calColorList.get(j).getCalendarDate().split("\\.");
                // An entry with fewer than three dot-separated parts is skipped. A part that is
                // not a number makes parseInt throw NumberFormatException, which is not caught
                // here.
                if (calendarDateStr.length < 3){
                    continue;
                }
                int year = Integer.parseInt(calendarDateStr[0]);
                int month = Integer.parseInt(calendarDateStr[1]);
                int day = Integer.parseInt(calendarDateStr[2]);

                if (year == date[i].year && month == date[i].month && day == date[i].day) {
                    // The colour string is read as a decimal state number. For example, "2"
                    // selects the red background.
                    date[i].state = Integer.parseInt(calColorList.get(j).getColor());
                    index = j;
                    break;
                }
            }

        }
        invalidate();
    }
}
