/*
 * Robolectric tests of the two contact tabs in MainActivity, run against the "contact" canned
 * replies. The teacher tab lists the school's teachers under letter headers and is filtered by
 * typing pinyin; a found teacher opens an info screen whose call button offers a list of numbers
 * to dial. The class tab lists the class's contacts, and a tap on a row found by a search opens
 * the student of that row. Typing into the filter view re-filters the list, so the tests read the
 * adapter again after each change.
 */
package com.xiao.teacher.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.ContactInformationActivity;
import com.xiao.teacher.activity.DetailForStudentActivity;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiStandIn;

/** The contacts tabs — the school's teachers and the class, search by name or pinyin, call. */
public class ContactsTabJobTest extends AppTest {

    private MainActivity main;

    @Before
    public void login() throws Exception {
        // The data set and teacher are ready before MainActivity starts, so the tabs' first
        // requests get the canned replies.
        data("contact");
        saveTeacher();
        main = start(MainActivity.class);
    }

    @Test
    public void teacherFindsAColleagueByPinyinAndCallsHer() {
        click(main.findViewById(R.id.tvTabContact));
        waitForRequest("/API/teacher/teacherContactListV460.do", 1);
        View tab = fragment(TabContactFragment.class).getView();
        ListView list = (ListView) tab.findViewById(R.id.listview);
        // Unwrapped, the adapter lists only the teachers, without the list's header view.
        ListAdapter teachers = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, teachers.getCount());
        View first = teachers.getView(0, null, list);
        // The first teacher shows the letter header "L" of its pinyin initial.
        assertEquals("L", text(first, R.id.item_tvLetter));
        assertEquals("李强", text(first, R.id.item_tvName));
        assertEquals("张丽", text(teachers.getView(2, null, list), R.id.item_tvName));

        ((EditText) tab.findViewById(R.id.etFilter)).setText("wang");
        teachers = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(1, teachers.getCount());
        list.performItemClick(teachers.getView(0, null, list), 1, 0); // row 0 is the group chat entry
        ContactInformationActivity info = startNext();
        // The info request carries the id of the row tapped, 201.
        ApiStandIn.Request request = waitForRequest("/API/teacher/personalInfoV460.do", 1);
        assertEquals("201", request.get("teacherId"));
        assertEquals("王芳", text(info, R.id.tvName));
        // With no home phone in the reply, its row is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.llTelHome).getVisibility());

        click(info.findViewById(R.id.llCallPhone));
        ViewGroup numbers = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        assertEquals(2, numbers.getChildCount()); // 手机 and 单位电话
        // The second choice is the work phone.
        numbers.getChildAt(1).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01060001234", dial.getDataString()); // dialled without the dashes
    }

    /** While searching, a tap opens the person of the row tapped, not the one first in the class. */
    @Test
    public void aTapOnAFoundClassmateOpensThatStudent() {
        click(main.findViewById(R.id.tvTabClass));
        waitForRequest("/API/teacher/classMachine/getContactsV460.do", 1);
        assertEquals("301", api.last("/API/teacher/classMachine/getContactsV460.do").get("classId"));
        View tab = fragment(TabContactFragmentNew.class).getView();
        ListView list = (ListView) tab.findViewById(R.id.listview);
        // This tab's adapter is read without unwrapping, and it holds the class's three contacts.
        assertEquals(3, list.getAdapter().getCount());

        ((EditText) tab.findViewById(R.id.etFilter)).setText("li");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("学生", text(list.getAdapter().getView(0, null, list), R.id.item_tvRole));
        // Position 0 here is the found student, so the detail screen gets its id, 502, and not
        // that of the class's first contact.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent student = nextStarted(main);
        assertEquals(DetailForStudentActivity.class.getName(), student.getComponent().getClassName());
        assertEquals("502", student.getStringExtra("studentId"));
    }

    /**
     * Looks only at the main screen's top-level fragments and fails the test naming the class if
     * none matches.
     */
    private Fragment fragment(Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }
}
