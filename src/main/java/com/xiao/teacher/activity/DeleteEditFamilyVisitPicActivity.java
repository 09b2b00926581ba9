/*
 * Shows home-visit pictures through the base browser and, on back, returns the current list as
 * "deleteResult" together with "deleteImgs". getItemType marks server images 0 and local ones 1,
 * and dealDelPic adds an id to that string only for server images.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xiao.teacher.bean.PicUrl;

/**
 * 删除编辑家访图片页面
 */
public class DeleteEditFamilyVisitPicActivity extends BasePicBrowseActivity<PicUrl> {

    private StringBuffer stringBuffer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvText.setVisibility(View.VISIBLE);

        stringBuffer = new StringBuffer();
    }

    @Override
    public void onBack() {
        Intent intent = new Intent();
        intent.putExtra("deleteResult", mList);
        intent.putExtra("deleteImgs",stringBuffer.toString());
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
        PicUrl item = mList.get(position);
        //新添加的不用标记
        if(item.isNet()){
            // Each id is followed by a comma, so ids 5 and 9 give "5,9,".
            stringBuffer.append(item.getId()+","); //id拼接
        }
    }
}
