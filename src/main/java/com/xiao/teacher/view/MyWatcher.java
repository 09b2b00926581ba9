package com.xiao.teacher.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a number typed into an EditText within a given count of digits before and after the
 * decimal point: characters typed beyond either limit are dropped. A limit below 0 means no limit
 * (e.g. new MyWatcher(-1, 2) lets "12.345" become "12.34").
 */
public class MyWatcher implements TextWatcher {

    private final int beforeDot;
    private final int afterDot;

    public MyWatcher(int beforeDot, int afterDot) {
        this.beforeDot = beforeDot;
        this.afterDot = afterDot;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot >= 0) {
            if (afterDot == 0) {
                s.delete(dot, text.length());
                return;
            }
            if (afterDot > 0 && text.length() - dot - 1 > afterDot) {
                s.delete(dot + afterDot + 1, text.length());
                return;
            }
            if (beforeDot > 0 && dot > beforeDot) {
                s.delete(beforeDot, dot);
            }
        } else if (beforeDot > 0 && text.length() > beforeDot) {
            s.delete(beforeDot, text.length());
        }
    }
}
