/*
 * Loads the settings, builds the filter pipeline and hooks incoming player chat so that each
 * message is checked, with its sender's name, before it is shown. A message the pipeline hides is
 * kept in the shared MESSAGE_STORE under a random UUID and replaced in chat by a gray italic line
 * whose click runs "/cbcc reveal <id>", which CBCCCommands resolves against that same store.
 * CONFIG and PIPELINE are static and stay null until onInitializeClient has run.
 */
package com.nortero.cbcc;

import com.nortero.cbcc.command.CBCCCommands;
import com.nortero.cbcc.config.CBCCConfig;
import com.nortero.cbcc.filter.FilterPipeline;
import com.nortero.cbcc.filter.FilterResult;
import com.nortero.cbcc.hud.ConfigOverlay;
import com.nortero.cbcc.store.MessageStore;
import com.mojang.authlib.GameProfile;

import java.time.Instant;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CBCCClient implements ClientModInitializer {

    public static final String MOD_ID = "cbcc";

    public static final Logger LOGGER = LoggerFactory.getLogger("CBCC");

    /**
     * The same instance is handed to FilterPipeline and its filters, which read its fields on
     * every call.
     */
    public static CBCCConfig CONFIG;

    /**
     * Written by onChatMessage and read by the reveal command, keyed by the UUID string carried in
     * the placeholder's click event.
     */
    public static final MessageStore MESSAGE_STORE = new MessageStore();

    public static FilterPipeline PIPELINE;

    @Override
    public void onInitializeClient() {
        CONFIG = CBCCConfig.load();
        // Built after CONFIG is loaded because every filter keeps a reference to it and the
        // wordlist filter reads its file in its constructor.
        PIPELINE = new FilterPipeline(CONFIG);

        // Returning false from an ALLOW_CHAT listener stops the received message from being
        // displayed.
        ClientReceiveMessageEvents.ALLOW_CHAT.register(this::onChatMessage);
        CBCCCommands.register();
        ConfigOverlay.registerKeyBindings();

        HudElementRegistry.attachElementAfter(
                VanillaHudElements.MISC_OVERLAYS,
                id("config_overlay"),
                ConfigOverlay::render
        );

        LOGGER.info("CBCC loaded, {} filters active", PIPELINE.enabledFilterCount());
    }

    /**
     * Returns true to let the message through unchanged, or false after posting a clickable
     * placeholder in its place.
     */
    private boolean onChatMessage(
            Component message,
            PlayerChatMessage signedMessage,
            GameProfile sender,
            ChatType.Bound params,
            Instant receptionTimestamp
    ) {
        // Senders with no profile all share the key "unknown", so their spam and wordlist history
        // is pooled.
        String senderName = sender != null ? sender.name() : "unknown";
        FilterResult result = PIPELINE.evaluate(message.getString(), senderName);

        if (!result.hidden()) {
            return true;
        }

        // A fresh random id per hidden message, so two identical messages still get separate
        // reveal entries.
        String id = UUID.randomUUID().toString();
        MESSAGE_STORE.put(id, message);

        // The reason comes from FilterResult, e.g. "[Message Hidden (spam) - Click to View]".
        MutableComponent placeholder = Component.literal(
                "[Message Hidden (" + result.reason() + ") - Click to View]");
        Style style = Style.EMPTY
                .withColor(ChatFormatting.GRAY)
                .withItalic(true)
                .withClickEvent(new ClickEvent.RunCommand("/cbcc reveal " + id));
        placeholder.setStyle(style);

        Minecraft.getInstance().gui.hud.getChat().addClientSystemMessage(placeholder);

        return false;
    }

    /**
     * For example id("config_overlay") gives the identifier "cbcc:config_overlay".
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
