/*
 * Checks the salary screens under Robolectric: the slip list opened from its module, with only the
 * newest slip marked unread; one slip opened with its items and remark; and a list the server
 * refuses. The setup only saves a teacher. Each test loads its own data, either the normal slips
 * or the closed answer, before opening the module.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The teacher's salary slips listed by month, and one opened with its items. */
public class TeacherSalaryJobTest extends AppTest {

    /**
     * The list path; its first request asks for page 1.
     */
    private static final String LIST = "/API/teacher/teacherWagesListV460.do";

    @Before
    public void teacher() throws Exception {
        saveTeacher();
    }

    @Test
    public void teacherOpensTheNewSlipAndReadsItsItems() {
        data("salary");
        ModuleTeacherSalaryActivity slips = (ModuleTeacherSalaryActivity) startModule("salary");
        assertEquals("1", waitForRequest(LIST, 1).get("pageIndex"));
        assertEquals("工资条", text(slips, R.id.tvTitle));

        ListView list = ((PullToRefreshListView) slips.findViewById(R.id.listview)).getRefreshableView();
        // row 0 is the pull header
        View newest = list.getAdapter().getView(1, null, list);
        assertEquals("2024年5月工资条", text(newest, R.id.tv_salary));
        assertEquals("2024-06-05", text(newest, R.id.tv_salary_time));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.iv_dotIsRead).getVisibility());
        // The older slip in row 2 shows no unread dot.
        assertEquals(View.INVISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.iv_dotIsRead).getVisibility());

        // Opening the newest slip asks for its detail by wagesId w2.
        list.performItemClick(newest, 1, 1);
        DetailForTeacherSalaryActivity slip = startNext();
        assertEquals("w2", waitForRequest("/API/teacher/teacherWagesDeatilV460.do", 1).get("wagesId"));
        assertEquals("工资详情", text(slip, R.id.tvTitle));
        ListView items = ((PullToRefreshListView) slip.findViewById(R.id.lv_salary_detail)).getRefreshableView();
        // Position 2 of the item list, counted past the pull header, is the item checked here.
        View pay = items.getAdapter().getView(2, null, items);
        assertEquals("绩效工资", text(pay, R.id.tv_salary_detail_name));
        assertEquals("1300.50", text(pay, R.id.tv_salary_detail_count));
        assertEquals("6月5日发放，如有疑问请联系财务室", text(slip, R.id.tv_remark));
    }

    @Test
    public void aRefusedListShowsTheServersWordsAndNoRows() {
        data("salary_closed");
        ModuleTeacherSalaryActivity slips = (ModuleTeacherSalaryActivity) startModule("salary");
        waitForRequest(LIST, 1);
        // The server's refusal message reaches the user as a toast.
        assertEquals("工资条暂未开放", ShadowToast.getTextOfLatestToast());
        ListView list = ((PullToRefreshListView) slips.findViewById(R.id.listview)).getRefreshableView();
        // Only header and footer views remain, so the count minus those is 0 data rows.
        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // A failed list starts no screen.
        assertNull(nextStarted(slips));
    }
}
