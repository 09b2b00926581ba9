/*
 * Lets the teacher switch JPush notifications for this device on or off. The switch starts from
 * JPushInterface.isPushStopped, and every later change stops or resumes the push service through
 * the application context.
 */
package com.xiao.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息设置: whether new messages (notices, leave, homework... pushed to the teacher) are received.
 * Off stops the push service for this phone, on resumes it.
 */
@ContentView(R.layout.activity_setting_message)
public class SettingMessageActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.switchReceive)
    private Switch switchReceive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getString(R.string.title_setting_message));
        // The checked state is set before the listener is attached, so showing the current state
        // does not itself stop or resume push.
        switchReceive.setChecked(!JPushInterface.isPushStopped(getApplicationContext()));
        switchReceive.setOnCheckedChangeListener(this);
    }

    /**
     * Each toggle acts at once; there is no separate save step.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            JPushInterface.resumePush(getApplicationContext());
        } else {
            JPushInterface.stopPush(getApplicationContext());
        }
    }

    @Event({R.id.tvBack})
    private void onClick(View v) {
        finish();
    }

    /**
     * No requests are made here, so both network callbacks are empty.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
    }
}
