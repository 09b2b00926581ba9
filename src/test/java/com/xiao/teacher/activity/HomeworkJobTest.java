/*
 * Covers the homework module. Setup loads homework data, saves the teacher and writes class id,
 * class name and teacher id to shared preferences, which the list request then reads. The main
 * test lists homework by weekday, sets new homework and reloads the list through the result. It
 * then opens a detail, grades one student and grades in a batch. Two more tests pin the result for
 * homework set for several classes, and how a batch sends a student graded twice.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import standin.api.ApiStandIn;

/** Homework listed per class, set for a course, detailed with who handed in, graded one by one and in a batch. */
public class HomeworkJobTest extends AppTest {

    /**
     * Awaited with a count: 1 for the first load and 2 for the reload after homework is set.
     */
    private static final String LIST = "/API/teacher/tchTaskListV460.do";

    @Before
    public void teacherWithAClass() throws Exception {
        data("homework");
        saveTeacher();
        // as the home screen saves the teacher's class (MainFragment)
        SharedPreferenceUtil.saveString(app, "CLASS_ID", "11");
        SharedPreferenceUtil.saveString(app, "CLASS_NAME", "一年级1班");
        // The list request sends this TCH_ID as teacherId, which the main test checks as 7.
        SharedPreferenceUtil.saveString(app, "TCH_ID", "7");
    }

