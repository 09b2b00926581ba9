package com.xiao.teacher.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.xiao.teacher.bean.TeacherInfo;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.util.Config_H5;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.api.ApiStandIn;

/**
 * Runs a job as the program joins it: the API stand-in on 127.0.0.1 with the data the start ships
 * (stubs/data) and a test's own (src/test/resources/api/&lt;folder&gt;), Config pointed at it, and the
 * main looper and xUtils' threads let run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiStandIn api;
    protected Application app;

    @Before
    public void startStandIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        forgetLastClick();
        api = new ApiStandIn(new File("stubs/data"));
        String url = api.start();
        Config.BASEURL = url;
        Config.IMAGE_BASEURL = url;
        Config_H5.BASEURL_H5 = url;
        Config_H5.IMAGE_BASEURL_H5 = url;
    }

    @After
    public void stopStandIn() {
        api.stop();
    }

    /** Puts a test's data folder, src/test/resources/api/name, in front of the shipped data. */
    protected void data(String name) {
        api.addDataFolder(new File("src/test/resources/api/" + name));
    }

    /** Saves the first teacher of the stand-in's login reply as the login screen saves it. */
    protected TeacherInfo saveTeacher() throws Exception {
        String json = new String(Files.readAllBytes(
                new File("stubs/data/API/teacher/classMachine/tcrLoginV460.do.json").toPath()), StandardCharsets.UTF_8);
        List<TeacherInfo> list = GsonTools.jsonArray2List(
                new JSONObject(json).getJSONObject("data").getJSONArray("list"), TeacherInfo.class);
        SharedPreferenceUtil.saveObj(app, "loginlist", list);
        SharedPreferenceUtil.saveObj(app, "userInfo", list.get(0));
        return list.get(0);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens a module as the home screen's grid does, and returns the screen it starts. */
    protected Activity startModule(String code) {
        try {
            // ModuleUtil names every module's screen, so it is looked up when a test opens a module
            Class.forName("com.xiao.teacher.util.module.ModuleUtil")
                    .getMethod("startIntent", String.class, android.content.Context.class).invoke(null, code, app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return startNext();
    }

    /** Starts the activity that the app asked for last (and that hasn't been started yet). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity an activity started last, as its intent (null if none). */
    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs what is due on the main looper. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the network threads run until the condition holds (at most 10 s). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits until the stand-in has had n requests to a path and the app has handled the answers. */
    protected ApiStandIn.Request waitForRequest(String path, int n) {
        waitUntil(() -> api.requests(path).size() >= n);
        settle();
        return api.requests(path).get(n - 1);
    }

    /** Waits for a request to a path and lets its answer arrive; returns the newest one. */
    protected ApiStandIn.Request waitForRequest(String path) {
        waitForRequest(path, 1);
        return api.last(path);
    }

    /** Lets answers that are on their way arrive. */
    protected void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /**
     * Clicks as a teacher would, a while after the click before and before the next touch: the
     * screens drop a click within half a second of the last one (CommonUtil.isFastDoubleClick, and
     * xUtils' @Event within 300 ms, both on the wall clock).
     */
    protected void click(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
        view.performClick();
        forgetLastClick();
        idle();
    }

    /** The next touch (a click, or an item tapped in a list) counts as a new one. */
    protected static void forgetLastClick() {
        try {
            for (Class<?> cls : new Class<?>[]{com.xiao.teacher.util.CommonUtil.class,
                    Class.forName("org.xutils.view.EventListenerManager$DynamicHandler")}) {
                java.lang.reflect.Field last = cls.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, 0L);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An intent as another screen gets it: written to a parcel and read back, so its extras are copies. */
    protected static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Taps a time field and sets the date in the date picker it opens (tapping again if the tap was
     * taken for a double tap), then confirms it.
     */
    protected void pickDate(View field, int year, int month, int day) {
        for (int tap = 0; tap < 5; tap++) {
            int shown = ShadowDialog.getShownDialogs().size();
            click(field);
            if (ShadowDialog.getShownDialogs().size() > shown) {
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                datePicker(dialog.getWindow().getDecorView()).updateDate(year, month, day);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("the date picker did not open");
    }

    private static DatePicker datePicker(View root) {
        if (root instanceof DatePicker) {
            return (DatePicker) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                DatePicker v = datePicker(((ViewGroup) root).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
