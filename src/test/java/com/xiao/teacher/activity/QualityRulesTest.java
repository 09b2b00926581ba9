/*
 * Opens the question screen directly from an intent for student 301 in class 11. It checks two
 * scoring rules through the data of the save request: a chosen option's score as a share of five
 * stars, and batch scoring of ticked questions with a limit and a remark.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules a quality evaluation rests on: an option's score as stars, and evaluating ticked questions at once. */
public class QualityRulesTest extends AppTest {

    /**
     * The question screen that each test works on, opened by setUp.
     */
    private AssessmentQuestionActivityUpdate440 questions;

    @Before
    public void openAnEvaluation() throws Exception {
        data("quality");
        saveTeacher();
        // The extras give kind e0, quality qa1, student 301 and class 11, with type and saveType
        // "0".
        Intent intent = new Intent(app, AssessmentQuestionActivityUpdate440.class)
                .putExtra("type", "0").putExtra("saveType", "0").putExtra("studentIds", "301")
                .putExtra("typeId", "e0").putExtra("qualityId", "qa1").putExtra("class_Id", "11");
        questions = start(AssessmentQuestionActivityUpdate440.class, intent);
        waitForRequest("/API/teacher/quality/tchBeginEvaluateV460.do");
    }

    /** An option's score counts as that share of five stars: 6 of 10 points is 3 stars. */
    @Test
    public void optionScoreIsItsShareOfFiveStars() throws Exception {
        // Option position 1 is B, which scores 6 of the question's 10, so 6 / 10 × 5 gives
        // statsNum "3.0".
        ExpandableListView tree = questions.findViewById(R.id.listview);
        ((ListView) tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree).findViewById(R.id.lvOption))
                .performItemClick(null, 1, 1);
        ((EditText) tree.getExpandableListAdapter().getChildView(0, 1, false, null, tree).findViewById(R.id.etScore)).setText("7");
        // The 7 typed for the second question does not change the first answer, which keeps its
        // option's 6.
        click(questions, R.id.btnSave);
        JSONObject first = new JSONArray(waitForRequest("/API/teacher/quality/tchSaveQualityV460.do").get("data")).getJSONObject(0);
        assertEquals("B", first.getString("result"));
        assertEquals("6", first.getString("realScore"));
        assertEquals("3.0", first.getString("statsNum"));
    }

    /** Ticked questions get one score at once, no higher than the lowest full mark among them, and one remark. */
    @Test
    public void tickedQuestionsAreScoredAtOnce() throws Exception {
        // ivToOpen opens a popup that lists the questions, each row with a group checkbox.
        click(questions, R.id.ivToOpen);
        View list = shadowOf(app).getLatestPopupWindow().getContentView();
        ListView rows = list.findViewById(R.id.listViewPop);
        // Only row 0's box is ticked, yet every saved answer is checked below.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.cbGroup).performClick();
        list.findViewById(R.id.tvBatch).performClick();
        Dialog batch = ShadowDialog.getLatestDialog();
        ((EditText) batch.findViewById(R.id.etScore)).setText("12");
        // 12 is above 10, the lowest full mark among the ticked questions, so it is refused with a
        // toast that names that limit.
        batch.findViewById(R.id.btnConfirm).performClick();
        assertEquals("当前选择的题目中最低分是10,请重新输入。", ShadowToast.getTextOfLatestToast());
        ((EditText) batch.findViewById(R.id.etScore)).setText("9");
        ((EditText) batch.findViewById(R.id.etRemark)).setText("表现不错");
        // 9 is within the limit, so the score and the remark are accepted.
        batch.findViewById(R.id.btnConfirm).performClick();

        click(questions, R.id.btnSave);
        JSONArray answers = new JSONArray(waitForRequest("/API/teacher/quality/tchSaveQualityV460.do").get("data"));
        // Every answer in the save carries the batch score 9 and the remark as msg.
        for (int i = 0; i < answers.length(); i++) {
            assertEquals("9", answers.getJSONObject(i).getString("realScore"));
            assertEquals("表现不错", answers.getJSONObject(i).getString("msg"));
        }
    }
}
