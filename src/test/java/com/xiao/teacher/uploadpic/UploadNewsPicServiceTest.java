/*
 * Drives the app from the main screen through posting a class-circle news item with two pictures,
 * then runs the upload service by hand and checks the requests it sends and the list row it
 * changes. The one test chains the screens in order: the circle tab, the add-news screen, the
 * object chooser, the picture picker result, then the post. The `list` view is captured before
 * posting and read again after the service finishes, so both checks see the same adapter. The
 * helpers write the picture files, read the name an upload was sent under, unwrap the list adapter
 * and find a fragment by type.
 */
package com.xiao.teacher.uploadpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.AddNewsActivity;
import com.xiao.teacher.activity.ChooseNewsReleaseObjectActivity;
import com.xiao.teacher.bean.ClassDynamicModel;
import com.xiao.teacher.fragment.ClassDynamicFragment;
import com.xiao.teacher.fragment.TabActivityCircleFragment;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.api.ApiStandIn;

/**
 * News posted with pictures on the class circle: the text goes first, then the upload
 * service sends the pictures one by one under the new news, saves their names in one go, and the
 * news on the circle then shows the pictures from the server and may be deleted.
 */
public class UploadNewsPicServiceTest extends AppTest {

    /**
     * Shared by the two numbered waits and the count check, so all three look at the same upload
     * requests.
     */
    private static final String UPLOAD = "/API/teacher/tchUploadNewsImgV460.do";

    @Test
    public void picturesGoUpOneByOneAndTheNewsShowsThemFromTheServer() throws Exception {
        data("upload_news");
        saveTeacher();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tvTabCircle));
        waitForRequest("/API/teacher/tchClassNewsListV460.do");
        // The circle fragment is looked up by type among the activity's fragments. The dynamic
        // list is a child of it, so it is looked up in the circle's child manager.
        Fragment circle = fragment(main.getSupportFragmentManager().getFragments(), TabActivityCircleFragment.class);
        ClassDynamicFragment dynamic = (ClassDynamicFragment) fragment(circle.getChildFragmentManager().getFragments(),
                ClassDynamicFragment.class);
        // Captured now and reused after the service ends. Its adapter is wrapped, which `items`
        // unwraps.
        ListView list = ((PullToRefreshListView) dynamic.getView().findViewById(R.id.listview)).getRefreshableView();

        click(circle.getView().findViewById(R.id.tvText));
        waitForRequest("/API/resource/prohibitSpeechV460.do");
        // The speech check is awaited first, so the add-news screen is taken only after that
        // request has gone out.
        AddNewsActivity add = startNext();
        ((EditText) add.findViewById(R.id.etContent)).setText("春游的照片");
        click(add.findViewById(R.id.rlChooseObject));
        ChooseNewsReleaseObjectActivity choose = startNext();
        waitForRequest("/API/teacher/tchGradeWithClassListV460.do");
        click(choose.findViewById(R.id.rLayoutClass));
        ExpandableListView grades = ((PullToRefreshExpandableListView) choose.findViewById(R.id.listview)).getRefreshableView();
        // The first grade's group view is built before its first child. The child's checkbox click
        // then ticks the first class of that grade.
        grades.getExpandableListAdapter().getGroupView(0, true, null, grades);
        grades.getExpandableListAdapter().getChildView(0, 0, false, null, grades).findViewById(R.id.item_child_cb).performClick();
        click(choose.findViewById(R.id.tvText));
        // Robolectric does not hand an activity's result back on its own, so the chooser's result
        // code and intent are passed to the add-news screen by hand.
        shadowOf(add).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        GridView pictures = add.findViewById(R.id.gridView_releaseNews);
        // Tapping the first grid cell starts the picker, whose intent `nextStarted(add)` then
        // reads.
        pictures.performItemClick(null, 0, 0);
        // The order lake then hill is the order the later name and `imgNames` checks expect.
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("lake.png"));
        picked.add(picture("hill.png"));
        shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));

        click(add.findViewById(R.id.tvText));
        waitForRequest("/API/resource/addNewsClassV460.do");
        // the news is on the circle at once, with the pictures of the phone, not yet deletable
        ClassDynamicModel posted = (ClassDynamicModel) items(list).getItem(0);
        assertEquals("春游的照片", posted.getMsg());
        assertFalse(posted.isNet());
        assertEquals(View.GONE, items(list).getView(0, null, list).findViewById(R.id.itemDel).getVisibility());

        // The post starts the upload service, but the test runs it itself: it takes the started
        // intent, then builds, creates and starts the service with flags 0 and start id 1.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadNewsPicService.class.getName(), upload.getComponent().getClassName());
        ServiceController<UploadNewsPicService> service =
                Robolectric.buildService(UploadNewsPicService.class, upload).create().startCommand(0, 1);
        ApiStandIn.Request first = waitForRequest(UPLOAD, 1);
        ApiStandIn.Request second = waitForRequest(UPLOAD, 2);
        ApiStandIn.Request saved = waitForRequest("/API/teacher/tchSaveNewsImgsV460.do");
        // Exactly two uploads, one per picture, so neither picture was sent twice.
        assertEquals(2, api.requests(UPLOAD).size());
        assertEquals("99", first.get("newsClassId"));
        assertEquals("99", second.get("newsClassId"));
        String name1 = sentName(first);
        String name2 = sentName(second);
        // Names must follow pick order: the first upload carries lake, the second hill.
        assertTrue(name1.endsWith("lake.png") && name2.endsWith("hill.png"));
        assertEquals("99", saved.get("newsClassId"));
        // The save joins the sent names with a comma in upload order, giving, for example,
        // "...lake.png,...hill.png".
        assertEquals(name1 + "," + name2, saved.get("imgNames"));
        // The service stops itself once the names are saved.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // the news now shows the server's pictures and may be deleted
        ClassDynamicModel done = (ClassDynamicModel) items(list).getItem(0);
        assertTrue(done.isNet());
        // The server's picture URLs replace the phone's, in the same order as the uploads.
        assertEquals("/upload/news/99_1.jpg", done.getUrlList().get(0).getUrl());
        assertEquals("/upload/news/99_2.jpg", done.getUrlList().get(1).getUrl());
        assertEquals(View.VISIBLE, items(list).getView(0, null, list).findViewById(R.id.itemDel).getVisibility());
    }

    /**
     * Writes an 8x8 PNG into the cache directory and returns its absolute path, which is what the
     * picker result carries. The try block closes the stream before the path is handed out.
     */
    private String picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The name the picture was sent under (the stand-in keeps it behind a "<time>-" prefix). */
    private static String sentName(ApiStandIn.Request upload) {
        // Each upload request must carry exactly one file.
        assertEquals(1, upload.files.size());
        String kept = upload.files.values().iterator().next().getName();
        // Everything after the first '-' is returned: "123-lake.png" gives "lake.png". With no
        // '-', indexOf gives -1 and the whole name comes back.
        return kept.substring(kept.indexOf('-') + 1);
    }

    private static ListAdapter items(ListView list) {
        // The cast requires a `HeaderViewListAdapter`. The wrapped adapter's positions skip header
        // rows, so position 0 is the first news item.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static Fragment fragment(List<Fragment> fragments, Class<?> cls) {
        // The first fragment that is an instance of the class is returned, subclasses included.
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        // Fails the test, naming the class, when no fragment matches.
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }
}
