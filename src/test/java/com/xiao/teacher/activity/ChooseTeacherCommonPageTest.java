/*
 * Robolectric tests that drive the teacher picker from two caller forms, one multi-select and one
 * single-select, and check what comes back. Each test builds a form with build, then opens the
 * picker with openPicker: it clicks the form's field, catches the intent the form started and
 * starts the picker with it. The picker's answer is caught with nextStarted and handed to the
 * form's controller through newIntent. The department path goes picker, then department list, then
 * member list, and results climb back by hand through receiveResult. The helpers position, tap and
 * ticked find list rows by teacher name, and the api request log shows what each screen sent.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.ContactModel;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.api.ApiStandIn;

/**
 * The teacher picker of a course change (used too by re-signing, leave, meetings, printing, LED
 * notices and lesson patrols): a caller opens it, the
 * teacher picks from the school's list or a department, and the caller, brought back to the front
 * (singleTask), gets the choice under the keys it reads and shows it.
 */
public class ChooseTeacherCommonPageTest extends AppTest {

    /**
     * The picker's teacher-list request; openPicker counts these requests to wait for the one its
     * own opening causes.
     */
    private static final String CONTACTS = "/API/teacher/teacherContactListV460.do";
    /**
     * The member-list request; its departmentId parameter shows which department row was tapped.
     */
    private static final String MEMBERS = "/API/teacher/getDepartmentMembersV460.do";

    @Before
    public void teacher() throws Exception {
        // The "teacher_picker" data set supplies the replies to CONTACTS, MEMBERS and the
        // department list that every test reads.
        data("teacher_picker");
        saveTeacher();
    }

    /** Multi-select (a patrol's teachers): ticks, un-ticks, and the ids and names go back. */
    @Test
    public void teachersTickedOnTheListReachThePatrolForm() {
        // The patrol form needs no extras; build still wraps the empty intent in an explicit one
        // for the class.
        ActivityController<AddTourCourseActivity> form = build(AddTourCourseActivity.class, new Intent());
        ChooseTeacherCommonPageFirstActivity picker = openPicker(form.get(), R.id.lLayoutTeacher);
        // A visible confirm button marks multi-select mode; the single-select form below gets it
        // INVISIBLE instead.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tvText).getVisibility());
        // Confirming with nothing ticked only shows a toast and leaves the picker open, so the
        // same picker is used below.
        click(picker, R.id.tvText);
        assertEquals("您还没有选择哦", ShadowToast.getTextOfLatestToast());

        ListView list = picker.findViewById(R.id.listview);
        tap(list, "李老师");
        tap(list, "张老师");
        tap(list, "王老师");
        // A second tap on 王老师 clears its tick, so taps toggle: 李老师 and 张老师 stay ticked and 王老师
        // ends unticked.
        tap(list, "王老师");
        assertTrue(ticked(list, "李老师"));
        assertFalse(ticked(list, "王老师"));
        click(picker, R.id.tvText);

        // The answer comes back as a new start of the form, not as a result, so it is caught with
        // nextStarted and handed over by newIntent.
        Intent back = parcelled(nextStarted(picker));
        assertEquals(AddTourCourseActivity.class.getName(), back.getComponent().getClassName());
        form.newIntent(back);
        // The names are joined with 、 in the order they were ticked.
        assertEquals("李老师、张老师", text(form.get(), R.id.tvTeacher));
        // opened again, the picker shows the same teachers ticked
        ChooseTeacherCommonPageFirstActivity again = openPicker(form.get(), R.id.lLayoutTeacher);
        ListView list2 = again.findViewById(R.id.listview);
        assertTrue(ticked(list2, "李老师") && ticked(list2, "张老师"));
        assertFalse(ticked(list2, "王老师"));
    }

