// Stand-in for Brigadier's string argument; only the greedy kind is served.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {

    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return (String) context.getArgument(name);
    }

    @Override
    public String parse(String input) {
        return input;
    }
}
