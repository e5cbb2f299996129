package com.torteren.guangxi.news;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ei.app.application.App;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.robolectric.Robolectric;

/** Test helpers: start the app as its launcher does and wait on the portal stand-in's replies. */
public final class Screens {

    private Screens() {
    }

    /** Starts MainActivity; a later launch has the first-launch flag stored already. */
    public static MainActivity launch(boolean firstLaunch) {
        // An empty START_APP marks a first launch. "start" means the app has been launched before.
        App.savePreference("START_APP", firstLaunch ? "" : "start");
        // setup() runs create, start, resume and visible in turn.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper (without moving its clock) until the condition holds, at most 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock time is used because the looper's clock stands still, while download threads
        // need real time to answer.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Runs everything already due at the looper's current time, moving nothing on.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The short sleep leaves background threads time to post their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Every view under root of the given type that matches. */
    public static <T extends View> List<T> find(View root, Class<T> type, Predicate<T> match) {
        List<T> out = new ArrayList<>();
        // Pre-order traversal puts root first and keeps layout order. A null root yields an empty
        // list.
        if (type.isInstance(root) && match.test(type.cast(root))) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(find(group.getChildAt(i), type, match));
            }
        }
        return out;
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Hidden views and empty texts are skipped, so indexes count only visible text.
        for (TextView t : find(root, TextView.class, v -> v.isShown() && v.getText().length() > 0)) {
            out.add(t.getText().toString());
        }
        return out;
    }
}
