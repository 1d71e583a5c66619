// Stand-in for the game's styled chat text.
package net.minecraft.network.chat;

public class MutableComponent implements Component {

    private final String text;

    private Style style = Style.EMPTY;

    public MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public Style getStyle() {
        return style;
    }

    @Override
    public String getString() {
        // The game's component also appends siblings; here there are none.
        return text;
    }
}
