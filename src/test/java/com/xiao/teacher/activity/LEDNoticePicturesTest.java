/*
 * Checks that an LED notice with pictures is sent as text first and has its pictures uploaded
 * afterwards by a service. The form is started with isApproval 1, so no approver is chosen. Two
 * small PNGs are written to the cache and returned as the picture selector's result, and the
 * notice is submitted. The upload service the form started is then run by hand, and the test
 * expects two upload requests in selection order followed by one save request listing both file
 * names under notice 302.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.uploadpic.UploadLEDNoticePicService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.api.ApiStandIn;

/** The pictures of an LED notice go up one by one after the text, then their names are saved. */
public class LEDNoticePicturesTest extends AppTest {

    @Test
    public void picturesGoUpOneByOneThenTheirNamesAreSavedUnderTheNotice() throws Exception {
        data("led_notice");
        saveTeacher();
        // With isApproval 1 the approver row is gone, so the form can be sent without a picker
        // round trip.
        AddLEDNoticeActivity add = start(AddLEDNoticeActivity.class,
                new Intent(app, AddLEDNoticeActivity.class).putExtra("isApproval", "1"));
        assertEquals(View.GONE, add.findViewById(R.id.lLayoutApprove).getVisibility());
        ((EditText) add.findViewById(R.id.etSubjectName)).setText("校园开放日");
        ((EditText) add.findViewById(R.id.etContent)).setText("欢迎家长参观");
        pickDate(add.findViewById(R.id.tvStartTime), 2030, 5, 1);
        pickDate(add.findViewById(R.id.tvEndTime), 2030, 5, 2);

        // the add cell of the picture grid opens the picture selector
        GridView grid = (GridView) add.findViewById(R.id.gvPic);
        // Position 0 of the grid is clicked while no pictures are chosen; that click must start
        // the selector for a result.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent toSelector = shadowOf(add).peekNextStartedActivityForResult().intent;
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(picture("gate.png"));
        pictures.add(picture("hall.png"));
        // The selection comes back as absolute paths under select_result, in the order gate then
        // hall.
        shadowOf(add).receiveResult(toSelector, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", pictures));

        click(add.findViewById(R.id.tvText));
        assertEquals("1", waitForRequest("/API/teacher/addLEDNoticeV460.do", 1).get("isApproval"));
        waitUntil(add::isFinishing);
        // The notice id 302 from the add reply must reach the upload service through its start
        // intent.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals("302", upload.getStringExtra("noticeId"));

        // The service is created and given a single start command by hand; the recorded uploads
        // and the save request are read only after that.
        Robolectric.buildService(UploadLEDNoticePicService.class, upload).create().startCommand(0, 1);
        ApiStandIn.Request saved = waitForRequest("/API/teacher/saveLEDNoticeImgsV460.do", 1);
        List<ApiStandIn.Request> uploads = api.requests("/API/teacher/uploadLEDNoticeImgsV460.do");
        // Each upload request carries one file, and the order of the requests follows the order of
        // the selection.
        assertEquals(2, uploads.size());
        String first = uploads.get(0).files.values().iterator().next().getName();
        String second = uploads.get(1).files.values().iterator().next().getName();
        assertTrue(first.endsWith("gate.png") && second.endsWith("hall.png"));
        assertEquals("302", saved.get("noticeId"));
        // imgNames is comma-separated; split on commas it must give exactly the two names, in the
        // same order as the uploads.
        String[] names = saved.get("imgNames").split(",");
        assertEquals(2, names.length);
        assertTrue(names[0].endsWith("gate.png") && names[1].endsWith("hall.png"));
    }


    /**
     * Writes a blank 40 by 30 ARGB bitmap as a PNG into the app cache under the given name and
     * returns its absolute path; try-with-resources closes the stream before the path is handed
     * on.
     */
    private String picture(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }
}
