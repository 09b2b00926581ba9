/*
 * Called with a custom layout's view so the caller can configure it.
 */
package com.xiao.teacher.view.datetimepick;

import android.view.View;

/**
 * 可自定义布局的监听器
 */

public interface CustomListener {
    void customLayout(View v);
}
