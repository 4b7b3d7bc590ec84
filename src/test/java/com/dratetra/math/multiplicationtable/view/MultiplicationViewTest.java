/*
 * Tests MultiplicationView on its own, with a listener that records onChanged and onChangedSelect
 * as "x*y=result" strings. The grid is drawn once before each test so that it has a size, then
 * touches are sent through dispatchTouchEvent.
 */
package com.dratetra.math.multiplicationtable.view;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;

import com.dratetra.math.multiplicationtable.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Counting squares from touches, on a grid of 600 by 600: squares of 50, a step of 54. */
@RunWith(RobolectricTestRunner.class)
public class MultiplicationViewTest {

    private final List<String> changed = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private MultiplicationView grid;

    @Before
    public void showGrid() {
        grid = new MultiplicationView(RuntimeEnvironment.getApplication(), null);
        grid.setOnListener(new MultiplicationView.OnListener() {
            @Override
            public void onChanged(Integer pX, Integer pY, Integer pResult) {
                changed.add(pX + "*" + pY + "=" + pResult);
            }

            @Override
            public void onChangedSelect(Integer pX, Integer pY, Integer pResult) {
                selected.add(pX + "*" + pY + "=" + pResult);
            }
        });
        Screens.show(grid);
    }

    private void touch(int action, float... xy) {
        grid.dispatchTouchEvent(Screens.touch(action, xy));
    }

    @Test
    public void twoFingersSpanTheRectangleFromEitherDiagonal() {
        touch(ACTION_MOVE, 199, 253, 10, 10);
        touch(ACTION_MOVE, 307, 10, 10, 145);
        touch(ACTION_MOVE, 10, 10, 50, 300);
        // Counts are the distance between the fingers divided by the 54 step, rounded down: (199 -
        // 10) / 54 gives 3 and (253 - 10) / 54 gives 4. From 10 to 50 is 40, so it gives 0. Which
        // finger comes first does not matter.
        assertEquals(Arrays.asList("3*4=12", "5*2=10", "0*5=0"), changed);
    }

    @Test
    public void oneFingerDragsTheCornerItHoldsOrTheNearestEdge() {
        touch(ACTION_MOVE, 10, 10, 199, 253);
        touch(ACTION_DOWN, 199, 253);
        // Holding the corner at (199, 253) and moving to x 307 makes 5 across, since 297 / 54
        // gives 5. Lifting ends the drag.
        touch(ACTION_MOVE, 307, 253);
        touch(ACTION_UP, 307, 253);
        // Too far from any corner: the right edge, the nearest, moves out.
        touch(ACTION_DOWN, 361, 131);
        // A touch at x 361 moves the right edge to 6 across, since 351 / 54 gives 6.
        assertEquals(Arrays.asList("3*4=12", "5*4=20", "6*4=24"), changed);
    }

    @Test
    public void listenerHearsNewCountsOnlyAndEveryLift() {
        touch(ACTION_MOVE, 10, 10, 199, 253);
        touch(ACTION_MOVE, 12, 12, 205, 260);
        touch(ACTION_UP, 205, 260);
        // The second move stays within the same squares, so onChanged is not called again. The
        // lift reports the selection once.
        assertEquals(Arrays.asList("3*4=12"), changed);
        assertEquals(Arrays.asList("3*4=12"), selected);

        grid.clear();
        touch(ACTION_MOVE, 12, 12, 205, 260);
        // After clear, the same span counts as new and is reported again.
        assertEquals(Arrays.asList("3*4=12", "3*4=12"), changed);
    }
}
