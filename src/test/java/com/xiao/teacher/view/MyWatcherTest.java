package com.xiao.teacher.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.SanitationControlScoreActivity;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The score of a sanitation item is typed with at most one decimal: a second decimal typed
 * is dropped, and the score given is the one kept.
 */
public class MyWatcherTest extends AppTest {

    @Test
    public void aScoreKeepsOneDecimal() throws Exception {
        data("shared_widgets");
        saveTeacher();
        SanitationControlScoreActivity score = start(SanitationControlScoreActivity.class,
                new Intent(app, SanitationControlScoreActivity.class).putExtra("placeId", "pl2")
                        .putExtra("timeId", "t2").putExtra("typeId", "y1"));
        waitForRequest("/API/teacher/tchSanitationEditItemScoreV460.do");
        ListView items = score.findViewById(R.id.lvScore);
        items.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.dialog_et);

        field.setText("");
        type(field, "4.25");
        assertEquals("4.2", field.getText().toString());
        type(field, "7");
        assertEquals("4.2", field.getText().toString());
        // digits before the point are not limited
        field.setText("");
        type(field, "12");
        assertEquals("12", field.getText().toString());
        field.setText("");
        type(field, "3.5");
        assertEquals("3.5", field.getText().toString());

        click(dialog.findViewById(R.id.dialog_btnConfirm));
        assertEquals("3.5", text(items.getAdapter().getView(0, null, items), R.id.item_tvScore));
    }

    /** Types the characters one by one at the end of the field, as a keyboard does. */
    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.getText().append(key);
        }
    }
}
