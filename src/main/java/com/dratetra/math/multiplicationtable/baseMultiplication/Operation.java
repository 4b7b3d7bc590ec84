/*
 * Holds one multiplication a * b with its product c, an id text such as "7*8", and a counter that
 * Equations.remember raises.
 */
package com.dratetra.math.multiplicationtable.baseMultiplication;

public class Operation {
    public Integer nrOfRepetitions = 0;

    public Integer a;
    public Integer b;
    public Integer c;
    public String id;

    public Operation(Integer pA, Integer pB) {
        a = pA;
        b = pB;
        c = pA * pB;
        id = pA.toString() + "*" + pB.toString();
    }
}
