/*
 * Walks the sanitation module in one test: a marker's class scores are listed, a place is scored
 * item by item with a picture for a chosen check time and type, and a scored place's detail is
 * read. The score screen enforces two rules: every item needs a score, and each score must lie
 * within the item's full mark. The picture travels separately: the save request starts an upload
 * service, which the test runs by hand before checking its two requests. Midway the test swaps the
 * response data set, so the final detail reads scored data. giveScore drives the per-item score
 * dialog, and picture writes a real PNG for the selector result.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.uploadpic.UploadSanitationScorePicService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import standin.api.ApiStandIn;

/** The scores of a class's places, a place scored with a picture for a check time and type, a score detailed. */
public class SanitationJobTest extends AppTest {

    /**
     * Awaited twice: the first home load and the reload after scoring.
     */
    private static final String SCORES = "/API/teacher/tchSanitationHomePageListV460.do";
    /**
     * Asked once to edit a place (entranceFlag "edit") and once to read a score (entranceFlag
     * "detail").
     */
    private static final String PLACE = "/API/teacher/tchSanitationEditItemScoreV460.do";

    @Test
    public void markerScoresAPlaceAndReadsAScore() throws Exception {
        data("sanitation");
        saveTeacher();
        ModuleSanitationControlActivity home = (ModuleSanitationControlActivity) startModule("sanitation");
        // only a marker sees "打分"
        assertEquals("1001", waitForRequest("/API/teacher/tchSanitationIsMarkerV460.do").get("teacherId"));
        // The home list is asked for the teacher's class "11", page "1".
        ApiStandIn.Request asked = waitForRequest(SCORES, 1);
        assertEquals("11", asked.get("classId"));
        assertEquals("1", asked.get("pageIndex"));
        // The marker check succeeded, so the scoring button is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvText).getVisibility());
        assertEquals("一年级1班", text(home, R.id.tvClass));
        ExpandableListView places = ((PullToRefreshExpandableListView) home.findViewById(R.id.listview)).getRefreshableView();
        // Group and child views are built straight from the adapter, so the test reads their text
        // without depending on what is laid out on screen.
        assertEquals("晨检卫生", text(places.getExpandableListAdapter().getGroupView(0, true, null, places), R.id.item_tvTitle));
        View scored = places.getExpandableListAdapter().getChildView(0, 0, false, null, places);
        // A scored child shows its signed score; an unscored one shows a placeholder instead.
        assertEquals("-2", text(scored, R.id.item_tvScore));
        View notScored = places.getExpandableListAdapter().getChildView(0, 1, true, null, places);
        assertEquals("未评分", text(notScored, R.id.item_tvScore));
        // Position 2 lands on the unscored place, so the tap gives a toast instead of opening a
        // detail.
        places.performItemClick(null, 2, 0);
        assertEquals("该区域还未打分，没有详情哦", ShadowToast.getTextOfLatestToast());

        // the places to score for a check time and type
        click(home, R.id.tvText);
        SanitationControlGroupListActivity choose = startNext();
        waitForRequest("/API/teacher/tchSanitationTimeAndTypeListV460.do");
        click(choose, R.id.llChooseTimeAndType);
        PopupWindow filter = shadowOf(app).getLatestPopupWindow();
        View ok = filter.getContentView().findViewById(R.id.btn_sure);
        // The filter's OK stays disabled until both a time and a check type are picked.
        assertEquals(false, ok.isEnabled());
        GridView times = filter.getContentView().findViewById(R.id.timeGrid);
        // Grid position 1 is the second time (t2); the type tapped next is the first (y1). Both
        // ids go into the place request.
        times.performItemClick(null, 1, 1);
        GridView types = filter.getContentView().findViewById(R.id.checkTypeGrid);
        types.performItemClick(null, 0, 0);
        assertTrue(ok.isEnabled());
        ok.performClick();
        ApiStandIn.Request placeList = waitForRequest("/API/teacher/tchSanitationPlaceV460.do");
        assertEquals("t2", placeList.get("timeId"));
        assertEquals("y1", placeList.get("typeId"));
        assertEquals("下午", text(choose, R.id.tvTime));
        assertEquals("日常检查", text(choose, R.id.tvCheckType));
        waitForRequest("/API/teacher/tchSanitationclassifyV460.do");
        // The classify request that follows the place list makes the sort row visible.
        assertEquals(View.VISIBLE, choose.findViewById(R.id.llChooseSaniSort).getVisibility());
        ListView rows = ((PullToRefreshListView) choose.findViewById(R.id.listview)).getRefreshableView();
        // The header adapter is unwrapped so index 0 is the first place, not the header.
        View row = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(0, null, rows);
        assertEquals("一楼走廊", text(row, R.id.item_tvPlace));
        assertEquals("未打分", text(row, R.id.item_tvScore));

        // every item needs a score within its full mark
        rows.performItemClick(null, 1, 0);
        // The click above at list position 1 opened that first place, pl2, whose score screen
        // loads in edit mode.
        SanitationControlScoreActivity score = startNext();
        ApiStandIn.Request detail = waitForRequest(PLACE);
        assertEquals("pl2", detail.get("placeId"));
        assertEquals("edit", detail.get("entranceFlag"));
        assertEquals("一楼走廊", text(score, R.id.tvArea_saniScore));
        click(score, R.id.tvText);
        // Saving is refused while any item has no score yet.
        assertEquals("还有未打分的项目", ShadowToast.getTextOfLatestToast());
        ListView items = score.findViewById(R.id.lvScore);
        giveScore(items, 0, "6");
        // A value of 6 is above item 0's full mark of 5.0, so the dialog rejects it and the item
        // stays unscored until "4" is given.
        assertEquals("分数应为0～5.0", ShadowToast.getTextOfLatestToast());
        giveScore(items, 0, "4");
        giveScore(items, 1, "3");
        // Scores are kept as decimals, so the entered "4" is shown as "4.0".
        assertEquals("4.0", text(items.getAdapter().getView(0, null, items), R.id.item_tvScore));
        ((EditText) score.findViewById(R.id.etContent_saniScore)).setText("走廊干净");
        // a picture taken along
        ((GridView) score.findViewById(R.id.gvPic)).performItemClick(null, 0, 0);
        // Tapping the first picture cell opens the multi-image selector instead of taking a photo
        // directly.
        Intent pick = nextStarted(score);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture());
        // The selector's result is delivered by hand under the key "select_result"; one path makes
        // the picture count "1".
        shadowOf(score).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        assertEquals("1", text(score, R.id.tvPicNum_saniScore));
        click(score, R.id.tvText);
        ApiStandIn.Request saved = waitForRequest("/API/teacher/tchSaveItemScoreV460.do");
        assertEquals("pl2", saved.get("placeId"));
        assertEquals("t2", saved.get("timeId"));
        assertEquals("y1", saved.get("typeId"));
        assertEquals("走廊干净", saved.get("remark"));
        // The item scores travel as JSON under itemList, in list order; the key itemSCore is read
        // exactly as the app spells it.
        JSONArray given = new JSONObject(saved.get("data")).getJSONArray("itemList");
        assertEquals("i1", given.getJSONObject(0).getString("itemId"));
        assertEquals("4.0", given.getJSONObject(0).getString("itemSCore"));
        assertEquals("3.0", given.getJSONObject(1).getString("itemSCore"));
        // After saving, the score screen finishes with RESULT_OK.
        assertTrue(score.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(score).getResultCode());
        // the picture goes up under the score it belongs to
        Intent upload = shadowOf(app).getNextStartedService();
        // The picture is not part of the save request. A service is started afterwards carrying
        // the saved score's id, sc2.
        assertEquals(UploadSanitationScorePicService.class.getName(), upload.getComponent().getClassName());
        assertEquals("sc2", upload.getStringExtra("scoreId"));
        // Robolectric only records started services, so the service is built and its command run
        // here.
        Robolectric.buildService(UploadSanitationScorePicService.class, upload).create().startCommand(0, 1);
        // The service makes two requests for the score: the file upload with one file, then a save
        // of the pictures under sc2.
        ApiStandIn.Request picture = waitForRequest("/API/teacher/tchUploadSanitationImgsV460.do");
        assertEquals("sc2", picture.get("scoreId"));
        assertEquals(1, picture.files.size());
        assertEquals("sc2", waitForRequest("/API/teacher/tchSaveSanitationImgsV460.do").get("scoreId"));

