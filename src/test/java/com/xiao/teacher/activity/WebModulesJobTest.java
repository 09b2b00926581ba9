/*
 * Robolectric tests of the home grid's web and placeholder modules, each opened with startModule
 * by its module code. A page check reads the last URL loaded into the WebView through its
 * Robolectric shadow. The tests cover the encyclopedia's keyword check and search URL, the
 * resource library's error view and retry, and modules that only show a "coming" text.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** The web modules of the home grid — encyclopedia, resource library, modules in development. */
public class WebModulesJobTest extends AppTest {

    @Before
    public void login() throws Exception {
        // Only a logged-in teacher is needed; these screens do not use a canned data set.
        saveTeacher();
    }

    @Test
    public void encyclopediaShowsTheWordTheTeacherSearches() throws Exception {
        Activity ency = startModule("bdbk");
        assertEquals("百度百科", text(ency, R.id.tvTitle));
        WebView page = (WebView) ency.findViewById(R.id.webview);

        // An empty keyword gives a toast and loads no page, so the last URL is still null.
        click(ency.findViewById(R.id.searchBtn));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getLastLoadedUrl());

        ((EditText) ency.findViewById(R.id.etFilter)).setText(" 勾股定理 ");
        click(ency.findViewById(R.id.searchBtn));
        assertEquals(Constant.c_urlbaiduency + URLEncoder.encode("勾股定理", "UTF-8"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void resourceLibraryShowsItsPageAndRetriesAfterALoadError() {
        Activity library = startModule("resource");
        assertEquals("资源库", text(library, R.id.tvTitle));
        WebView page = (WebView) library.findViewById(R.id.webview);
        // The library page URL is the server base followed by the activity's page path.
        String url = Config.BASEURL + ModuleResourceLibraryActivity.url_resource_library;
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // The error is sent straight to the page's WebViewClient; -2 is
        // WebViewClient.ERROR_HOST_LOOKUP.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(View.VISIBLE, library.findViewById(R.id.tvError).getVisibility());
        // Another URL is loaded first, so the last-URL check after the tap proves that the retry
        // loaded the library page again.
        page.loadUrl("about:blank");
        click(library.findViewById(R.id.tvError));
        assertEquals(View.GONE, library.findViewById(R.id.tvError).getVisibility());
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void modulesInDevelopmentSayTheyAreComing() {
        // Modules still in development open a screen with their title and a fixed notice.
        Activity video = startModule("teach_video");
        assertEquals("教学录像", text(video, R.id.tvTitle));
        assertEquals("该功能正在开发中，敬请期待", text(video, R.id.tvDeveloping));
        assertEquals("我的审批", text(startModule("my_approve"), R.id.tvTitle));
    }
}
