/*
 * Robolectric tests of the home tab: the school header, the module grid and its unread badges, the
 * banner, the school profile, the points and mall pages, choosing the grid's modules and dragging
 * them into a new order. Setup clears the teacher's chosen modules, starts the main screen and
 * waits for the new-point request, whose reply feeds the badges, before finding the home fragment.
 * One test adds a folder of canned replies so that a second start of the main screen gets a failed
 * new-point reply. The module tests work in the all-modules screen, and the home grid is reloaded
 * by calling onResume.
 */
package com.xiao.teacher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForBannerActivity;
import com.xiao.teacher.activity.DuibaCreditActivity;
import com.xiao.teacher.activity.IntegralInstructionActivity;
import com.xiao.teacher.activity.ModuleAllAppActivity;
import com.xiao.teacher.activity.SchoolProfilelActivity;
import com.xiao.teacher.bean.ModuleEntity;
import com.xiao.teacher.bean.TeacherInfo;
import com.xiao.teacher.db.ModuleDB;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.view.DragGridView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The home tab — school, module grid with its badges, banner, points, all modules. */
public class HomeTabJobTest extends AppTest {

    /**
     * Set again in setup for each test.
     */
    private MainActivity main;
    private MainFragment home;

    @Before
    public void openHome() throws Exception {
        data("home");
        TeacherInfo teacher = saveTeacher();
        // The module database is per teacher and named from the teacher id; it is emptied before
        // the main screen builds its grid.
        new ModuleDB(app, teacher.getTeacherId() + ".db").updateModule(null); // no modules chosen yet
        main = start(MainActivity.class);
        // Badges come from the new-point reply, so it must arrive before anything is checked.
        waitForRequest("/API/teacher/teacherNewPointV460.do", 1);
        home = (MainFragment) fragment(MainFragment.class);
    }

