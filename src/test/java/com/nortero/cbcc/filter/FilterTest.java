/*
 * Runs each filter directly against a fresh CBCCConfig, changing the config's public fields
 * between calls to show that later checks follow them. It also checks that the pipeline reports
 * the reason of the first enabled filter that fires.
 */
package com.nortero.cbcc.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortero.cbcc.config.CBCCConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

class FilterTest {

    @Test
    void wordlistCatchesDisguisedAndSplitTerms() throws Exception {
        CBCCConfig config = new CBCCConfig();
        WordlistFilter filter = new WordlistFilter(config);
        // Spacing and digits are undone: "n 0 0 b" becomes "noob".
        assertTrue(filter.matches("a", "you n 0 0 b"));

        // Under id "a", "no" then "ob" join into "noob" and match. The same "ob" under id "b" has
        // nothing before it, so it does not match.
        assertFalse(filter.matches("a", "no"));
        assertFalse(filter.matches("b", "ob"));
        assertTrue(filter.matches("a", "ob"));

        // With leetspeak off, the zeros stay digits and "noob" is never formed.
        config.leetspeakNormalization = false;
        assertFalse(filter.matches("c", "you n 0 0 b"));

        // The flag is changed and then reload() follows it before the whole-word checks.
        config.wholeWordMatching = true;
        filter.reload();
        // "badge" contains "bad" but not as a whole word. A double space between words still
        // matches.
        assertFalse(filter.matches("d", "badge"));
        assertTrue(filter.matches("e", "bad"));
        assertTrue(filter.matches("g", "you are  so bad"));

        Path wordlist = FabricLoader.getInstance().getConfigDir().resolve("cbcc/wordlist.json");
        String saved = Files.readString(wordlist);
        // An empty JSON array read at construction leaves nothing to match. The finally block
        // restores the file for later tests.
        Files.writeString(wordlist, "[]");
        try {
            assertFalse(new WordlistFilter(new CBCCConfig()).matches("f", "noob"));
        } finally {
            Files.writeString(wordlist, saved);
        }
    }

    @Test
    void capsNeedsLengthAndThreshold() {
        CapsFilter caps = new CapsFilter(new CBCCConfig());
        // Formatting codes are stripped, leaving "HELLO", which at 5 letters is under the default
        // minimum length.
        assertFalse(caps.isExcessiveCaps("§l§cHELLO"));
        // 7 of 10 letters uppercase is 70% and flagged, while 6 of 10 (60%) is not, so the default
        // threshold lies between the two.
        assertTrue(caps.isExcessiveCaps("ABCDEFGhij"));
        assertFalse(caps.isExcessiveCaps("ABCDEFghij"));
    }

    @Test
    void spamFlagsTheThresholdthCopy() {
        SpamFilter spam = new SpamFilter(new CBCCConfig());
        // Copies are counted per id after trimming and case folding, so " BUY NOW " is the second
        // copy. "hello" in between does not reset the count, and the third copy reaches the
        // default threshold.
        assertFalse(spam.isSpam("a", "buy now"));
        assertFalse(spam.isSpam("a", " BUY NOW "));
        assertFalse(spam.isSpam("a", "hello"));
        assertTrue(spam.isSpam("a", "buy now"));
    }

    @Test
    void linksAreCaught() {
        LinkFilter links = new LinkFilter();
        assertTrue(links.containsLink("go to http://a.com"));
        assertTrue(links.containsLink("https://example.org/x"));
        assertTrue(links.containsLink("www.test.net"));
        // A decimal such as "5.30" is not taken as a domain.
        assertFalse(links.containsLink("see you at 5.30 tomorrow"));
    }

    @Test
    void firstEnabledFilterNamesTheReason() {
        CBCCConfig config = new CBCCConfig();
        FilterPipeline pipeline = new FilterPipeline(config);
        // Both the wordlist and the link filter would fire; the wordlist is checked first. Turning
        // it off exposes the link reason.
        assertEquals(FilterResult.hide("toxicity"), pipeline.evaluate("noob www.example.com", "a"));
        config.wordlistFilterEnabled = false;
        assertEquals(FilterResult.hide("link"), pipeline.evaluate("noob www.example.com", "a"));
    }
}
