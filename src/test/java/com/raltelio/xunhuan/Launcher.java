/*
 * Command-line entry that runs the single test start() through JUnit inside Robolectric. That test
 * launches LaunchActivity against Harness.server(), prints the foreground activity with every
 * visible text, and renders the window to target/screen.png. launch() is shared with LauncherTest,
 * so the printed format and the image stay under test.
 */
package com.raltelio.xunhuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltelio.xunhuan.ui.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command: runs the app in Robolectric against the stand-in server, prints the screen
 * in front and its texts, and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        // Has to be set before JUnitCore starts the Robolectric runner, which reads it while
        // setting up; the exit code is 0 only when the run succeeded.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(new JUnitCore().run(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        System.out.println(launch());
    }

    /**
     * Starts LaunchActivity as the launcher does and returns what it shows.
     */
    static String launch() throws IOException {
        Harness.server();
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Runs tasks posted to the main looper during setup, so views filled in by posted work are
        // present before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder("foreground: " + activity.getClass().getSimpleName() + "\n");
        collectTexts(root, screen);

        // createBitmap throws on a zero width or height, so this depends on setup() having
        // measured and laid out the window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Throws IOException when the target directory does not exist, and the exception
        // propagates out of launch().
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return screen.append("screen: target/screen.png").toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // isShown() is false when the view or any ancestor is not visible, so whole hidden
        // subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        // Depth-first, parent before children; empty texts are left out, so each line carries a
        // visible string, e.g. a button labelled OK gives the line text: OK.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("text: ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
