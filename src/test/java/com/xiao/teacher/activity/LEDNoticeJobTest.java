/*
 * Drives the LED notice module end to end through Robolectric activities, and checks both what the
 * screens show and the API requests they send. The shared setup loads the led_notice data, saves a
 * teacher, opens the module and waits for its tab request. Each test then walks one path: an
 * approver agreeing and naming the next approver, an applicant filling in and sending a notice, or
 * a refusal. Screens reached for a result are built by hand from the intent the previous screen
 * started. Picker results are fed back through newIntent, so each step depends on the intent
 * captured just before it.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.TeacherInfo;
import com.xiao.teacher.fragment.LEDNoticeApproveFragment;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import standin.api.ApiStandIn;

/** LED notices applied for with an approver, listed, detailed and approved. */
public class LEDNoticeJobTest extends AppTest {

    /**
     * Saved in setup; its name and talk id are the values the screens must show and send.
     */
    private TeacherInfo teacher;
    /**
     * The module screen opened in setup, whose tab buttons, unread markers and fragments the tests
     * inspect.
     */
    private ModuleLEDNoticeActivity home;

    @Before
    public void openLedNotices() throws Exception {
        data("led_notice");
        teacher = saveTeacher();
        home = (ModuleLEDNoticeActivity) startModule("led_notice_t");
        // One tab request must have been made before any test reads the tab state.
        waitForRequest("/API/teacher/myLEDNoticeTabV460.do", 1);
    }

    @Test
    public void approverAgreesAndNamesTheNextApprover() {
        // Opening the module lands on the approval side: the first list request carries type
        // approval, the approve tab shows its unread marker, and the apply tab's marker is
        // invisible.
        assertEquals("approval", waitForRequest("/API/teacher/myLEDNoticeListV460.do", 1).get("type"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.unread_my_approve).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.unread_my_apply).getVisibility());
        // The list sits inside the approve fragment's pull-to-refresh wrapper; getRefreshableView
        // gives the plain ListView whose adapter builds the rows.
        ListView list = ((PullToRefreshListView) fragment(LEDNoticeApproveFragment.class).getView()
                .findViewById(R.id.listview)).getRefreshableView();
        // The adapter is polled until it holds the three rows of the loaded data, so that building
        // row 1 cannot run ahead of the reply.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("运动会开幕", text(row, R.id.tvTitle));
        assertEquals("待审批", text(row, R.id.tvStatus));

        // Clicking row 1 opens the detail screen, which must ask for notice 301 in approval mode.
        list.performItemClick(row, 1, 0);
        DetailForLEDNoticeActivity detail = startNext();
        ApiStandIn.Request asked = waitForRequest("/API/teacher/myLEDNoticeDetailV460.do", 1);
        assertEquals("301", asked.get("noticeId"));
        assertEquals("approval", asked.get("type"));
        // The detail labels fill in after the reply, so the test waits on the display-state label
        // before checking the rest.
        waitUntil(() -> "滚动播放".equals(text(detail, R.id.tvShowState)));
        assertEquals("待审批", text(detail, R.id.tvTitle));
        assertEquals("滚动播放", text(detail, R.id.tvShowState));
        // The bottom action bar and the approval list are both visible for a notice awaiting this
        // teacher's decision.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llBottom).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lvApprove).getVisibility());

        click(detail.findViewById(R.id.tvAgree));
        // Agreeing starts the save screen for a result; its intent is kept so the result can later
        // be routed back to the detail screen with the same request.
        Intent toSave = shadowOf(detail).peekNextStartedActivityForResult().intent;
        ActivityController<SaveLEDNoticeApproveActivity> saving =
                Robolectric.buildActivity(SaveLEDNoticeApproveActivity.class, toSave).setup();
        SaveLEDNoticeApproveActivity save = saving.get();
        // The save screen shows the current teacher as approver and, on agreement, offers a
        // next-approver choice.
        assertEquals(teacher.getName(), text(save, R.id.tvMeetApprove));
        assertEquals(View.VISIBLE, save.findViewById(R.id.choose_nextapprove).getVisibility());

        click(save.findViewById(R.id.choose_nextapprove));
        Intent toPicker = nextStarted(save);
        assertEquals(ChooseTeacherCommonPageFirstActivity.class.getName(), toPicker.getComponent().getClassName());
        // The fromPage extra is compared exactly, trailing space included.
        assertEquals("LEDNoticeSave ", toPicker.getStringExtra("fromPage"));
        // the teacher picker brings the screen back with the teacher chosen
        saving.newIntent(new Intent().putExtra("teacherId", "T9").putExtra("teacherName", "王主任").putExtra("talkId", "t9"));
        // The picker's teacherName lands in the next-approver label; its teacherId is what the
        // approval request sends later.
        assertEquals("王主任", text(save, R.id.tvNextName));

