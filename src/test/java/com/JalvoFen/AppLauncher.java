package com.JalvoFen;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.JalvoFen.activity.MainActivity;
import com.bumptech.glide.Glide;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import wordpress.WordPressSite;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, against the WordPress stand-in, which runs while this rule
 * does. Used by AppRun and the tests.
 */
public final class AppLauncher extends ExternalResource {
    private WordPressSite site;

    @Override
    protected void before() throws Exception {
        site = new WordPressSite(new File("stubs/wordpress/site.json"));
        site.useAsProxy();
    }

    @Override
    protected void after() {
        site.stop();
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
    }

    public void stopSite() {
        site.stop();
    }

    /** Builds MainActivity and lets its loads end. Loads run at once, their results on idle(). */
    public static MainActivity startApp() {
        return launch().get();
    }

    /** As startApp, keeping the controller that rotates or saves the activity. */
    public static ActivityController<MainActivity> launch() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
