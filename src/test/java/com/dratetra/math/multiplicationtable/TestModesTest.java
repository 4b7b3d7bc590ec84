/*
 * Robolectric tests that open each test mode from the menu and its level screen, answer every
 * question, and check the progress bar, the sound played, the stars and the rating saved in
 * SharedPref. finish drives a mode to its end with an answer step given by the caller, checking
 * after each question that progress moved by exactly one. sides finds a factor pair other than the
 * question's own, which lets the modes that accept any pair of the product be checked. Each saved
 * rating's key is a type name followed by the level name.
 */
package com.dratetra.math.multiplicationtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import com.dratetra.math.multiplicationtable.base.SharedPref;
import com.dratetra.math.multiplicationtable.baseMultiplication.BaseScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The level screen and the five test modes, each opened from the menu and its level screen. */
@RunWith(RobolectricTestRunner.class)
public class TestModesTest {

    /**
     * Reads the rating bar of a test screen, which the checks below read after each answer to see
     * the stars it earned.
     */
    private static float stars(Activity test) {
        return ((RatingBar) test.findViewById(R.id.ratingBar)).getRating();
    }

    /** Sides of another rectangle of a * b squares where there is one, else b by a. */
    private static int[] sides(int a, int b) {
        // Tries widths 1 to 10 and keeps the first one that divides the product, has a height of
        // at most 10 and has a different side sum. Example: 3 * 4 rejects 1 by 12 (height over 10)
        // and returns 2 by 6. For 7 * 1, only 1 by 7 and 7 by 1 fit, both with sum 8, so it falls
        // back to {1, 7}.
        for (int x = 1; x <= 10; x++) {
            // a * b / x truncates, so the product check on the next line is what rejects widths
            // that do not divide.
            int y = a * b / x;
            if (x * y == a * b && y <= 10 && x + y != a + b) {
                return new int[] {x, y};
            }
        }
        return new int[] {b, a};
    }

    /**
     * Gives each question the right answer twice in a row, as a quick double tap, until the test
     * ends; each question comes once. Returns the score screen.
     */
    private static Activity finish(Activity test, Runnable answer) {
        // item starts at -1 so the first progress value read is accepted as it is. After that,
        // each pass must raise the bar by exactly one.
        int item = -1;
        while (!test.isFinishing()) {
            answer.run();
            // The second, immediate answer must not count the same question again, or the progress
            // would jump by two.
            answer.run();
            assertEquals("ok", Screens.playing());
            int shown = ((ProgressBar) test.findViewById(R.id.progressBar)).getProgress();
            assertTrue(item < 0 || shown == item + 1);
            item = shown;
            // Waiting 800 ms lets the feedback pause pass, after which the next question is shown
            // or the test finishes.
            Screens.wait(800);
        }
        return Screens.follow(test);
    }

    private static void typeAnswer(Activity test, boolean byKeyboard) {
        // Reads a and b from the question text and types their product into the answer field.
        int[] question = Screens.numbers(Screens.text(test, R.id.tvAxB));
        EditText answer = test.findViewById(R.id.etC);
        answer.setText(String.valueOf(question[0] * question[1]));
        if (byKeyboard) {
            // IME_ACTION_DONE checks the answer as the keyboard's Done key would, without tapping
            // Check.
            answer.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            Screens.tap(test, "Check");
        }
    }

    @Test
    public void levelScreenShowsTheStarsSavedForItsTypeAndLevel() {
        MainActivity menu = Screens.start();
        Activity test = Screens.level(menu, "Test: type the answer", "Level 2");
        // Level 2 holds 42 questions.
        assertEquals(42, ((ProgressBar) test.findViewById(R.id.progressBar)).getMax());
        ((EditText) test.findViewById(R.id.etC)).setText("0");
        Screens.tap(test, "Check");
        Screens.wait(800);
        finish(test, () -> typeAnswer(test, false));

        Screens.tap(menu, "Test: type the answer");
        Activity levels = Screens.follow(menu);
        int[] bars = {R.id.rbLevel1, R.id.rbLevel2, R.id.rbLevel3, R.id.rbLevel4};
        float[] shown = new float[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = ((RatingBar) levels.findViewById(bars[i])).getRating();
        }
        // Only level 2's bar shows the 5 stars saved in this test, and the other levels stay at 0.
        assertEquals("[0.0, 5.0, 0.0, 0.0]", Arrays.toString(shown));
    }

