/*
 * Runs the enabled filters in a fixed order (wordlist, link, caps, spam) and stops at the first
 * hit, returning a hide result labelled with that filter's reason. The enabled flags are read from
 * the shared config on every call. Order matters for spam: it records only messages that reach it,
 * so a message already hidden by an earlier filter never adds to the repeat history.
 */
package com.nortero.cbcc.filter;

import com.nortero.cbcc.config.CBCCConfig;

public class FilterPipeline {

    private final CBCCConfig config;
    private final WordlistFilter wordlistFilter;
    private final SpamFilter spamFilter;
    private final CapsFilter capsFilter;
    private final LinkFilter linkFilter;

    public FilterPipeline(CBCCConfig config) {
        this.config = config;
        this.wordlistFilter = new WordlistFilter(config);
        this.spamFilter = new SpamFilter(config);
        this.capsFilter = new CapsFilter(config);
        // LinkFilter needs no settings.
        this.linkFilter = new LinkFilter();
    }

    public FilterResult evaluate(String message, String sender) {
        if (config.wordlistFilterEnabled && wordlistFilter.matches(sender, message)) {
            return FilterResult.hide("toxicity");
        }
        if (config.linkFilterEnabled && linkFilter.containsLink(message)) {
            return FilterResult.hide("link");
        }
        if (config.capsFilterEnabled && capsFilter.isExcessiveCaps(message)) {
            return FilterResult.hide("caps");
        }
        if (config.spamFilterEnabled && spamFilter.isSpam(sender, message)) {
            return FilterResult.hide("spam");
        }
        // Returned when no enabled filter flags the message.
        return FilterResult.CLEAN;
    }

    public void reloadWordlist() {
        wordlistFilter.reload();
    }

    /**
     * Reads the flags at call time, so the count follows later config changes.
     */
    public int enabledFilterCount() {
        int count = 0;
        if (config.wordlistFilterEnabled) count++;
        if (config.linkFilterEnabled) count++;
        if (config.capsFilterEnabled) count++;
        if (config.spamFilterEnabled) count++;
        return count;
    }
}
