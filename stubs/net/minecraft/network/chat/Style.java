// Stand-in for the game's chat style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Holds only colour, italic and click; the game's Style has more.
 */
public record Style(ChatFormatting color, boolean italic, ClickEvent clickEvent) {

    public static final Style EMPTY = new Style(null, false, null);

    public Style withColor(ChatFormatting color) {
        return new Style(color, italic, clickEvent);
    }

    public Style withItalic(boolean italic) {
        return new Style(color, italic, clickEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, italic, clickEvent);
    }
}
