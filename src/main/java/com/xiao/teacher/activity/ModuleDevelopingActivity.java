package com.xiao.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 开发中的模块: a module the school has but the app does not offer yet (teaching videos, my
 * approvals, file transfer...). Shows the module's name, passed as "title", and that it is coming.
 */
@ContentView(R.layout.activity_module_developing)
public class ModuleDevelopingActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getIntent().getStringExtra("title"));
    }

    @Event({R.id.tvBack})
    private void onClick(View v) {
        finish();
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
    }
}
