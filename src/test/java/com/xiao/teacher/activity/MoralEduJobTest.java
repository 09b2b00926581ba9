package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.fragment.MoralityQuestionFragment;
import com.xiao.teacher.fragment.MoralitySubmitFragment;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.view.StarBar;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.api.ApiStandIn;

/**
 * The class's moral-education home (energy, trees, newest event, subjects); an evaluation
 * answered for a chosen student; student ranks and their growth events; an evaluation's class
 * ranking, a student's table and a marker's answers.
 */
public class MoralEduJobTest extends AppTest {

    private ModuleMoralEduMainActivity home;

    @Before
    public void openMoralEducation() throws Exception {
        // Data and teacher are both in place before the module starts, since its first requests
        // ask for the teacher's classes.
        data("morality");
        saveTeacher();
        home = (ModuleMoralEduMainActivity) startModule("morality_tree_t");
        // the classes, then the home of the first class, then its new tasks
        assertEquals("11", waitForRequest("/API/teacher/morality/tchMoralityHelloV460.do").get("classId"));
        // The tests read the home's views only after this last startup request.
        waitForRequest("/API/teacher/tchMoralityAssessRedPointsV460.do");
    }

    @Test
    public void teacherEvaluatesAChosenStudent() throws Exception {
        assertEquals("一年级1班", text(home, R.id.tvTitle));
        assertEquals("128", text(home, R.id.textView_getPower));
        assertEquals("+5", text(home, R.id.textView_dongTai_getPoint));
        assertEquals(View.VISIBLE, home.findViewById(R.id.imageView_renWu_point).getVisibility());

        // the new evaluation is offered at once
        ShadowDialog.getLatestDialog().findViewById(R.id.button_kaoping).performClick();
        // The dialog's button opens the student chooser for the offered evaluation, whose
        // announceId and relationId are sent with the student-list request.
        ChooseMoralityQuestionStuActivity students = startNext();
        ApiStandIn.Request asked = waitForRequest("/API/teacher/tchMoralityAssessStuListV460.do");
        assertEquals("a1", asked.get("announceId"));
        assertEquals("rel1", asked.get("relationId"));
        // Pressing on with no student chosen only shows a toast and starts nothing.
        click(students, R.id.tvText);
        assertEquals("请选择考核学生", ShadowToast.getTextOfLatestToast());
        ListView rows = students.findViewById(R.id.listview);
        // Choosing row 0 puts that student, 张三, into the names line followed by two spaces.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals("张三  ", text(students, R.id.studentNames));
        click(students, R.id.tvText);
        MoralityQuestionActivity questions = startNext();
        // The chooser passes isAllDone as true to the question screen.
        assertTrue(questions.getIntent().getBooleanExtra("isAllDone", false));
        waitForRequest("/API/teacher/tchMoralityAssessContentListV460.do");

        // Page 0, first option and 3 stars become result A with statsNum 3 in the saved data.
        answer(questions, 0, 0, 3);
        click(questions, R.id.tvText); // the answer sheet
        // With question 2 still unanswered, submitting only toasts and sends no save; the save
        // request awaited below comes from the second submit.
        click(submitPage(questions).getView().findViewById(R.id.btn));
        assertEquals("您还有未完成的考核题目哦", ShadowToast.getTextOfLatestToast());
        answer(questions, 1, 1, 5);
        click(questions, R.id.tvText);
        click(submitPage(questions).getView().findViewById(R.id.btn));
        ApiStandIn.Request saved = waitForRequest("/API/teacher/tchSaveMoralityAssessV460.do");
        assertEquals("a1", saved.get("announceId"));
        // markerIds pairs marker m1 with the chosen student 301.
        assertEquals("[{\"markerId\":\"m1\",\"studentId\":\"301\"}]", saved.get("markerIds"));
        // The saved data holds one object per question in page order, so the second answer's
        // second option appears as B.
        JSONArray answers = new JSONArray(saved.get("data"));
        assertEquals("c1", answers.getJSONObject(0).getString("evalContentId"));
        assertEquals("A", answers.getJSONObject(0).getString("result"));
        assertEquals("3", answers.getJSONObject(0).getString("statsNum"));
        assertEquals("B", answers.getJSONObject(1).getString("result"));
    }

