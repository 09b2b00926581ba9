/*
 * Follows a picture from a class circle post into the full-screen browser. The post's third
 * picture is tapped and the started intent is run as the browser. Its pager and "n/N" indicator
 * are checked, and a long press saves the picture, whose file is compared with the bytes written
 * at the start. Back then closes the screen. Two helpers find the circle's nested fragments and
 * the pager's photo view.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.fragment.ClassDynamicFragment;
import com.xiao.teacher.fragment.TabActivityCircleFragment;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * A picture of the class circle opened full screen: it opens at the picture tapped, counts
 * "n/N" as the teacher pages, a long press saves the picture from the server to the phone, and
 * back closes it.
 */
public class PicBrowseActivityTest extends AppTest {

    @Test
    public void aTappedPictureOpensFullScreenAndCanBeSaved() throws Exception {
        data("pic_browse");
        // The picture is written under img/ in a new temporary folder, which is then given to
        // api.addDataFolder before the app starts.
        File images = Files.createTempDirectory("pictures").toFile();
        new File(images, "img").mkdirs();
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(new File(images, "img/run1.png").toPath(), picture);
        api.addDataFolder(images);
        saveTeacher();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tvTabCircle));
        waitForRequest("/API/teacher/tchClassNewsListV460.do");
        // ClassDynamicFragment lives in the circle tab's child fragment manager, so it is found in
        // two steps.
        Fragment circle = fragment(main.getSupportFragmentManager().getFragments(), TabActivityCircleFragment.class);
        ClassDynamicFragment dynamic = (ClassDynamicFragment) fragment(circle.getChildFragmentManager().getFragments(),
                ClassDynamicFragment.class);
        ListView list = ((PullToRefreshListView) dynamic.getView().findViewById(R.id.listview)).getRefreshableView();
        // The list's adapter is wrapped for its headers, so position 0 of the wrapped adapter is
        // the first post itself.
        View news = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);

        // img_1_3 is the post's third picture, so the pager opens at item 2 and the indicator
        // reads 3/3, the item plus one over the picture count.
        click(news.findViewById(R.id.img_1_3));
        Intent open = nextStarted(main);
        assertEquals(PicBrowseActivity.class.getName(), open.getComponent().getClassName());
        PicBrowseActivity browse = start(PicBrowseActivity.class, open);
        ViewPager pager = browse.findViewById(R.id.viewPager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", text(browse, R.id.tvIndicator));
        pager.setCurrentItem(0);
        // idle runs the main looper so the page change reaches the indicator.
        idle();
        assertEquals("1/3", text(browse, R.id.tvIndicator));

        // a long press offers to save the picture shown
        PhotoView photo = findPhoto(pager);
        // A long press is a down event, then the looper moved on one second so the long-press
        // delay passes, then an up at the same point; both events share the down time now.
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 20, 20, 0));
        // Item 0 of the dialog is the save action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("成功保存到"));
        // The toast is 成功保存到 followed by the path, so the path is cut from it; the file must then
        // equal the bytes written above.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("成功保存到".length()));
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));

        // onKeyDown is called directly with a back key press.
        browse.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(browse.isFinishing());
    }

    private static PhotoView findPhoto(ViewPager pager) {
        // Only the pages the pager has created are its children; the first one whose iv_photo is a
        // PhotoView is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.iv_photo) instanceof PhotoView) {
                return (PhotoView) page.findViewById(R.id.iv_photo);
            }
        }
        throw new AssertionError("no picture shown");
    }

    private static Fragment fragment(List<Fragment> fragments, Class<?> cls) {
        // Works on any fragment list, so it serves both the activity's fragments and the tab's
        // child fragments.
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }
}
