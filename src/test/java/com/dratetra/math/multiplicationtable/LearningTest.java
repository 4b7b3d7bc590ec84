/*
 * Robolectric tests that reach the learning screens from the launcher, as a user would. The
 * Screens helpers tap buttons by their text and open whichever activity the current screen started
 * last. Drills are answered through Screens.drill, whose predicate picks the questions to mark as
 * unknown, and most assertions compare the list of questions it returns. NATIVE graphics mode is
 * needed because a grid square's colour is read from drawn pixels.
 */
package com.dratetra.math.multiplicationtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.dratetra.math.multiplicationtable.base.SharedPref;
import com.dratetra.math.multiplicationtable.baseMultiplication.BaseScoreActivity;
import com.dratetra.math.multiplicationtable.learning.LearningConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The learning screens, the nine trick and the score screen, each reached as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearningTest {

    /** Menu, "Learn a table", then the row of table n. */
    private static Activity table(int n) {
        MainActivity menu = Screens.start();
        Screens.tap(menu, "Learn a table");
        Activity list = Screens.follow(menu);
        ListView tables = list.findViewById(R.id.lvTables);
        // performItemClick takes a zero-based position and an id, so table n is row n - 1, and the
        // list activity maps that back to n.
        tables.performItemClick(null, n - 1, n - 1);
        return Screens.follow(list);
    }

    @Test
    public void exploringShowsTheRectangleAsProductAndSums() {
        MainActivity menu = Screens.start();
        Screens.tap(menu, "Explore");
        Activity explore = Screens.follow(menu);
        assertEquals("", Screens.text(explore, R.id.tvA));
        assertEquals("", Screens.text(explore, R.id.tvB));

        // A span of 3 across and 4 down gives the product and both sums: three 4s in tvA and four
        // 3s in tvB.
        Screens.span(Screens.grid(explore), 3, 4);

        assertEquals("3 * 4 = 12", Screens.text(explore, R.id.tvResult));
        assertEquals("4+4+4 = 12", Screens.text(explore, R.id.tvA));
        assertEquals("3+3+3+3 = 12", Screens.text(explore, R.id.tvB));
    }

    @Test
    public void nineTrickFollowsTheSeekBar() {
        MainActivity menu = Screens.start();
        Screens.tap(menu, "Trick: times nine");
        Activity trick = Screens.follow(menu);
        ImageView hands = trick.findViewById(R.id.ivHands);
        assertEquals("3 * 9 = 27", Screens.text(trick, R.id.tvResult));
        assertEquals("20 + 7 = 27", Screens.text(trick, R.id.tvCalculate));
        // The hands image follows the factor that is not 9, so hands3 goes with 3 * 9.
        assertEquals(R.drawable.hands3, shadowOf(hands.getDrawable()).getCreatedFromResId());

        ((SeekBar) trick.findViewById(R.id.sbSetValue)).setProgress(6);

        // Setting the progress to 6 shows the factor 7, one above the progress value, and 63
        // splits into tens and ones as 60 + 3.
        assertEquals("7 * 9 = 63", Screens.text(trick, R.id.tvResult));
        assertEquals("60 + 3 = 63", Screens.text(trick, R.id.tvCalculate));
        assertEquals(R.drawable.hands7, shadowOf(hands.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTableOfTheListIsDrilledAlone() {
        // The predicate marks nothing as unknown, so each question of the table of 7 is asked
        // exactly once.
        List<String> asked = Screens.drill(table(7), question -> false);

        List<String> row = new ArrayList<>();
        for (int b = 0; b <= 10; b++) {
            row.add("7 * " + b + " = ");
        }
        assertEquals(11, asked.size());
        // The two lists are compared as sets because a drill shuffles its questions. The count
        // check above makes sure nothing was asked twice.
        assertEquals(new HashSet<>(row), new HashSet<>(asked));
    }

    @Test
    public void difficultyButtonsOpenTheDrillOnTheirLevelAndClose() {
        // Button, and the number of questions of LEVEL2, LEVEL3 and LEVEL4.
        Object[][] buttons = {{"Easy", 42}, {"Medium", 35}, {"Hard", 39}};
        for (Object[] button : buttons) {
            // Each round opens the configuration screen directly by its class name, not through
            // the menu.
            Activity config = Screens.open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                    LearningConfigActivity.class.getName()));
            Screens.tap(config, (String) button[0]);
            Activity drill = Screens.follow(config);
            // The maximum of the progress bar is the number of questions in that level, matching
            // the counts in EquationsTest.
            assertEquals(button[1], ((ProgressBar) drill.findViewById(R.id.prBarList)).getMax());
            // The configuration screen finishes itself after it starts the drill.
            assertTrue(config.isFinishing());
        }
    }

    @Test
    public void memoryDrillBringsBackWhatIsNotKnownAndSavesTheRating() {
        Activity drill = Screens.level(Screens.start(), "Memory", "Level 1");

        String first = Screens.text(drill, R.id.tvEquation);
        // Until "Show the answer" is tapped, the result field holds two spaces instead of the
        // product.
        assertEquals("  ", Screens.text(drill, R.id.tvResult));
        int[] factors = Screens.numbers(first);
        int a = factors[0];
        int b = factors[1];
        Screens.tap(drill, "Show the answer");
        assertEquals(String.valueOf(a * b), Screens.text(drill, R.id.tvResult));
        int selected = drill.getResources().getColor(R.color.squareSelectedColor);
        // A rectangle one column wider than the question leaves the first square unselected. The
        // swapped b by a is accepted, so the grid does not care which side is which.
        Screens.span(Screens.grid(drill), a + 1, b);
        assertFalse(selected == Screens.firstSquareColor(Screens.grid(drill)));
        Screens.span(Screens.grid(drill), b, a);
        assertEquals(selected, Screens.firstSquareColor(Screens.grid(drill)));

        Screens.tap(drill, "I don't know");
        assertNotNull(drill.findViewById(R.id.tvEquation).getAnimation());
        assertFalse(drill.findViewById(R.id.buttonIKnow).isShown());
        Screens.wait(3000);
        List<String> asked = Screens.drill(drill, question -> false);

        // Level 1 has 35 questions. The 34 left after the first one, plus the replay of the missed
        // first question, make 35 asked, with the replay last at index 34.
        assertEquals(35, asked.size());
        assertEquals(first, asked.get(34));
        // One miss still saves a rating of 5 under the key made of the type name and the level
        // name.
        assertEquals(5, (int) SharedPref.getInt("type_learning_memoryLEVEL1", 0));
        assertTrue(Screens.follow(drill) instanceof BaseScoreActivity);
    }

    @Test
    public void scoreListsTheMostMissedFirstAndLearnReplaysThem() {
        Map<String, Integer> misses = new HashMap<>();
        misses.put("2 * 3 = ", 2);
        misses.put("2 * 5 = ", 1);
        Activity drill = table(2);
        // merge subtracts 1 and the question counts as unknown while the sum stays at 0 or above.
        // So 2 * 3 is missed twice (2 becomes 1, then 0), 2 * 5 once, and every other question
        // goes to -1 on its first asking and is known.
        Screens.drill(drill, question -> misses.merge(question, -1, Integer::sum) >= 0);

        Activity score = Screens.follow(drill);
        // Three misses over two questions leave 4 stars.
        assertEquals(4, ((RatingBar) score.findViewById(R.id.ratingBar)).getRating(), 0);
        // The question missed twice is listed before the one missed once, each line showing its
        // product.
        assertEquals("2 * 3 = 6\n2 * 5 = 10\n", Screens.text(score, R.id.tvList));
        Screens.tap(score, "Learn");
        Activity again = Screens.follow(score);
        // Learn replays only the two missed questions, and both are now known, so each comes once.
        List<String> asked = Screens.drill(again, question -> false);
        assertEquals(new HashSet<>(Arrays.asList("2 * 3 = ", "2 * 5 = ")), new HashSet<>(asked));
        assertEquals(2, asked.size());

        Activity perfect = Screens.follow(again);
        // With no misses, the score screen shows the congratulations text in place of a list and
        // hides the Learn button.
        assertEquals(perfect.getString(R.string.lblCongratulations), Screens.text(perfect, R.id.tvList));
        assertFalse(perfect.findViewById(R.id.buttonLearn).isShown());
        Screens.tap(perfect, "Exit");
        assertTrue(perfect.isFinishing());
    }
}
