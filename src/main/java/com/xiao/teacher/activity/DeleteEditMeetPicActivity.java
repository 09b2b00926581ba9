/*
 * Shows meeting pictures through the base browser and, on back, returns only the current list as
 * "deleteResult" with RESULT_OK. getItemType marks server images 0 and local ones 1, and
 * dealDelPic records nothing, so no id string is sent back.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xiao.teacher.bean.MeetUrlList;

/**
 * 删除编辑会议图片页面
 */
public class DeleteEditMeetPicActivity extends BasePicBrowseActivity<MeetUrlList> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBack() {
        Intent intent = new Intent();
        intent.putExtra("deleteResult", mList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected String getItemUrl(int position) {
        return mList.get(position).getUrl();
    }

    @Override
    protected int getItemType(int position) {
        return mList.get(position).isNet() ? 0 : 1;
    }

    @Override
    protected void dealDelPic(int position) {

    }
}
