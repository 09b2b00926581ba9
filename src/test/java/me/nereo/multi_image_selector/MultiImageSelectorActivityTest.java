/*
 * Runs the news-picture flow end to end: three image rows with rising DATE_ADDED go into an
 * in-memory media store, then AddNewsActivity's picture grid opens MultiImageSelectorActivity
 * twice. The test checks the returned path list and the news grid's size each time. photo writes a
 * file and inserts its row through the content resolver, which reaches MediaImages because that
 * provider is registered under MediaStore.AUTHORITY first. find does a depth-first search of the
 * view tree for the first view of a type.
 */
package me.nereo.multi_image_selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.AddNewsActivity;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pictures for a class circle news picked from the phone's pictures: the selector lists them
 * newest first behind the camera cell, the teacher ticks some and gets their paths back, and opened
 * again it shows them ticked.
 */
public class MultiImageSelectorActivityTest extends AppTest {

    @Test
    public void picturesTickedReachTheNewsAndStayTickedWhenOpenedAgain() throws Exception {
        saveTeacher();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // This must run before photo, or the inserts and the selector's later query would not
        // reach MediaImages.
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
        // Dates 100, 200 and 300 make the DATE_ADDED DESC order hill, lake, park.
        String park = photo("park.jpg", 100), lake = photo("lake.jpg", 200), hill = photo("hill.jpg", 300);

        AddNewsActivity news = start(AddNewsActivity.class);
        GridView chosen = news.findViewById(R.id.gridView_releaseNews);
        // Position 0 is the cell that starts the selector; the intent started next is checked to
        // name it.
        chosen.performItemClick(null, 0, 0);
        Intent toSelector = nextStarted(news);
        assertEquals(MultiImageSelectorActivity.class.getName(), toSelector.getComponent().getClassName());
        MultiImageSelectorActivity selector = start(MultiImageSelectorActivity.class, toSelector);
        GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        // Four cells: position 0 is the camera, then 1 hill (300), 2 lake (200), 3 park (100).
        assertEquals(4, grid.getAdapter().getCount()); // the camera, then newest first
        // Positions 1 and 3 tick hill and park.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 3, 3);
        Button done = find(selector.getWindow().getDecorView(), Button.class);
        // The count in the label, 2, follows the two ticks.
        assertEquals("完成(2/9)", done.getText().toString());
        done.performClick();
        assertTrue(selector.isFinishing());
        // Hill before park matches both tick order and grid order here; the second round tells
        // them apart.
        assertEquals(Arrays.asList(hill, park), shadowOf(selector).getResultIntent().getStringArrayListExtra("select_result"));
        // The result is handed to the news screen through its shadow, since Robolectric does not
        // deliver it on its own.
        shadowOf(news).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // Three cells: the two pictures plus one more, the cell clicked next.
        assertEquals(3, chosen.getAdapter().getCount());

        // opened again with the two ticked: one is un-ticked, another added
        chosen.performItemClick(null, 2, 2);
        // Position 2, after the two pictures, reopens the selector; the earlier picks come back
        // ticked, as the label at the next check shows.
        Intent again = nextStarted(news);
        MultiImageSelectorActivity selector2 = start(MultiImageSelectorActivity.class, again);
        GridView grid2 = find(selector2.getWindow().getDecorView(), GridView.class);
        Button done2 = find(selector2.getWindow().getDecorView(), Button.class);
        assertEquals("完成(2/9)", done2.getText().toString());
        // Position 1 (hill) is un-ticked and position 2 (lake) is ticked. The result, park then
        // lake, keeps tick order: grid order would put lake first.
        grid2.performItemClick(null, 1, 1);
        grid2.performItemClick(null, 2, 2);
        done2.performClick();
        assertEquals(Arrays.asList(park, lake), shadowOf(selector2).getResultIntent().getStringArrayListExtra("select_result"));
        shadowOf(news).receiveResult(again, Activity.RESULT_OK, shadowOf(selector2).getResultIntent());
        // Still three: one picture left, one added, plus the extra cell.
        assertEquals(3, chosen.getAdapter().getCount());
    }

    /** A picture on the phone: a file, and its row in the media store. */
    private String photo(String name, long dateAdded) throws Exception {
        // The file gets real bytes on disk, so the returned path names an existing file.
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getAbsolutePath();
    }

    /**
     * Checks the view itself before its children, so the first match in pre-order wins; null when
     * none matches. The tests rely on the done button being the first Button under the decor view.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone's media store of pictures, as far as the selector reads it: path and date added. */
    public static class MediaImages extends ContentProvider {
        /**
         * Rows are kept in insertion order, and each insert stores its own copy of the values.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            // The returned Uri ends in the 1-based row count; for example, the second insert gives
            // a Uri ending in /2.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<ContentValues> sorted = new ArrayList<>(rows);
            // Rows are sorted only for exactly "date_added DESC"; any other order, null included,
            // keeps insertion order (park, lake, hill here). Comparing b to a gives newest first.
            if (sortOrder != null && sortOrder.equals(MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                sorted.sort((a, b) -> Long.compare(b.getAsLong(MediaStore.Images.Media.DATE_ADDED),
                        a.getAsLong(MediaStore.Images.Media.DATE_ADDED)));
            }
            // The cursor's columns are exactly the projection, and a column a row lacks reads as
            // null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : sorted) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Nothing is removed; 0 rows are reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
