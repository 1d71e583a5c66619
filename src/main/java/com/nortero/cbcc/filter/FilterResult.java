/*
 * Outcome of one pipeline run: whether to hide the message, and the label shown.
 */
package com.nortero.cbcc.filter;

public record FilterResult(boolean hidden, String reason) {

    /**
     * Shared result for messages that pass, with an empty reason.
     */
    public static final FilterResult CLEAN = new FilterResult(false, "");

    public static FilterResult hide(String reason) {
        return new FilterResult(true, reason);
    }
}
