/*
 * Treats a message as shouting when, with formatting stripped, it is at least capsMinLength long
 * and its uppercase share reaches capsThresholdPercent.
 */
package com.nortero.cbcc.filter;

import com.nortero.cbcc.config.CBCCConfig;
import com.nortero.cbcc.util.TextNormalizer;

public class CapsFilter {

    private final CBCCConfig config;

    public CapsFilter(CBCCConfig config) {
        this.config = config;
    }

    public boolean isExcessiveCaps(String message) {
        String stripped = TextNormalizer.stripFormatting(message);
        if (stripped.length() < config.capsMinLength) {
            return false;
        }
        return TextNormalizer.uppercasePercent(stripped) >= config.capsThresholdPercent;
    }
}
