/*
 * Robolectric tests of the class circle tab in MainActivity, run against the "circle" canned
 * replies. Setup starts the main screen, taps the circle tab and finds its fragment; each test
 * then finds a child fragment (class dynamics or school news) through that fragment's child
 * fragment manager. The helpers unwrap pull-to-refresh lists to the adapter of their own rows, so
 * row 0 is the first item. Events posted on the default EventBus act as the comment screen
 * reporting praise and comment changes, which the list model must apply only once.
 */
package com.xiao.teacher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.AddNewsActivity;
import com.xiao.teacher.activity.ChooseNewsReleaseObjectActivity;
import com.xiao.teacher.activity.DetailForSchoolNewsActivity;
import com.xiao.teacher.activity.SchoolNewsSearchActivity;
import com.xiao.teacher.bean.ClassDynamicModel;
import com.xiao.teacher.event.model.CircleNumberEvent;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.Config_H5;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/** The class circle tab — class dynamics, praise, posting news to a class, school news. */
public class ClassCircleJobTest extends AppTest {

    /**
     * Both are set again in setup, so each test starts from a fresh main screen.
     */
    private MainActivity main;
    private TabActivityCircleFragment circle;

    @Before
    public void openCircleTab() throws Exception {
        // The data set and teacher must be ready before MainActivity starts, because the tab
        // requests its lists as soon as it is shown.
        data("circle");
        saveTeacher();
        main = start(MainActivity.class);
        click(main.findViewById(R.id.tvTabCircle));
        circle = (TabActivityCircleFragment) fragment(main.getSupportFragmentManager().getFragments(), TabActivityCircleFragment.class);
    }

    @Test
    public void teacherPraisesADynamicAndPostsNewsToAClass() throws Exception {
        ApiStandIn.Request list = waitForRequest("/API/teacher/tchClassNewsListV460.do", 1);
        // The first fetch asks for page 1.
        assertEquals("1", list.get("pageIndex"));
        ListView listView = dynamicList();
        assertEquals(2, items(listView).getCount());
        View row = row(listView, 0);
        assertEquals("李老师", text(row, R.id.itemTeacherName));
        // Row 0 starts with 4 praises in the canned list.
        assertEquals("4", text(row, R.id.itemPraise));

        // The praise request carries the dynamic's newsClassId, 12; a freshly built row then shows
        // 4 + 1 = 5.
        click(row.findViewById(R.id.itemPraise));
        ApiStandIn.Request praise = waitForRequest("/API/resource/saveGreatV460.do", 1);
        assertEquals("12", praise.get("newsClassId"));
        assertEquals("5", text(row(listView, 0), R.id.itemPraise));

        // The post button first sends the speech check, and the add screen opens only after it.
        click(circle.getView().findViewById(R.id.tvText));
        waitForRequest("/API/resource/prohibitSpeechV460.do", 1);
        AddNewsActivity add = startNext();

        // The checks run in order: content first, then release object; while either fails, no add
        // request is sent.
        click(add.findViewById(R.id.tvText));
        assertEquals(main.getString(R.string.toast_input_content), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etContent)).setText("明天春游，请带好水杯");
        click(add.findViewById(R.id.tvText));
        assertEquals(main.getString(R.string.toast_choose_releaseobject), ShadowToast.getTextOfLatestToast());
        assertTrue(api.requests("/API/resource/addNewsClassV460.do").isEmpty());

        click(add.findViewById(R.id.rlChooseObject));
        ChooseNewsReleaseObjectActivity choose = startNext();
        waitForRequest("/API/teacher/tchGradeWithClassListV460.do", 1);
        // Choosing "class" shows the grades with their classes.
        click(choose.findViewById(R.id.rLayoutClass));
        ExpandableListView grades = ((PullToRefreshExpandableListView) choose.findViewById(R.id.listview)).getRefreshableView();
        ExpandableListAdapter adapter = grades.getExpandableListAdapter();
        // The group view is built as expanded before the child view of its first class is taken.
        adapter.getGroupView(0, true, null, grades);
        View firstClass = adapter.getChildView(0, 0, false, null, grades);
        ((CheckBox) firstClass.findViewById(R.id.item_child_cb)).performClick();
        click(choose.findViewById(R.id.tvText));
        assertTrue(choose.isFinishing());
        // The chooser's own intent stands in as the request intent when its result is passed back
        // to the add screen.
        shadowOf(add).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("仅班级可见", text(add, R.id.tvChooseResult));

