/*
 * Builds a shuffled quiz of multiplication operations for a chosen level, hands them out one at a
 * time with four answer choices, and keeps a record of the operations passed to remember. The
 * constructor fills the list from a fixed table, from a times table, or from the previous
 * wrong-answer record, then clears that record and shuffles the list. Callers step with
 * getNextOperation, read choices 1 to 4 with getSimilarAnswer, and call remember for an operation
 * that must be repeated. The three lists are static, so all instances share them and constructing
 * a new instance empties the list of any older one. rewrite starts another pass over only the
 * remembered operations, while the counted record feeds getRating and getListOfWrongAnswers.
 */
package com.dratetra.math.multiplicationtable.baseMultiplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Equations {
    /**
     * Level keys matched by the constructor's switch; any other string matches no case and leaves
     * the list empty, so the first getNextOperation returns null.
     */
    public static final String LEVEL1 = "LEVEL1";
    public static final String LEVEL2 = "LEVEL2";
    public static final String LEVEL3 = "LEVEL3";
    public static final String LEVEL4 = "LEVEL4";
    public static final String LEVEL_LAST_WRONG_ANSWERS = "LEVEL_LAST_WRONG_ANSWERS";
    public static final String LEVEL_LIST_NR = "LEVEL_LIST_NR";

    /**
     * Counted record of remembered operations; it outlives a pass and is cleared only by the next
     * constructor, after LEVEL_LAST_WRONG_ANSWERS has copied it.
     */
    private static final List<Operation> m_wrongAnswers = new ArrayList<>();
    /**
     * Operations of the current pass in shuffled order, indexed by m_pos.
     */
    private static final List<Operation> m_list = new ArrayList<>();
    /**
     * Operations passed to remember during this pass; rewrite turns them into the next list.
     */
    private static final List<Operation> m_remember = new ArrayList<>();

    /**
     * True until the choices for the current operation are drawn, so repeated getSimilarAnswer
     * calls return the same set.
     */
    private Boolean m_isSimilarAnswerClear = true;
    /**
     * The four choices; slot k-1 answers getSimilarAnswer(k).
     */
    private Integer[] m_similarAnswer = new Integer[4];
    /**
     * Highest repetition count seen; it is the starting count of the loop in
     * getListOfWrongAnswers.
     */
    private Integer m_maxRepetitions = 0;
    private Random m_random = new Random();
    private String m_level;
    /**
     * Index of the current operation; -1 before the first getNextOperation.
     */
    private Integer m_pos;

    /**
     * pNr is read only for LEVEL_LIST_NR, where a null pNr fails when the product is unboxed; a
     * null pLevel makes the switch throw NullPointerException.
     */
    public Equations(String pLevel, Integer pNr) {
        m_level = pLevel;
        m_pos = -1;
        // The lists are static, so content left by an earlier instance must go before the level
        // fills them.
        m_list.clear();
        m_remember.clear();
        switch (pLevel) {
            case LEVEL1:
                getLevel1();
                break;
            case LEVEL2:
                getLevel2();
                break;
            case LEVEL3:
                getLevel3();
                break;
            case LEVEL4:
                getLevel4();
                break;
            case LEVEL_LAST_WRONG_ANSWERS:
                getLevelWrongAnswers();
                break;
            case LEVEL_LIST_NR:
                getLevelNr(pNr);
                break;
        }
        // Must follow the switch: LEVEL_LAST_WRONG_ANSWERS first copies the old record into
        // m_list, and the new run then starts its own record.
        m_wrongAnswers.clear();
        mix();
    }

    /**
     * Call only after getNextOperation has returned an operation; with m_pos at -1 or past the
     * end, get throws IndexOutOfBoundsException.
     */
    public void remember() {
        m_remember.add(m_list.get(m_pos));
        Boolean myIsPos = false;
        // Every record entry whose id is == to the current operation's id gets its count raised,
        // and the maximum follows it, e.g. a third mark on 7*8 gives count 3 and a maximum of at
        // least 3.
        for (Operation myPos : m_wrongAnswers) {
            if (myPos.id == m_list.get(m_pos).id) {
                myIsPos = true;
                myPos.nrOfRepetitions++;
                if (m_maxRepetitions < myPos.nrOfRepetitions) {
                    m_maxRepetitions = myPos.nrOfRepetitions;
                }
            }
        }
        // No entry matched, so the operation joins the record with count 1, overwriting any count
        // the object still carried.
        if (! myIsPos) {
            m_list.get(m_pos).nrOfRepetitions = 1;
            m_wrongAnswers.add(m_list.get(m_pos));
        }
        // Keeps the maximum at 1 after the first entry, so getListOfWrongAnswers lists count-1
        // entries.
        if (m_maxRepetitions == 0) {
            m_maxRepetitions = 1;
        }
    }

    /**
     * Clearing the flag makes the next getSimilarAnswer draw new choices; m_pos keeps rising after
     * the end, and every further call returns null.
     */
    public Operation getNextOperation() {
        m_isSimilarAnswerClear = true;
        m_pos ++;
        return (m_list.size() > m_pos) ? m_list.get(m_pos) : null;
    }

    /**
     * pNr is 1 to 4; the first call after getNextOperation draws all four slots, and later calls
     * for the same operation only read them.
     */
    public Integer getSimilarAnswer(Integer pNr) {
        if (m_isSimilarAnswerClear) {
            // Four choices: the correct result at a random slot, the rest distinct near-miss values up to 100
            Integer myOkAnswerNr = m_random.nextInt(4);

            for (Integer i = 0; i <= 3; i++) {
                if (myOkAnswerNr == i) {
                    m_similarAnswer[i] = m_list.get(m_pos).c;
                } else {
                    m_similarAnswer[i] = -1;
                    // A candidate that is negative, repeats an earlier slot or the correct result,
                    // or exceeds 100 is set to -1 and drawn again. For 7 * 8 = 56 the cases give
                    // values such as 8 * 9 = 72, 6 * 8 = 48 or 56 - 3 = 53; for a result below 4,
                    // such as 3 * 0 = 0, the last four give its distance to 1 to 4.
                    while (m_similarAnswer[i] < 0) {
                        switch (m_random.nextInt(10)) {
                            case 0:
                                m_similarAnswer[i] = (m_list.get(m_pos).a + 1) * (m_list.get(m_pos).b + 1);
                                break;
                            case 1:
                                m_similarAnswer[i] = (m_list.get(m_pos).a + 1) * m_list.get(m_pos).b;
                                break;
                            case 2:
                                m_similarAnswer[i] = (m_list.get(m_pos).a) * (m_list.get(m_pos).b + 1);
                                break;
                            case 3:
                                m_similarAnswer[i] = (m_list.get(m_pos).a - 1) * (m_list.get(m_pos).b - 1);
                                break;
                            case 4:
                                m_similarAnswer[i] = (m_list.get(m_pos).a - 1) * m_list.get(m_pos).b;
                                break;
                            case 5:
                                m_similarAnswer[i] = (m_list.get(m_pos).a) * (m_list.get(m_pos).b - 1);
                                break;
                            case 6:
                                m_similarAnswer[i] = Math.abs(m_list.get(m_pos).c - 1);
                                break;
                            case 7:
                                m_similarAnswer[i] = Math.abs(m_list.get(m_pos).c - 2);
                                break;
                            case 8:
                                m_similarAnswer[i] = Math.abs(m_list.get(m_pos).c - 3);
                                break;
                            case 9:
                                m_similarAnswer[i] = Math.abs(m_list.get(m_pos).c - 4);
                                break;
                        }
                        for (Integer j = 0; j < i; j++) {
                            if (m_similarAnswer[i] == m_similarAnswer[j]) {
                                m_similarAnswer[i] = -1;
                            }
                        }
                        if (m_similarAnswer[i] > 100 || m_similarAnswer[i].equals(m_list.get(m_pos).c)) {
                            m_similarAnswer[i] = -1;
                        }
                    }
                }
            }
            m_isSimilarAnswerClear = false;
        }
        // A pNr outside 1 to 4 throws ArrayIndexOutOfBoundsException.
        return m_similarAnswer[pNr - 1];
    }

    public Integer getSize() {
        return m_list.size();
    }

    public Integer getRememberSize() {
        return m_remember.size();
    }

    static public Integer getWrongAnswersSize() {
        return m_wrongAnswers.size();
    }

    /**
     * One-based number of the current operation: 0 before the first getNextOperation, 1 after it.
     */
    public Integer getItem() {
        return m_pos + 1;
    }

    /**
     * Starts at 6 and drops by one per record entry, floored at 0: 2 entries give 4, 8 entries
     * give 0.
     */
    public Integer getRating() {
        Integer myRating = 6 - m_wrongAnswers.size();
        if (myRating< 0) {myRating = 0;}
        return myRating;
    }

    /**
     * Lists entries from the highest count down to 1, e.g. 3*4 at count 2 and 7*8 at count 1 give
     * "3 * 4 = 12\n7 * 8 = 56\n"; an empty record gives "".
     */
    public String getListOfWrongAnswers() {
        String myList = "";
        for (int i = m_maxRepetitions; i > 0; i--) {
            for (Operation myPos : m_wrongAnswers) {
                if (i == myPos.nrOfRepetitions) {
                    myList += myPos.a.toString() + " * " + myPos.b.toString() + " = " + myPos.c.toString() + "\n";
                }
            }
        }
        return myList;
    }

    /**
     * Replays only the remembered operations, reusing the same objects, and empties m_remember so
     * the new pass collects its own.
     */
    public void rewrite() {
        m_list.clear();
        for (Operation myPos : m_remember) {
            m_list.add(myPos);
        }
        m_remember.clear();
        mix();
        // Reset after the shuffle so the next getNextOperation returns the first operation of the
        // new order.
        m_pos = -1;
    }

    /**
     * Runs one random swap per element, where the two indices may coincide; on an empty list the
     * loop body never runs, so nextInt is never called with 0.
     */
    private void mix() {
        Random r = new Random();
        for (int k=0; k<m_list.size(); k++) {
            Integer i = r.nextInt(m_list.size());
            Integer j = r.nextInt(m_list.size());
            Operation myOp = m_list.get(i);
            m_list.set(i, m_list.get(j));
            m_list.set(j, myOp);
        }
    }

    /**
     * Copies the record's own objects, so each keeps the count it gained earlier until remember
     * sets it again.
     */
    private void getLevelWrongAnswers() {
        m_list.clear();
        for (Operation myPos : m_wrongAnswers) {
            m_list.add(myPos);
        }
        mix();
        m_pos = -1;
    }

    /**
     * Every operation in this table has 1 or 2 as a factor.
     */
    private void getLevel1() {
        m_list.add(new Operation(1, 2));
        m_list.add(new Operation(1, 3));
        m_list.add(new Operation(1, 4));
        m_list.add(new Operation(1, 5));
        m_list.add(new Operation(1, 6));
        m_list.add(new Operation(1, 7));
        m_list.add(new Operation(1, 8));
        m_list.add(new Operation(1, 9));
        m_list.add(new Operation(1, 10));

        m_list.add(new Operation(2, 1));
        m_list.add(new Operation(2, 2));
        m_list.add(new Operation(2, 3));
        m_list.add(new Operation(2, 4));
        m_list.add(new Operation(2, 5));
        m_list.add(new Operation(2, 6));
        m_list.add(new Operation(2, 7));
        m_list.add(new Operation(2, 8));
        m_list.add(new Operation(2, 9));
        m_list.add(new Operation(2, 10));

        m_list.add(new Operation(3, 1));
        m_list.add(new Operation(3, 2));
        m_list.add(new Operation(4, 1));
        m_list.add(new Operation(4, 2));
        m_list.add(new Operation(5, 1));
        m_list.add(new Operation(5, 2));
        m_list.add(new Operation(6, 1));
        m_list.add(new Operation(6, 2));
        m_list.add(new Operation(7, 1));
        m_list.add(new Operation(7, 2));
        m_list.add(new Operation(8, 1));
        m_list.add(new Operation(8, 2));
        m_list.add(new Operation(9, 1));
        m_list.add(new Operation(9, 2));
        m_list.add(new Operation(10, 1));
        m_list.add(new Operation(10, 2));
    }

    /**
     * Both factors are at least 2 and every product is at most 30.
     */
    private void getLevel2() {
        m_list.add(new Operation(2, 2));
        m_list.add(new Operation(2, 3));
        m_list.add(new Operation(2, 4));
        m_list.add(new Operation(2, 5));
        m_list.add(new Operation(2, 6));
        m_list.add(new Operation(2, 7));
        m_list.add(new Operation(2, 8));
        m_list.add(new Operation(2, 9));
        m_list.add(new Operation(2, 10));

        m_list.add(new Operation(3, 2));
        m_list.add(new Operation(3, 3));
        m_list.add(new Operation(3, 4));
        m_list.add(new Operation(3, 5));
        m_list.add(new Operation(3, 6));
        m_list.add(new Operation(3, 7));
        m_list.add(new Operation(3, 8));
        m_list.add(new Operation(3, 9));
        m_list.add(new Operation(3, 10));

        m_list.add(new Operation(4, 2));
        m_list.add(new Operation(4, 3));
        m_list.add(new Operation(4, 4));
        m_list.add(new Operation(4, 5));
        m_list.add(new Operation(4, 6));
        m_list.add(new Operation(4, 7));

        m_list.add(new Operation(5, 2));
        m_list.add(new Operation(5, 3));
        m_list.add(new Operation(5, 4));
        m_list.add(new Operation(5, 5));
        m_list.add(new Operation(5, 6));

        m_list.add(new Operation(6, 2));
        m_list.add(new Operation(6, 3));
        m_list.add(new Operation(6, 4));
        m_list.add(new Operation(6, 5));

        m_list.add(new Operation(7, 2));
        m_list.add(new Operation(7, 3));
        m_list.add(new Operation(7, 4));

        m_list.add(new Operation(8, 2));
        m_list.add(new Operation(8, 3));

        m_list.add(new Operation(9, 2));
        m_list.add(new Operation(9, 3));

        m_list.add(new Operation(10, 2));
        m_list.add(new Operation(10, 3));
    }

    /**
     * Both factors are at least 3 and products run from 18 to 50.
     */
    private void getLevel3() {
        m_list.add(new Operation(3, 6));
        m_list.add(new Operation(3, 7));
        m_list.add(new Operation(3, 8));
        m_list.add(new Operation(3, 9));

        m_list.add(new Operation(4, 6));
        m_list.add(new Operation(4, 7));
        m_list.add(new Operation(4, 8));
        m_list.add(new Operation(4, 9));
        m_list.add(new Operation(4, 10));

        m_list.add(new Operation(5, 5));
        m_list.add(new Operation(5, 6));
        m_list.add(new Operation(5, 7));
        m_list.add(new Operation(5, 8));
        m_list.add(new Operation(5, 9));
        m_list.add(new Operation(5, 10));

        m_list.add(new Operation(6, 3));
        m_list.add(new Operation(6, 4));
        m_list.add(new Operation(6, 5));
        m_list.add(new Operation(6, 6));
        m_list.add(new Operation(6, 7));
        m_list.add(new Operation(6, 8));

        m_list.add(new Operation(7, 3));
        m_list.add(new Operation(7, 4));
        m_list.add(new Operation(7, 5));
        m_list.add(new Operation(7, 6));
        m_list.add(new Operation(7, 7));

        m_list.add(new Operation(8, 3));
        m_list.add(new Operation(8, 4));
        m_list.add(new Operation(8, 5));
        m_list.add(new Operation(8, 6));

        m_list.add(new Operation(9, 3));
        m_list.add(new Operation(9, 4));
        m_list.add(new Operation(9, 5));

        m_list.add(new Operation(10, 4));
        m_list.add(new Operation(10, 5));
    }

    /**
     * Both factors are at least 4 and products run from 24 to 100; for 9 * 10 the choice
     * (9+1)*(10+1) = 110 is over 100 and is drawn again.
     */
    private void getLevel4() {
        m_list.add(new Operation(4, 6));
        m_list.add(new Operation(4, 7));
        m_list.add(new Operation(4, 8));
        m_list.add(new Operation(4, 9));

        m_list.add(new Operation(5, 7));
        m_list.add(new Operation(5, 8));
        m_list.add(new Operation(5, 9));

        m_list.add(new Operation(6, 4));
        m_list.add(new Operation(6, 6));
        m_list.add(new Operation(6, 7));
        m_list.add(new Operation(6, 8));
        m_list.add(new Operation(6, 9));
        m_list.add(new Operation(6, 10));

        m_list.add(new Operation(7, 4));
        m_list.add(new Operation(7, 5));
        m_list.add(new Operation(7, 6));
        m_list.add(new Operation(7, 7));
        m_list.add(new Operation(7, 8));
        m_list.add(new Operation(7, 9));
        m_list.add(new Operation(7, 10));

        m_list.add(new Operation(8, 4));
        m_list.add(new Operation(8, 5));
        m_list.add(new Operation(8, 6));
        m_list.add(new Operation(8, 7));
        m_list.add(new Operation(8, 8));
        m_list.add(new Operation(8, 9));
        m_list.add(new Operation(8, 10));

        m_list.add(new Operation(9, 4));
        m_list.add(new Operation(9, 5));
        m_list.add(new Operation(9, 6));
        m_list.add(new Operation(9, 7));
        m_list.add(new Operation(9, 8));
        m_list.add(new Operation(9, 9));
        m_list.add(new Operation(9, 10));

        m_list.add(new Operation(10, 6));
        m_list.add(new Operation(10, 7));
        m_list.add(new Operation(10, 8));
        m_list.add(new Operation(10, 9));
        m_list.add(new Operation(10, 10));
    }

    private void getLevelTest() {
        m_list.add(new Operation(1, 6));
        m_list.add(new Operation(2, 5));
        m_list.add(new Operation(3, 4));
    }

    /**
     * The times table of pNr for factors 0 to 10, eleven operations; pNr 7 gives 7 * 0 = 0 up to 7
     * * 10 = 70.
     */
    private void getLevelNr(Integer pNr) {
        for (int i=0; i<=10; i++) {
            m_list.add(new Operation(pNr, i));
        }
    }
}
