// Stand-in for Brigadier's literal node.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {

    private final String literal;

    /**
     * Public here, unlike Brigadier, where this constructor is protected.
     */
    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public String parse(String input, Map<String, Object> parsed) {
        if (input.equals(literal)) {
            return "";
        }
        return input.startsWith(literal + " ") ? input.substring(literal.length() + 1) : null;
    }
}
