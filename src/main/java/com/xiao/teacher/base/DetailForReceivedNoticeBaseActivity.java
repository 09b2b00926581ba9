package com.xiao.teacher.base;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * 收到的通知详情的基类: the window resizes for the soft keyboard, so the screen can tell from its
 * root layout when the keyboard opens or closes.
 */
public class DetailForReceivedNoticeBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
    }
}
