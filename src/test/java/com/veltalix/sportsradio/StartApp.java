package com.veltalix.sportsradio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.veltalix.sportsradio.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import standin.ApiServer;

/**
 * The start command (README, "## Start"): main starts the API stand-in, opens the app's launcher
 * activity under Robolectric the way the launcher does, prints the texts the screen shows and,
 * where Robolectric's native graphics run (x86_64 Linux), writes a screenshot. Its name keeps it
 * out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static final boolean SCREENSHOT = "Linux".equals(System.getProperty("os.name"))
            && "amd64".equals(System.getProperty("os.arch"));

    public static void main(String[] args) {
        if (SCREENSHOT) System.setProperty("robolectric.graphicsMode", "NATIVE");
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ApiServer.start();
        MainActivity activity = Screen.open();
        View root = activity.getWindow().getDecorView();
        show(root, "start-screen");
        View skip = activity.findViewById(R.id.button_one);
        if (skip != null && skip.isShown()) { // the first start's instructions: the user taps Skip
            skip.performClick();
            Screen.waitForLoads(root);
            show(root, "home-screen");
        }
        ApiServer.stop();
    }

    private static void show(View root, String name) throws Exception {
        System.out.println(name + " texts:");
        for (String text : Screen.visibleTexts(root)) System.out.println("  " + text);
        if (SCREENSHOT) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/" + name + ".png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(name + " screenshot: " + file);
        }
    }
}
