/*
 * Checks that a new notice is refused until it has a subject and an audience. It then builds an
 * audience with the member chooser and its student picker, and follows the chosen data into the
 * send request. Robolectric does not launch the screens started for a result. The test reads the
 * intent the caller queued, starts the target itself, and returns the target's result with
 * receiveResult. The holiday test checks that leave must end after it starts before the holiday
 * notice is saved.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import standin.api.ApiStandIn;

/** What a new notice checks, and how its audience is counted and sent. */
public class NoticeReleaseTest extends AppTest {

    @Before
    public void teacher() throws Exception {
        // Both calls run before each test starts its own screen.
        data("notice");
        saveTeacher();
    }

    @Test
    public void audienceCountsWholeClassesOtherTeachersAndSinglyPickedStudents() throws Exception {
        AddNoticeActivity add = start(AddNoticeActivity.class);
        // tvText is the send action: with no subject it stops at the subject toast, and with a
        // subject and content it stops at the audience toast.
        click(add.findViewById(R.id.tvText));
        assertEquals(add.getString(R.string.toast_input_subjectname), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etSubjectName)).setText("春游通知");
        ((EditText) add.findViewById(R.id.etContent)).setText("周三春游，请穿运动鞋。");
        click(add.findViewById(R.id.tvText));
        assertEquals(add.getString(R.string.toast_choose_releaseobject), ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.rlChooseObject));
        // peekNextStartedActivityForResult returns the queued intent without starting anything;
        // the same intent is later given to receiveResult to match the request.
        Intent toChooser = shadowOf(add).peekNextStartedActivityForResult().intent;
        ChooseNoticeReleaseObjectActivityLatest chooser = start(ChooseNoticeReleaseObjectActivityLatest.class, parcelled(toChooser));
        waitForRequest("/API/teacher/chosenNoticeMemberV460.do", 1);
        ExpandableListView groups = ((PullToRefreshExpandableListView) chooser.findViewById(R.id.listview)).getRefreshableView();
        waitUntil(() -> groups.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // the first class as a whole, and every teacher of the second group (the teacher herself is left out)
        click(adapter.getChildView(0, 0, false, null, groups).findViewById(R.id.item_child_cb));
        click(adapter.getGroupView(1, false, null, groups).findViewById(R.id.item_group_cb));
        // Child 1 of group 1 is the teacher's own row, and its checkbox is INVISIBLE.
        assertEquals(View.INVISIBLE, adapter.getChildView(1, 1, true, null, groups).findViewById(R.id.item_child_cb).getVisibility());

        // one student of the second class
        click(adapter.getChildView(0, 1, true, null, groups).findViewById(R.id.root));
        Intent toStudents = shadowOf(chooser).peekNextStartedActivityForResult().intent;
        ReleaseNoticeChooseStudentActivity students = start(ReleaseNoticeChooseStudentActivity.class, parcelled(toStudents));
        // Opening the students of class 502 asks only for that class.
        assertEquals("502", waitForRequest("/API/teacher/chosenNoticeMemberAndStudentV460.do", 1).get("classId"));
        assertEquals("一年级二班", text(students, R.id.tvClass));
        ListView studentList = (ListView) students.findViewById(R.id.listview);
        waitUntil(() -> studentList.getAdapter() != null);
        // The first student is picked, and tvText confirms the choice, which sets the picker's
        // result.
        studentList.performItemClick(studentList.getAdapter().getView(0, null, studentList), 0, 0);
        click(students.findViewById(R.id.tvText));
        // The picker's result goes back to the chooser, whose row for that class then reads
        // "已选择1人".
        shadowOf(chooser).receiveResult(toStudents, shadowOf(students).getResultCode(), parcelled(shadowOf(students).getResultIntent()));
        assertEquals("已选择1人", text(adapter.getChildView(0, 1, true, null, groups), R.id.item_child_check_number));

        click(chooser.findViewById(R.id.tvText));
        Intent chosen = shadowOf(chooser).getResultIntent();
        // totalCount is a string, here 32 for one whole class, one teacher group and one student.
        assertEquals("32", chosen.getStringExtra("totalCount"));
        JSONArray members = new JSONObject(chosen.getStringExtra("data")).getJSONArray("noticeMember");
        // Members come out in the order class, teacher, student; the single student also carries
        // its talkIds, "p1".
        assertEquals(3, members.length());
        assertEquals("501", members.getJSONObject(0).getString("memeberId"));
        assertEquals("T2", members.getJSONObject(1).getString("memeberId"));
        assertEquals("s1", members.getJSONObject(2).getString("memeberId"));
        assertEquals("p1", members.getJSONObject(2).getString("talkIds"));

        // Giving the chooser's result to the add screen puts the count into its label.
        shadowOf(add).receiveResult(toChooser, shadowOf(chooser).getResultCode(), parcelled(chosen));
        assertEquals("(已选择32人)", text(add, R.id.tvChooseResult));
        click(add.findViewById(R.id.tvText));
        ApiStandIn.Request sent = waitForRequest("/API/teacher/sendNoticeWithImgV460.do", 1);
        // uploadText reverses the upload's byte-to-character encoding, so the subject compares as
        // typed.
        assertEquals("春游通知", uploadText(sent.get("noticeSubject")));
        // The audience JSON is sent exactly as the chooser returned it.
        assertEquals(chosen.getStringExtra("data"), sent.get("data"));
        waitUntil(add::isFinishing);
        // Once the send completes, the screen finishes with result code 1.
        assertEquals(1, shadowOf(add).getResultCode());
    }

    @Test
    public void vacationNoticeNeedsItsLeaveToEndAfterItStarts() throws Exception {
        AddVacationNoticeActivity add = start(AddVacationNoticeActivity.class);
        ((EditText) add.findViewById(R.id.etSubjectName)).setText("五一放假");
        ((EditText) add.findViewById(R.id.etContent)).setText("五月一日至五日放假，五日下午返校。");
        click(add.findViewById(R.id.rlChooseObject));
        Intent toChooser = shadowOf(add).peekNextStartedActivityForResult().intent;
        // The holiday screen opens the chooser with noticeType "1".
        assertEquals("1", toChooser.getStringExtra("noticeType"));
        // what the chooser hands back for one whole class
        Intent chosen = new Intent().putExtra("totalCount", "30")
                .putExtra("data", "{\"noticeMember\":[{\"MType\":\"C\",\"memeberId\":\"501\"}]}");
        // This intent is given with result code 2, and the save below then uses it as the
        // audience.
        shadowOf(add).receiveResult(toChooser, 2, chosen);

        click(add.findViewById(R.id.tvText));
        // Before any date is picked, the end is not after the start, so the save is refused with a
        // toast and no request is sent.
        assertEquals("出校结束时间应大于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(api.requests("/API/teacher/saveHolidayNoticeV460.do").isEmpty());

        // pickDate's month counts from zero: 4 comes out as 05, giving 2030.05.01 to 2030.05.05.
        pickDate(add.findViewById(R.id.start_time), 2030, 4, 1);
        pickDate(add.findViewById(R.id.end_time), 2030, 4, 5);
        click(add.findViewById(R.id.tvText));
        ApiStandIn.Request sent = waitForRequest("/API/teacher/saveHolidayNoticeV460.do", 1);
        // The holiday save sends type "1" and confirmFlag "1".
        assertEquals("1", sent.get("type"));
        assertEquals("1", sent.get("confirmFlag"));
        assertTrue(sent.get("startDate").startsWith("2030.05.01"));
        assertTrue(sent.get("endDate").startsWith("2030.05.05"));
    }

    /**
     * A text field of an upload as the school's server reads it: NetUtils.httpRequestUpload sends
     * each text as the ISO-8859-1 characters of its bytes.
     */
    private static String uploadText(String field) {
        // For example, 春 is three UTF-8 bytes that arrive as three ISO-8859-1 characters;
        // getBytes(ISO_8859_1) recovers those bytes, and decoding them as UTF-8 gives 春 again. Any
        // character above U+00FF in the field would become '?' at this step.
        return new String(field.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
