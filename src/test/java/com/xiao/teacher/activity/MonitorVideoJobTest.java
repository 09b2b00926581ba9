/*
 * Drives the monitor-video module through its list, two player screens and the add-by-scan screen,
 * under Robolectric with the general and global managers shadowed. Each test loads the teacher and
 * the "monitor_video" data and configures the DpsdkStandIn (and, in the first test, the
 * VmsStandIn) with a server, user, device and channel or camera before any activity starts.
 * listedDahuaGate is the shared setup and returns the channel id that the opened stream is later
 * compared with. showSurfaces makes the play window's cells behave as if a device created and
 * later destroyed their surfaces. qrCode renders the bitmap that CaptureActivity is shown.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.business.dpsdk.DpsdkStandIn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hikvision.vmsnetsdk.VmsStandIn;
import com.mm.uc.CellWindow;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.testutil.ShadowGeneralManager;
import com.xiao.teacher.testutil.ShadowGlobalManager;
import com.xiao.teacher.util.module.ModuleUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/**
 * Video monitoring: the points the school's server lists, a Dahua and a Hikvision point
 * played on their platforms' stand-ins, and a monitor point added from a scanned QR code.
 */
@Config(shadows = {ShadowGeneralManager.class, ShadowGlobalManager.class})
public class MonitorVideoJobTest extends AppTest {