    @Test
    public void teacherFollowsAStudentsGrowth() {
        click(home, R.id.relatView_pm_all);
        MoralityStudentRankActivity ranks = startNext();
        assertEquals("11", waitForRequest("/API/teacher/morality/studentRankingV460.do").get("classId"));
        ListView rows = ((PullToRefreshListView) ranks.findViewById(R.id.listview)).getRefreshableView();
        // The ListView's adapter is a HeaderViewListAdapter, so rows are read through the wrapped
        // adapter, where 1 is the second student regardless of headers.
        View second = ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(1, null, rows);
        assertEquals("-2", text(second, R.id.tvCount));
        rows.performItemClick(null, 1, 0);
        MoralEduGroupActivity growth = startNext();
        assertEquals("张三成长动态", text(growth, R.id.tvTitle));
        waitForRequest("/API/teacher/morality/getMonthListV460.do");
        ApiStandIn.Request news = waitForRequest("/API/teacher/morality/tchMoralityNewsV460.do");
        // The news request carries the student from the ranking row and the month sent as
        // yearAndMonth.
        assertEquals("301", news.get("studentId"));
        assertEquals("2024-03", news.get("yearAndMonth"));
        ExpandableListView tree = ((PullToRefreshExpandableListView) growth.findViewById(R.id.listview)).getRefreshableView();
        // Child 1 of group 0 is the second event of the first month group.
        assertEquals("上课讲话", text(tree.getExpandableListAdapter().getChildView(0, 1, false, null, tree), R.id.tvMsg));
    }

    @Test
    public void teacherLooksAtAStudentsTableAndItsMarks() {
        click(home, R.id.relativeLayout_renWu);
        MoralEduTaskActivity tasks = startNext();
        waitForRequest("/API/teacher/tchMoralityAssessListV460.do");
        ExpandableListView tree = ((PullToRefreshExpandableListView) tasks.findViewById(R.id.listview)).getRefreshableView();
        assertEquals("查看排名", text(tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree), R.id.tvStatus));
        // The click on the task list opens the class ranking of the evaluation.
        tree.performItemClick(null, 1, 0);
        MoralityClassRankActivity rank = startNext();
        waitForRequest("/API/teacher/tchMoralityAssessClassRankListV460.do");
        assertEquals("最高分：95", text(rank, R.id.tvMax));
        ListView rows = rank.findViewById(R.id.listview);
        rows.performItemClick(null, 0, 0);
        MoralEduTableActivity table = startNext();
        // Tapping ranking row 0 opens the table of student 301.
        assertEquals("301", waitForRequest("/API/teacher/tchMoralityAssessStuDetailV460.do").get("studentId"));
        assertEquals("德育之星", text(table, R.id.textView_status));
        assertEquals("王老师", text(table, R.id.textView_tch_mark));
        assertEquals("张三家长", text(table, R.id.textView_parent_mark));
        // The right arrow moves the honour line to the next honour.
        click(table, R.id.imageView_right);
        assertEquals("劳动能手", text(table, R.id.textView_status));

