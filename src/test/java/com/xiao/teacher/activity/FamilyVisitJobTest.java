/*
 * Runs the family visit screens under Robolectric with responses from data("family_visit") after a
 * teacher is saved. The first test follows the module list into the create form, through the class
 * picker and its student picker, and checks the form's validation, the class summary, the JSON it
 * saves and the list reload. The second starts at one visit's student list, fills in one student's
 * record, returns to the list through a new intent, then opens another student's saved record and
 * saves it again. Screens are started from the intents the previous screen sent, results are
 * delivered by hand with receiveResult, and requests to LIST and STUDENTS are counted because both
 * are reloaded.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Family visits listed, one created for a whole class and a chosen student, a student's visit filled in, read and saved again. */
public class FamilyVisitJobTest extends AppTest {

    /**
     * Both paths are requested again after a save, so tests wait for them with a count.
     */
    private static final String LIST = "/API/teacher/tchFamilyVisitListV460.do";
    private static final String STUDENTS = "/API/teacher/tchFamilyVisitStudentDetailListV460.do";

    @Before
    public void teacher() throws Exception {
        saveTeacher();
        data("family_visit");
    }

    @Test
    public void teacherCreatesAVisitForAClassAndOneStudentOfAnother() {
        ModuleFamilyVisitActivity visits = (ModuleFamilyVisitActivity) startModule("family_visit");
        // kinds, then months, then the visits of "all kinds" in the newest month
        assertEquals("2024-05", waitForRequest(LIST).get("yearAndMonth"));
        // Reads the same list request back: besides the month it carries the kind currently
        // chosen.
        assertEquals("0", api.last(LIST).get("type"));
        assertEquals("全部家访", text(visits, R.id.tvType));
        ListView rows = ((PullToRefreshListView) visits.findViewById(R.id.listview)).getRefreshableView();
        // The current and total counts sit in separate views, the total prefixed with a slash.
        View visit = rows.getAdapter().getView(1, null, rows);
        assertEquals("五月家访", text(visit, R.id.tvVisitName));
        assertEquals("3", text(visit, R.id.tvCurrentCount));
        assertEquals("/5", text(visit, R.id.tvAllCount));

        click(visits, R.id.tvText);
        // toCreate is kept because the create form's result must later be delivered against this
        // same intent.
        Intent toCreate = nextStarted(visits);
        CreateFamilyVisitActivity create = start(CreateFamilyVisitActivity.class, toCreate);
        // The form is checked after the second dictionary request, once its default visit kind is
        // shown.
        waitForRequest("/API/teacher/tchGetVisitDictionaryTypeV460.do", 2);
        assertEquals("入户家访", text(create, R.id.tvVisitType));
        // Name is checked before class, so each save attempt surfaces the next missing field.
        click(create, R.id.tvText);
        assertEquals("请输入家访名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.etVisitName)).setText("期中家访");
        click(create, R.id.tvText);
        assertEquals("请选择家访的班级", ShadowToast.getTextOfLatestToast());

        click(create, R.id.llVisitClass);
        Intent toClasses = nextStarted(create);
        ChooseFamilyVisitClassActivity classes = start(ChooseFamilyVisitClassActivity.class, parcelled(toClasses));
        waitForRequest("/API/teacher/tchGetClassV460.do");
        ListView classList = (ListView) classes.findViewById(R.id.listview);
        // the circle takes the whole first class
        click(classList.getAdapter().getView(0, null, classList).findViewById(R.id.lLayoutPic));
        // the second class's row opens its students
        classList.performItemClick(classList.getAdapter().getView(1, null, classList), 1, 1);
        // Clicking the second class's row starts its student picker, whose request carries that
        // class's id 32.
        Intent toStudents = nextStarted(classes);
        ChooseFamilyVisitStudentActivity students = start(ChooseFamilyVisitStudentActivity.class, parcelled(toStudents));
        assertEquals("32", waitForRequest("/API/teacher/tchChooseStudentsV460.do").get("classId"));
        ListView studentList = (ListView) students.findViewById(R.id.listview);
        // Results flow back in order: students to classes, then classes to the create form;
        // skipping a step leaves the form's summary without that class.
        studentList.performItemClick(studentList.getAdapter().getView(0, null, studentList), 0, 0);
        click(students, R.id.tvText);
        shadowOf(classes).receiveResult(toStudents, Activity.RESULT_OK, parcelled(shadowOf(students).getResultIntent()));
        click(classes, R.id.tvText);
        shadowOf(create).receiveResult(toClasses, Activity.RESULT_OK, parcelled(shadowOf(classes).getResultIntent()));
        // A whole class shows its headcount with 人, a partly picked class shows how many students
        // were picked.
        assertEquals("三年级1班(40人)、三年级2班(1)", text(create, R.id.tvVisitClass));

        click(create, R.id.tvText);
        String save = "/API/teacher/tchSaveFamilyVisitV460.do";
        assertEquals("期中家访", waitForRequest(save).get("name"));
        assertEquals("1", api.last(save).get("type"));
        // A whole class is sent with memberType 0 and no student list; a partly picked class gets
        // memberType 1 and the ids picked in it.
        assertEquals("[{\"classId\":\"31\",\"memberType\":\"0\"},"
                + "{\"classId\":\"32\",\"memberType\":\"1\",\"studentList\":[{\"studentId\":\"201\"}]}]", api.last(save).get("data"));
        assertTrue(create.isFinishing());

        // Even with null data the result makes the list read itself again, seen as a second LIST
        // request.
        shadowOf(visits).receiveResult(toCreate, Activity.RESULT_OK, null);
        waitForRequest(LIST, 2);
    }

    @Test
    public void aStudentsVisitIsFilledInAndTheListComesBackRefreshed() {
        Intent intent = new Intent(app, DetailForFamilyVisitFirstActivity.class)
                .putExtra("title", "五月家访").putExtra("visitId", "12");
        DetailForFamilyVisitFirstActivity first = start(DetailForFamilyVisitFirstActivity.class, intent);
        // The student list request carries classId 31 and the visitId from the intent.
        assertEquals("31", waitForRequest(STUDENTS).get("classId"));
        assertEquals("12", api.last(STUDENTS).get("visitId"));
        ListView rows = ((PullToRefreshListView) first.findViewById(R.id.listview)).getRefreshableView();
        assertEquals("未完成", text(rows.getAdapter().getView(1, null, rows), R.id.tvNoCompleteState));
        assertEquals("单亲家庭", text(rows.getAdapter().getView(2, null, rows), R.id.tvStuSituation));

        // Clicking an unfinished student opens the form, which loads that student's info for its
        // phone and state.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        AddOrEditFamilyVisitActivity add = startNext();
        assertEquals("101", waitForRequest("/API/teacher/tchGetStuInfoV460.do").get("studentId"));
        assertEquals("13800001111", text(add, R.id.etPhone));
        assertEquals("正常", text(add, R.id.tvStuState));

        // Visit time is required first.
        click(add, R.id.tvText);
        assertEquals("请选择家访时间", ShadowToast.getTextOfLatestToast());
        click(add, R.id.llTime);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String visitTime = text(add, R.id.tvTime);
        // Ticking needHelp is what sends needWarm 1.
        click(add, R.id.cBoxNeedHelp);
        ((EditText) add.findViewById(R.id.etContent)).setText("家长配合，孩子在家作息规律");
        click(add, R.id.tvText);

        String save = "/API/teacher/tchSaveFamilyVisitStudentV460.do";
        // detailId, studentType and address come from the loaded student info, not from the form's
        // fields the test touched.
        assertEquals("7", waitForRequest(save).get("detailId"));
        assertEquals(visitTime, api.last(save).get("visitTime"));
        assertEquals("s1", api.last(save).get("studentType"));
        assertEquals("1", api.last(save).get("needWarm"));
        assertEquals("幸福路8号", api.last(save).get("address"));

        // the form goes back to the visit's student list (one task), which loads again
        Intent back = nextStarted(add);
        assertEquals(DetailForFamilyVisitFirstActivity.class.getName(), back.getComponent().getClassName());
        // The instrumentation delivers the new intent and resumes the list by hand; that reload
        // shows up as the second STUDENTS request.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(first, back);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(first);
        assertEquals("12", waitForRequest(STUDENTS, 2).get("visitId"));

        // Position 2 is a finished student, so the click opens the read-only record, loaded by
        // detailId 8.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 1);
        DetailForFamilyVisitSecondActivity detail = startNext();
        assertEquals("8", waitForRequest("/API/teacher/tchGetStuFamilyVisitinfoV460.do").get("detailId"));
        assertEquals("单亲家庭", text(detail, R.id.tvStuState));
        assertEquals("需要送温暖", text(detail, R.id.tvIsNeedHelp));
        assertEquals("无", text(detail, R.id.tvAddress));
        // The situation block is hidden on this record.
        assertEquals(View.GONE, detail.findViewById(R.id.lLayoutSituation).getVisibility());

        click(detail, R.id.tvText);
        // Editing from the record prefills phone, time and the needHelp tick from it.
        AddOrEditFamilyVisitActivity edit = startNext();
        assertEquals("13900002222", text(edit, R.id.etPhone));
        assertEquals("2024.05.10 15:00", text(edit, R.id.tvTime));
        assertTrue(((android.widget.CheckBox) edit.findViewById(R.id.cBoxNeedHelp)).isChecked());
        // the record's situation (s2), not the list's first, stays once the list has loaded
        waitForRequest("/API/teacher/tchGetStuDictionaryTypeV460.do", 2);
        assertEquals("单亲家庭", text(edit, R.id.tvStuState));
        click(edit, R.id.tvText);
        // The second save sends s2, the record's situation kept after the dictionary list loaded.
        assertEquals("s2", waitForRequest(save, 2).get("studentType"));
    }
}
