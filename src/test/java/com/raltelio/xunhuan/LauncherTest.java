/*
 * Runs Launcher.launch() on a fresh start and checks that the printed screen begins with
 * LaunchActivity, includes the guide's skip label, and that the image file was written.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void freshStartPrintsTheGuideAndWritesTheScreen() throws Exception {
        File png = new File("target/screen.png");
        // Deleting first makes the length check prove this run wrote the file, since File.length()
        // is 0 for a missing file.
        png.delete();
        String screen = Launcher.launch();
        assertTrue(screen, screen.startsWith("foreground: LaunchActivity"));
        assertTrue(screen, screen.contains("text: 跳过"));
        assertTrue(png.length() > 0);
    }
}
