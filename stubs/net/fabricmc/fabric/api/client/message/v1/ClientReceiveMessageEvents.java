// Stand-in for Fabric API's client chat events.
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;

public final class ClientReceiveMessageEvents {

    /**
     * No invoker here; in Fabric, any listener returning false blocks the message.
     */
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>();

    public interface AllowChat {

        boolean allowReceiveChatMessage(Component message, PlayerChatMessage signedMessage, GameProfile sender,
                ChatType.Bound params, Instant receptionTimestamp);
    }
}
