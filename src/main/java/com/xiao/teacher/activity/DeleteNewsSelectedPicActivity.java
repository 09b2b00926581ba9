/*
 * Lets the user remove chosen images before publishing a notice. The text button becomes a delete
 * button that removes the current page's image. onBack returns the remaining urls as
 * "deleteResult".
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xiao.teacher.R;

/**
 * 发布通知，查看选择的图片，可删除
 */

public class DeleteNewsSelectedPicActivity extends PicBrowseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvText.setVisibility(View.VISIBLE);
        tvText.setText(getString(R.string.btn_del));
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delPic(viewPager.getCurrentItem());
                // After the last image is removed nothing is left to browse, so the remaining
                // (empty) list is returned at once.
                if(urls.size() == 0){
                    onBack();
                }
            }
        });
    }

    @Override
    public void onBack() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("deleteResult", urls);
        setResult(RESULT_OK, intent);
        finish();
    }

}
