/*
 * Shows the images of a sign-in edit in the shared picture browser and, on back, returns the list
 * to the caller as "deleteResult" with RESULT_OK.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xiao.teacher.bean.ResignUrlList;

/**
 * 编辑签到，查看大图
 */

public class DeleteEditResignPicActivity extends BasePicBrowseActivity<ResignUrlList> {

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
        // 0 marks an image that is already on the server (isNet), 1 marks a local one; this is the
        // per-position type handed to the base browser.
        return mList.get(position).isNet() ? 0 : 1;
    }

    @Override
    protected void dealDelPic(int position) {
    }
}
