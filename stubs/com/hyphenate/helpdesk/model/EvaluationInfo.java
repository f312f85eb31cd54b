// Stand-in for the Easemob helpdesk SDK: an agent's request for an evaluation, with its satisfaction levels.
package com.hyphenate.helpdesk.model;

public class EvaluationInfo {
    private static final Degree[] DEGREES = {
            new Degree(5, "非常满意"), new Degree(4, "满意"), new Degree(3, "一般"),
            new Degree(2, "不满意"), new Degree(1, "非常不满意")};

    /** The level at the given 1-based position, best first (as the rating popup lists them). */
    public Degree getDegree(int index) {
        return DEGREES[index - 1];
    }
}
