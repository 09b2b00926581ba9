package com.xiao.teacher.view;

/**
 * The same digit limits as MyWatcher, under the name the breach-record screens use.
 */
public class MyEditTextWatcher extends MyWatcher {

    public MyEditTextWatcher(int beforeDot, int afterDot) {
        super(beforeDot, afterDot);
    }
}