        click(table, R.id.textView_tch_mark);
        MoralityQuestionDetailActivity marks = startNext();
        ApiStandIn.Request asked = waitForRequest("/API/teacher/tchMoralityAssessContentListV460.do");
        // Opening the teacher's marks asks with viewType 1 and that marker's id m5.
        assertEquals("1", asked.get("viewType"));
        assertEquals("m5", asked.get("markerId"));
        assertEquals("打分汇总：30分", text(marks, R.id.tvCount));
        ExpandableListView answers = marks.findViewById(R.id.listview);
        // The child view shows the star count given over the maximum.
        assertEquals("3/5", text(answers.getExpandableListAdapter().getChildView(0, 0, false, null, answers), R.id.tvStar));
    }

    /** Two parents marked the student: the table still names the teacher and shows the parents' marks. */
    @Test
    public void aTableWithTwoParentMarksKeepsItsTeacher() throws Exception {
        // The reply is written under a temporary folder at the API path plus ".json"; the
        // assertions expect this reply, not the module data's, for the detail request.
        File folder = Files.createTempDirectory("table").toFile();
        File reply = new File(folder, "API/teacher/tchMoralityAssessStuDetailV460.do.json");
        reply.getParentFile().mkdirs();
        // Three scores: the teacher's (type 1, marker m5) and two parents' (type 0) whose single
        // scores for c1 are 5 and then 3.
        Files.write(reply.toPath(), ("{\"code\":\"1\",\"msg\":\"成功\",\"data\":{\"studentName\":\"张三\",\"honorList\":[],"
                + "\"pitchList\":[{\"pitchId\":\"c1\",\"pitchName\":\"上课遵守纪律\"}],\"scoreList\":["
                + "{\"makerName\":\"王老师\",\"type\":\"1\",\"markerScore\":\"30\",\"relationId\":\"rel1\",\"markerId\":\"m5\",\"rowList\":[{\"pitchId\":\"c1\",\"singleScore\":\"4\"}]},"
                + "{\"makerName\":\"张三爸爸\",\"type\":\"0\",\"markerScore\":\"25\",\"relationId\":\"rel1\",\"markerId\":\"m6\",\"rowList\":[{\"pitchId\":\"c1\",\"singleScore\":\"5\"}]},"
                + "{\"makerName\":\"张三妈妈\",\"type\":\"0\",\"markerScore\":\"20\",\"relationId\":\"rel1\",\"markerId\":\"m7\",\"rowList\":[{\"pitchId\":\"c1\",\"singleScore\":\"3\"}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        api.addDataFolder(folder);
        // The table is started directly with the extras the ranking would pass, so no earlier
        // screen is needed.
        MoralEduTableActivity table = start(MoralEduTableActivity.class, new Intent(app, MoralEduTableActivity.class)
                .putExtra("announceId", "a1").putExtra("class_Id", "11").putExtra("studentId", "301").putExtra("title", "德育考评"));
        waitForRequest("/API/teacher/tchMoralityAssessStuDetailV460.do");
        assertEquals("王老师", text(table, R.id.textView_tch_mark));
        // the last parent names the parents' column; the table's row holds the teacher's and a parent's mark
        assertEquals("张三妈妈", text(table, R.id.textView_parent_mark));
        ListView rows = table.findViewById(R.id.myListView_table);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("4", text(row, R.id.textView_tch_point));
        // The row's parent mark is 5, the first parent's single score, while the column title is
        // taken from the last parent.
        assertEquals("5", text(row, R.id.textView_parent_point));
    }

    /** Answers a question as a teacher does: ticks an option and taps a star. */
    private void answer(MoralityQuestionActivity questions, int index, int option, int stars) {
        ((android.support.v4.view.ViewPager) questions.findViewById(R.id.viewpager)).setCurrentItem(index);
        // Lets the pager create the page before its fragment is looked up.
        idle();
        View page = questionPage(questions, index).getView();
        ListView options = page.findViewById(R.id.listview);
        // The option is clicked with its position also used as its id.
        options.performItemClick(null, option, option);
        StarBar starBar = page.findViewById(R.id.StarBar);
        float density = questions.getResources().getDisplayMetrics().density;
        // For 3 stars at density 1 this gives x = 2 × 36 + 14 = 86 px; at density 2 it gives 172
        // px.
        float x = (stars - 1) * 36 * density + 14 * density;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at y 10, with no ACTION_DOWN before it, is what the StarBar is given.
        starBar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static MoralityQuestionFragment questionPage(MoralityQuestionActivity questions, int index) {
        for (Fragment fragment : questions.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by the int "index" argument, so each question fragment must
            // have arguments.
            if (fragment instanceof MoralityQuestionFragment && fragment.getArguments().getInt("index") == index) {
                return (MoralityQuestionFragment) fragment;
            }
        }
        // Reached when the page is not in the fragment manager, for example before the pager has
        // created it.
        throw new AssertionError("no question " + index);
    }

    private static MoralitySubmitFragment submitPage(MoralityQuestionActivity questions) {
        for (Fragment fragment : questions.getSupportFragmentManager().getFragments()) {
            // The first answer-sheet fragment found is returned.
            if (fragment instanceof MoralitySubmitFragment) {
                return (MoralitySubmitFragment) fragment;
            }
        }
        // Reached when the answer sheet has not been created yet.
        throw new AssertionError("no answer sheet");
    }
}
