package com.xiao.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.teacher.activity.SysGuideActivity;
import com.xiao.teacher.activity.SysLoginActivity;
import com.xiao.teacher.activity.SysSplashActivity;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start (README): Robolectric is the host. The school's server is the stand-in on 127.0.0.1
 * with the data of stubs/data. The app starts at its launcher, SysSplashActivity; each screen it
 * opens is started in turn and what it shows is printed. Where a screen waits for the teacher, this
 * does what a teacher would: the guide's start button, and a login with the account and password
 * given as -Daccount and -Dpassword (the stand-in's teacher by default).
 */
public class StartExample extends AppTest {

    @Test
    public void start() {
        Activity screen = start(SysSplashActivity.class);
        for (int step = 0; step < 8 && screen != null; step++) {
            draw();
            show(screen);
            if (screen instanceof SysGuideActivity) {
                click(screen, R.id.btnStart);
            } else if (screen instanceof SysLoginActivity) {
                ((EditText) screen.findViewById(R.id.ed_name)).setText(System.getProperty("account", "t1001"));
                ((EditText) screen.findViewById(R.id.ed_password)).setText(System.getProperty("password", "123456"));
                System.out.println("  (the teacher logs in)");
                click(screen, R.id.btn_ok);
            } else if (screen instanceof MainActivity) {
                for (int tab : new int[]{R.id.tvTabContact, R.id.tvTabCircle, R.id.tvTabSetting}) {
                    click(screen, tab);
                    draw();
                    System.out.println("  (tab " + text(screen, tab) + ")");
                    show(screen);
                }
                return;
            }
            screen = next(screen);
        }
    }

    /**
     * Lets answers arrive, runs the services the app started (as Android would), and lets a few
     * frames pass so that lists lay out their rows.
     */
    private void draw() {
        settle();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            settle();
        }
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The screen the app opens next, started as Android would. */
    private Activity next(final Activity screen) {
        try {
            waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            System.out.println("  (no further screen)");
            return null;
        }
        Intent intent = shadowOf(screen).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().length() > 0 ? tv.getText().toString()
                    : tv.getHint() != null ? "[" + tv.getHint() + "]" : "";
            if (!text.trim().isEmpty()) {
                System.out.println(indent + text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
