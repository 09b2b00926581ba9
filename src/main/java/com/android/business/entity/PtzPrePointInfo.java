/*
 * Declares only an operation enum with no constants, so PtzManager.operatePtzPrePoint receives
 * null.
 */
package com.android.business.entity;

public class PtzPrePointInfo {
    public enum PtzPrePointOperation {
    }
}