    /** Multi-select through a department: the ids ticked there join those of the first page. */
    @Test
    public void teachersTickedInADepartmentJoinTheChoice() {
        ActivityController<AddTourCourseActivity> form = build(AddTourCourseActivity.class, new Intent());
        ChooseTeacherCommonPageFirstActivity picker = openPicker(form.get(), R.id.lLayoutTeacher);
        ListView list = picker.findViewById(R.id.listview);
        tap(list, "张老师");

        // Position 0 is that header, so teacher rows start at 1, which is why position() counts
        // header rows too.
        list.performItemClick(null, 0, 0); // the header row: by department
        Intent toDepartments = nextStarted(picker);
        ChooseTeacherCommonPageSecondActivity departments = start(ChooseTeacherCommonPageSecondActivity.class,
                parcelled(toDepartments));
        // The department rows exist only after this request has been answered, so the test waits
        // before reading them.
        waitForRequest("/API/teacher/getSchoolDepartmentV460.do");
        ListView rows = ((PullToRefreshListView) departments.findViewById(R.id.listview)).getRefreshableView();
        // Rows after the header count are departments: first is the first department (d1 in the
        // next test) and first + 1 the second (d2 here).
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(null, first + 1, rows.getAdapter().getItemId(first + 1)); // 总务处
        Intent toMembers = nextStarted(departments);
        ChooseTeacherCommonPageThirdActivity members = start(ChooseTeacherCommonPageThirdActivity.class,
                parcelled(toMembers));
        // The member request carries the id of the tapped department row, d2 for the second row.
        assertEquals("d2", waitForRequest(MEMBERS).get("departmentId"));
        // The heading joins the school label, a dash and the department name.
        assertEquals(members.getString(R.string.lable_school) + "-总务处", text(members, R.id.tvDepartmentName));
        ListView people = members.findViewById(R.id.listview);
        tap(people, "赵主任");

        click(members, R.id.tvText);
        // The member page's result reaches the department page first, and only after the
        // department page confirms does its result reach the picker, as the real stack would order
        // them.
        shadowOf(departments).receiveResult(toMembers, Activity.RESULT_OK,
                parcelled(shadowOf(members).getResultIntent()));
        click(departments, R.id.tvText);
        shadowOf(picker).receiveResult(toDepartments, Activity.RESULT_OK, parcelled(shadowOf(departments).getResultIntent()));
        // The tick made on the first page survives the trip through the department pages.
        assertTrue(ticked(list, "张老师"));

        click(picker, R.id.tvText);
        Intent back = parcelled(nextStarted(picker));
        // The first-page pick (1003, 张老师) comes before the department pick (1005, 赵主任), as the
        // joined names on the next lines show.
        assertEquals(Arrays.asList("1003", "1005"), back.getStringArrayListExtra("mChooseIds"));
        form.newIntent(back);
        assertEquals("张老师、赵主任", text(form.get(), R.id.tvTeacher));
    }

