// Stand-in for Brigadier's argument node. Only greedy arguments are served, so an argument takes
// the rest of the line.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {

    private final String name;

    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String parse(String input, Map<String, Object> parsed) {
        parsed.put(name, type.parse(input));
        return "";
    }
}
