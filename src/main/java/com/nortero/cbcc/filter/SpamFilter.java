/*
 * Tracks each sender's recent messages, trimmed and lowercased, and flags a message when its
 * identical copies within the last spamWindowSeconds, itself included, reach spamRepeatThreshold.
 * Each call drops expired entries, counts the matches, then records the current message, so
 * flagged messages stay in the history and keep later repeats flagged.
 */
package com.nortero.cbcc.filter;

import com.nortero.cbcc.config.CBCCConfig;

import java.time.Instant;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpamFilter {

    private final CBCCConfig config;

    private record Entry(String normalizedMessage, Instant timestamp) {}

    private final Map<String, Deque<Entry>> recentBySender = new ConcurrentHashMap<>();

    public SpamFilter(CBCCConfig config) {
        this.config = config;
    }

    public boolean isSpam(String sender, String message) {
        String normalized = message.trim().toLowerCase();
        Instant now = Instant.now();

        Deque<Entry> history = recentBySender.computeIfAbsent(sender, k -> new ArrayDeque<>());

        // Expiry is measured from each entry's own time, so the window slides.
        history.removeIf(entry ->
            entry.timestamp().plusSeconds(config.spamWindowSeconds).isBefore(now));

        long matchingCount = history.stream()
            .filter(entry -> entry.normalizedMessage().equals(normalized))
            .count();

        history.addLast(new Entry(normalized, now));
        // Keeps at most the 50 newest entries per sender.
        while (history.size() > 50) {
            history.removeFirst();
        }

        // With threshold 3, two earlier copies within the window give 2 + 1 = 3, so this one is
        // spam.
        return matchingCount + 1 >= config.spamRepeatThreshold;
    }
}
