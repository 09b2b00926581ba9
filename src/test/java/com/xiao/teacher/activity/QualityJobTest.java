/*
 * Walks through the quality-evaluation module for a class stored in preferences. An interim
 * evaluation is started for one chosen student, half answered and saved unfinished. A final
 * evaluation is opened, edited and saved. A student's web report calls back into the app to open
 * its details. The class is stored before the module starts because the first list request carries
 * its id, and each test then follows startNext through the screens and checks what each one sends.
 */
package com.xiao.teacher.activity;

import static com.xiao.teacher.activity.BreachJobTest.turnWheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.view.datetimepick.WheelView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/**
 * The quality evaluations of the class; an interim evaluation added for chosen students and
 * saved unfinished; a final one looked at and edited; a student's report shown in the web table,
 * whose link opens the report's details.
 */
public class QualityJobTest extends AppTest {

    /**
     * The save path shared by the unfinished save and the edited save.
     */
    private static final String SAVE = "/API/teacher/quality/tchSaveQualityV460.do";

    private ModuleQualityActivityV440 quality;

    @Before
    public void openQuality() throws Exception {
        data("quality");
        saveTeacher();
        // The class id and name must be in preferences before the module starts: the list request
        // carries "11" and the title shows the name.
        SharedPreferenceUtil.saveString(app, "CLASS_ID", "11");
        SharedPreferenceUtil.saveString(app, "CLASS_NAME", "一年级1班");
        quality = (ModuleQualityActivityV440) startModule("quality_evaluate_t");
        // the evaluation year, months, kinds, classes, the kinds this teacher may add, the list
        ApiStandIn.Request asked = waitForRequest("/API/teacher/quality/tchEvaluateListV460.do");
        // yearAndMonth is sent as year, dash, month, here 2024-03.
        assertEquals("2024-03", asked.get("yearAndMonth"));
        assertEquals("11", asked.get("classId"));
    }

    @Test
    public void teacherEvaluatesChosenStudentsAndSavesUnfinished() throws Exception {
        assertEquals("一年级1班", text(quality, R.id.tvTitle));
        ExpandableListView list = tree(quality);
        // The tree's first child lists its students separated by a space.
        assertEquals("张三 李四", text(list.getExpandableListAdapter().getChildView(0, 0, false, null, list), R.id.tvStudents));

        // tvAddNotice opens a wheel dialog of kinds; the wheel is turned to index 0 before
        // confirming.
        click(quality, R.id.tvAddNotice);
        Dialog kinds = ShadowDialog.getLatestDialog();
        turnWheel((WheelView) kinds.findViewById(R.id.loopView), 0); // 阶段评价
        kinds.findViewById(R.id.dialog_height_entry).performClick();
        QualityAddEvalAddInterimSelectStuActivity students = startNext();
        // The student screen asks for completion by kind, and e0 is the kind picked.
        assertEquals("e0", waitForRequest("/API/teacher/quality/tchClassFinishDegreeV460.do").get("typeId"));
        click(students, R.id.tvText);
        // Confirming with no student picked is refused with a toast.
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());
        ListView rows = students.findViewById(R.id.myListView);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        click(students, R.id.tvText);
        AssessmentQuestionActivityUpdate440 questions = startNext();
        ApiStandIn.Request begun = waitForRequest("/API/teacher/quality/tchBeginEvaluateV460.do");
        // Starting the evaluation sends the picked student's id, 301.
        assertEquals("301", begun.get("studentIds"));

