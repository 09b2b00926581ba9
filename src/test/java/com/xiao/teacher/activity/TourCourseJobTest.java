/*
 * Runs the lesson-patrol module under Robolectric: the month-grouped list, a patrol added once
 * class, teacher, rule and text are given, its picture handed to an upload service afterwards, a
 * search by teacher with its detail, the patrol timetable leading to a new patrol, and the monthly
 * summary by rule with its pie chart. Setup saves teacher 1001, and the viewer test switches to
 * another data set in which the entry points are hidden. The class picker is a popup, the rule
 * picker a dialog, and the teacher and image pickers are answered by handing intents back to the
 * screen, since those screens are never created.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import standin.api.ApiStandIn;

/**
 * Patrols of lessons listed and searched, one added with the teacher found and the rule
 * broken, the patrol timetable and the month's summary by rule shown.
 */
public class TourCourseJobTest extends AppTest {

    /**
     * Asked when the list opens and again after an added patrol comes back, hence the waits for
     * requests 1 and 2.
     */
    private static final String LIST = "/API/teacher/tTourCourseListV460.do";
    private static final String ADD = "/API/teacher/addTTourCourseV460.do";
    /**
     * The same path serves the search by teacher and the patrols of one rule, so the second test
     * waits for it twice.
     */
    private static final String SEARCH = "/API/teacher/tTourCourseSearchListV460.do";

    @Before
    public void teacher() throws Exception {
        data("tourcourse");
        saveTeacher(); // 王老师, 1001
    }

