/*
 * Drives the award module from the list to one award's detail. The classes are requested with the
 * saved teacher's id, then the first class's awards. Choosing the second class from the popup
 * reloads the list for that class. Tapping a row opens the detail screen, which fetches that award
 * by its id. Each step checks the parameters of the recorded request and then the text the screen
 * shows.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;

import standin.api.ApiStandIn;

/** A class's awards listed, another class chosen, one award detailed. */
public class AwardJobTest extends AppTest {

    private static final String AWARDS = "/API/teacher/tchAwardListV460.do";

    @Test
    public void teacherBrowsesTheAwardsOfHerClasses() throws Exception {
        data("award");
        saveTeacher();
        ModuleAwardActivity awards = (ModuleAwardActivity) startModule("award");
        assertEquals("1001", waitForRequest("/API/teacher/tchNewClassListV460.do", 1).get("teacherId"));
        ApiStandIn.Request asked = waitForRequest(AWARDS, 1);
        assertEquals("11", asked.get("classId"));
        assertEquals("1", asked.get("pageIndex"));
        assertEquals("一年级1班", text(awards, R.id.tvClass));
        // The pull-to-refresh widget wraps the real ListView; clicks and adapters are taken from
        // that inner list.
        ListView rows = ((PullToRefreshListView) awards.findViewById(R.id.listview)).getRefreshableView();
        // her own award has no teacher line, a colleague's names the colleague
        assertEquals("获奖学生：张三", text(row(rows, 0), R.id.student));
        assertEquals("", text(row(rows, 0), R.id.teacher));
        assertEquals("颁奖老师：赵老师", text(row(rows, 1), R.id.teacher));

        click(awards.findViewById(R.id.tvClass));
        ListView classes = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Position 1 of the popup list is the class whose id, 12, the next award request must
        // carry; the count of 2 marks it as the second load of the same path.
        classes.performItemClick(null, 1, 1);
        assertEquals("12", waitForRequest(AWARDS, 2).get("classId"));
        assertEquals("一年级2班", text(awards, R.id.tvClass));

        // Position 1 reaches the first award: the detail asks for award 71 and shows 张三, the
        // student of row 0, because the list's header takes position 0.
        rows.performItemClick(null, 1, 0);
        DetailForAwardActivity detail = startNext();
        assertEquals("71", waitForRequest("/API/resource/getAwardDetailV460.do", 1).get("awardId"));
        assertEquals("张三", text(detail, R.id.tvName));
        assertEquals("三好学生", text(detail, R.id.tvStuRemark));
        assertEquals("学期表现优秀", text(detail, R.id.tvContent));
        assertEquals(1, ((GridView) detail.findViewById(R.id.myGridView_content)).getAdapter().getCount());
    }

    /**
     * Builds a row straight from the adapter wrapped inside the header adapter, so the position
     * counts data rows only and the row needs no layout on screen.
     */
    private static View row(ListView rows, int position) {
        return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(position, null, rows);
    }
}