    /** Single-select (the next approver of a meeting): one tap goes back with the teacher. */
    @Test
    public void theTeacherTappedBecomesTheNextApprover() {
        // The approval form is given a meeting id and a title, as its caller would pass them.
        ActivityController<SaveMeetApproveActivity> form = build(SaveMeetApproveActivity.class,
                new Intent().putExtra("meetId", "m7").putExtra("title", "审批"));
        ChooseTeacherCommonPageFirstActivity picker = openPicker(form.get(), R.id.choose_nextapprove);
        // With the confirm button INVISIBLE there is nothing to press, so a single tap must
        // answer.
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.tvText).getVisibility());
        tap(picker.findViewById(R.id.listview), "李老师");
        Intent back = parcelled(nextStarted(picker));
        assertEquals(SaveMeetApproveActivity.class.getName(), back.getComponent().getClassName());
        // Besides the id and name, the answer carries talkId, t1002 for 李老师.
        assertEquals("t1002", back.getStringExtra("talkId"));
        form.newIntent(back);
        assertEquals("李老师", text(form.get(), R.id.tvNextName));

        // through a department the same way
        ChooseTeacherCommonPageFirstActivity picker2 = openPicker(form.get(), R.id.choose_nextapprove);
        ((ListView) picker2.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        ChooseTeacherCommonPageSecondActivity departments = start(ChooseTeacherCommonPageSecondActivity.class,
                parcelled(nextStarted(picker2)));
        waitForRequest("/API/teacher/getSchoolDepartmentV460.do");
        ListView rows = ((PullToRefreshListView) departments.findViewById(R.id.listview)).getRefreshableView();
        int first = rows.getHeaderViewsCount();
        // Here the first department row is tapped, whose members request asks for d1.
        rows.performItemClick(null, first, rows.getAdapter().getItemId(first)); // 教务处
        ChooseTeacherCommonPageThirdActivity members = start(ChooseTeacherCommonPageThirdActivity.class,
                parcelled(nextStarted(departments)));
        assertEquals("d1", waitForRequest(MEMBERS).get("departmentId"));
        tap(members.findViewById(R.id.listview), "赵主任");
        // In single-select the member page goes straight back to the form, skipping the department
        // page and the picker.
        form.newIntent(parcelled(nextStarted(members)));
        assertEquals("赵主任", text(form.get(), R.id.tvNextName));

        // Saving the form sends the teacher picked through the department, 1005 and 赵主任, as the
        // next approver.
        click(form.get(), R.id.tvText);
        ApiStandIn.Request saved = waitForRequest("/API/teacher/saveMeetApproveV460.do");
        assertEquals("1005", saved.get("nextApproveId"));
        assertEquals("赵主任", saved.get("nextApproveName"));
    }

    /** Back sends empty values to the caller, which keeps the teacher it had. */
    @Test
    public void backLeavesTheCallersChoiceAsItWas() {
        ActivityController<SaveMeetApproveActivity> form = build(SaveMeetApproveActivity.class,
                new Intent().putExtra("meetId", "m7").putExtra("title", "审批"));
        ChooseTeacherCommonPageFirstActivity picker = openPicker(form.get(), R.id.choose_nextapprove);
        tap(picker.findViewById(R.id.listview), "李老师");
        form.newIntent(parcelled(nextStarted(picker)));

        ChooseTeacherCommonPageFirstActivity picker2 = openPicker(form.get(), R.id.choose_nextapprove);
        // Back on an untouched picker is what the caller must survive without losing its earlier
        // choice.
        click(picker2, R.id.tvBack);
        Intent back = parcelled(nextStarted(picker2));
        assertEquals(SaveMeetApproveActivity.class.getName(), back.getComponent().getClassName());
        // Back sends each key as an empty string rather than leaving it out.
        assertEquals("", back.getStringExtra("teacherId"));
        assertEquals("", back.getStringExtra("teacherName"));
        assertEquals("", back.getStringExtra("talkId"));
        // The picker finishes itself after sending the empty answer, so it does not stay on the
        // stack.
        assertTrue(picker2.isFinishing());
        form.newIntent(back);
        // The form ignores the empty values and still shows the teacher from the first opening.
        assertEquals("李老师", text(form.get(), R.id.tvNextName));

        // the multi-select form keeps its teachers too
        ActivityController<AddTourCourseActivity> patrol = build(AddTourCourseActivity.class, new Intent());
        ChooseTeacherCommonPageFirstActivity picker3 = openPicker(patrol.get(), R.id.lLayoutTeacher);
        tap(picker3.findViewById(R.id.listview), "张老师");
        click(picker3, R.id.tvText);
        patrol.newIntent(parcelled(nextStarted(picker3)));
        ChooseTeacherCommonPageFirstActivity picker4 = openPicker(patrol.get(), R.id.lLayoutTeacher);
        click(picker4, R.id.tvBack);
        patrol.newIntent(parcelled(nextStarted(picker4)));
        // The multi-select form likewise keeps 张老师 after an empty answer.
        assertEquals("张老师", text(patrol.get(), R.id.tvTeacher));
    }

    private <T extends Activity> ActivityController<T> build(Class<T> cls, Intent extras) {
        // setup runs the activity through its lifecycle up to resumed, so the returned form is on
        // screen and can take clicks.
        ActivityController<T> controller = Robolectric.buildActivity(cls, new Intent(app, cls).putExtras(extras)).setup();
        idle();
        return controller;
    }

    /** Taps the caller's field and starts the picker it asks for, with its teachers loaded. */
    private ChooseTeacherCommonPageFirstActivity openPicker(Activity caller, int field) {
        // The count is taken before the click because a test may open the picker twice: on the
        // second opening before is 1, so waitForRequest waits for the second request, not the
        // first.
        int before = api.requests(CONTACTS).size();
        click(caller, field);
        Intent intent = nextStarted(caller);
        // Fails at once if the field opened some other screen.
        assertEquals(ChooseTeacherCommonPageFirstActivity.class.getName(), intent.getComponent().getClassName());
        ChooseTeacherCommonPageFirstActivity picker = start(ChooseTeacherCommonPageFirstActivity.class, parcelled(intent));
        waitForRequest(CONTACTS, before + 1);
        return picker;
    }

    /** The row position of a teacher in the picker's list (header rows counted). */
    private static int position(ListView list, String name) {
        // Walks every adapter item, header rows included; the header is not a ContactModel and is
        // skipped, so the returned index is a ListView position fit for performItemClick, and the
        // first row with a matching name wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ContactModel && name.equals(((ContactModel) item).getTeacherName())) {
                return i;
            }
        }
        // A name not in the list fails the test instead of tapping a wrong row.
        throw new AssertionError("no row for " + name);
    }

    private static void tap(ListView list, String name) {
        int p = position(list, name);
        // A fresh row view, its position and its adapter id are passed together, as a real tap
        // would deliver them.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
    }

    private static boolean ticked(ListView list, String name) {
        int p = position(list, name);
        // The tick is read from a newly built row's item_cb checkbox, so it reflects the adapter's
        // current data rather than a stale view.
        return ((CheckBox) list.getAdapter().getView(p, null, list).findViewById(R.id.item_cb)).isChecked();
    }
}
