/*
 * Drives the evaluation screens under Robolectric against responses loaded by data("evalute"),
 * checking both what each screen shows and the parameters of each API request. The @Before saves a
 * teacher, class and talk id in shared preferences, opens the evaluation module and waits for its
 * first list request. The tests then walk list, add form, student and theme pickers and save;
 * list, detail, edit, picture deletion and upload service; and two screens started directly.
 * Robolectric does not pass results between activities by itself, so returnResult hands each
 * finished screen's result to its caller, and later assertions depend on those hand-backs
 * happening in order.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.uploadpic.UploadEvaPicService;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.api.ApiStandIn;

/** Evaluations listed, written for chosen students and a theme, detailed, edited with their pictures. */
public class EvaluateJobTest extends AppTest {

    private ModuleEvaluateListActivity list;
    private ListView rows;

    @Before
    public void openEvaluations() throws Exception {
        // Responses are loaded before the module starts because the list request is asserted right
        // after startModule.
        data("evalute");
        saveTeacher();
        // These preferences must be written before startModule: TCH_ID and TALK_ID come back as
        // teacherId and talkId on the list request, and CLASS_ID 11 is the classId the student
        // picker sends.
        SharedPreferenceUtil.saveString(app, "CLASS_ID", "11");
        SharedPreferenceUtil.saveString(app, "CLASS_NAME", "一年级1班");
        SharedPreferenceUtil.saveString(app, "TCH_ID", "7");
        SharedPreferenceUtil.saveString(app, "TALK_ID", "t7");
        list = (ModuleEvaluateListActivity) startModule("evalute");
        // The count 1 marks the list request sent on opening; the reload after a save is expected
        // as a second request to the same path.
        ApiStandIn.Request asked = waitForRequest("/API/teacher/tchEvaluteListV460.do", 1);
        assertEquals("7", asked.get("teacherId"));
        assertEquals("t7", asked.get("talkId"));
        // row() reads the wrapped adapter directly, so its positions skip header views, unlike the
        // positions passed to rows.performItemClick.
        rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
    }

    @Test
    public void teacherWritesAnEvaluation() throws Exception {
        // Names on a list row are joined by two spaces with no trailing separator, unlike the
        // picker's text.
        assertEquals("张三  李四", text(row(0), R.id.tvStudentNames));

        // tvText is the action view on every screen here: add on the list, save on the form,
        // confirm on the pickers.
        click(list.findViewById(R.id.tvText));
        AddEvaluateActivity add = startNext();
        waitForRequest("/API/teacher/checkEvaluateRankV460.do", 1);
        // Validation runs rank first, then students, then theme, so saving with nothing picked
        // gives the rank toast.
        click(add.findViewById(R.id.tvText));
        assertEquals(add.getString(R.string.toast_input_evaRank), ShadowToast.getTextOfLatestToast());
        GridView ranks = add.findViewById(R.id.themeGrid);
        // Position 0 picks the first rank, which is why the save request later carries
        // evaluateRankId r1.
        ranks.performItemClick(null, 0, 0);
        click(add.findViewById(R.id.tvText));
        assertEquals(add.getString(R.string.toast_please_choose_student), ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.eva_addStu));
        ChooseEvaluateStudentActivity students = startNext();
        assertEquals("11", waitForRequest("/API/teacher/tchChooseEvaluateStudentsV460.do", 1).get("classId"));
        // Confirming with nothing checked only toasts; the string is read through add, which
        // shares the app's resources.
        click(students.findViewById(R.id.tvText));
        assertEquals(add.getString(R.string.toast_please_choose_evaluate_student), ShadowToast.getTextOfLatestToast());
        // The select-all box adds every student of the class, and the summary keeps a trailing
        // two-space separator after each name.
        click(students.findViewById(R.id.cBexAllCheck));
        assertEquals("张三  李四  ", text(students, R.id.studentNames));
        click(students.findViewById(R.id.tvText));
        returnResult(add, students);
        assertEquals("张三  李四  ", text(add, R.id.eva_StuNames));

        click(add.findViewById(R.id.eva_addTheme));
        ChooseEvaluateThemeActivity themes = startNext();
        waitForRequest("/API/teacher/checkEvaluateTitleV460.do", 1);
        ExpandableListView tree = ((PullToRefreshExpandableListView) themes.findViewById(R.id.listview)).getRefreshableView();
        // Expanding group 0 first puts its themes into list positions, so the click at position 2
        // lands on a theme, whose id t2 is saved.
        tree.expandGroup(0);
        tree.performItemClick(null, 2, 0);
        returnResult(add, themes);
        assertEquals("认真听讲", text(add, R.id.eva_themeNames));

