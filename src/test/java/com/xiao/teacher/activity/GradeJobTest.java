/*
 * Walks the grade module from its exam list, through entering a new exam, to an exam's detail.
 * Setup stores class 11 and its name in shared preferences before starting the module, so the
 * first grade-list request carries that class id. Setup also waits for the exam-type request. The
 * main test runs list, add dialog, entry screen, save, list reload, detail and publish. The other
 * two pin the dialog's type rule when the scale changes, and withdrawing an already published
 * ranking.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/** Grades listed, entered for a new exam, detailed and their ranking published. */
public class GradeJobTest extends AppTest {

    /**
     * The module activity that setup opens, used by the tests that start from the list or its add
     * dialog.
     */
    private ModuleGradeListActivity grades;

    @Before
    public void openGrades() throws Exception {
        data("result");
        saveTeacher();
        // Saved before startModule because the first grade-list request reads its classId from
        // here, as the assertion below checks.
        SharedPreferenceUtil.saveString(app, "CLASS_ID", "11");
        SharedPreferenceUtil.saveString(app, "CLASS_NAME", "一年级1班");
        grades = (ModuleGradeListActivity) startModule("result");
        assertEquals("11", waitForRequest("/API/teacher/tLookForGradeV460.do", 1).get("classId"));
        // Both startup requests are awaited, so each test begins after the list and the exam types
        // have been answered.
        waitForRequest("/API/teacher/resultTypeV460.do", 1);
    }

