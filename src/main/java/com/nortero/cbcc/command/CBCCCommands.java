/*
 * Registers the client-side /cbcc command with two subcommands: reveal, which looks up a hidden
 * message by the id from its placeholder and posts the stored component into chat, and reload,
 * which rebuilds the wordlist patterns.
 */
package com.nortero.cbcc.command;

import com.nortero.cbcc.CBCCClient;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class CBCCCommands {

    /**
     * Only static members, so no instances.
     */
    private CBCCCommands() {}

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
            dispatcher.register(
                ClientCommands.literal("cbcc")
                    .then(ClientCommands.literal("reveal")
                        .then(ClientCommands.argument("id", StringArgumentType.greedyString())
                            .executes(context -> {
                                // greedyString takes everything after "reveal" as the id, so the
                                // UUID from the click event arrives whole.
                                String id = StringArgumentType.getString(context, "id");
                                Component original = CBCCClient.MESSAGE_STORE.get(id);

                                // A null means the store holds nothing for this id; the user is
                                // told and the command returns 0 instead of 1.
                                if (original == null) {
                                    context.getSource().sendFeedback(
                                        Component.literal("[CBCC] That message is no longer available."));
                                    return 0;
                                }

                                // The stored component is posted with its original styling, not as
                                // the placeholder text.
                                Minecraft.getInstance().gui.hud.getChat()
                                    .addClientSystemMessage(original);
                                return 1;
                            })
                        )
                    )
                    .then(ClientCommands.literal("reload")
                        .executes(context -> {
                            // Only the wordlist file is re-read here; cbcc.json is not reloaded,
                            // but the current wholeWordMatching value is picked up when the
                            // patterns are rebuilt.
                            CBCCClient.PIPELINE.reloadWordlist();
                            context.getSource().sendFeedback(
                                Component.literal("[CBCC] Wordlist reloaded."));
                            return 1;
                        })
                    )
            )
        );
    }
}