        ((EditText) add.findViewById(R.id.etContent_Eva)).setText("上课认真听讲");
        click(add.findViewById(R.id.tvText));
        // The selected students are not separate parameters: they travel as a JSON string under
        // data, in pick order, so index 1 is the second student, id 302.
        ApiStandIn.Request saved = waitForRequest("/API/teacher/tchEvaluateSaveV460.do", 1);
        assertEquals("r1", saved.get("evaluateRankId"));
        assertEquals("t2", saved.get("evaluateTitleId"));
        assertEquals("上课认真听讲", saved.get("remark"));
        JSONArray sent = new JSONObject(saved.get("data")).getJSONArray("evaluateStudentList");
        assertEquals("302", sent.getJSONObject(1).getString("id"));
        // The form finishes itself after saving; handing its result to the list is what causes the
        // second list request.
        assertTrue(add.isFinishing());
        returnResult(list, add);
        waitForRequest("/API/teacher/tchEvaluteListV460.do", 2);
    }

    /** A scanned student and a rank but no theme: the teacher is asked for a theme and nothing is saved. */
    @Test
    public void anEvaluationWithoutAThemeIsNotSaved() {
        // With isScan and a Student extra the form already has its student, so once a rank is
        // chosen the missing theme is the first check that fails.
        IdNameBean student = new IdNameBean();
        student.id = "301";
        student.name = "张三";
        AddEvaluateActivity add = start(AddEvaluateActivity.class, new Intent(app, AddEvaluateActivity.class)
                .putExtra("isScan", true).putExtra("Student", student));
        waitForRequest("/API/teacher/checkEvaluateRankV460.do", 1);
        ((GridView) add.findViewById(R.id.themeGrid)).performItemClick(null, 0, 0);
        click(add.findViewById(R.id.tvText));
        assertEquals(add.getString(R.string.toast_input_evaTheme), ShadowToast.getTextOfLatestToast());
        // settle lets pending work run, so an empty request list means no save was sent rather
        // than not sent yet.
        settle();
        assertTrue(api.requests("/API/teacher/tchEvaluateSaveV460.do").isEmpty());
    }

    @Test
    public void teacherEditsAnEvaluationAndDropsItsPicture() throws Exception {
        // Position 1 on rows opens evaluation e1, as the detail request confirms.
        rows.performItemClick(null, 1, 0);
        DetailForEvaluateAcyivity detail = startNext();
        assertEquals("e1", waitForRequest("/API/teacher/tchEvaluteDetailV460.do", 1).get("evaluateId"));
        assertEquals("积极发言", text(detail, R.id.evaRankName));
        // The detail screen ends each name with one space, unlike the list row.
        assertEquals("张三 ", text(detail, R.id.evaluate_stuNames));

        click(detail.findViewById(R.id.tvText));
        EditEvaluateActivity edit = startNext();
        // Opening the editor finishes the detail screen, so the editor returns to the list instead
        // of to it.
        assertTrue(detail.isFinishing());
        assertEquals("上课积极发言", ((EditText) edit.findViewById(R.id.etContent_Eva)).getText().toString());
        // The editor starts with one picture, shown as a count of 1.
        assertEquals("1", text(edit, R.id.tvPicNum_Eva));

        ((GridView) edit.findViewById(R.id.gvPic)).performItemClick(null, 0, 0);
        DeleteEditEvaPicActivity pictures = startNext();
        click(pictures.findViewById(R.id.tvText));
        // Confirming on the picture screen deletes the picture; its result brings the count down
        // to 0.
        returnResult(edit, pictures);
        assertEquals("0", text(edit, R.id.tvPicNum_Eva));

        ((EditText) edit.findViewById(R.id.etContent_Eva)).setText("上课积极发言，声音洪亮");
        click(edit.findViewById(R.id.tvText));
        ApiStandIn.Request saved = waitForRequest("/API/teacher/tchEvaluateSaveV460.do", 1);
        assertEquals("e1", saved.get("evaluateId"));
        assertEquals("r1", saved.get("evaluateRankId"));
        assertEquals("上课积极发言，声音洪亮", saved.get("remark"));
        // back to the list, which reads itself again
        Intent back = nextStarted(edit);
        assertEquals(ModuleEvaluateListActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("refresh", false));

        // the upload service takes the dropped picture off the evaluation
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadEvaPicService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadEvaPicService.class, upload).create().startCommand(0, 1);
        ApiStandIn.Request dropped = waitForRequest("/API/teacher/tchSaveStuEvaluateImgsV460.do", 1);
        // Deleted ids are sent as a comma-terminated list, and imgNames is empty because no
        // picture was added.
        assertEquals("i1,", dropped.get("delEvaluateImgIds"));
        assertEquals("", dropped.get("imgNames"));
    }

    /** Students picked in another class stay picked when this class is selected and unselected as a whole. */
    @Test
    public void studentsOfAnotherClassStayPicked() {
        // A student from another class is passed in through the students extra, as if picked
        // earlier.
        IdNameBean other = new IdNameBean();
        other.id = "905";
        other.name = "王五";
        ArrayList<IdNameBean> picked = new ArrayList<>();
        picked.add(other);
        Intent intent = new Intent(app, ChooseEvaluateStudentActivity.class);
        intent.putExtra("students", picked);
        ChooseEvaluateStudentActivity students = start(ChooseEvaluateStudentActivity.class, intent);
        waitForRequest("/API/teacher/tchChooseEvaluateStudentsV460.do", 1);
        click(students.findViewById(R.id.cBexAllCheck));
        // Select-all appends this class's students after 王五, and clearing it removes only those,
        // so one student remains in the result.
        assertEquals("王五  张三  李四  ", text(students, R.id.studentNames));
        click(students.findViewById(R.id.cBexAllCheck));
        assertEquals("王五  ", text(students, R.id.studentNames));
        click(students.findViewById(R.id.tvText));
        List<?> chosen = (List<?>) shadowOf(students).getResultIntent().getSerializableExtra("students");
        assertEquals(1, chosen.size());
    }

    private View row(int position) {
        return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(position, null, rows);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity caller, Activity finished) {
        // receiveResult matches the finished screen's launch intent against those the caller
        // started for a result, which links the two.
        shadowOf(caller).receiveResult(finished.getIntent(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