        // back on the home screen the scores reload, and a scored place opens its detail
        click(choose, R.id.tvBack);
        // Leaving the group list passes its result code back to the home screen by hand, and the
        // home screen then loads its scores a second time.
        shadowOf(home).receiveResult(new Intent(home, SanitationControlGroupListActivity.class),
                shadowOf(choose).getResultCode(), null);
        waitForRequest(SCORES, 2);
        // The responses change to the scored data set only after that reload, so the detail below
        // is served from it.
        data("sanitation_scored");
        places.performItemClick(null, 1, 0);
        DetailForSanitationAcyivity read = startNext();
        // Opening a scored place asks the place path a second time, now with a scoreId and the
        // detail flag.
        ApiStandIn.Request opened = waitForRequest(PLACE, 2);
        assertEquals("sc1", opened.get("scoreId"));
        assertEquals("detail", opened.get("entranceFlag"));
        // The total and the remark come from the detail response; the remark is shown with its
        // label prefix.
        assertEquals("2", text(read, R.id.tvTotalScore_saniScore));
        assertEquals("备注：讲台有灰", text(read, R.id.tvRemark));
        ListView readItems = read.findViewById(R.id.lvScore);
        assertEquals("2", text(readItems.getAdapter().getView(1, null, readItems), R.id.item_tvScore));
        // One picture was returned, so the photo grid has one cell.
        assertEquals(1, ((GridView) read.findViewById(R.id.photoView)).getAdapter().getCount());
    }

    /**
     * Writes an 8×8 PNG to the cache dir so the selector result points to a real, decodable image
     * file.
     */
    private String picture() throws Exception {
        File file = new File(app.getCacheDir(), "corridor.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Each score is given through a dialog that opens when an item is tapped. The position is
     * passed as both position and id.
     */
    private void giveScore(ListView items, int position, String value) {
        items.performItemClick(null, position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et)).setText(value);
        // Confirming applies the value or shows the range toast; the dialog's EditText and button
        // are found in the latest dialog.
        click(dialog.findViewById(R.id.dialog_btnConfirm));
    }
}
