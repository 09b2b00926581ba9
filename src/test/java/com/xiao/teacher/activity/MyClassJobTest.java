package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ModuleClassManageAdapter;
import com.xiao.teacher.testutil.AppTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/** The class's students grouped and searchable, a student's detail with parents and warnings, leave to go out. */
public class MyClassJobTest extends AppTest {

    private ModuleClassActivity roster;
    /**
     * The refreshable view inside the roster's pull-to-refresh list, taken once the class list
     * request has been made.
     */
    private ExpandableListView students;

    @Before
    public void openMyClass() throws Exception {
        data("myclass");
        saveTeacher();
        roster = (ModuleClassActivity) startModule("myclass");
        assertEquals("11", waitForRequest("/API/teacher/getClassListV460.do", 1).get("classId"));
        students = ((PullToRefreshExpandableListView) roster.findViewById(R.id.listview)).getRefreshableView();
    }

    @Test
    public void teacherLooksUpAStudentAndRemindsTheParents() {
        assertEquals("一年级1班", text(roster, R.id.tvClass));
        ExpandableListAdapter groups = students.getExpandableListAdapter();
        // 安然, 李四, 张三 under A, L and Z; a name that doesn't start with a letter comes last, under #
        assertEquals(4, groups.getGroupCount());
        assertEquals("A", text(groups.getGroupView(0, true, null, students), R.id.name));
        assertEquals("#", text(groups.getGroupView(3, true, null, students), R.id.name));
        assertEquals("2号同学", text(groups.getChildView(3, 0, false, null, students), R.id.name));
        assertEquals("张三", text(groups.getChildView(2, 0, false, null, students), R.id.name));

        // the side bar's Z goes to 张三's group; a letter nobody has leaves the list where it is
        ModuleClassManageAdapter byLetter = (ModuleClassManageAdapter) groups;
        // getChartoPosition gives the group index for a letter; Z is group 2 after A and L, and a
        // letter with no group gives -1.
        assertEquals(2, byLetter.getChartoPosition("Z"));
        assertEquals(-1, byLetter.getChartoPosition("Q"));

        // If every group is expanded and holds one student, flat positions run A, 安然, L, 李四, Z,
        // 张三, so 5 is 张三, who is student 301 below.
        students.performItemClick(null, 5, 0);
        DetailForStudentActivity detail = startNext();
        assertEquals("301", waitForRequest("/API/teacher/getStudentDetailV460.do", 1).get("studentId"));
        waitForRequest("/API/teacher/studentWarnListV460.do", 1);
        assertEquals("张三", text(detail, R.id.tvName));
        assertEquals("信息需要完善", text(detail, R.id.tvAddress));
        assertEquals("张爸爸", text(detail, R.id.tvFirstParentName));
        assertEquals("(父亲)", text(detail, R.id.tvFirstParentRelation));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lLayoutFindMoreParent).getVisibility());
        // Tapping "more parents" shows the parent list and switches its label to 收起.
        click(detail.findViewById(R.id.lLayoutFindMoreParent));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lvParentInfo).getVisibility());
        assertEquals("收起", text(detail, R.id.tvMoreParent));

        ListView warnings = detail.findViewById(R.id.lvStuWarning);
        assertEquals("考勤预警", text(warnings.getAdapter().getView(0, null, warnings), R.id.tvType));
        warnings.performItemClick(null, 0, 0);
        DetailForStuWarningActivity warning = startNext();
        ApiStandIn.Request asked = waitForRequest("/API/teacher/studentWarnInfoV460.do", 1);
        assertEquals("w1", asked.get("warnId"));
        ListView records = ((PullToRefreshListView) warning.findViewById(R.id.lvDetailWarn)).getRefreshableView();
        // The wrapped adapter counts only the warning's records, leaving out the pull-to-refresh
        // headers.
        assertEquals(2, ((HeaderViewListAdapter) records.getAdapter()).getWrappedAdapter().getCount());
        assertEquals(View.VISIBLE, warning.findViewById(R.id.btnNoticeParent).getVisibility());
        click(warning.findViewById(R.id.btnNoticeParent));
        ApiStandIn.Request push = waitForRequest("/API/teacher/pushStudentWarnV460.do", 1);
        assertEquals("w1", push.get("warnId"));
        assertEquals("301", push.get("studentId"));
        // A second notice only toasts; the count check shows that no second push request was sent.
        click(warning.findViewById(R.id.btnNoticeParent));
        assertEquals("您已经通知过一次了哦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, api.requests("/API/teacher/pushStudentWarnV460.do").size());
    }

    @Test
    public void headTeacherLetsStudentsGoOut() throws Exception {
        click(roster.findViewById(R.id.tvText));
        // The title bar's text opens a popup, read back as the latest one shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tvIsPermit));
        InResidenceAccessibleActivity permit = startNext();
        ApiStandIn.Request asked = waitForRequest("/API/teacher/inResidenceAccessibleV460.do", 1);
        // The permit screen asks with status "on".
        assertEquals("on", asked.get("status"));
        assertEquals("允许出校", text(permit, R.id.tvTitle));

        click(permit.findViewById(R.id.tvSubmit));
        // Submitting with nothing chosen only toasts.
        assertEquals("您还未选择学生哦", ShadowToast.getTextOfLatestToast());
        click(permit.findViewById(R.id.llAllChoose));
        ExpandableListView list = permit.findViewById(R.id.listview);
        // Flat position 1 is 安然's row, so this click takes her out of the all-selected set.
        list.performItemClick(null, 1, 0);
        click(permit.findViewById(R.id.tvSubmit));
        JSONObject sent = new JSONObject(waitForRequest("/API/teacher/saveInResidenceAccessibleV460.do", 1).get("data"));
        // 安然 was taken off again, 李四 stays
        assertEquals(1, sent.getJSONArray("studentList").length());
        assertEquals("302", sent.getJSONArray("studentList").getJSONObject(0).getString("id"));
        // The screen finishes after the save request is sent.
        assertTrue(permit.isFinishing());
    }
}