        click(add.findViewById(R.id.tvText));
        ApiStandIn.Request release = waitForRequest("/API/resource/addNewsClassV460.do", 1);
        assertEquals("明天春游，请带好水杯", release.get("msg"));
        // The data holds the ticked class ids and newsClassType "0", the type shown as "仅班级可见".
        assertEquals("{\"classList\":[{\"classId\":\"101\"}],\"newsClassType\":\"0\"}", release.get("data"));
        assertTrue(add.isFinishing());
        // The released dynamic is at position 0, so the list grows from 2 to 3.
        assertEquals(3, items(listView).getCount());
        assertEquals("明天春游，请带好水杯", ((ClassDynamicModel) items(listView).getItem(0)).getMsg());
    }

    @Test
    public void teacherReadsAndSearchesSchoolNews() {
        // radio1 switches the circle tab to school news, which fetches its list.
        click(circle.getView().findViewById(R.id.radio1));
        waitForRequest("/API/newsSchool/schoolNewsListV460.do", 1);
        SchoolNewsFragment news = (SchoolNewsFragment) fragment(circle.getChildFragmentManager().getFragments(), SchoolNewsFragment.class);
        ListView listView = ((PullToRefreshListView) news.getView().findViewById(R.id.listview)).getRefreshableView();
        assertEquals("防溺水安全提醒", text(row(listView, 0), R.id.itemTitle));
        // Position 1 is the first news because the ListView counts the pull header, while row()
        // reads the wrapped adapter from 0; that news has id 5.
        listView.performItemClick(row(listView, 0), 1, 0);
        DetailForSchoolNewsActivity detail = startNext();
        assertEquals(Config_H5.BASEURL_H5 + "/newsSchool/schoolNewsDetail.do?newsSchoolId=5",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        // Back closes the detail screen.
        click(detail.findViewById(R.id.tvBack));
        assertTrue(detail.isFinishing());

        click(circle.getView().findViewById(R.id.imgSearch));
        SchoolNewsSearchActivity search = startNext();
        click(search.findViewById(R.id.searchBtn));
        // An empty search is refused with a toast before any request.
        assertEquals(main.getString(R.string.toast_input_key), ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.etFilter)).setText("溺水");
        click(search.findViewById(R.id.searchBtn));
        // The search reuses the school news list path; the count 2 makes it the request after the
        // tab's first fetch.
        assertEquals("溺水", waitForRequest("/API/newsSchool/schoolNewsListV460.do", 2).get("searchMsg"));
    }

    /** The comment screen reports back the praise it changed; the list counts it once. */
    @Test
    public void aPraiseChangedOnTheCommentScreenIsCountedOnce() {
        waitForRequest("/API/teacher/tchClassNewsListV460.do", 1);
        ListView listView = dynamicList();
        ClassDynamicModel item = (ClassDynamicModel) items(listView).getItem(0);
        click(row(listView, 0).findViewById(R.id.itemDiscuss));
        // The comment screen gets the dynamic's id as an int extra, 12.
        Intent comment = nextStarted(main);
        assertEquals(12, comment.getIntExtra("newsClassId", -1));

        // The same event is posted twice; the praise moves from 4 to 5, not 6, so a repeated event
        // is not added again.
        EventBus.getDefault().post(new CircleNumberEvent(1, 80, 3, 0));
        EventBus.getDefault().post(new CircleNumberEvent(1, 80, 3, 0));
        idle();
        // Reading the model of item 0 shows what the list stores, whatever its row view shows.
        assertEquals("5", item.getGreatNum());
        assertEquals("80", item.getGreatId());
        assertEquals("3", item.getCommentNum());
        // An event with 0 takes the praise back to 4, and with -1 the comment count reads "0".
        EventBus.getDefault().post(new CircleNumberEvent(0, 80, -1, 0));
        idle();
        assertEquals("4", item.getGreatNum());
        assertEquals("0", item.getCommentNum());
    }

    /** "Class" needs at least one class ticked; ticking a grade ticks all its classes. */
    @Test
    public void aGradeTickChoosesAllItsClassesAndNoneIsRefused() {
        Intent intent = new Intent(app, ChooseNewsReleaseObjectActivity.class);
        // Empty extras give the chooser no earlier choice.
        intent.putExtra("totalCount", "").putExtra("jurisdiction", "").putExtra("newsClassType", "");
        ChooseNewsReleaseObjectActivity choose = start(ChooseNewsReleaseObjectActivity.class, intent);
        waitForRequest("/API/teacher/tchGradeWithClassListV460.do", 1);
        click(choose.findViewById(R.id.rLayoutClass));
        // With "class" chosen and nothing ticked, confirming is refused and the screen stays open.
        click(choose.findViewById(R.id.tvText));
        assertEquals(main.getString(R.string.toast_choose_releaseobject), ShadowToast.getTextOfLatestToast());
        assertTrue(!choose.isFinishing());

        ExpandableListView grades = ((PullToRefreshExpandableListView) choose.findViewById(R.id.listview)).getRefreshableView();
        View grade = grades.getExpandableListAdapter().getGroupView(0, false, null, grades);
        ((CheckBox) grade.findViewById(R.id.item_group_cb)).performClick();
        click(choose.findViewById(R.id.tvText));
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("2", result.getStringExtra("totalCount"));
        assertEquals("{\"classList\":[{\"classId\":\"101\"},{\"classId\":\"102\"}],\"newsClassType\":\"0\"}",
                result.getStringExtra("data"));
    }

    private ListView dynamicList() {
        // The dynamics list belongs to a child fragment of the circle tab.
        ClassDynamicFragment dynamic = (ClassDynamicFragment) fragment(circle.getChildFragmentManager().getFragments(), ClassDynamicFragment.class);
        return ((PullToRefreshListView) dynamic.getView().findViewById(R.id.listview)).getRefreshableView();
    }

    /** The list's own rows, without the pull-to-refresh header and footer. */
    private static ListAdapter items(ListView listView) {
        // The cast holds while the ListView carries header or footer views, which wrap its adapter
        // in a HeaderViewListAdapter.
        return ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
    }

    private static View row(ListView listView, int position) {
        // A fresh view with no convert view is built from the current model, so it shows changes
        // made after the list was first drawn.
        return items(listView).getView(position, null, listView);
    }

    /**
     * Returns the first fragment of the class given; if none is present the test fails with that
     * class's name.
     */
    private static Fragment fragment(java.util.List<Fragment> fragments, Class<?> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }
}
