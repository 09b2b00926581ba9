/*
 * Walks a teacher through the achievements module. startModule opens the list, which asks for page
 * 1. A tap on a row marks it read at once and opens its detail, which asks for that review's
 * scores. Rows are built by calling each adapter's getView directly, so every read shows the
 * adapter's state at that moment.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;

/** The teacher's achievement reviews listed, and one opened with its scores. */
public class TeacherAchievementsJobTest extends AppTest {

    @Test
    public void teacherOpensAReviewWhichIsThenRead() throws Exception {
        data("achievements");
        saveTeacher();
        ModuleTeacherAchievementsActivity reviews = (ModuleTeacherAchievementsActivity) startModule("achievements");
        assertEquals("1", waitForRequest("/API/teacher/tchAchievementsListV460.do", 1).get("pageIndex"));
        assertEquals("绩效考评", text(reviews, R.id.tvTitle));

        ListView list = ((PullToRefreshListView) reviews.findViewById(R.id.listview)).getRefreshableView();
        // Row 1 holds the review with id a7, still unread, which its visible dot shows.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2024年春季学期绩效考评", text(row, R.id.tv_salary));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_dotIsRead).getVisibility());

        // performItemClick with position 1 goes through the list's click listener, as a tap does.
        list.performItemClick(row, 1, 1);
        // opening it marks it read at once
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_dotIsRead).getVisibility());
        // startNext builds the activity that the click started; its detail request carries the
        // clicked review's id.
        DetailForTeacherAchievementsActivity review = startNext();
        assertEquals("a7", waitForRequest("/API/teacher/tchAchievementsDetailV460.do", 1).get("achievementsId"));
        assertEquals("绩效详情", text(review, R.id.tvTitle));
        ListView items = ((PullToRefreshListView) review.findViewById(R.id.lv_salary_detail)).getRefreshableView();
        // The first score line is read at position 1, as in the review list.
        View first = items.getAdapter().getView(1, null, items);
        assertEquals("教学工作量", text(first, R.id.tv_salary_detail_name));
        assertEquals("38", text(first, R.id.tv_salary_detail_count));
        // The remark line is built from the detail answer's total score.
        assertEquals("考评总分 65", text(review, R.id.tv_remark));
    }
}
