/*
 * Boots the mod once through Main.start() after deleting its config and wordlist files, then
 * drives it with text lines through type(), which captures everything printed while those lines
 * run. Tests assert on the printed "[chat]" and "[hud]" lines and on the files on disk. All tests
 * share the one booted mod, its static registries and the same files, so a test that edits the
 * wordlist restores it and reloads in a finally block.
 */
package com.nortero.cbcc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortero.cbcc.config.CBCCConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the mod as the stand-in game's start loads it, typing lines in as a player would.
 */
class CBCCClientTest {

    /**
     * These paths are fixed when the class loads: config/ under the directory named by the gameDir
     * property, or under the working directory when that property is unset.
     */
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir();
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("cbcc.json");
    private static final Path WORDLIST_FILE = CONFIG_DIR.resolve("cbcc/wordlist.json");

    @BeforeAll
    static void start() throws Exception {
        // Both files are removed before start, so startWritesDefaultsAndRegistersEverything can
        // show that startup wrote them fresh.
        Files.deleteIfExists(CONFIG_FILE);
        Files.deleteIfExists(WORDLIST_FILE);
        // This runs once for the class; registrations go into static lists, so a second start
        // would add the key mappings and the HUD element again.
        Main.start();
    }

    /**
     * Output includes the HUD frame and tick that Main.step runs after each line, not only the
     * chat lines. The finally block puts the console back even when a step throws.
     */
    private static String type(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush with UTF-8, matching the decode below, so characters such as § survive the
        // round trip.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                Main.step(line);
            }
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void startWritesDefaultsAndRegistersEverything() {
        assertTrue(Files.exists(CONFIG_FILE));
        assertTrue(Files.exists(WORDLIST_FILE));
        // MAPPINGS is a static list, so this checks both which keys were registered and the order
        // they were registered in.
        assertEquals(List.of("key.cbcc.open_config", "key.cbcc.nav_up", "key.cbcc.nav_down", "key.cbcc.nav_select"),
                KeyMappingHelper.MAPPINGS.stream().map(mapping -> mapping.name).toList());
        assertEquals(1, HudElementRegistry.ELEMENTS.size());
        // The dispatcher's failure text begins "Unknown", so its absence shows both subcommands
        // parsed; "x" fills the greedy argument.
        assertFalse(type("/cbcc reveal x", "/cbcc reload").contains("Unknown"));
    }

    @Test
    void wordlistHitBecomesClickablePlaceholder() {
        // Only the first line is meant to hit the wordlist; the other two must come through
        // unchanged.
        String out = type("<Sam> you noob", "<Sam> hello friends", "<Sam> both of us passed the class");
        assertFalse(out.contains("you noob"));
        // The placeholder's style prints in record form, so this pins down gray, italic and a
        // click that runs /cbcc reveal with an id.
        assertTrue(out.contains("[chat] [Message Hidden (toxicity) - Click to View] "
                + "Style[color=GRAY, italic=true, clickEvent=RunCommand[command=/cbcc reveal "));
        assertTrue(out.contains("[chat] <Sam> hello friends"));
        assertTrue(out.contains("[chat] <Sam> both of us passed the class"));
    }

    @Test
    void revealShowsTheStoredOriginal() {
        // The lazy \S+? stops at the first "]", which closes the RunCommand record, leaving just
        // the command to run.
        Matcher click = Pattern.compile("command=(/cbcc reveal \\S+?)]").matcher(type("<Max> gg noob"));
        assertTrue(click.find());
        // Main hands the listener only the body after "<Max> ", so the stored original is "gg
        // noob", not the whole line.
        assertTrue(type(click.group(1)).contains("[chat] gg noob"));
        assertTrue(type("/cbcc reveal nope").contains("[chat] [CBCC] That message is no longer available."));
    }

    @Test
    void reloadPicksUpNewTerms() throws Exception {
        // Replacing the first "[" makes "zorp" the first element of the JSON array.
        Files.writeString(WORDLIST_FILE, Files.readString(WORDLIST_FILE).replaceFirst("\\[", "[\"zorp\","));
        // The file changed but nothing reloaded, so the term is not active yet and the line
        // passes.
        assertTrue(type("<Kim> zorp").contains("[chat] <Kim> zorp"));
        assertTrue(type("/cbcc reload").contains("[chat] [CBCC] Wordlist reloaded."));
        // The trailing "!" does not stop the match.
        assertTrue(type("<Kim> zorp!").contains("Message Hidden (toxicity)"));
        String saved = Files.readString(WORDLIST_FILE);
        // Truncated JSON; after reloading it the test expects "zorp zorp" to pass, so the broken
        // reload keeps no zorp entry.
        Files.writeString(WORDLIST_FILE, "[\"zorp\",");
        try {
            assertTrue(type("/cbcc reload", "<Kim> zorp zorp").contains("[chat] <Kim> zorp zorp"));
        } finally {
            // Restores the file and reloads so later tests see the default list.
            Files.writeString(WORDLIST_FILE, saved);
            type("/cbcc reload");
        }
    }

    @Test
    void overlayTogglesAndSavesFilters() throws Exception {
        // "press [" clicks the open_config mapping; the tick and HUD frame inside the same step
        // then show the overlay.
        String open = type("press [");
        assertTrue(open.contains("[hud] CBCC Config  ([ to close)"));
        // One rendered frame of the open overlay prints seven text lines.
        assertEquals(7, open.lines().filter(line -> line.startsWith("[hud]")).count());
        // Down, then enter, toggles the second row. By the time [ closes the overlay,
        // linkFilterEnabled has been saved as false.
        type("press down", "press enter", "press [");
        assertTrue(Files.readString(CONFIG_FILE).contains("\"linkFilterEnabled\": false"));
        // With links off, this shows the saved setting also took effect in the running mod. The
        // setting stays off for the rest of the shared run.
        assertTrue(type("<Lee> see www.example.com").contains("[chat] <Lee> see www.example.com"));
    }

    @Test
    void configKeepsDefaultsForMissingFields() throws Exception {
        // A partial object keeps defaults for the missing fields, for example spamRepeatThreshold
        // 3.
        Files.writeString(CONFIG_FILE, "{\"capsMinLength\": 20}");
        CBCCConfig edited = CBCCConfig.load();
        assertEquals(20, edited.capsMinLength);
        assertEquals(3, edited.spamRepeatThreshold);
        // Both an empty file and truncated JSON fall back to the defaults, so capsMinLength
        // becomes 8.
        Files.writeString(CONFIG_FILE, "");
        assertEquals(8, CBCCConfig.load().capsMinLength);
        Files.writeString(CONFIG_FILE, "{\"capsMinLength\": 20");
        assertEquals(8, CBCCConfig.load().capsMinLength);
    }
}
