/*
 * Runs the visitor module under Robolectric from both tabs: visits waiting for this teacher's
 * approval and visits the teacher registered, a waiting visit refused once a reason is given, a
 * parent registered by choosing a student, and refreshes that find no visits. A student chosen
 * brings the parent's name, phone and talk id; the save keeps them only while the phone is left as
 * given, as the second test shows. Rows are read through the HeaderViewListAdapter that the
 * pull-to-refresh list puts around the screen's own adapter, so positions in row() skip the header
 * while performItemClick positions count it.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.fragment.VisitorMyAddFragment;
import com.xiao.teacher.fragment.VisitorMyApproveFragment;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/** Visits to approve and visits registered, one refused with a reason, a parent registered for a student. */
public class VisitorJobTest extends AppTest {

    @Test
    public void teacherApprovesAndRegistersVisitors() throws Exception {
        data("visitor_management");
        saveTeacher();
        ModuleVisitorManageActivity visitors = (ModuleVisitorManageActivity) startModule("visitor_management");
        // The list screen asks for page 1 first.
        assertEquals("1", waitForRequest("/API/teacher/tchVisitorListV460.do").get("pageIndex"));
        // Fragment 0 is the approvals tab, fragment 1 the visits this teacher registered.
        ListView toApprove = list(visitors.getSupportFragmentManager().getFragments().get(0).getView());
        assertTrue(visitors.getSupportFragmentManager().getFragments().get(0) instanceof VisitorMyApproveFragment);
        View waiting = row(toApprove, 0);
        assertEquals("刘女士", text(waiting, R.id.item_tvVisitorName));
        // The child's name is shown in full-width parentheses after the visitor.
        assertEquals("（刘小明）", text(waiting, R.id.item_tvChildName));
        assertEquals("待审批", text(waiting, R.id.item_tvState));
        assertEquals("已批准", text(row(toApprove, 1), R.id.item_tvState));

        // the other tab: visits this teacher registered
        ((RadioButton) visitors.findViewById(R.id.tradio1)).setChecked(true);
        // idle() runs the work the tab switch posted, including the request of the second tab.
        idle();
        waitForRequest("/API/teacher/tchVisitorOwnerListV460.do");
        VisitorMyAddFragment mine = (VisitorMyAddFragment) visitors.getSupportFragmentManager().getFragments().get(1);
        assertEquals("未批准", text(row(list(mine.getView()), 0), R.id.item_tvState));

        // a waiting visit refused: a reason is asked for first
        toApprove.performItemClick(null, 1, 0);
        DetailForVisitorManageActivity detail = startNext();
        assertEquals("访客审批", text(detail, R.id.tvTitle));
        assertEquals("接孩子看病", text(detail, R.id.tvVisitorRemark));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_visitor_detail_bottom).getVisibility());
        click(detail, R.id.btnRefuse);
        Dialog reason = ShadowDialog.getLatestDialog();
        click(reason.findViewById(R.id.btnConfirm));
        // An empty reason is refused without sending a request.
        assertEquals("您还没有输出拒批原因哦", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.etRefuseReason)).setText("今天不开放");
        // The counter follows the text typed: the five characters entered leave 195.
        assertEquals("195", text(reason.findViewById(android.R.id.content), R.id.tvWatcherNum));
        click(reason.findViewById(R.id.btnConfirm));
        ApiStandIn.Request refused = waitForRequest("/API/teacher/tchVisitorApproveV460.do");
        assertEquals("v1", refused.get("id"));
        // Refusing sends flag "1" with the typed reason as msg and the visit's id.
        assertEquals("1", refused.get("flag"));
        assertEquals("今天不开放", refused.get("msg"));
        // The detail closes once the refusal has been sent.
        assertTrue(detail.isFinishing());

        // a parent registered: a student is chosen, the parent's phone comes with it
        click(visitors, R.id.tvText);
        AddVisitorActivity add = startNext();
        waitForRequest("/API/teacher/tchVisitorTypeV460.do");
        click(add, R.id.tvText);
        // The visitor's name is checked first.
        assertEquals("请输入访客姓名", ShadowToast.getTextOfLatestToast());
        click(add, R.id.llChooseStu);
        CommonChooseClassStuActivity choose = startNext();
        // The student picker asks for the class's students when it opens.
        assertEquals("11", waitForRequest("/API/teacher/tchClassStudentV460.do").get("classId"));
        ExpandableListView students = ((PullToRefreshExpandableListView) choose.findViewById(R.id.listview)).getRefreshableView();
        assertEquals(2, students.getExpandableListAdapter().getGroupCount());
        // Students are grouped by letter; group 0 is L and its first child 李四.
        assertEquals("L", text(students.getExpandableListAdapter().getGroupView(0, true, null, students), R.id.item_tvLetter));
        assertEquals("李四", text(students.getExpandableListAdapter().getChildView(0, 0, false, null, students), R.id.item_tvName));
        // Flat position 1 is the first child of group 0, so 李四 is chosen and returned with
        // RESULT_OK.
        students.performItemClick(null, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent chosen = shadowOf(choose).getResultIntent();
        assertEquals("st1", chosen.getStringExtra("studentId"));
        // The picker's result is handed to the add screen by hand, since Robolectric does not
        // route it.
        shadowOf(add).receiveResult(new Intent(add, CommonChooseClassStuActivity.class), Activity.RESULT_OK, chosen);
        // A student chosen makes the screen ask for that student's parent by studentId.
        assertEquals("st1", waitForRequest("/API/teacher/tchVisitorV460.do").get("studentId"));
        assertEquals("李四", text(add, R.id.etVisName));
        assertEquals("13600004001", text(add, R.id.etVisPhone));
        // llChooseNum shows once a student has been chosen.
        assertEquals(View.VISIBLE, add.findViewById(R.id.llChooseNum).getVisibility());

        ((EditText) add.findViewById(R.id.etVisIDCard)).setText("12345");
        click(add, R.id.tvText);
        // A five-digit ID card number is refused.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etVisIDCard)).setText("");
        click(add, R.id.tvText);
        // An empty ID card passes its check, so saving moves on to the missing visit type.
        assertEquals("请选择到访类型", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tvVisType);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_height_entry));
        // The first entry of the type dialog is 送货, sent below as visitorTypeCode "2".
        assertEquals("送货", text(add, R.id.tvVisType));
        ((EditText) add.findViewById(R.id.etRemark)).setText("送药");
        click(add, R.id.tvText);
        ApiStandIn.Request saved = waitForRequest("/API/teacher/tchSaveVisitorV460.do");
        assertEquals("李爸爸", saved.get("visitorName"));
        assertEquals("13600004001", saved.get("visitorPhone"));
        assertEquals("李四", saved.get("studentName"));
        // The parent's talk id goes with the save because the phone was left as it came with the
        // student.
        assertEquals("pt1", saved.get("parentTalkId"));
        assertEquals("2", saved.get("visitorTypeCode"));
        assertEquals("送药", saved.get("visitorCause"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void anotherPhoneNumberLeavesTheParentOut() throws Exception {
        data("visitor_management");
        saveTeacher();
        AddVisitorActivity add = start(AddVisitorActivity.class);
        waitForRequest("/API/teacher/tchVisitorTypeV460.do");
        click(add, R.id.llChooseStu);
        Intent chosen = new Intent().putExtra("studentId", "st1").putExtra("studentName", "李四");
        // The intent the add screen started stands in for the picker's request when the result is
        // handed back.
        shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, chosen);
        waitForRequest("/API/teacher/tchVisitorV460.do");
        ((EditText) add.findViewById(R.id.etVisPhone)).setText("13500005000");
        click(add, R.id.tvVisType);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_height_entry));
        click(add, R.id.tvText);
        ApiStandIn.Request saved = waitForRequest("/API/teacher/tchSaveVisitorV460.do");
        assertEquals("13500005000", saved.get("visitorPhone"));
        assertEquals("李四", saved.get("studentName"));
        // With the phone changed, the parent's name and talk id are sent empty while the student's
        // name stays.
        assertEquals("", saved.get("visitorName"));
        assertEquals("", saved.get("parentTalkId"));
    }

    /** A refresh that finds no visits left empties both lists and shows that there are none. */
    @Test
    public void aRefreshWithNoVisitsLeftEmptiesTheLists() throws Exception {
        data("visitor_management");
        saveTeacher();
        ModuleVisitorManageActivity visitors = (ModuleVisitorManageActivity) startModule("visitor_management");
        waitForRequest("/API/teacher/tchVisitorListV460.do", 1);
        ((RadioButton) visitors.findViewById(R.id.tradio1)).setChecked(true);
        idle();
        waitForRequest("/API/teacher/tchVisitorOwnerListV460.do", 1);
        VisitorMyApproveFragment toApprove = (VisitorMyApproveFragment) visitors.getSupportFragmentManager().getFragments().get(0);
        VisitorMyAddFragment mine = (VisitorMyAddFragment) visitors.getSupportFragmentManager().getFragments().get(1);

        // The data set is switched after both tabs have loaded, so only the refreshes get the
        // empty answers.
        data("visitor_management_none");
        // onPullDownToRefresh is called directly with null, as no pull gesture is made.
        toApprove.onPullDownToRefresh(null);
        waitForRequest("/API/teacher/tchVisitorListV460.do", 2);
        mine.onPullDownToRefresh(null);
        waitForRequest("/API/teacher/tchVisitorOwnerListV460.do", 2);
        for (ListView rows : new ListView[]{list(toApprove.getView()), list(mine.getView())}) {
            // The wrapped adapter is checked, since the header adapter also counts the header
            // views.
            assertEquals(0, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
            assertEquals(View.VISIBLE, rows.getEmptyView().getVisibility());
        }
    }

    private static ListView list(View fragment) {
        // getRefreshableView returns the ListView inside the pull-to-refresh wrapper.
        return ((PullToRefreshListView) fragment.findViewById(R.id.listview)).getRefreshableView();
    }

    private static View row(ListView rows, int position) {
        // Positions here are the screen's own rows; the header the list adds is skipped by
        // unwrapping.
        return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(position, null, rows);
    }
}
