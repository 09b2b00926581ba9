package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.uploadpic.UploadPicService;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import standin.api.ApiStandIn;

/** Albums listed, one created, pictures uploaded to it, paged, the album edited, pictures deleted. */
public class ClassPhotoJobTest extends AppTest {

    /**
     * Album-list endpoint; its pageIndex shows which page is loaded.
     */
    private static final String ALBUMS = "/API/teacher/clsPhotoListV460.do";
    /**
     * Photo-list endpoint of one album, awaited again whenever the album reloads.
     */
    private static final String PHOTOS = "/API/teacher/clsPhotoDetListV460.do";

    @Test
    public void teacherKeepsTheClassAlbum() throws Exception {
        data("photo");
        saveTeacher();
        // The class id saved here goes out as classId on the album list and on the new album.
        SharedPreferenceUtil.saveString(app, "CLASS_ID", "11");
        SharedPreferenceUtil.saveString(app, "CLASS_NAME", "一年级1班");
        ModuleClassPhotoActivity albums = (ModuleClassPhotoActivity) startModule("photo");
        ApiStandIn.Request asked = waitForRequest(ALBUMS, 1);
        assertEquals("11", asked.get("classId"));
        // The list opens on page 1 and is loaded again from page 1 after an album is created.
        assertEquals("1", asked.get("pageIndex"));
        assertEquals("一年级1班", text(albums, R.id.tvClass));
        ListView rows = ((PullToRefreshListView) albums.findViewById(R.id.listview)).getRefreshableView();
        // row() reads past the header, so index 0 here is the first album.
        View mine = row(rows, 0);
        // The album name is followed by two spaces and the picture count in brackets.
        assertEquals("春游  (2张)", text(mine, R.id.item_tvName));
        assertEquals("36人参与", text(mine, R.id.item_tvNum));
        // The marker shows on the first album, which the saved teacher can manage, and not on the
        // second.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.item_ivMine).getVisibility());
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.item_ivMine).getVisibility());

        // a new album needs a name and the number of participants
        click(albums, R.id.tvText);
        AddPhotoActivity create = startNext();
        assertEquals("11", create.getIntent().getStringExtra("class_Id"));
        // The checks run in order, name first and then participant count, and neither sends a
        // request.
        click(create, R.id.tvText);
        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.etPhotoSubject)).setText("植树节");
        click(create, R.id.tvText);
        assertEquals("请输入参与人数", ShadowToast.getTextOfLatestToast());
        assertTrue(api.requests("/API/teacher/clsCreatePhotoV460.do").isEmpty());
        ((EditText) create.findViewById(R.id.etPartyNum)).setText("30");
        ((EditText) create.findViewById(R.id.etPhotoProduce)).setText("在操场种树");
        // tvWatcherNum counts the description's characters: 在操场种树 is 5.
        assertEquals("5", text(create, R.id.tvWatcherNum));
        click(create, R.id.tvText);
        ApiStandIn.Request made = waitForRequest("/API/teacher/clsCreatePhotoV460.do");
        assertEquals("1001", made.get("teacherId"));
        assertEquals("11", made.get("classId"));
        assertEquals("植树节", made.get("title"));
        assertEquals("30", made.get("joinSum"));
        assertEquals("在操场种树", made.get("content"));
        assertTrue(create.isFinishing());
        // The create screen's result is delivered by hand, and the list is reloaded from page 1.
        shadowOf(albums).receiveResult(new Intent(albums, AddPhotoActivity.class), shadowOf(create).getResultCode(), null);
        assertEquals("1", waitForRequest(ALBUMS, 2).get("pageIndex"));

        // the album: who made it, its photos; its maker manages it
        rows.performItemClick(null, 1, 0);
        // ListView positions count the header, so position 1 above opened the first album, ph1.
        PhotoGridActivity album = startNext();
        assertEquals("ph1", waitForRequest(PHOTOS, 1).get("photoId"));
        assertEquals("春游", text(album, R.id.tvTitle));
        assertEquals("王老师", text(album, R.id.tvMan));
        assertEquals("去植物园春游", text(album, R.id.tvContent));
        GridView grid = album.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Its maker sees 管理 on the title button; a colleague sees it empty and disabled.
        assertEquals("管理", text(album, R.id.tvText));

        // upload two pictures: each goes up, then their names are handed in together
        click(album, R.id.tvText);
        // sheetItem counts from 1, so 1 is the first sheet entry, upload.
        sheetItem(1);
        Intent pick = nextStarted(album);
        // Picking goes through the multi-image selector, whose result is faked with two real PNG
        // files.
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("a.png"));
        paths.add(picture("b.png"));
        shadowOf(album).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
        // While uploading, an overlay shows how many pictures are in progress, 2 here.
        assertEquals(View.VISIBLE, album.findViewById(R.id.flUploading).getVisibility());
        assertEquals("2", text(album, R.id.tvNum));
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadPicService.class.getName(), upload.getComponent().getClassName());
        // The service was only recorded when started, so it is built and given its command here to
        // run the upload.
        Robolectric.buildService(UploadPicService.class, upload).create().startCommand(0, 1);
        ApiStandIn.Request first = waitForRequest("/API/teacher/clsUploadPhotoV460.do", 1);
        assertEquals("ph1", first.get("photoId"));
        // Each picture goes up in its own request with one file; after both, one request hands in
        // the names joined by commas.
        assertEquals(1, first.files.size());
        waitForRequest("/API/teacher/clsUploadPhotoV460.do", 2);
        ApiStandIn.Request names = waitForRequest("/API/teacher/clsUpdatePicturesV460.do");
        assertEquals(2, names.get("pictureNames").split(",").length);
        // the album reloads once the names are in
        waitForRequest(PHOTOS, 2);
        // After the reload the uploading overlay is INVISIBLE again.
        assertEquals(View.INVISIBLE, album.findViewById(R.id.flUploading).getVisibility());

        // a photo opened in the pager
        grid.performItemClick(null, 1, 1);
        PhotoPagerActivity pager = startNext();
        // Grid item 1 is the second of 2 photos, shown as 2/2.
        assertEquals("2/2", text(pager, R.id.tvTitle));

        // the album renamed
        click(album, R.id.tvText);
        // Entry 2 of the manage sheet opens the album editor.
        sheetItem(2);
        EditPhotoActivity edit = startNext();
        waitForRequest("/API/teacher/clsPhotoDetailV460.do");
        assertEquals("春游", ((EditText) edit.findViewById(R.id.etPhotoSubject)).getText().toString());
        // The editor is filled from the album detail reply, so the unchanged participant count 36
        // is sent back as it was.
        assertEquals("36", ((EditText) edit.findViewById(R.id.etPartyNum)).getText().toString());
        ((EditText) edit.findViewById(R.id.etPhotoSubject)).setText("春游植物园");
        click(edit, R.id.tvText);
        ApiStandIn.Request saved = waitForRequest("/API/teacher/clsUpdatePhotoV460.do");
        assertEquals("春游植物园", saved.get("title"));
        assertEquals("36", saved.get("joinSum"));
        // The editor's result carries the new title, which the album page shows without reloading.
        shadowOf(album).receiveResult(new Intent(album, EditPhotoActivity.class), shadowOf(edit).getResultCode(),
                shadowOf(edit).getResultIntent());
        assertEquals("春游植物园", text(album, R.id.tvTitle));

        // two photos ticked and deleted at once
        click(album, R.id.tvText);
        // Entry 3 opens batch deletion.
        sheetItem(3);
        BatchDelActivity batch = startNext();
        click(batch, R.id.llSureDel);
        assertEquals("请选择要删除的照片", ShadowToast.getTextOfLatestToast());
        GridView cells = ((PullToRefreshGridView) batch.findViewById(R.id.gridview)).getRefreshableView();
        ((CheckBox) cells.getAdapter().getView(0, null, cells).findViewById(R.id.item_cb)).setChecked(true);
        ((CheckBox) cells.getAdapter().getView(1, null, cells).findViewById(R.id.item_cb)).setChecked(true);
        // The title counts ticked photos as they change.
        assertEquals("已选择2张照片", text(batch, R.id.tvTitle));
        click(batch, R.id.llSureDel);
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The ticked ids go out comma-joined in grid order, and the title returns to 批量删除
        // afterwards.
        assertEquals("p1,p2", waitForRequest("/API/teacher/deleteClsPicturesV460.do").get("pictureIds"));
        assertEquals("批量删除", text(batch, R.id.tvTitle));
    }

    @Test
    public void theAlbumOfAColleagueCannotBeManaged() throws Exception {
        data("photo");
        saveTeacher();
        // teacherId 1002 is not the saved teacher's 1001, so the album belongs to a colleague.
        Intent intent = new Intent(app, PhotoGridActivity.class).putExtra("photoId", "ph2")
                .putExtra("teacherId", "1002").putExtra("title", "运动会");
        PhotoGridActivity album = start(PhotoGridActivity.class, intent);
        waitForRequest(PHOTOS);
        // no manage button, and no upload button on an empty album either
        assertEquals(false, album.findViewById(R.id.tvText).isEnabled());
        assertEquals("", text(album, R.id.tvText));
        assertEquals(View.GONE, album.findViewById(R.id.btnBlue).getVisibility());
    }

    @Test
    public void atMostFortyPhotosAreDeletedAtOnce() throws Exception {
        data("photo");
        saveTeacher();
        ArrayList<com.xiao.teacher.bean.PhotoGrid> list = new ArrayList<>();
        // Template for 41 pictures p0 to p40, all claiming a count of 41.
        String json = "{\"pictureId\":\"p%d\",\"picUrl\":\"/img/p.png\",\"picCount\":\"41\"}";
        for (int i = 0; i < 41; i++) {
            list.add(com.xiao.teacher.util.GsonTools.gson2Bean(String.format(json, i), com.xiao.teacher.bean.PhotoGrid.class));
        }
        // pageIndex and photoId are passed as strings, as the album page passes them.
        Intent intent = new Intent(app, BatchDelActivity.class).putExtra("photoId", "ph1")
                .putExtra("pageIndex", "2").putExtra("gridlist", list);
        BatchDelActivity batch = start(BatchDelActivity.class, intent);
        GridView cells = ((PullToRefreshGridView) batch.findViewById(R.id.gridview)).getRefreshableView();
        // Ticking all 41 hits the limit on the last one: a toast, and the count stays at 40.
        for (int i = 0; i < 41; i++) {
            ((CheckBox) cells.getAdapter().getView(i, null, cells).findViewById(R.id.item_cb)).setChecked(true);
        }
        assertEquals("一次最多删除40张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("已选择40张照片", text(batch, R.id.tvTitle));
        // the refused photo stays out of what is deleted
        click(batch, R.id.llSureDel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String ids = waitForRequest("/API/teacher/deleteClsPicturesV460.do").get("pictureIds");
        assertEquals(40, ids.split(",").length);
        // Wrapping the list in commas makes ",p40," match only the whole id p40.
        assertTrue(!("," + ids + ",").contains(",p40,"));
    }

    @Test
    public void thePhotoShownIsDeletedFromThePager() throws Exception {
        data("photo");
        saveTeacher();
        ArrayList<com.xiao.teacher.bean.PhotoGrid> list = new ArrayList<>();
        for (String id : new String[]{"p1", "p2"}) {
            list.add(com.xiao.teacher.util.GsonTools.gson2Bean(
                    "{\"pictureId\":\"" + id + "\",\"picUrl\":\"/img/" + id + ".png\",\"picCount\":\"2\"}",
                    com.xiao.teacher.bean.PhotoGrid.class));
        }
        // position is the string "1", the second photo, so the pager opens on 2/2.
        Intent intent = new Intent(app, PhotoPagerActivity.class).putExtra("gridlist", list).putExtra("position", "1")
                .putExtra("pageIndex", "1").putExtra("photoId", "ph1").putExtra("teacherId", "1001");
        PhotoPagerActivity pager = start(PhotoPagerActivity.class, intent);
        assertEquals("2/2", text(pager, R.id.tvTitle));
        // The data set is switched before deleting, so the page fetched after deletion holds one
        // picture.
        data("photo_one_left");
        click(pager, R.id.tvText);
        // Entry 2 of the pager's sheet deletes the photo on screen, p2.
        sheetItem(2);
        assertEquals("p2", waitForRequest("/API/teacher/deleteClsPicturesV460.do").get("pictureIds"));
        // the page is fetched again and the pager keeps what is left
        assertEquals("1", waitForRequest(PHOTOS).get("pageIndex"));
        assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.viewpager)).getAdapter().getCount());
        // leaving tells the album that photos were deleted, so it reloads
        click(pager, R.id.tvBack);
        assertEquals(62, shadowOf(pager).getResultCode());
    }

    private void sheetItem(int which) {
        // Each sheet entry is a child of lLayout_content in the latest dialog, and which - 1 turns
        // the 1-based entry into a child index.
        Dialog sheet = ShadowDialog.getLatestDialog();
        LinearLayout items = sheet.findViewById(R.id.lLayout_content);
        click(items.getChildAt(which - 1));
    }

    private String picture(String name) throws Exception {
        // A real 8x8 PNG in the cache dir gives each upload request a file to carry; PNG ignores
        // the quality of 100.
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static View row(ListView rows, int position) {
        // Unwrapping the header adapter makes index 0 the first data row, unlike performItemClick
        // positions, which count the header.
        return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(position, null, rows);
    }
}
