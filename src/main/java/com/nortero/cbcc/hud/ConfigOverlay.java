/*
 * Builds a fixed list of six toggle rows whose getter and setter lambdas read and write fields of
 * the shared client config, then registers four key mappings and an end-of-tick handler.
 * registerKeyBindings must run before the first tick, because tick dereferences the key mappings
 * and rows without checks; render instead returns early while rows is still null. The tick handler
 * drains queued clicks to update the static visibility and selection state, and render reads that
 * same state every frame. Toggles change the config object at once, so the panel always shows
 * current values.
 */
package com.nortero.cbcc.hud;

import com.nortero.cbcc.CBCCClient;
import com.nortero.cbcc.config.CBCCConfig;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import org.lwjgl.glfw.GLFW;

/**
 * Keyboard-driven config overlay. The [ key toggles it open/closed; while open, the
 * up/down arrows move the selection and Enter flips the highlighted toggle. The config
 * is saved when the overlay is closed.
 */
public final class ConfigOverlay {
    private ConfigOverlay() {}

    /**
     * The getter and setter act on the live config fields, so flipping a row changes the shared
     * config directly.
     */
    private record ToggleRow(String label, BooleanSupplier getter, Consumer<Boolean> setter) {}

    private static boolean visible = false;
    /**
     * Kept across openings; closing the overlay does not reset it.
     */
    private static int selectedIndex = 0;

    private static KeyMapping openKey;
    private static KeyMapping upKey;
    private static KeyMapping downKey;
    private static KeyMapping selectKey;

    private static List<ToggleRow> rows;

    public static void registerKeyBindings() {
        KeyMapping.Category category =
                KeyMapping.Category.register(CBCCClient.id("general"));

        openKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.cbcc.open_config", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_LEFT_BRACKET, category));
        upKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.cbcc.nav_up", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UP, category));
        downKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.cbcc.nav_down", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_DOWN, category));
        selectKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.cbcc.nav_select", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_ENTER, category));

        CBCCConfig config = CBCCClient.CONFIG;
        rows = List.of(
                new ToggleRow("Toxicity wordlist filter", () -> config.wordlistFilterEnabled, v -> config.wordlistFilterEnabled = v),
                new ToggleRow("Link filter", () -> config.linkFilterEnabled, v -> config.linkFilterEnabled = v),
                new ToggleRow("Caps filter", () -> config.capsFilterEnabled, v -> config.capsFilterEnabled = v),
                new ToggleRow("Spam filter", () -> config.spamFilterEnabled, v -> config.spamFilterEnabled = v),
                new ToggleRow("Leetspeak normalization", () -> config.leetspeakNormalization, v -> config.leetspeakNormalization = v),
                new ToggleRow("Whole-word matching", () -> config.wholeWordMatching, v -> config.wholeWordMatching = v)
        );

        ClientTickEvents.END_CLIENT_TICK.register(ConfigOverlay::tick);
    }

    private static void tick(Minecraft client) {
        // Loops so that each click queued within one tick counts; two clicks in one tick open and
        // then close the overlay, saving once.
        while (openKey.consumeClick()) {
            visible = !visible;
            if (!visible) {
                CBCCClient.CONFIG.save();
            }
        }

        if (!visible) return;

        while (upKey.consumeClick()) {
            // floorMod wraps around: with six rows, index 0 minus 1 gives 5 rather than -1.
            selectedIndex = Math.floorMod(selectedIndex - 1, rows.size());
        }
        while (downKey.consumeClick()) {
            selectedIndex = Math.floorMod(selectedIndex + 1, rows.size());
        }
        while (selectKey.consumeClick()) {
            ToggleRow row = rows.get(selectedIndex);
            // Reads the current value at each click, so two Enter clicks in one tick leave the
            // setting unchanged.
            row.setter().accept(!row.getter().getAsBoolean());
        }
    }

    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (!visible || rows == null) return;

        Minecraft client = Minecraft.getInstance();
        int lineHeight = 12;
        int padding = 6;
        int width = 220;
        // One header line plus one line per row: six rows give 12 + 12 * 7 = 96 pixels.
        int height = padding * 2 + lineHeight * (rows.size() + 1);
        int x = 10;
        int y = 10;

        // ARGB colour with alpha 0xC0, a mostly opaque black backdrop.
        graphics.fill(x, y, x + width, y + height, 0xC0000000);
        graphics.text(client.font, "CBCC Config  ([ to close)", x + padding, y + padding, 0xFFFFFF00);

        for (int i = 0; i < rows.size(); i++) {
            ToggleRow row = rows.get(i);
            // The offset i + 1 skips the header line, so row 0 is drawn at y + 6 + 12 = 28.
            int rowY = y + padding + lineHeight * (i + 1);
            boolean enabled = row.getter().getAsBoolean();
            boolean selected = (i == selectedIndex);

            String box = enabled ? "[x]" : "[ ]";
            // The selection highlight takes precedence over the enabled or disabled colour.
            int color = selected ? 0xFFFFFF00 : (enabled ? 0xFF00FF00 : 0xFFAAAAAA);
            String prefix = selected ? "> " : "  ";

            graphics.text(client.font, prefix + box + " " + row.label(), x + padding, rowY, color);
        }
    }
}