    @Test
    public void teacherWatchesTheListedPointsAndAddsAScannedOne() throws Exception {
        String gate = listedDahuaGate();
        // Reset first so that cameras and lives recorded by another test are gone; the camera id
        // registered here is the one the opened live must carry below.
        VmsStandIn.reset();
        VmsStandIn.get().setServer("http://127.0.0.1").addUser("guard", "secret")
                .addDevice("hik-dev-1", "大厅DVR", "admin", "12345").addCamera("hik-cam-1", "一楼大厅", "hik-dev-1");
        // Granted before any activity starts; the pagination test opens no player and does without
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // The list activity stays alive for the whole test: both player screens and the scan
        // result return to it.
        Activity list = startModule(ModuleUtil.MODULE_MONITOR_VIDEO);
        waitForRequest("/API/resource/monitorListV460.do", 1);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // The refreshable ListView puts header views before the data rows, so the first point sits
        // at position getHeaderViewsCount(). Real rows are the adapter count minus headers and
        // footers: with one header and one footer, an adapter count of 4 gives the 2 points.
        int first = rows.getHeaderViewsCount();
        assertEquals(2, rows.getAdapter().getCount() - first - rows.getFooterViewsCount());
        assertEquals("校门口", text(rows.getAdapter().getView(first, null, rows), R.id.tvName));
        assertEquals("一楼大厅", text(rows.getAdapter().getView(first + 1, null, rows), R.id.tvName));

        // a Dahua point: the login info is decrypted, the platform login made, the channel played
        rows.performItemClick(null, first, rows.getAdapter().getItemId(first));
        // startNext builds the activity that the row click asked to start; its type shows which
        // player the point's kind selects.
        Activity dahua = startNext();
        assertTrue(dahua instanceof MonitorVideoPlayForDHActivity);
        waitForRequest("/API/resource/monitorLoginInfoV460.do", 1);
        waitUntil(() -> !DpsdkStandIn.get().openStreams().isEmpty());
        assertEquals("guard", DpsdkStandIn.get().sessionUser());
        DpsdkStandIn.Stream stream = DpsdkStandIn.get().openStreams().get(0);
        assertEquals(gate, stream.channelId);
        // The stream type and audio flag are the values this player asks for; the other player's
        // live is checked for type 1 below.
        assertEquals(2, stream.streamType);
        assertTrue(stream.audio);
        // Finishing returns control to the same list, whose second row is clicked next.
        dahua.finish();

        // a Hikvision point: the login, the camera's device login, and the live stream
        rows.performItemClick(null, first + 1, rows.getAdapter().getItemId(first + 1));
        Activity hik = startNext();
        assertTrue(hik instanceof MonitorVideoPlayForHaiKActivity);
        // Both conditions must hold in the same poll, so the wait continues until the success
        // toast has been shown as well as the live being open.
        waitUntil(() -> !VmsStandIn.get().openLives().isEmpty() && "播放成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("hik-cam-1", VmsStandIn.get().openLives().get(0).cameraId);
        assertEquals(1, VmsStandIn.get().openLives().get(0).streamType);
        hik.finish();

        // scan the code on a device and add it as a point
        CaptureActivity.showToCamera(qrCode("http://school.example/dev?sn=4401020001"));
        Thread.sleep(600);
        // The title-bar text starts the scanner; nextStarted returns that intent so it can be run
        // by hand as a CaptureActivity that decodes the bitmap shown to the camera.
        list.findViewById(R.id.tvText).performClick();
        Intent scan = nextStarted(list);
        CaptureActivity capture = start(CaptureActivity.class, scan);
        // The capture's result code and intent are delivered back to the list as an activity
        // result, and the list answers by opening AddMonitorActivity.
        shadowOf(list).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Activity add = startNext();
        assertTrue(add instanceof AddMonitorActivity);
        ((EditText) add.findViewById(R.id.equipmentName)).setText("二楼走廊");
        Thread.sleep(600);
        add.findViewById(R.id.submit).performClick();
        ApiStandIn.Request request = waitForRequest("/API/resource/addDevV460.do", 1);
        // The sn query parameter of the scanned URL, 4401020001, is what reaches the server as
        // devId; the typed text becomes the name.
        assertEquals("4401020001", request.get("devId"));
        assertEquals("二楼走廊", request.get("name"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After the success toast the add screen finishes itself.
        assertTrue(add.isFinishing());
    }

    @Test
    public void aSecondPageOfPointsIsAddedBelowTheFirst() throws Exception {
        saveTeacher();
        data("monitor_video");
        ModuleMonitorPointActivity list = (ModuleMonitorPointActivity) startModule(ModuleUtil.MODULE_MONITOR_VIDEO);
        waitForRequest("/API/resource/monitorListV460.do", 1);
        // Calling the pull-up listener directly (with a null view) requests the next page; the
        // second list request must carry pageIndex "2".
        list.onPullUpToRefresh(null);
        assertEquals("2", waitForRequest("/API/resource/monitorListV460.do", 2).get("pageIndex"));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // the stand-in answers page 2 with the same two points: they follow page 1's two
        assertEquals(4, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void aDahuaPointOnScreenIsRelaunchedWhenTheScreenIsSplit() throws Exception {
        String gate = listedDahuaGate();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity list = startModule(ModuleUtil.MODULE_MONITOR_VIDEO);
        waitForRequest("/API/resource/monitorListV460.do", 1);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(null, first, rows.getAdapter().getItemId(first));
        // Built through a controller rather than startNext so that configurationChange can later
        // be applied to this activity.
        ActivityController<MonitorVideoPlayForDHActivity> dahua =
                Robolectric.buildActivity(MonitorVideoPlayForDHActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitUntil(() -> !DpsdkStandIn.get().openStreams().isEmpty());
        // Must run once the play window holds its cells: it marks each cell's surface as created
        // and arranges for it to be destroyed on detach.
        showSurfaces(dahua.get().findViewById(R.id.play_window));

        // split screen: a size change the screen doesn't take itself, so it is built anew while
        // its picture is still shown; the old one's cells lose their surfaces as they are removed
        Configuration split = new Configuration(dahua.get().getResources().getConfiguration());
        // Halving the smallest width, e.g. from 360 dp to 180 dp, gives a configuration change
        // that the activity rebuilds for.
        split.smallestScreenWidthDp = split.smallestScreenWidthDp / 2;
        dahua.configurationChange(split);
        // Passes once the rebuilt player has a stream open, which must again be the gate channel.
        waitUntil(() -> !DpsdkStandIn.get().openStreams().isEmpty());
        assertEquals(gate, DpsdkStandIn.get().openStreams().get(0).channelId);
    }

    /**
     * The listed points, and the Dahua platform behind the login info the server sends
     * (127.0.0.1:9000, guard/secret) with its gate channel, whose id is returned.
     */
    private String listedDahuaGate() throws Exception {
        saveTeacher();
        data("monitor_video");
        DpsdkStandIn.reset();
        // Device 1000001 is the one the gate channel is added to next, so addChannel must follow
        // addDevice.
        DpsdkStandIn.get().setServer("127.0.0.1", 9000).addUser("guard", "secret").addDevice("1000001", "门卫NVR", true);
        return DpsdkStandIn.get().addChannel("1000001", 0, "校门口");
    }

    /** The picture of each cell shown, as a device makes it, and gone when the cell is removed. */
    private static void showSurfaces(ViewGroup window) {
        // Every child of the window is cast to CellWindow, so the window must hold only cells, or
        // a ClassCastException ends the test.
        for (int i = 0; i < window.getChildCount(); i++) {
            SurfaceView view = ((CellWindow) window.getChildAt(i)).getCellPlayWin();
            // Kept final so that the detach listener below can report destruction on the same
            // holder.
            final ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                // Each callback registered by now is told the surface exists, as a device does
                // when a cell's surface appears.
                callback.surfaceCreated(holder);
            }
            // The listener is added to the surface view itself, so it fires when the old cells are
            // removed during the rebuild.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Destruction is reported to the callbacks registered at detach time, not to
                    // those that received surfaceCreated.
                    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                        callback.surfaceDestroyed(holder);
                    }
                }
            });
        }
    }

    private static Bitmap qrCode(String text) throws Exception {
        // The code is encoded at 200 × 200 modules so that each matrix cell maps to exactly one
        // bitmap pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set bits become black and clear bits white, which gives the dark-on-light image
                // that a scanner decodes.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