        ((EditText) save.findViewById(R.id.etAdvice)).setText("同意，请主任再审");
        // tvText submits: the request must carry the notice id 301 as approvalId, approval 1 for
        // agreement, the picked T9 and its name, and the typed advice.
        click(save.findViewById(R.id.tvText));
        ApiStandIn.Request approved = waitForRequest("/API/teacher/approvalLEDNoticeV460.do", 1);
        assertEquals("301", approved.get("approvalId"));
        assertEquals("1", approved.get("approval"));
        assertEquals("T9", approved.get("nextApproverId"));
        assertEquals("王主任", approved.get("nextApprover"));
        assertEquals("同意，请主任再审", approved.get("advice"));
        waitUntil(save::isFinishing);
        // The save screen's result code and data are handed to the detail screen by hand, and the
        // detail screen must then finish itself.
        shadowOf(detail).receiveResult(toSave, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void applicationChecksItsFieldsAndTimesAndGoesToTheChosenApprover() {
        click(home.findViewById(R.id.btn_my_apply));
        // Switching to the apply tab requests the list again with type notice; any earlier
        // approval-type list request does not satisfy this wait.
        waitUntil(() -> api.requests("/API/teacher/myLEDNoticeListV460.do").stream().anyMatch(r -> "notice".equals(r.get("type"))));

        click(home.findViewById(R.id.tvAddNotice));
        Intent toAdd = shadowOf(home).peekNextStartedActivityForResult().intent;
        // Adding from the apply tab starts the form for a result with isApproval 0, the value
        // under which the approver row is shown.
        assertEquals("0", toAdd.getStringExtra("isApproval"));
        ActivityController<AddLEDNoticeActivity> adding = Robolectric.buildActivity(AddLEDNoticeActivity.class, toAdd).setup();
        AddLEDNoticeActivity add = adding.get();
        // The form's exhibition-type request must go out before its approver row is checked.
        waitForRequest("/API/teacher/ledExhibitionTypeV460.do", 1);
        assertEquals(View.VISIBLE, add.findViewById(R.id.lLayoutApprove).getVisibility());

        // Submitting an empty form fails the subject-name check first; once subject and content
        // are filled, the failure moves on to the missing times.
        click(add.findViewById(R.id.tvText));
        assertEquals("请输入主题名称，并确保没有特殊字符~", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etSubjectName)).setText("运动会开幕");
        ((EditText) add.findViewById(R.id.etContent)).setText("欢迎参加校运动会");
        click(add.findViewById(R.id.tvText));
        assertEquals("请选择开始时间和结束时间", ShadowToast.getTextOfLatestToast());

        // pickDate counts months from zero: month 4 is sent as 05, so this start becomes
        // 2030.05.08.
        pickDate(add.findViewById(R.id.tvStartTime), 2030, 4, 8);
        pickDate(add.findViewById(R.id.tvEndTime), 2030, 4, 7);
        // An end of 2030.05.07, a day before the start, is refused with this toast; the end is
        // then set to 2030.05.09.
        assertEquals("结束时间应大于开始时间", ShadowToast.getTextOfLatestToast());
        pickDate(add.findViewById(R.id.tvEndTime), 2030, 4, 9);

        click(add.findViewById(R.id.tvApprove));
        // The approver row opens the teacher picker, and its result returns through newIntent onto
        // the approver label.
        assertEquals("LEDNoticeAdd ", nextStarted(add).getStringExtra("fromPage"));
        adding.newIntent(new Intent().putExtra("teacherId", "T9").putExtra("teacherName", "王主任").putExtra("talkId", "t9"));
        assertEquals("王主任", text(add, R.id.tvApprove));

        click(add.findViewById(R.id.tvText));
        ApiStandIn.Request sent = waitForRequest("/API/teacher/addLEDNoticeV460.do", 1);
        assertEquals("运动会开幕", sent.get("title"));
        // The release name and talk id come from the saved teacher, while approverId is the picked
        // T9.
        assertEquals(teacher.getName(), sent.get("releaseName"));
        assertTrue(sent.get("startTime").startsWith("2030.05.08"));
        assertTrue(sent.get("endTime").startsWith("2030.05.09"));
        assertEquals("0", sent.get("isApproval"));
        assertEquals("T9", sent.get("approverId"));
        assertEquals(teacher.getTalkId(), sent.get("talkId"));
        waitUntil(add::isFinishing);
    }

    @Test
    public void refusalSendsApprovalTwoWithoutANextApprover() {
        // The save screen is started directly with isAgree false, the refusal case, so the
        // next-approver row is gone.
        Intent intent = new Intent(app, SaveLEDNoticeApproveActivity.class)
                .putExtra("isAgree", false).putExtra("title", "待审批").putExtra("approvalId", "301");
        SaveLEDNoticeApproveActivity save = start(SaveLEDNoticeApproveActivity.class, intent);
        assertEquals(View.GONE, save.findViewById(R.id.choose_nextapprove).getVisibility());

        ((EditText) save.findViewById(R.id.etAdvice)).setText("时间冲突\uD83D\uDE00");
        // An advice holding an emoji surrogate pair is refused with a toast, and no approval
        // request is sent.
        click(save.findViewById(R.id.tvText));
        assertEquals(save.getString(R.string.toast_eva_no_emoji), ShadowToast.getTextOfLatestToast());
        assertTrue(api.requests("/API/teacher/approvalLEDNoticeV460.do").isEmpty());

        ((EditText) save.findViewById(R.id.etAdvice)).setText("时间冲突");
        click(save.findViewById(R.id.tvText));
        ApiStandIn.Request refused = waitForRequest("/API/teacher/approvalLEDNoticeV460.do", 1);
        // A refusal sends approval 2 and an empty nextApproverId.
        assertEquals("2", refused.get("approval"));
        assertEquals("", refused.get("nextApproverId"));
    }

    /**
     * Returns the first fragment of the given class among those held by the module's support
     * fragment manager; if none matches, the test fails with an AssertionError naming the class.
     */
    private <T extends Fragment> T fragment(Class<T> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }
}
