/*
 * Checks that the launcher opens the main menu, that five views hold the text "Test:", and that
 * the nine-trick button opens TricksNineActivity.
 */
package com.dratetra.math.multiplicationtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dratetra.math.multiplicationtable.tricks.TricksNineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithItsMenuAndAButtonOpensItsScreen() {
        MainActivity menu = Screens.start();

        ArrayList<View> tests = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
        // this counts every test button.
        menu.getWindow().getDecorView().findViewsWithText(tests, "Test:", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(5, tests.size());

        Screens.tap(menu, "Trick: times nine");
        assertTrue(Screens.follow(menu) instanceof TricksNineActivity);
    }
}
