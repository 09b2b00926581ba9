/*
 * Shows the images of a sanitation score edit in the picture browser, with the text button
 * visible. When an image is deleted, dealDelPic records the scoreImgId if the image came from the
 * server. onBack returns the remaining list as "deleteResult" and the recorded ids as
 * "delScoreImgIds".
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xiao.teacher.bean.SanitationScoreUrl;

/**
 * 编辑评分，查看大图
 */

public class DeleteEditScorePicActivity extends BasePicBrowseActivity<SanitationScoreUrl> {

    /**
     * Comma-terminated ids of deleted server images; deleting ids 3 and 5 gives "3,5,". Local
     * picks are never added.
     */
    private StringBuffer stringBuffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvText.setVisibility(View.VISIBLE);
        // Created in onCreate so that deletions and onBack share one buffer.
        stringBuffer = new StringBuffer();
    }

    @Override
    public void onBack() {
        Intent intent = new Intent();
        intent.putExtra("deleteResult", mList);
        intent.putExtra("delScoreImgIds", stringBuffer.toString());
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
        SanitationScoreUrl item = mList.get(position);
        if (item.isNet()) {
            stringBuffer.append(item.getScoreImgId() + ",");
        }
    }
}
