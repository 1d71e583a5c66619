// Stand-in for the game's HUD drawing: nothing is drawn, each text is printed with its colour.
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {

    public void fill(int x1, int y1, int x2, int y2, int argb) {}

    public void text(Font font, String text, int x, int y, int argb) {
        System.out.printf("[hud] %s #%08X%n", text, argb);
    }
}
