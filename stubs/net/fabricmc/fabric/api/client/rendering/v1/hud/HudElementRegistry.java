// Stand-in for Fabric API's HUD registry. There are no vanilla elements here, so the anchor is
// not used and elements render in the order they were attached.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {

    public static final List<HudElement> ELEMENTS = new ArrayList<>();

    public static void attachElementAfter(Identifier anchor, Identifier id, HudElement element) {
        ELEMENTS.add(element);
    }
}
