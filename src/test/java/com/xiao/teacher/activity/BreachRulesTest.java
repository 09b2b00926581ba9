/*
 * Starts single breach screens directly with hand-built intents, after the @Before loads the rule
 * data and saves the teacher. The tests check that a class outside the chosen grade or class is
 * first confirmed and then reported as a conflict. They check that a conflict from a search
 * survives a refused class, and that a floating mark stays in its range. A face result on the home
 * screen must open that student's record. A teacher's own type needs a name and a mark of at most
 * 100. Results are read from the screen's result intent rather than handed back.
 */
package com.xiao.teacher.activity;

import static com.xiao.teacher.activity.BreachJobTest.typeTree;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RuleObjInClassChildBean;
import com.xiao.teacher.bean.RuleObjInStudent;
import com.xiao.teacher.bean.RuleTypeBean;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.GsonTools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules a breach record rests on: the scope its types set, the range of a floating mark, a teacher's own type. */
public class BreachRulesTest extends AppTest {

    @Before
    public void teacher() throws Exception {
        data("rule");
        saveTeacher();
    }

    /** A class outside the chosen types' grade is asked about; taking it is reported as a conflict. */
    @Test
    public void classOutsideTheScopeIsAConflict() {
        // myChooseGradeId 1 sets the scope: classes of grade 1 are taken at once, and classes of
        // other grades are asked about first.
        Intent intent = new Intent(app, ChooseRuleObjInClassActivity.class).putExtra("myChooseGradeId", "1");
        ChooseRuleObjInClassActivity classes = start(ChooseRuleObjInClassActivity.class, intent);
        waitForRequest("/API/teacher/getGradeAndClassListV600.do");
        ExpandableListView tree = classes.findViewById(R.id.listview);
        // Both groups are expanded so that the flat positions clicked below reach classes of each
        // grade.
        tree.expandGroup(0);
        tree.expandGroup(1);
        tree.performItemClick(null, 1, 0); // 一年级1班: in the grade, taken at once
        // The latest dialog lacks a confirm button, so no question was asked for the class in
        // scope.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnConfirm) == null);
        tree.performItemClick(null, 4, 0); // 二年级1班: asked first
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.dialog_btnConfirm).performClick();
        click(classes, R.id.tvText);
        Intent result = shadowOf(classes).getResultIntent();
        assertTrue(result.getBooleanExtra("isHaveConflict", false));
        List<?> chosen = (List<?>) result.getSerializableExtra("objects");
        // Index 1 is the second class taken, the one confirmed outside the scope.
        assertEquals("21", ((RuleObjInClassChildBean) chosen.get(1)).getClassId());
    }

    /** After a class outside the scope was refused, confirming another opens that other class. */
    @Test
    public void theClassConfirmedIsTheOneTappedLast() {
        // myChooseClassId 12 narrows the scope to one class, so 一年级1班 also lies outside it and
        // must be confirmed.
        Intent intent = new Intent(app, ChooseRuleObjInStudentFirstPageActivity.class).putExtra("myChooseClassId", "12");
        ChooseRuleObjInStudentFirstPageActivity first = start(ChooseRuleObjInStudentFirstPageActivity.class, intent);
        waitForRequest("/API/teacher/getGradeAndClassListV600.do");
        ExpandableListView tree = first.findViewById(R.id.listview);
        tree.expandGroup(0);
        tree.expandGroup(1);
        tree.performItemClick(null, 1, 0); // 一年级1班
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnCancel).performClick();
        // Cancelling the question opens no class.
        assertTrue(nextStarted(first) == null);
        tree.performItemClick(null, 4, 0); // 二年级1班
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnConfirm).performClick();
        // Confirming opens class 21, the class tapped last, not the one refused before it.
        assertEquals("21", nextStarted(first).getStringExtra("classId"));
    }

    /** A conflicting student kept from the search is still reported after another class outside the scope is refused. */
    @Test
    public void refusingAClassKeepsTheSearchsConflict() {
        Intent intent = new Intent(app, ChooseRuleObjInStudentFirstPageActivity.class).putExtra("myChooseClassId", "12");
        ChooseRuleObjInStudentFirstPageActivity first = start(ChooseRuleObjInStudentFirstPageActivity.class, intent);
        waitForRequest("/API/teacher/getGradeAndClassListV600.do");
        click(first, R.id.lLayoutSearch);
        Intent toSearch = nextStarted(first);
        // Builds the list a search screen would return: one student of class 21, outside the scope
        // of class 12.
        ArrayList<RuleObjInStudent> kept = new ArrayList<>();
        kept.add(GsonTools.gson2Bean("{\"studentId\":\"2101\",\"studentName\":\"王五\",\"classId\":\"21\",\"gradeValue\":\"2\"}",
                RuleObjInStudent.class));
        shadowOf(first).receiveResult(toSearch, Activity.RESULT_OK,
                new Intent().putExtra("mListCheck", kept).putExtra("isHaveConflict", true));
        ExpandableListView tree = first.findViewById(R.id.listview);
        tree.expandGroup(0);
        tree.expandGroup(1);
        tree.performItemClick(null, 1, 0); // 一年级1班, outside the scope: asked, then refused
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnCancel).performClick();
        click(first, R.id.tvText);
        // The flag from the search is still set after the later refusal.
        assertTrue(shadowOf(first).getResultIntent().getBooleanExtra("isHaveConflict", false));
    }

    /** A floating mark is taken only within its range, also for a type found by searching. */
    @Test
    public void floatingMarkStaysInItsRange() {
        // An empty list of chosen types is passed, so no type starts out ticked.
        Intent intent = new Intent(app, ChooseRuleTypeV600Activity.class)
                .putExtra("objectType", "3").putExtra("ruleTypeList", new ArrayList<RuleTypeBean.RuleTypeChildBean>());
        ChooseRuleTypeV600Activity types = start(ChooseRuleTypeV600Activity.class, intent);
        waitForRequest("/API/teacher/checkRuleTypeV600.do");
        ((EditText) types.findViewById(R.id.etFilter)).setText("迟到");
        ExpandableListView tree = typeTree(types);
        tree.getExpandableListAdapter().getChildView(0, 0, false, null, null).findViewById(R.id.tvClassMark).performClick();
        Dialog mark = ShadowDialog.getLatestDialog();
        EditText score = mark.findViewById(R.id.dialog_et);
        score.setText("5");
        mark.findViewById(R.id.dialog_btnConfirm).performClick();
        // 5 lies outside the type's range of 1.0 to 3.0, so only a toast appears and the dialog
        // stays open.
        assertEquals("分数应为1.0~3.0", ShadowToast.getTextOfLatestToast());
        score.setText("2.5");
        mark.findViewById(R.id.dialog_btnConfirm).performClick();
        assertFalse(mark.isShowing());
        ((EditText) types.findViewById(R.id.etFilter)).setText("");
        // Once the filter is cleared, the marked type is child 1 and child 0 still shows 1 point,
        // so the mark went to the searched type, not to the row at the same place in the full
        // list.
        assertEquals("班级扣2.5分", text(tree.getExpandableListAdapter().getChildView(0, 1, false, null, null), R.id.tvClassMark));
        assertEquals("班级扣1分", text(tree.getExpandableListAdapter().getChildView(0, 0, false, null, null), R.id.tvClassMark));
    }

    /** A face recognised from the home screen opens that student's record. */
    @Test
    public void faceFromTheHomeScreenOpensTheStudentsRecord() throws Exception {
        data("home");
        com.xiao.teacher.MainActivity main = start(com.xiao.teacher.MainActivity.class);
        main.goScanFace();
        Intent scan = nextStarted(main);
        assertEquals(com.xiao.teacher.baiduapi.BaiduFaceDetectActivity.class.getName(), scan.getComponent().getClassName());
        com.xiao.teacher.baiduapi.FaceStudentBean student = com.xiao.teacher.util.GsonTools.gson2Bean(
                "{\"studentId\":\"301\",\"studentCode\":\"S301\"}", com.xiao.teacher.baiduapi.FaceStudentBean.class);
        shadowOf(main).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("studentBean", student));
        Intent record = nextStarted(main);
        assertEquals(ModuleRecordStudentActivity.class.getName(), record.getComponent().getClassName());
        // The record is opened by the studentCode taken from the returned student bean.
        assertEquals("S301", record.getStringExtra("studentCode"));
    }

    /** A teacher's own type needs a name and a mark of at most 100; its mark may float from 0 up to it. */
    @Test
    public void ownTypeNeedsANameAndAMarkUpTo100() {
        Intent intent = new Intent(app, AddUserDefineRuleTypeActivity.class).putExtra("objectType", "2").putExtra("objectList", "[]");
        AddUserDefineRuleTypeActivity own = start(AddUserDefineRuleTypeActivity.class, intent);
        // Confirming with no name raises the toast asking for a type.
        click(own, R.id.tvText);
        assertEquals(own.getString(R.string.toast_input_type), ShadowToast.getTextOfLatestToast());
        ((EditText) own.findViewById(R.id.etContent_DefineType)).setText("课间追逐");
        ((EditText) own.findViewById(R.id.editStuMark)).setText("120");
        click(own, R.id.tvText);
        // A mark of 120 is over the limit of 100 and is refused.
        assertEquals("扣分数不能超过100分哦", ShadowToast.getTextOfLatestToast());
        ((EditText) own.findViewById(R.id.editStuMark)).setText("3");
        click(own, R.id.tvText);
        RuleTypeBean.RuleTypeChildBean type = (RuleTypeBean.RuleTypeChildBean)
                shadowOf(own).getResultIntent().getSerializableExtra("childType");
        assertEquals("课间追逐", type.getName());
        assertEquals("3", type.getMax());
        // The entered mark becomes the maximum, with a minimum of 0, so this type's mark may float
        // from 0 to 3.
        assertEquals("0", type.getMin());
        assertTrue(type.isMyDefine());
    }
}
