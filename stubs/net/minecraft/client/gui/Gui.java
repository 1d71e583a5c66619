// Stand-in for the game's in-game GUI.
package net.minecraft.client.gui;

public class Gui {

    public final Hud hud = new Hud();
}
