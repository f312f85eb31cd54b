// Stand-in for the Easemob helpdesk SDK: one satisfaction level of an evaluation.
package com.hyphenate.helpdesk.model;

public class Degree {
    private final int level;
    private final String name;

    Degree(int level, String name) {
        this.level = level;
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
