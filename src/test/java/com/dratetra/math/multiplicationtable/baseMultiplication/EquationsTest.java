/*
 * Plain unit tests of Equations. Each one runs a question set to its end with getNextOperation,
 * which returns null once the set is used up. remember marks the current question as missed. The
 * tests check counts, shuffled order, the rewrite round of missed questions, the rating and the
 * four answer choices.
 */
package com.dratetra.math.multiplicationtable.baseMultiplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rules of the question sets that every drill and test runs through. */
public class EquationsTest {

    private static final String[] LEVELS = {Equations.LEVEL1, Equations.LEVEL2, Equations.LEVEL3, Equations.LEVEL4};

    private static List<String> ids(Equations equations) {
        List<String> ids = new ArrayList<>();
        for (Operation op = equations.getNextOperation(); op != null; op = equations.getNextOperation()) {
            ids.add(op.id);
        }
        return ids;
    }

    @Test
    public void rewriteReplaysOnlyTheMissedAndNothingIsLeftAfterAFullRound() {
        // LEVEL_LIST_NR with 3 is the table of 3. Questions whose b is 0, 4 or 8 are marked as
        // missed while they are current.
        Equations table = new Equations(Equations.LEVEL_LIST_NR, 3);
        Set<String> missed = new HashSet<>();
        for (Operation op = table.getNextOperation(); op != null; op = table.getNextOperation()) {
            if (op.b % 4 == 0) {
                table.remember();
                missed.add(op.id);
            }
        }
        // rewrite starts a round of only the missed questions. Nothing is remembered during that
        // round, so the second rewrite leaves nothing to ask.
        table.rewrite();
        assertEquals(missed, new HashSet<>(ids(table)));
        table.rewrite();
        assertNull(table.getNextOperation());
    }

    @Test
    public void eachLevelAsksEachOfItsQuestionsOnceInANewOrder() {
        // Number of questions in levels 1 to 4, in order.
        int[] sizes = {35, 42, 35, 39};
        for (int i = 0; i < LEVELS.length; i++) {
            List<String> first = ids(new Equations(LEVELS[i], 0));
            List<String> second = ids(new Equations(LEVELS[i], 0));
            assertEquals(sizes[i], first.size());
            assertEquals(sizes[i], new HashSet<>(first).size());
            assertEquals(new HashSet<>(first), new HashSet<>(second));
            // Two builds of the same level hold the same questions in a different order.
            assertNotEquals(first, second);
        }
    }

    @Test
    public void questionsMissedMoreOftenAreListedFirst() {
        Equations table = new Equations(Equations.LEVEL_LIST_NR, 7);
        table.getNextOperation();
        // remember applies to the current question: once on the first and twice on the second.
        // That makes two distinct wrong questions, and three misses give a rating of 4.
        table.remember();
        Operation twice = table.getNextOperation();
        table.remember();
        table.remember();

        assertEquals(2, (int) Equations.getWrongAnswersSize());
        assertEquals(4, (int) table.getRating());
        String[] lines = table.getListOfWrongAnswers().split("\n");
        // The question remembered twice heads the list of wrong answers.
        assertEquals(twice.a + " * " + twice.b + " = " + twice.c, lines[0]);
        assertEquals(2, lines.length);
    }

    @Test
    public void ratingNeverFallsBelowZero() {
        Equations table = new Equations(Equations.LEVEL1, 0);
        for (int i = 0; i < 7; i++) {
            table.getNextOperation();
            table.remember();
        }
        // Seven misses on level 1 would push the rating below zero, but it stops at 0.
        assertEquals(0, (int) table.getRating());
    }

    /** The four levels, then the rows of 1 to 10, whose times 0 has few near misses. */
    @Test(timeout = 10000)
    public void fourDistinctChoicesFrom0To100HoldTheProductAndStay() {
        for (int set = 0; set < LEVELS.length + 10; set++) {
            // Sets 0 to 3 are the four levels, and sets 4 to 13 are the tables of 1 to 10.
            Equations equations = set < LEVELS.length ? new Equations(LEVELS[set], 0) : new Equations(Equations.LEVEL_LIST_NR, set - LEVELS.length + 1);
            for (Operation op = equations.getNextOperation(); op != null; op = equations.getNextOperation()) {
                List<Integer> choices = new ArrayList<>();
                for (int nr = 1; nr <= 4; nr++) {
                    choices.add(equations.getSimilarAnswer(nr));
                }
                assertTrue(choices.contains(op.c));
                assertEquals(4, new HashSet<>(choices).size());
                for (int choice : choices) {
                    assertTrue(op.id + ": " + choice, choice >= 0 && choice <= 100);
                }
                // Asking for choice 3 again returns the same number, so the choices stay fixed
                // while a question is shown.
                assertEquals(choices.get(2), equations.getSimilarAnswer(3));
            }
        }
    }
}