    @Test
    public void teacherEntersAnExamAndPublishesItsRanking() throws Exception {
        ExpandableListView exams = ((PullToRefreshExpandableListView) grades.findViewById(R.id.listview)).getRefreshableView();
        ExpandableListAdapter adapter = exams.getExpandableListAdapter();
        assertEquals("年级考试", text(adapter.getGroupView(0, true, null, exams), R.id.tvScope));
        assertEquals("语文", text(adapter.getChildView(0, 0, false, null, exams), R.id.tvCourse));

        // a new grade exam: the course and the type are required
        click(grades.findViewById(R.id.tvText));
        // The dialog is fetched once and reused, so each chip click below acts on the same
        // selection state.
        Dialog add = ShadowDialog.getLatestDialog();
        click(add.findViewById(R.id.tv_sel_bottom_ok));
        assertEquals("考试课程不能为空", ShadowToast.getTextOfLatestToast());
        click(((ViewGroup) add.findViewById(R.id.flowLayout_text_course)).getChildAt(0));
        click(add.findViewById(R.id.tv_sel_bottom_ok));
        assertEquals("考试类型不能为空", ShadowToast.getTextOfLatestToast());
        // The second chip of the type row is the one that the save request later sends as typeId
        // g2 and that the entry screen shows as 期末.
        click(((ViewGroup) add.findViewById(R.id.flowLayout_text_type)).getChildAt(1));
        click(add.findViewById(R.id.tv_sel_bottom_ok));
        EditForGradeActivity edit = startNext();
        ApiStandIn.Request input = waitForRequest("/API/teacher/resultInputV460.do", 1);
        // The exam name joins the current year and month, the type and the course, so the expected
        // value is computed with DateUtil rather than fixed.
        assertEquals(DateUtil.nowDateYM() + "期末-语文", input.get("resultName"));
        assertEquals("期末 - 年级考试", text(edit, R.id.typeName));

        ListView students = edit.findViewById(R.id.listview);
        ((EditText) students.getAdapter().getView(1, null, students).findViewById(R.id.et_grade)).setText("75");
        click(edit.findViewById(R.id.tvText));
        ApiStandIn.Request saved = waitForRequest("/API/teacher/saveResultInputV460.do", 1);
        // resultList arrives as a JSON array string, with one object per student in list order.
        JSONArray rows = new JSONArray(saved.get("resultList"));
        assertEquals("98", rows.getJSONObject(0).getString("grade"));
        assertEquals("75", rows.getJSONObject(1).getString("grade"));
        assertEquals("g2", saved.get("typeId"));
        // resultType 0 goes with the grade-wide scope 年级考试, the scale the dialog starts on.
        assertEquals("0", saved.get("resultType"));
        assertEquals("年级考试", saved.get("resultScope"));
        // the list is read again for the new exam
        waitForRequest("/API/teacher/tLookForGradeV460.do", 2);

        // the detail of the Chinese exam, its ranking published to the parents
        exams.performItemClick(null, 1, 0);
        // Flat position 1 on the exam list opens the 语文 row, and the detail request carries that
        // row's resultCourseId 801.
        DetailForGradeActivity detail = startNext();
        assertEquals("801", waitForRequest("/API/teacher/tLookForGradeDetailV460.do", 1).get("resultCourseId"));
        assertEquals("98", text(detail, R.id.max_grade));
        assertEquals("79", text(detail, R.id.average_grade));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_rank).getVisibility());
        ListView ranked = detail.findViewById(R.id.listview);
        assertEquals("李四", text(ranked.getAdapter().getView(1, null, ranked), R.id.tv_name));
        assertEquals("60", text(ranked.getAdapter().getView(1, null, ranked), R.id.tv_grade));
        assertEquals("公布排名", text(detail, R.id.tv_publish_rank));
        click(detail.findViewById(R.id.tv_publish_rank));
        // The confirm dialog's OK button sends the publish request. Type 0 asks to publish, and
        // the withdraw test below sends type 1.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textView_signOut_ok));
        ApiStandIn.Request publish = waitForRequest("/API/teacher/setOpenDateV460.do", 1);
        assertEquals("80", publish.get("resultId"));
        assertEquals("0", publish.get("type"));
        assertEquals("公布成功", ShadowToast.getTextOfLatestToast());
    }

    /** A type picked for a class exam does not count once the teacher switches back to a grade exam. */
    @Test
    public void aClassTypeIsNotKeptWhenSwitchingBackToAGradeExam() {
        click(grades.findViewById(R.id.tvText));
        Dialog add = ShadowDialog.getLatestDialog();
        click(((ViewGroup) add.findViewById(R.id.flowLayout_text_course)).getChildAt(0));
        click(((ViewGroup) add.findViewById(R.id.flowLayout_text_scale)).getChildAt(1)); // 班级考试
        click(((ViewGroup) add.findViewById(R.id.flowLayout_text_type_class)).getChildAt(0)); // 单元测验
        click(((ViewGroup) add.findViewById(R.id.flowLayout_text_scale)).getChildAt(0)); // 年级考试
        // After switching back to the grade scale, only the grade type row counts. No grade type
        // was picked, so the save is refused and no activity starts.
        click(add.findViewById(R.id.tv_sel_bottom_ok));
        assertEquals("考试类型不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(grades));
    }

    /** A ranking already published is offered for withdrawal, and withdrawn. */
    @Test
    public void aPublishedRankingIsWithdrawn() {
        data("result_published");
        // Started directly with the extras the list would pass. The result_published data makes
        // the detail report the ranking as already public, so the control offers 取消公布.
        Intent intent = new Intent(app, DetailForGradeActivity.class);
        intent.putExtra("resultCourseId", "801");
        intent.putExtra("classId", "11");
        intent.putExtra("resultType", "0");
        DetailForGradeActivity detail = start(DetailForGradeActivity.class, intent);
        waitForRequest("/API/teacher/tLookForGradeDetailV460.do", 1);
        assertEquals("取消公布", text(detail, R.id.tv_publish_rank));
        click(detail.findViewById(R.id.tv_publish_rank));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textView_signOut_ok));
        assertEquals("1", waitForRequest("/API/teacher/setOpenDateV460.do", 1).get("type"));
        assertEquals("取消公布成功", ShadowToast.getTextOfLatestToast());
    }
}