    @Test
    public void homeShowsTheSchoolTheModulesAndWhatIsUnread() {
        assertEquals("示例小学", text(home.getView(), R.id.schoolName));
        GridView grid = (GridView) home.getView().findViewById(R.id.gridView);
        // With no chosen modules the grid shows 12 cells, and 课表 is first.
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("课表", text(grid.getAdapter().getView(0, null, grid), R.id.name));
        // notice 2 and stuleave 1 are not on the grid: the last cell carries them, the tab the total
        assertEquals(3, ((ModuleEntity) grid.getAdapter().getItem(11)).getRedNumber());
        assertEquals("3", text(main, R.id.tvHomeRedPoint));
        assertEquals("2", text(main, R.id.tvCircleRedPoint));

        // The banner's first image opens a page under the server base.
        click(((ViewGroup) home.getView().findViewById(R.id.banner)).getChildAt(0));
        DetailForBannerActivity banner = startNext();
        assertEquals(Config.BASEURL + "/advertise/defaultAdver1.html",
                shadowOf((WebView) banner.findViewById(R.id.webview)).getLastLoadedUrl());

        click(home.getView().findViewById(R.id.schoolName));
        SchoolProfilelActivity profile = startNext();
        waitForRequest("/API/schoolDetail/getSchoolInfoV460.do", 1);
        assertEquals("示例小学创办于1950年，现有24个教学班。", text(profile, R.id.tvDes));

        click(home.getView().findViewById(R.id.tvIntegral));
        IntegralInstructionActivity points = startNext();
        // The points shown on home, 20, are passed as the "CreditsCount" extra.
        assertEquals("20", points.getIntent().getStringExtra("CreditsCount"));
        waitForRequest("/API/teacher/initPointsV460.do", 1);
        assertEquals("每日最多可得20分", text(points, R.id.tvMaxDayintegral));
        ListAdapter rules = ((android.widget.ListView) points.findViewById(R.id.listview)).getAdapter();
        // The rule at position 1 is shown with the number 2.
        assertEquals("2. 发布班级动态得2分", text(rules.getView(1, null, null), R.id.tvRule));
        click(points.findViewById(R.id.btn));
        // The mall request runs before the mall screen opens, and its URL carries the teacher's
        // uid.
        waitForRequest("/API/teacher/creditMallV460.do", 1);
        DuibaCreditActivity mall = startNext();
        assertEquals("https://mall.example/credits?uid=13800000001",
                shadowOf((WebView) mall.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The new-point reply came back with code "0": the points button does nothing instead of crashing. */
    @Test
    public void pointsTapWhenTheNewPointReplyFailedDoesNothing() throws Exception {
        File refused = Files.createTempDirectory("newpoint-refused").toFile();
        // The reply file's path inside the folder mirrors the request path with ".json" added.
        File reply = new File(refused, "API/teacher/teacherNewPointV460.do.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":\"0\",\"msg\":\"服务暂停\",\"data\":{}}".getBytes(StandardCharsets.UTF_8));
        api.addDataFolder(refused);
        main = start(MainActivity.class);
        // The count 2 makes this the second main screen's request, which receives the failed
        // reply.
        waitForRequest("/API/teacher/teacherNewPointV460.do", 2);
        home = (MainFragment) fragment(MainFragment.class);
        click(home.getView().findViewById(R.id.tvIntegral));
        // No activity is started, since the failed reply gave the points button nothing to open.
        assertNull(nextStarted(main));
    }

    @Test
    public void teacherChoosesTheModulesOfTheHomeGrid() {
        click(home.getView().findViewById(R.id.tvAllApp));
        ModuleAllAppActivity all = startNext();
        waitForRequest("/API/teacher/tchAppMenuV460.do", 1);
        GridView mine = (GridView) all.findViewById(R.id.dragGridView);
        GridView manage = (GridView) all.findViewById(R.id.tManageGridView);
        // Only modules with an icon are offered, so 2 cells.
        assertEquals(2, manage.getAdapter().getCount()); // stuleave gets no cell: only codes with an icon are offered

        // The first tap enters edit mode; the second tries to save all 12 cells, one over the
        // limit of 11, and is refused.
        click(all.findViewById(R.id.tvText));
        click(all.findViewById(R.id.tvText));
        assertEquals("我的应用最多添加11个", ShadowToast.getTextOfLatestToast());

        // Removing cell 0 shifts the next module into cell 0, so the same tap twice removes 课表 and
        // then 班级作业.
        click(mine.getAdapter().getView(0, null, mine).findViewById(R.id.itemState)); // 课表 off
        click(mine.getAdapter().getView(0, null, mine).findViewById(R.id.itemState)); // 班级作业 off
        assertTrue(!((ModuleEntity) manage.getAdapter().getItem(0)).isChoosed());
        // A module added back goes to the end of the chosen ones.
        click(manage.getAdapter().getView(0, null, manage).findViewById(R.id.itemState)); // 课表 back, at the end
        // With 12 - 2 + 1 = 11 modules the save is accepted, and the button reads "管理" again.
        click(all.findViewById(R.id.tvText));
        assertEquals("管理", text(all, R.id.tvText));
        all.finish();

        // onResume is called directly to make the home tab reload the saved modules.
        home.onResume(); // back on the home tab
        GridView grid = (GridView) home.getView().findViewById(R.id.gridView);
        assertEquals(11, grid.getAdapter().getCount());
        assertEquals("班级相册", text(grid.getAdapter().getView(0, null, grid), R.id.name));
        // 课表, added back last, is in the last cell, position 10.
        assertEquals("课表", text(grid.getAdapter().getView(10, null, grid), R.id.name));
    }

    /** Dragging a module over another moves it there; the cells in between shift by one. */
    @Test
    public void draggingAModuleMovesItAlongTheGrid() {
        click(home.getView().findViewById(R.id.tvAllApp));
        ModuleAllAppActivity all = startNext();
        waitForRequest("/API/teacher/tchAppMenuV460.do", 1);
        DragGridView mine = (DragGridView) all.findViewById(R.id.dragGridView);
        // Drag works only in edit mode.
        click(all.findViewById(R.id.tvText));
        // A width of 400 exactly and an unbounded height, then a layout, give the cells positions
        // that touch coordinates can hit.
        mine.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mine.layout(0, 0, 400, mine.getMeasuredHeight());
        View first = mine.getChildAt(0);
        int y = first.getHeight() / 2;
        // The down event comes before the long press so that the drag starts from this point.
        touch(mine, MotionEvent.ACTION_DOWN, 10, y);
        mine.getOnItemLongClickListener().onItemLongClick(mine, first, 0, 0); // a long press
        assertTrue(mine.isDrag());
        // Moving into cell 2 and lifting there puts 课表 at position 2; the two cells after it move
        // up by one.
        touch(mine, MotionEvent.ACTION_MOVE, mine.getChildAt(2).getLeft() + 10, y);
        touch(mine, MotionEvent.ACTION_UP, mine.getChildAt(2).getLeft() + 10, y);
        ListAdapter cells = mine.getAdapter();
        assertEquals("班级作业", text(cells.getView(0, null, mine), R.id.name));
        assertEquals("班级相册", text(cells.getView(1, null, mine), R.id.name));
        assertEquals("课表", text(cells.getView(2, null, mine), R.id.name));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Returns the first fragment of the class given from the main screen, or fails the test naming
     * that class.
     */
    private Fragment fragment(Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }
}
