package com.dratetra.math.multiplicationtable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/** Drives the app as a child does: taps what the screen shows and follows the screens it opens. */
public final class Screens {

    /** Side of the grid that span() draws on: squares of 50 and gaps of 4, a step of 54. */
    public static final int GRID = 600;
    public static final int STEP = 54;

    /** The players that the app made since start(): Audio makes the ok sound's first. */
    private static final List<MediaPlayer> SOUNDS = new ArrayList<>();

    private Screens() {
    }

    /** Opens the app from its launcher, as the host does, with its two sounds known to the host. */
    public static MainActivity start() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        SOUNDS.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> SOUNDS.add(player));
        Context app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The numbers that a text shows, in order: "7 * 8 = " gives 7 and 8. */
    public static int[] numbers(String text) {
        return Arrays.stream(text.replaceAll("[^0-9]+", " ").trim().split(" ")).mapToInt(Integer::parseInt).toArray();
    }

    /** The grid that a screen adds into its linearLayout. */
    public static View grid(Activity screen) {
        return ((ViewGroup) screen.findViewById(R.id.linearLayout)).getChildAt(0);
    }

    /** A menu button, then a button of the level screen that it opens: the screen they lead to. */
    public static Activity level(MainActivity menu, String button, String level) {
        tap(menu, button);
        Activity levels = follow(menu);
        tap(levels, level);
        assertTrue(levels.isFinishing());
        return follow(levels);
    }

    /** Opens the screen that the given one started last. */
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        return open(next);
    }

    /** Taps the view that shows exactly this text. */
    public static void tap(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text) && view.isShown()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /**
     * Answers the memory drill to its end: shows each answer, then says "I don't know" to the
     * questions that unknown picks and "I know" to the others. Returns the questions in order.
     */
    public static List<String> drill(Activity drill, Predicate<String> unknown) {
        TextView equation = drill.findViewById(R.id.tvEquation);
        List<String> asked = new ArrayList<>();
        while (!drill.isFinishing()) {
            String question = equation.getText().toString();
            asked.add(question);
            tap(drill, "Show the answer");
            if (unknown.test(question)) {
                tap(drill, "I don't know");
                wait(3000);
            } else {
                tap(drill, "I know");
            }
        }
        return asked;
    }

    /** The sound that plays now: "ok", "err" or "". */
    public static String playing() {
        return SOUNDS.get(0).isPlaying() ? "ok" : SOUNDS.get(1).isPlaying() ? "err" : "";
    }

    public static void wait(int milliseconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    /** Draws the grid at GRID by GRID, as the screen shows it; its pixels need graphics mode NATIVE. */
    public static Bitmap show(View grid) {
        Bitmap shown = Bitmap.createBitmap(GRID, GRID, Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(shown));
        return shown;
    }

    /** Shows the grid, then spans a rectangle of across by down squares on it. */
    public static void span(View grid, int across, int down) {
        show(grid);
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10, 10 + across * STEP + STEP / 2, 10 + down * STEP + STEP / 2));
    }

    /** The colour of the first square of the rectangle that span() made. */
    public static int firstSquareColor(View grid) {
        return show(grid).getPixel(10 + STEP / 2, 10 + STEP / 2);
    }

    /** A touch of one finger at (x0, y0), or of two fingers with the second at (x1, y1). */
    public static MotionEvent touch(int action, float... xy) {
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
