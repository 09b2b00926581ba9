/*
 * An enum with no constants, so null is the only dealWith value that AlarmManager.queryAlarm can
 * receive.
 */
package com.android.business.entity;

public enum AlarmDealwithType {
}
