/*
 * Stand-in for the Easemob IM SDK: a refused group or chat operation (not signed in, no such
 * group, not allowed for this member...).
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