    @Test
    public void teacherSetsHomeworkThenGradesIt() throws Exception {
        ModuleClassHomeworkActivity list = (ModuleClassHomeworkActivity) startModule("task");
        ApiStandIn.Request asked = waitForRequest(LIST, 1);
        assertEquals("7", asked.get("teacherId"));
        assertEquals("11", asked.get("classId"));
        ExpandableListView days = ((PullToRefreshExpandableListView) list.findViewById(R.id.listview)).getRefreshableView();
        ExpandableListAdapter adapter = days.getExpandableListAdapter();
        // Two weekday groups; the first group's child 1 is the 数学 row.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("星期一", text(adapter.getGroupView(0, true, null, days), R.id.tvWeekDay));
        assertEquals("数学", text(adapter.getChildView(0, 1, false, null, days), R.id.tvCourse));

        // set homework: the content is checked, the first course is taken
        click(list.findViewById(R.id.tvText));
        AddHomeWorkActivity add = startNext();
        waitForRequest("/API/teacher/tchClassCourseListV460.do", 1);
        // With no course picked, the first course from the class course list is shown, and it is
        // later sent as courseId 3.
        assertEquals("语文", text(add, R.id.tvCourse));
        click(add.findViewById(R.id.tvText));
        // Empty content is refused with a toast before any publish request.
        assertEquals(add.getString(R.string.toast_homework_cannot_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etContent)).setText("背诵《静夜思》");
        ((android.widget.TextView) add.findViewById(R.id.tvFinishTime)).setText("2024.03.05 18:00");
        // The finish time is set on the text view directly, without its picker, and the request
        // sends it unchanged as completeDate.
        click(add.findViewById(R.id.tvText));
        ApiStandIn.Request publish = waitForRequest("/API/teacher/tchTaskPublishV460.do", 1);
        assertEquals("11", publish.get("classIds"));
        assertEquals("3", publish.get("courseId"));
        assertEquals("2024.03.05 18:00", publish.get("completeDate"));
        // an upload form carries its text as NetUtils wraps it (UTF-8 bytes read as ISO-8859-1)
        assertEquals("背诵《静夜思》", new String(publish.get("content").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        assertTrue(add.isFinishing());
        // The add screen's own result code and Intent are handed back to the list, which answers
        // with the second list request.
        shadowOf(list).receiveResult(new Intent(list, AddHomeWorkActivity.class), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitForRequest(LIST, 2);

        // the detail of Monday's Chinese homework
        days.performItemClick(null, 1, 0);
        DetailForHomeworkActivity detail = startNext();
        // Flat position 1 opens the homework with jobCourseId 501.
        assertEquals("501", waitForRequest("/API/teacher/tchTaskDetailWithRankV460.do", 1).get("jobCourseId"));
        assertEquals("王老师", text(detail, R.id.tvTeacher));
        assertEquals("背诵《静夜思》", text(detail, R.id.tvContent));
        android.widget.GridView ranks = detail.findViewById(R.id.rankGridView);
        assertEquals("优秀(1人)", text(ranks.getAdapter().getView(0, null, ranks), R.id.item_text));
        // Rank cells run from 优秀 at position 0 to 未评分 at position 5, each with its head count.
        assertEquals("未评分(1人)", text(ranks.getAdapter().getView(5, null, ranks), R.id.item_text));
        ListView students = detail.findViewById(R.id.student_list);
        assertEquals("未查看", text(students.getAdapter().getView(1, null, students), R.id.item_parent_state));

        // one student: no grade is refused, then 良好 with a word to the parents
        students.performItemClick(null, 1, 1);
        // Student row 1 opens the single-grade screen for jobStudentId 9002.
        HomeworkSingleGradeActivity single = startNext();
        assertEquals("9002", waitForRequest("/API/teacher/tchTaskRankSingleV460.do", 1).get("jobStudentId"));
        assertEquals("未留言", text(single, R.id.tvParentMessage_content));
        click(single.findViewById(R.id.btn_singleGrade_submit));
        assertEquals(single.getString(R.string.toast_grade_no_grade), ShadowToast.getTextOfLatestToast());
        // rb4 is 良好 and is sent as rank 4. The screen then sets RESULT_OK for its caller.
        single.findViewById(R.id.rb4SingleGrade).performClick();
        ((EditText) single.findViewById(R.id.etContent_singleGrade)).setText("背得很熟");
        click(single.findViewById(R.id.btn_singleGrade_submit));
        ApiStandIn.Request graded = waitForRequest("/API/teacher/tchTaskRankSingleSaveV460.do", 1);
        assertEquals("4", graded.get("rank"));
        assertEquals("背得很熟", graded.get("teacherMsg"));
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());

        // the batch: everyone selected gets 优秀; only changed students are sent
        click(detail.findViewById(R.id.lagreRank));
        HomeworkBatchGradeActivity batch = startNext();
        waitForRequest("/API/teacher/getTaskFinishFlagV460.do", 1);
        // The batch list is requested with an empty finishFlag after the finish-flag request.
        assertEquals("", waitForRequest("/API/teacher/tchTaskRankBatchV460.do", 1).get("finishFlag"));
        click(batch.findViewById(R.id.tvText));
        // Saving before any change is refused, so an untouched batch sends nothing.
        assertEquals("尚未改动评分", ShadowToast.getTextOfLatestToast());
        // With every student selected, rb5 gives rank 5 to each. 9002, graded 4 just above, comes
        // second in the sent list.
        click(batch.findViewById(R.id.cb_batchGrade));
        batch.findViewById(R.id.rb5_batchGrade).performClick();
        click(batch.findViewById(R.id.tvText));
        JSONObject sent = new JSONObject(waitForRequest("/API/teacher/tchTaskRankBatchSaveV460.do", 1).get("data"));
        assertEquals(2, sent.getJSONArray("jobStudentList").length());
        assertEquals("9002", sent.getJSONArray("jobStudentList").getJSONObject(1).getString("jobStudentId"));
        assertEquals("5", sent.getJSONArray("jobStudentList").getJSONObject(1).getString("rank"));
        assertTrue(batch.isFinishing());
    }

    /** Homework set for several classes at once brings the list to the first of them. */
    @Test
    public void homeworkForSeveralClassesBringsTheListToTheFirst() throws Exception {
        // Several classes are stored comma-joined in both keys, in the same order.
        SharedPreferenceUtil.saveString(app, "CLASS_ID", "12,15");
        SharedPreferenceUtil.saveString(app, "CLASS_NAME", "一年级2班,一年级3班");
        ModuleClassHomeworkActivity list = (ModuleClassHomeworkActivity) startModule("task");
        waitForRequest(LIST, 1);
        click(list.findViewById(R.id.tvText));
        AddHomeWorkActivity add = startNext();
        waitForRequest("/API/teacher/tchClassCourseListV460.do", 1);
        ((EditText) add.findViewById(R.id.etContent)).setText("预习第三课");
        click(add.findViewById(R.id.tvText));
        // The publish sends every class id, 12,15.
        assertEquals("12,15", waitForRequest("/API/teacher/tchTaskPublishV460.do", 1).get("classIds"));
        // The result names only the first class, 12, under class_Id. The list reloads with that
        // class and shows its name.
        assertEquals("12", shadowOf(add).getResultIntent().getStringExtra("class_Id"));
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("12", waitForRequest(LIST, 2).get("classId"));
        assertEquals("一年级2班", text(list, R.id.tvClass));
    }

    /** A student graded twice in a batch is sent once, with the last grade given. */
    @Test
    public void aStudentGradedTwiceInABatchIsSentOnceWithTheLastGrade() throws Exception {
        Intent intent = new Intent(app, HomeworkBatchGradeActivity.class);
        intent.putExtra("jobCourseId", "501");
        // Started straight on the batch screen for homework 501, with no detail screen before it.
        HomeworkBatchGradeActivity batch = start(HomeworkBatchGradeActivity.class, intent);
        assertEquals("501", waitForRequest("/API/teacher/tchTaskRankBatchV460.do", 1).get("jobCourseId"));
        ListView students = batch.findViewById(R.id.lv_batchGrade);
        // Clicking a row and then a rank grades just that row. The second pair of clicks replaces
        // 良好 with rank 5 for the same student.
        students.performItemClick(students.getAdapter().getView(1, null, students), 1, 1);
        batch.findViewById(R.id.rb4_batchGrade).performClick();
        assertEquals("良好", text(students.getAdapter().getView(1, null, students), R.id.tvGrade_item_batchGrade));
        students.performItemClick(students.getAdapter().getView(1, null, students), 1, 1);
        batch.findViewById(R.id.rb5_batchGrade).performClick();
        click(batch.findViewById(R.id.tvText));
        JSONObject sent = new JSONObject(waitForRequest("/API/teacher/tchTaskRankBatchSaveV460.do", 1).get("data"));
        // A student graded twice yields one entry, which holds the later rank.
        assertEquals(1, sent.getJSONArray("jobStudentList").length());
        assertEquals("9002", sent.getJSONArray("jobStudentList").getJSONObject(0).getString("jobStudentId"));
        assertEquals("5", sent.getJSONArray("jobStudentList").getJSONObject(0).getString("rank"));
    }
}