    @Test
    public void testCWantsTheProductSpannedAndHalvesTheStarsForOtherSides() {
        Activity test = Screens.level(Screens.start(), "Test: a * b = ?", "Level 1");
        View header = test.findViewById(R.id.llHeader);
        String first = Screens.text(test, R.id.tvEquation);
        int[] asked = Screens.numbers(first);
        for (int miss = 1; miss <= 3; miss++) {
            // A span one column too wide is wrong. Each miss plays the error sound and turns the
            // header to the error colour for 800 ms. The first two misses keep the same question,
            // and the third moves on.
            Screens.span(Screens.grid(test), asked[0] + 1, asked[1]);
            Screens.tap(test, "Check");
            assertEquals("err", Screens.playing());
            assertEquals(test.getResources().getColor(R.color.backgroundErrColor), ((ColorDrawable) header.getBackground()).getColor());
            Screens.wait(800);
            assertEquals(test.getResources().getColor(R.color.backgroundColor), ((ColorDrawable) header.getBackground()).getColor());
            assertEquals(miss < 3, first.equals(Screens.text(test, R.id.tvEquation)));
        }

        Activity score = finish(test, () -> {
            int[] question = Screens.numbers(Screens.text(test, R.id.tvEquation));
            // sides gives another pair with the same product where one exists. That pair still
            // shows the product but earns 2 stars, while a by b or b by a earns 5.
            int[] spanned = sides(question[0], question[1]);
            Screens.span(Screens.grid(test), spanned[0], spanned[1]);
            assertEquals(String.valueOf(question[0] * question[1]), Screens.text(test, R.id.tvResult));
            Screens.tap(test, "Check");
            assertEquals(spanned[0] + spanned[1] == question[0] + question[1] ? 5 : 2, stars(test), 0);
        });
        // The saved rating is 5 even though the first question was missed three times.
        assertEquals(5, (int) SharedPref.getInt("type_tests_multi_CLEVEL1", 0));
        // Only the missed first question appears on the score list, together with its product.
        assertEquals(asked[0] + " * " + asked[1] + " = " + asked[0] * asked[1] + "\n", Screens.text(score, R.id.tvList));
    }

    @Test
    public void testAxBTakesAnyRectangleOfTheProduct() {
        Activity test = Screens.level(Screens.start(), "Test: ? * ? = c", "Level 1");
        Activity score = finish(test, () -> {
            // tvResult holds the product c, and sides(c, 1) gives a pair of c other than c by 1
            // where one exists. For c = 0 that pair is 2 by 0.
            int[] spanned = sides(Screens.numbers(Screens.text(test, R.id.tvResult))[0], 1);
            Screens.span(Screens.grid(test), spanned[0], spanned[1]);
            assertEquals(spanned[0] + " * " + spanned[1], Screens.text(test, R.id.tvEquation));
            Screens.tap(test, "Check");
            assertEquals(5, stars(test), 0);
        });
        assertEquals(6, (int) SharedPref.getInt("type_tests_multi_axbLEVEL1", 0));
        assertTrue(score instanceof BaseScoreActivity);
    }

    @Test
    public void scrollTestTakesAnyPairOfTheProduct() {
        Activity test = Screens.level(Screens.start(), "Test: scroll a and b", "Level 3");
        NumberPicker a = test.findViewById(R.id.npA);
        NumberPicker b = test.findViewById(R.id.npB);
        // Both pickers range from 0 to 10.
        assertEquals("0 10 0 10", a.getMinValue() + " " + a.getMaxValue() + " " + b.getMinValue() + " " + b.getMaxValue());
        finish(test, () -> {
            int[] pair = sides(Integer.parseInt(Screens.text(test, R.id.tvC)), 1);
            a.setValue(pair[0]);
            b.setValue(pair[1]);
            Screens.tap(test, "Check");
        });
        assertEquals(6, (int) SharedPref.getInt("type_tests_multi_scroll_axbLEVEL3", 0));
    }

    @Test
    public void typedAnswerIsCheckedByTheKeyboardAndAnEmptyOneIsIgnored() {
        Activity test = Screens.level(Screens.start(), "Test: type the answer", "Level 1");
        // Check on an empty field plays no sound and leaves the progress at 0.
        Screens.tap(test, "Check");
        assertEquals("", Screens.playing());
        assertEquals(0, ((ProgressBar) test.findViewById(R.id.progressBar)).getProgress());

        finish(test, () -> typeAnswer(test, true));
        assertEquals(6, (int) SharedPref.getInt("type_tests_multi_enter_valueLEVEL1", 0));
    }

    @Test
    public void choiceTestOffersFourNumbersWithTheProduct() {
        Activity test = Screens.level(Screens.start(), "Test: choose the answer", "Level 4");
        finish(test, () -> {
            int[] question = Screens.numbers(Screens.text(test, R.id.tvAxB));
            List<String> choices = Arrays.asList(Screens.text(test, R.id.btC1), Screens.text(test, R.id.btC2), Screens.text(test, R.id.btC3), Screens.text(test, R.id.btC4));
            // The four button labels must be different numbers within 0 to 100, and the button
            // showing the product is the one tapped.
            assertEquals(4, new HashSet<>(choices).size());
            for (String choice : choices) {
                assertTrue(choice, Integer.parseInt(choice) >= 0 && Integer.parseInt(choice) <= 100);
            }
            Screens.tap(test, String.valueOf(question[0] * question[1]));
        });
        assertEquals(6, (int) SharedPref.getInt("type_tests_multi_selectLEVEL4", 0));
    }
}
