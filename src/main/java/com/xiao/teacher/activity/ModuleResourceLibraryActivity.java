package com.xiao.teacher.activity;

import android.os.Bundle;

import com.xiao.teacher.R;

/**
 * 资源库 (module "resource"): the school's resource library web page, shown with its title.
 */
public class ModuleResourceLibraryActivity extends CommonWebViewActivity {

    /** Path of the resource library page under Config.BASEURL. */
    public static final String url_resource_library = "/resource/resourceLibrary.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", getString(R.string.app_btn_resource_library));
        getIntent().putExtra("linkUrl", url_resource_library);
        super.onCreate(savedInstanceState);
    }
}