        // the first question is answered, the second is left
        ExpandableListView tree = questions.findViewById(R.id.listview);
        ExpandableListAdapter adapter = tree.getExpandableListAdapter();
        ((ListView) adapter.getChildView(0, 0, false, null, tree).findViewById(R.id.lvOption)).performItemClick(null, 0, 0);
        // While a question is still unanswered, saving first asks for confirmation; the save goes
        // out only after the confirm button.
        click(questions, R.id.btnSave);
        Dialog unfinished = ShadowDialog.getLatestDialog();
        assertEquals("您当前还有未完成的评价，确定保存并退出评价吗？", text(unfinished.findViewById(android.R.id.content), R.id.tvTitle));
        unfinished.findViewById(R.id.dialog_btnConfirm).performClick();
        ApiStandIn.Request saved = waitForRequest(SAVE);
        // saveType is "0" here and "1" in the edit of a final evaluation below.
        assertEquals("0", saved.get("saveType"));
        assertEquals("e0", saved.get("typeId"));
        // data is a JSON array of answers in question order; option A gives realScore 10, and the
        // unanswered q2 is still sent.
        JSONArray answers = new JSONArray(saved.get("data"));
        assertEquals("A", answers.getJSONObject(0).getString("result"));
        assertEquals("10", answers.getJSONObject(0).getString("realScore"));
        assertEquals("q2", answers.getJSONObject(1).getString("titleId"));
        // After saving, the module activity is started again with refresh set to true.
        Intent back = nextStarted(questions);
        assertEquals(ModuleQualityActivityV440.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("refresh", false));
    }

    @Test
    public void teacherEditsAFinalEvaluation() {
        // Flat position 1 of the tree opens the result of evaluation v1.
        tree(quality).performItemClick(null, 1, 0);
        AssessmentQuestionListActivityUpdate440 result = startNext();
        assertEquals("v1", waitForRequest("/API/teacher/quality/tchGetEvaluateDetailV460.do").get("evaluateId"));
        // The result screen lists the same students separated by a comma.
        assertEquals("张三,李四", text(result, R.id.studentNames));
        ExpandableListView answers = result.findViewById(R.id.listview);
        View first = answers.getExpandableListAdapter().getChildView(0, 0, false, null, answers);
        assertEquals("A.经常", text(first, R.id.tvResult));
        assertEquals("10分", text(first, R.id.tvScore));

        click(result, R.id.tvText); // 编辑
        AssessmentQuestionActivityUpdate440 edit = startNext();
        waitForRequest("/API/teacher/quality/tchBeginEvaluateV460.do");
        // When editing, the save-and-continue button is hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.btnSaveAndGoOn).getVisibility());
        ExpandableListView tree = edit.findViewById(R.id.listview);
        ((EditText) tree.getExpandableListAdapter().getChildView(0, 1, false, null, tree).findViewById(R.id.etScore)).setText("8");
        // The second question's score is set to 8 before saving.
        click(edit, R.id.btnSave);
        ApiStandIn.Request saved = waitForRequest(SAVE);
        // An edit saves under the existing evaluateId with saveType "1".
        assertEquals("v1", saved.get("evaluateId"));
        assertEquals("1", saved.get("saveType"));
        assertTrue(saved.get("data").contains("\"realScore\":\"8\""));
    }

    @Test
    public void teacherOpensAStudentsReportAndItsDetails() throws Exception {
        // The table icon leads through a student picker to that student's report.
        click(quality, R.id.imageView_table);
        QualityToSelectStuActivity students = startNext();
        waitForRequest("/API/teacher/clsStudentListV460.do");
        ((ListView) students.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        QualityStuTableActivityV440 report = startNext();
        assertEquals("张三", text(report, R.id.tvTitle));
        BridgeWebView web = report.findViewById(R.id.jsWebView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/mobile/quality/report.jsp"));

        // the page's "评价明细" link
        Object page = shadowOf(web).getJavascriptInterface("JsBridgeNative");
        // The page's bridge object is reached by reflection and given a message in the page's
        // form: handlerName lookReportDetail, and data as a JSON string escaped a second time
        // inside the outer JSON.
        page.getClass().getMethod("postMessage", String.class).invoke(page,
                "{\"handlerName\":\"lookReportDetail\",\"data\":\"{\\\"studentId\\\":\\\"301\\\",\\\"quality\\\":\\\"qa1\\\"}\"}");
        // idle lets the bridge handler run on the main looper before the next started intent is
        // read.
        idle();
        Intent details = nextStarted(report);
        assertEquals(QualityStuTableDetailActivityV440.class.getName(), details.getComponent().getClassName());
        // The detail intent carries the studentId taken from the message.
        assertEquals("301", details.getStringExtra("studentId"));
    }

    private static ExpandableListView tree(ModuleQualityActivityV440 quality) {
        // The module's list is a PullToRefreshExpandableListView; clicks and child views go to its
        // inner ExpandableListView.
        return ((PullToRefreshExpandableListView) quality.findViewById(R.id.listview)).getRefreshableView();
    }
}
