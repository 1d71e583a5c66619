/*
 * Holds the filter settings as public fields that Gson maps to and from cbcc.json in the loader's
 * config directory, written pretty-printed. load writes a defaults file on first run, otherwise
 * parses the file, and falls back to defaults on any read or parse error; save writes the current
 * values back.
 */
package com.nortero.cbcc.config;

import com.nortero.cbcc.CBCCClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class CBCCConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("cbcc.json");

    public boolean wordlistFilterEnabled = true;

    public boolean spamFilterEnabled = true;

    public boolean capsFilterEnabled = true;

    public boolean linkFilterEnabled = true;

    /**
     * Messages shorter than this, after formatting is stripped, are never treated as caps.
     */
    public int capsMinLength = 8;

    /**
     * A percentage from 0 to 100, compared with >=.
     */
    public double capsThresholdPercent = 70.0;

    /**
     * Counts the current message too, so 3 means the third identical copy within the window is
     * hidden.
     */
    public int spamRepeatThreshold = 3;

    public int spamWindowSeconds = 10;

    public boolean leetspeakNormalization = true;

    /**
     * Read only when the wordlist patterns are rebuilt.
     */
    public boolean wholeWordMatching = false;

    /**
     * How long a sender's split-message buffer survives without a new message.
     */
    public int wordlistBufferWindowSeconds = 8;

    public int wordlistBufferMaxLength = 60;

    public static CBCCConfig load() {
        // With no file, the defaults are written out so there is a file to edit.
        if (!Files.exists(PATH)) {
            CBCCConfig defaults = new CBCCConfig();
            defaults.save();
            return defaults;
        }
        try (Reader reader = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
            // Gson builds the object through the no-argument constructor, so keys missing from the
            // JSON keep the defaults above.
            CBCCConfig loaded = GSON.fromJson(reader, CBCCConfig.class);
            // Gson returns null for an empty file.
            return loaded != null ? loaded : new CBCCConfig();
        } catch (IOException | JsonParseException e) {
            // On a read or parse failure the defaults are used and the existing file is left
            // untouched.
            CBCCClient.LOGGER.error("Failed to load CBCC config, using defaults", e);
            return new CBCCConfig();
        }
    }

    public void save() {
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            // A failed save is only logged; the values in memory are still used.
            CBCCClient.LOGGER.error("Failed to save CBCC config", e);
        }
    }
}
