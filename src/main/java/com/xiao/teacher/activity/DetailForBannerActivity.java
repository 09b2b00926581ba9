package com.xiao.teacher.activity;

/**
 * 轮播图详情: the web page of the banner picture the teacher tapped. The home tab passes its path
 * as "linkUrl", which CommonWebViewActivity loads from Config.BASEURL.
 */
public class DetailForBannerActivity extends CommonWebViewActivity {
}
