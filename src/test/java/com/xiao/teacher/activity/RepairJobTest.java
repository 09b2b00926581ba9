/*
 * Drives the repair module end to end in a single test: the list loads, a report is checked field
 * by field and sent, a repair's detail is opened, a repairer is assigned, and a feedback state is
 * saved. Each screen is reached from the one before, and the list activity held in repairs is
 * reused at the end, so the steps must run in this order. Results and intents that Android would
 * pass between screens are handed over by hand through Robolectric shadows or Instrumentation.
 * Each outgoing request is read back from the api recording and checked field by field.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/** Repairs listed and reported with type and place, one detailed, given to a repairer, fed back. */
public class RepairJobTest extends AppTest {

    /**
     * The list path is awaited three times with counts 1, 2 and 3: the first load, the reload
     * after the report's result, and the reload after the refresh intent.
     */
    private static final String REPAIRS = "/API/teacher/tchRepairListV460.do";

    @Test
    public void teacherReportsARepairWhichIsAssignedAndFedBack() throws Exception {
        data("repair_manage");
        saveTeacher();
        ModuleRepairListActivity repairs = (ModuleRepairListActivity) startModule("repair_manage");
        // The opening load asks for page "1"; the last step expects the same page again after the
        // refresh.
        assertEquals("1", waitForRequest(REPAIRS, 1).get("pageIndex"));
        ListView rows = ((PullToRefreshListView) repairs.findViewById(R.id.listview)).getRefreshableView();
        // row() reads data positions 0 and 1 from the unwrapped adapter, so these are the first
        // two repairs, not the list header.
        assertEquals("待维修", text(row(rows, 0), R.id.item_tvState_repairList));
        assertEquals("维修成功", text(row(rows, 1), R.id.item_tvState_repairList));

        // a report needs a place, a description and a phone number that can be called
        click(repairs, R.id.tvText);
        AddRapairListActivity report = startNext();
        waitForRequest("/API/teacher/tchRepairTypeV460.do");
        // The form opens with the first type from the type request already chosen, and with the
        // teacher's own name filled in as the contact.
        assertEquals("水电", text(report, R.id.tvType_repairList));
        assertEquals("王老师", text(report, R.id.etLinkMan_repairList));
        click(report, R.id.tvType_repairList);
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        // Popup position 1 is the second type, which is later sent as repairCode "02".
        assertEquals("门窗", text(report, R.id.tvType_repairList));
        click(report, R.id.tvText);
        // The checks run in a fixed order (place, then description, then phone), so each tap shows
        // only the first failing message.
        assertEquals("请输入报修地点", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.etAddress_repairList)).setText("教学楼301");
        click(report, R.id.tvText);
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.etMsg)).setText("窗户玻璃裂了");
        ((EditText) report.findViewById(R.id.etPhoneNum_repairList)).setText("123");
        click(report, R.id.tvText);
        // A three-digit phone passes the empty check but fails the format check.
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
        // None of the refused taps sent a save request; only the tap after the last check passes
        // does.
        assertTrue(api.requests("/API/teacher/tchSaveRepairV460.do").isEmpty());
        ((EditText) report.findViewById(R.id.etPhoneNum_repairList)).setText("13800001001");
        click(report, R.id.tvText);
        ApiStandIn.Request sent = waitForRequest("/API/teacher/tchSaveRepairV460.do");
        assertEquals("02", sent.get("repairCode"));
        // The text fields go through form() because they travel as upload-form text. Phone and
        // repairCode are ASCII, so they are read directly.
        assertEquals("门窗", form(sent, "repairType"));
        assertEquals("教学楼301", form(sent, "repairAddress"));
        assertEquals("窗户玻璃裂了", form(sent, "description"));
        assertEquals("王老师", form(sent, "contacts"));
        assertEquals("13800001001", sent.get("phone"));
        // The report ends with RESULT_OK. Robolectric does not pass that result to the list, so
        // the next line delivers it, and the list then loads a second time.
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        shadowOf(repairs).receiveResult(new Intent(repairs, AddRapairListActivity.class), Activity.RESULT_OK, null);
        waitForRequest(REPAIRS, 2);

        // the detail, with its feedback; this teacher may assign it
        rows.performItemClick(null, 1, 0);
        // The click above used list position 1, which is the first repair after the header; the
        // detail request confirms it with id r1.
        DetailForRepairActivity detail = startNext();
        assertEquals("r1", waitForRequest("/API/teacher/tchDetailRepairV460.do").get("id"));
        assertEquals("教学楼301", text(detail, R.id.tvAddress_repairDetail));
        // The contact is shown as the name followed by the phone in full-width brackets.
        assertEquals("王老师（13800001001）", text(detail, R.id.tvLinkMan_repairDetail));
        // The assign button is visible for this teacher, which the next step depends on.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvAssignTask_repairDetail).getVisibility());
        ListView feedback = detail.findViewById(R.id.lv_repairDetail);
        // The feedback list has no header, so its adapter is read at position 0 directly.
        View said = feedback.getAdapter().getView(0, null, feedback);
        assertEquals("维修中", text(said, R.id.item_tvState_repairFeedback));
        assertEquals("已联系电工", text(said, R.id.item_tvRemark_repairFeedback));

        // given to a repairer, who must be chosen first
        click(detail, R.id.tvAssignTask_repairDetail);
        ChooseRepairTaskPersonActivity assign = startNext();
        assertEquals("r1", waitForRequest("/API/teacher/tchGetPersonV460.do").get("id"));
        click(assign, R.id.tvText);
        // Confirming before any person is ticked only shows a toast.
        assertEquals("请选择维修人员", ShadowToast.getTextOfLatestToast());
        ListView people = ((PullToRefreshListView) assign.findViewById(R.id.lv_repairAssigntask)).getRefreshableView();
        // List position 2 maps to data index 1 because the header takes position 0, so the check
        // mark shows on row 1 and row 0 stays unmarked.
        people.performItemClick(null, 2, 1);
        assertEquals(View.VISIBLE, row(people, 1).findViewById(R.id.item_ivCheck).getVisibility());
        assertEquals(View.INVISIBLE, row(people, 0).findViewById(R.id.item_ivCheck).getVisibility());
        click(assign, R.id.tvText);
        // The assignment sends the chosen person's name, id and phone together with the repair id.
        ApiStandIn.Request given = waitForRequest("/API/teacher/tchAssignTaskV460.do");
        assertEquals("r1", given.get("id"));
        assertEquals("张师傅", given.get("assignTaskPerson"));
        assertEquals("w2", given.get("assignTaskPersonId"));
        assertEquals("13900002002", given.get("assignTaskPersonPhone"));
        // Assigning does not return a result; it starts the list activity with refresh set to
        // true, which the last step relies on.
        Intent back = nextStarted(assign);
        assertEquals(ModuleRepairListActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("refresh", false));

        // fed back with a state
        Intent feedIntent = new Intent(app, RepairFeedBackActivity.class).putExtra("repairId", "r1");
        // The feedback screen is opened directly with the repair id as its only extra.
        RepairFeedBackActivity feed = start(RepairFeedBackActivity.class, feedIntent);
        waitForRequest("/API/teacher/tchGetRepairStatusV460.do");
        // The first status from the status request is shown before any choice is made.
        assertEquals("维修中", text(feed, R.id.tvType_repairFeedback));
        click(feed, R.id.tvType_repairFeedback);
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        ((EditText) feed.findViewById(R.id.etContent_repairFeedback)).setText("已更换灯管");
        click(feed, R.id.btn_ok_repairFeedback);
        ApiStandIn.Request fed = waitForRequest("/API/teacher/tchSaveFeedbackV460.do");
        assertEquals("r1", fed.get("id"));
        // Choosing popup position 1 above sends status "2", and the remark goes with it unchanged.
        assertEquals("2", fed.get("repairStatus"));
        assertEquals("已更换灯管", fed.get("remark"));

        // the list, brought back to the front with "refresh", loads again from page 1
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // The refresh intent from the feedback screen is delivered as a new intent between pause
        // and resume, the same order Android uses when it brings an existing activity to the
        // front. The list then reloads from page "1" on its third request.
        system.callActivityOnPause(repairs);
        system.callActivityOnNewIntent(repairs, nextStarted(feed));
        system.callActivityOnResume(repairs);
        assertEquals("1", waitForRequest(REPAIRS, 3).get("pageIndex"));
    }

    /** A text of an upload form, as NetUtils sends it (its UTF-8 bytes as ISO-8859-1 characters). */
    private static String form(ApiStandIn.Request request, String field) {
        // The sent bytes are read back as ISO-8859-1 characters and decoded again as UTF-8. For
        // example, "门窗" is 6 UTF-8 bytes and is recorded as 6 characters; turning them back into
        // those 6 bytes and decoding gives the two Chinese characters.
        return new String(request.get(field).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /**
     * Unwraps the header adapter so that position is a data index. It builds a fresh row view
     * (convertView null) from the current data instead of reading an on-screen child.
     */
    private static View row(ListView rows, int position) {
        return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(position, null, rows);
    }
}
