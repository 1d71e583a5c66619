/*
 * Loads terms from cbcc/wordlist.json in the config directory, writing a starter list if the file
 * is missing, and compiles each into a case-insensitive literal pattern. matches first checks the
 * normalized message alone, then appends it to a per-sender rolling buffer and checks that,
 * catching a term split across consecutive messages; any hit clears the sender's buffer. reload
 * sets wholeWord, which both the term preparation and normalize use, so the patterns and the
 * normalized messages always follow the same whitespace rule.
 */
package com.nortero.cbcc.filter;

import com.nortero.cbcc.CBCCClient;
import com.nortero.cbcc.config.CBCCConfig;
import com.nortero.cbcc.util.TextNormalizer;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.fabricmc.loader.api.FabricLoader;

public class WordlistFilter {

    private static final Gson GSON = new Gson();

    private static final Path PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("cbcc")
            .resolve("wordlist.json");

    /**
     * Normalized text concatenated from one sender's recent messages; a null lastUpdate means the
     * buffer counts as expired.
     */
    private static final class SenderBuffer {

        final StringBuilder content = new StringBuilder();

        Instant lastUpdate;
    }

    private final CBCCConfig config;

    /**
     * One buffer per sender name; resetBuffer clears a buffer but keeps its map entry.
     */
    private final Map<String, SenderBuffer> buffers = new ConcurrentHashMap<>();

    /**
     * Replaced by a new list on each reload.
     */
    private List<Pattern> patterns = new ArrayList<>();

    // The wholeWordMatching value that the current patterns were built with.
    private boolean wholeWord;

    public WordlistFilter(CBCCConfig config) {
        this.config = config;
        reload();
    }

    /**
     * Builds the patterns from scratch, skipping null and blank terms.
     */
    public void reload() {
        List<String> terms = load();
        patterns = new ArrayList<>();
        wholeWord = config.wholeWordMatching;
        for (String term : terms) {
            if (term == null || term.isBlank()) {
                continue;
            }
            // Messages are matched with whitespace removed (collapsed to one space for whole-word
            // matching), so terms are too
            String escaped = Pattern.quote(term.trim().toLowerCase().replaceAll("\\s+", wholeWord ? " " : ""));
            // With word boundaries, "foo" matches in "a foo b" but not in "food".
            String regex = wholeWord ? "\\b" + escaped + "\\b" : escaped;
            try {
                patterns.add(Pattern.compile(regex, Pattern.CASE_INSENSITIVE));
            } catch (PatternSyntaxException e) {
                CBCCClient.LOGGER.warn("Skipping invalid wordlist entry '{}': {}", term, e.getMessage());
            }
        }
    }

    public boolean matches(String sender, String message) {
        // With no patterns, for instance after a failed load, nothing matches and no buffer is
        // touched.
        if (patterns.isEmpty()) {
            return false;
        }

        String normalized = normalize(message);

        if (containsFlaggedTerm(normalized)) {
            // Clearing stops the text that matched here from flagging the next message through the
            // buffer.
            resetBuffer(sender);
            return true;
        }

        // Catch terms split across several consecutive messages from the same sender
        String buffered = appendToBuffer(sender, normalized);
        if (containsFlaggedTerm(buffered)) {
            resetBuffer(sender);
            return true;
        }

        return false;
    }

    private String normalize(String message) {
        // Order matters: strip formatting, lowercase, map leetspeak, then remove whitespace (or
        // collapse it to one space for whole-word matching). Terms are prepared to match this form.
        String stripped = TextNormalizer.stripFormatting(message).toLowerCase();
        if (config.leetspeakNormalization) {
            stripped = TextNormalizer.normalizeLeetspeak(stripped);
        }
        // Same whitespace rule as the terms, taken from the wholeWord value of the last reload.
        return stripped.replaceAll("\\s+", wholeWord ? " " : "");
    }

    private boolean containsFlaggedTerm(String normalized) {
        for (Pattern pattern : patterns) {
            if (pattern.matcher(normalized).find()) {
                return true;
            }
        }
        return false;
    }

    private String appendToBuffer(String sender, String normalizedFragment) {
        SenderBuffer buffer = buffers.computeIfAbsent(sender, k -> new SenderBuffer());
        // The map is concurrent, but the buffer's contents are not, so each buffer is locked while
        // read and changed.
        synchronized (buffer) {
            Instant now = Instant.now();
            // With an 8 second window and the last append at t=0, a message at t=9 clears the
            // buffer first; at exactly t=8 isBefore is false, so it is kept.
            boolean expired = buffer.lastUpdate == null
                    || buffer.lastUpdate.plusSeconds(config.wordlistBufferWindowSeconds).isBefore(now);
            if (expired) {
                buffer.content.setLength(0);
            }

            buffer.content.append(normalizedFragment);
            // Drops characters from the front, keeping the newest text; with a limit of 60 and 70
            // characters, the first 10 go.
            int overflow = buffer.content.length() - config.wordlistBufferMaxLength;
            if (overflow > 0) {
                buffer.content.delete(0, overflow);
            }

            buffer.lastUpdate = now;
            return buffer.content.toString();
        }
    }

    private void resetBuffer(String sender) {
        SenderBuffer buffer = buffers.get(sender);
        if (buffer == null) {
            return;
        }
        synchronized (buffer) {
            buffer.content.setLength(0);
            buffer.lastUpdate = null;
        }
    }

    private List<String> load() {
        // If seeding fails, the read below fails too and the filter gets an empty list.
        if (!Files.exists(PATH)) {
            seedDefault();
        }

        try (Reader reader = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
            List<String> terms = GSON.fromJson(reader, new TypeToken<List<String>>() {}.getType());
            // Gson returns null for an empty file.
            return terms != null ? terms : List.of();
        } catch (IOException | JsonParseException e) {
            // An empty list turns the filter off until a later reload succeeds.
            CBCCClient.LOGGER.error("Failed to load CBCC wordlist, filter disabled until fixed", e);
            return List.of();
        }
    }

    private void seedDefault() {
        try {
            Files.createDirectories(PATH.getParent());
            // Written as a JSON array of strings, the format load expects; it can be edited and
            // applied with /cbcc reload.
            List<String> starter = List.of(
                "fuck", "shit", "pussy", "loser", "noob",
                "asshole", "bitch", "cunt", "dumbass", "fagg", "faggot", 
                "hitler", "nazi", "nigger", "niglet", "chink", "ching chong", "slut",
                "whore", "nigga", "retard", "idiot", "stupid",
                "garbage", "trash", "suck", "bad", "femboy",
                "woke", "losa"
            );
            try (BufferedWriter writer = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(starter, writer);
            }
            CBCCClient.LOGGER.info(
                    "Seeded default wordlist at {}. Replace the placeholder entries with your own terms.", PATH);
        } catch (IOException e) {
            CBCCClient.LOGGER.error("Failed to seed default CBCC wordlist", e);
        }
    }
}
