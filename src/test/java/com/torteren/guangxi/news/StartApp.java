package com.torteren.guangxi.news;

import static com.torteren.guangxi.news.Screens.find;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the host's part only. Robolectric creates App and MainActivity, the main looper runs
 * until the home page holds its films, then the screen's texts are printed and a screenshot is
 * written to target/screenshot.png. Run it as the README says (not part of the tests).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        MainActivity activity = Screens.launch(false);
        // the looper's clock runs on as on a device, so the loading image slides away
        ViewGroup main = activity.findViewById(R.id.main_activity);
        // Waits at most 30 s of wall time and stops once the home page is filled; on timeout the
        // texts and screenshot show whatever is there.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && !homeFilled(activity, main); ) {
            // Each round moves the looper's clock 50 ms and sleeps 20 ms real time, so work off
            // the main thread can post its results.
            Screens.advance(50);
            SystemClock.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("The screen shows: " + String.join(" | ", Screens.texts(screen)));

        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // no frames ran while the loading image slid away, so its layout still keeps it to draw
        // once more; a device's frames would have done that by now
        main.clearDisappearingChildren();
        screen.draw(new Canvas(shot));
        // Relative to the working directory; target must already exist or the stream throws.
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static boolean homeFilled(MainActivity activity, ViewGroup main) {
        GridView grid = activity.findViewById(R.id.home_grid);
        // Filled means main has exactly two children and all four grid cells show a drawable.
        return main.getChildCount() == 2 && grid != null && grid.getChildCount() == 4
                && find(grid, ImageView.class, v -> v.getDrawable() != null).size() == 4;
    }
}
