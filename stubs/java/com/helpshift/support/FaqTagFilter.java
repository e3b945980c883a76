package com.helpshift.support;

/**
 * Stand-in for the Helpshift SDK's FAQ tag filter (an operator such as "or" over tags), which no
 * registry serves.
 */
public final class FaqTagFilter {
    private final String operator;
    private final String[] tags;

    public FaqTagFilter(String operator, String[] tags) {
        this.operator = operator;
        this.tags = tags;
    }

    public String getOperator() {
        return operator;
    }

    public String[] getTags() {
        return tags;
    }
}
