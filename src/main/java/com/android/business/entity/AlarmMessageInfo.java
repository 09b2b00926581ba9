/*
 * Element type of AlarmManager.queryAlarm's list; the only thing it declares is a read-state enum.
 */
package com.android.business.entity;

public class AlarmMessageInfo {
    public enum ReadType {
        Readed, Unread
    }
}
