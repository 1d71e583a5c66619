// Stand-in for the game's chat box: each line is printed, with its style where it has one.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public class ChatComponent {

    public void addClientSystemMessage(Component message) {
        Style style = message instanceof MutableComponent styled ? styled.getStyle() : Style.EMPTY;
        System.out.println("[chat] " + message.getString() + (style.equals(Style.EMPTY) ? "" : " " + style));
    }
}
