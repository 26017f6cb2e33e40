package com.veltalix.sportsradio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Opening the app and what a user sees on its screen, for the tests and the start command. */
public final class Screen {

    /**
     * Opens the app as the launcher does and waits for its first loads. Before it, what the
     * system does with this manifest: FirebaseInitProvider starts Firebase, and a bind to the
     * Firebase sessions service, which the manifest does not declare, fails.
     */
    public static MainActivity open() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class);
            shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                    new ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch)
                .setup().visible().windowFocusChanged(true).get();
        waitForLoads(activity.getWindow().getDecorView());
        return activity;
    }

    /** The texts of the shown TextViews (buttons included), in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper until no loading overlay is shown (answers come from the stand-in). */
    public static void waitForLoads(View root) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40)); // answers, then frames
            quiet = loading(root) ? 0 : quiet + 1;
            Thread.sleep(40);
        }
    }

    private static boolean loading(View view) {
        if (view instanceof LoadingOverlay && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
