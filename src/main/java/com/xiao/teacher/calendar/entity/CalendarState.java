/*
 * Holds a state string with an optional year and a zero-based month; toString shows only the state
 * in braces.
 */
package com.xiao.teacher.calendar.entity;

public class CalendarState {
    public String state;
    public int year;
    public int month;//从0算起，构造参数从1月算起
    public CalendarState(String state){
        this.state = state;
    }
    public CalendarState(String state, int year, int month){
        this.state = state;
        this.year = year;
        // Converts a one-based month to zero-based, so passing 3 stores 2. The single-argument
        // constructor leaves year and month at 0.
        this.month = month-1;
    }
    @Override
    public String toString() {
        return '{'+state+'}';
    }
}