    @Test
    public void teacherRecordsAPatrol() throws Exception {
        Activity patrols = startModule("tchtour");
        waitForRequest(LIST, 1);
        // The add bar shows for this teacher, unlike the viewer in
        // aTeacherWhoMayOnlyLookCannotAddOrSearch.
        assertEquals(View.VISIBLE, patrols.findViewById(R.id.layoutBottomAdd).getVisibility());
        ExpandableListView months = ((PullToRefreshExpandableListView) patrols.findViewById(R.id.listview)).getRefreshableView();
        // Group 0 is the first month header and its child 0 the newest patrol under it.
        assertEquals("3月", text(months.getExpandableListAdapter().getGroupView(0, true, null, months), R.id.tvMonth));
        View row = months.getExpandableListAdapter().getChildView(0, 0, false, null, months);
        assertEquals("李老师", text(row, R.id.tvViolatorName));
        assertEquals("上课时看手机", text(row, R.id.tvMsg));

        click(patrols.findViewById(R.id.tvAdd));
        Activity add = startNext();
        // The add screen asks for the classes first; they fill the popup used below.
        waitForRequest("/API/teacher/tTourCourseClassV460.do", 1);
        // the class, the teacher and the rule are asked for in turn
        click(add.findViewById(R.id.tvText));
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.lLayoutClass));
        PopupWindow classes = shadowOf(app).getLatestPopupWindow();
        ((ListView) classes.getContentView()).performItemClick(null, 1, 1);
        assertEquals("一年级2班", text(add, R.id.tvClass));
        click(add.findViewById(R.id.tvText));
        assertEquals("请选择违规老师", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.lLayoutTeacher));
        Intent picker = nextStarted(add);
        assertTrue(picker.getComponent().getClassName().endsWith("ChooseTeacherCommonPageFirstActivity"));
        // Compared exactly, including the final space of the value the screen passes.
        assertEquals("TourCourseAdd ", picker.getStringExtra("fromPage"));
        // the picker comes back by starting the screen again (singleTask) with the teachers chosen
        Intent chosen = new Intent(app, add.getClass())
                .putStringArrayListExtra("mChooseIds", new ArrayList<>(Arrays.asList("1002")))
                .putStringArrayListExtra("mChooseNames", new ArrayList<>(Arrays.asList("李老师")));
        // The chosen ids and names arrive as string lists through onNewIntent, as relaunching a
        // singleTask activity would deliver them.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(add, chosen);
        assertEquals("李老师", text(add, R.id.tvTeacher));
        click(add.findViewById(R.id.tvText));
        assertEquals("请选择违规类型", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.lLayoutType));
        Dialog types = ShadowDialog.getLatestDialog();
        // The first entry of the rule dialog is 上课玩手机, whose id is sent below as typeId "2".
        types.findViewById(R.id.dialog_height_entry).performClick();
        assertEquals("上课玩手机", text(add, R.id.tvType));
        click(add.findViewById(R.id.tvText));
        // Without text the content check refuses, with the same toast used when special characters
        // are found.
        assertEquals("请输入内容，并确保没有特殊字符~", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etContent)).setText("上课时看手机");
        // a picture from the image selector, behind the add tile
        GridView pictures = add.findViewById(R.id.gvPic);
        // With no picture yet, position 0 is the add tile, which starts the image selector.
        pictures.performItemClick(null, 0, 0);
        Intent selector = nextStarted(add);
        File photo = File.createTempFile("patrol", ".jpg");
        // The temp file holds three bytes, so its path names a real file.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(add).receiveResult(selector, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // One picture plus the add tile make two items.
        assertEquals(2, pictures.getAdapter().getCount());
        click(add.findViewById(R.id.tvText));

        ApiStandIn.Request sent = waitForRequest(ADD, 1);
        // Each chosen id is followed by a comma, so one teacher gives "1002,".
        assertEquals("1002,", sent.get("violatorId"));
        assertEquals("2", sent.get("typeId"));
        assertEquals("1001", sent.get("makeId"));
        // tourDate is the moment of saving, so only its shape is checked.
        assertTrue(sent.get("tourDate").matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
        // Passing RESULT_OK back to the list makes it ask LIST a second time.
        shadowOf(patrols).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        waitForRequest(LIST, 2);

        // the picture goes up after the patrol is saved, to be filed under the new patrol
        Intent upload = shadowOf(app).getNextStartedService();
        assertTrue(upload.getComponent().getClassName().endsWith("UploadTourCoursePicService"));
        assertEquals("uploadpic", upload.getAction());
        // tourId "72" comes from the save response, which is why the upload starts only after the
        // save.
        assertEquals("72", upload.getStringExtra("tourId"));
        assertEquals(Arrays.asList(photo.getPath()), upload.getSerializableExtra("mSelectPath"));
    }

    @Test
    public void teacherSearchesPatrolsAndReadsTheTableAndTheSummary() throws Exception {
        Activity patrols = startModule("tchtour");
        waitForRequest(LIST, 1);

        // search by teacher: an empty key is refused
        click(patrols.findViewById(R.id.tvSearch));
        Activity search = startNext();
        click(search.findViewById(R.id.searchBtn));
        // An empty key is refused before any request is sent.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.etFilter)).setText("李");
        click(search.findViewById(R.id.searchBtn));
        assertEquals("李", waitForRequest(SEARCH, 1).get("teacherName"));
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.listview)).getRefreshableView();
        // The pull-to-refresh list puts header views first, so the first data row sits at the
        // header count.
        int first = found.getHeaderViewsCount();
        assertEquals("李老师", text(found.getAdapter().getView(first, null, found), R.id.tvViolatorName));
        found.performItemClick(null, first, 0);
        Activity detail = startNext();
        // Opening the found row asks for its detail by the row's tourId.
        assertEquals("71", waitForRequest("/API/teacher/tTourCourseDetailV460.do", 1).get("tourId"));
        assertEquals("一年级1班", text(detail, R.id.tv_class));
        assertEquals("上课玩手机", text(detail, R.id.tv_type));
        assertEquals("王老师", text(detail, R.id.tv_add_tch_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_add_name).getVisibility());

        // the patrol timetable: a lesson picked leads to a patrol of its teacher in its class
        click(patrols.findViewById(R.id.tvText));
        // The popup from tvText offers two entries; tvIsPermit opens the patrol timetable and
        // tvNoPermit the summary.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tvIsPermit).performClick();
        Activity table = startNext();
        ApiStandIn.Request asked = waitForRequest("/API/teacher/schedulenewPatrolClassV460.do", 1);
        assertEquals("11", asked.get("classId"));
        click(table.findViewById(R.id.tvText));
        // With no cell tapped there is no teacher to patrol, so saving is refused.
        assertEquals("请选择老师", ShadowToast.getTextOfLatestToast());
        ExpandableListView rows = table.findViewById(R.id.timetable_list);
        GridView cells = rows.getExpandableListAdapter().getChildView(0, 0, false, null, rows).findViewById(R.id.myGridView_item_week);
        // Column 1 of the first pitch is 李老师's lesson; its teacher and class become the extras of
        // the new patrol.
        click(cells.getAdapter().getView(1, null, cells));
        click(table.findViewById(R.id.tvText));
        Intent addFromTable = nextStarted(table);
        assertEquals("1002", addFromTable.getStringExtra("tchId"));
        assertEquals("李老师", addFromTable.getStringExtra("tchName"));
        assertEquals("11", addFromTable.getStringExtra("classId"));

        // the month's summary by rule, and the patrols of one rule
        click(patrols.findViewById(R.id.tvText));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tvNoPermit).performClick();
        Activity summary = startNext();
        // The summary sends month in year-dash-month form, unlike the dotted tourDate.
        assertEquals("2024-03", waitForRequest("/API/teacher/tTourCourseSummaryV460.do", 1).get("month"));
        assertEquals("4条", text(summary, R.id.textview_num));
        ListView rules = summary.findViewById(R.id.lv_pay_type);
        assertEquals("上课玩手机", text(rules.getAdapter().getView(1, null, rules), R.id.textview_spend_place));
        // 上课玩手机 holds 3 of the 4 patrols; the row at position 0 holds the other one.
        assertEquals("3条", text(rules.getAdapter().getView(1, null, rules), R.id.textview_spend_money));
        rules.performItemClick(null, 1, 1);
        Activity ofRule = startNext();
        // Clicking a rule sends SEARCH with its typeId and the summary's month; the teacher search
        // above was request 1.
        ApiStandIn.Request listed = waitForRequest(SEARCH, 2);
        assertEquals("2", listed.get("typeId"));
        assertEquals("2024-03", listed.get("month"));
        assertEquals("上课玩手机", text(ofRule, R.id.tvTitle));
        ListView ofRuleRows = ofRule.findViewById(R.id.lv_rule_list);
        assertEquals("上课时看手机", text(ofRuleRows.getAdapter().getView(0, null, ofRuleRows), R.id.tvMsg));
    }

    @Test
    public void aTeacherWhoMayOnlyLookCannotAddOrSearch() throws Exception {
        // Chosen after the setup's data set and before any screen starts.
        data("tourcourse_viewer");
        Activity patrols = startModule("tchtour");
        waitForRequest(LIST, 1);
        assertEquals(View.GONE, patrols.findViewById(R.id.layoutBottomAdd).getVisibility());
        assertEquals(View.GONE, patrols.findViewById(R.id.tvSearch).getVisibility());
        assertEquals(View.GONE, patrols.findViewById(R.id.tvText).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void theSummaryChartGivesEachRuleItsShare() throws Exception {
        Activity summary = start(Class.forName("com.xiao.teacher.activity.TchCheckRuleAllActivity").asSubclass(Activity.class));
        waitForRequest("/API/teacher/tTourCourseSummaryV460.do", 1);
        View pie = summary.findViewById(R.id.pieChatView);
        // The view is given 400 by 400 bounds by hand, since nothing lays it out in the test.
        pie.layout(0, 0, 400, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        pie.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // One arc per rule: two rules give two arcs.
        assertEquals(2, drawn.getArcPaintHistoryCount());
        // 25 % and 75 %, from the top round
        assertEquals(90f, drawn.getDrawnArc(0).sweepAngle, 0.01f);
        assertEquals(0f, drawn.getDrawnArc(1).startAngle, 0.01f);
        assertEquals(270f, drawn.getDrawnArc(1).sweepAngle, 0.01f);
    }
}
