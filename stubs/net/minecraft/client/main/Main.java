// Stand-in for the game's client start: loads the mods from fabric.mod.json as the loader does,
// then plays the game's part over standard input, one line at a time.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * The game's Main launches the full client. This one only loads fabric.mod.json client entrypoints
 * and replays commands, keys and chat from text lines.
 */
public final class Main {

    private static final Map<String, Integer> KEYS = Map.of(
            "[", GLFW.GLFW_KEY_LEFT_BRACKET, "up", GLFW.GLFW_KEY_UP,
            "down", GLFW.GLFW_KEY_DOWN, "enter", GLFW.GLFW_KEY_ENTER);

    private static final Pattern PLAYER_MESSAGE = Pattern.compile("<([^>]+)> (.*)");

    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();

    private Main() {}

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            step(line);
        }
    }

    /**
     * Creates each client entrypoint named in fabric.mod.json, then has the mods register their
     * commands.
     */
    public static void start() throws Exception {
        try (Reader reader = new InputStreamReader(
                Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                        .onInitializeClient();
            }
        }
        // A null replaces the registry access that Fabric passes.
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(callback -> callback.register(DISPATCHER, null));
    }

    /**
     * Takes one input line (a command, a key press or a chat message), then runs one client tick
     * and one HUD frame.
     */
    public static void step(String line) {
        Minecraft client = Minecraft.getInstance();
        ChatComponent chat = client.gui.hud.getChat();
        Matcher player = PLAYER_MESSAGE.matcher(line);
        if (line.startsWith("/")) {
            try {
                // Brigadier signals a bad command with CommandSyntaxException. This dispatcher
                // throws IllegalArgumentException instead, which is shown as a chat line.
                DISPATCHER.execute(line.substring(1), new FabricClientCommandSource());
            } catch (IllegalArgumentException e) {
                chat.addClientSystemMessage(Component.literal(e.getMessage()));
            }
        } else if (line.startsWith("press ")) {
            int key = KEYS.getOrDefault(line.substring(6), GLFW.GLFW_KEY_UNKNOWN);
            KeyMappingHelper.MAPPINGS.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.click());
        } else {
            GameProfile sender = player.matches() ? new GameProfile(player.group(1)) : null;
            Component message = Component.literal(sender != null ? player.group(2) : line);
            boolean shown = true;
            for (ClientReceiveMessageEvents.AllowChat listener : ClientReceiveMessageEvents.ALLOW_CHAT.listeners) {
                // Every listener runs here, while Fabric's invoker stops at the first false.
                shown &= listener.allowReceiveChatMessage(message, null, sender, null, Instant.now());
            }
            if (shown) {
                chat.addClientSystemMessage(Component.literal(line));
            }
        }
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(client));
        HudElementRegistry.ELEMENTS.forEach(element -> element.render(new GuiGraphicsExtractor(), new DeltaTracker()));
    }
}
