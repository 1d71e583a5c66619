// Stand-in for Brigadier's dispatcher: keeps the registered command trees and runs a command
// line through them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Runs the command that the whole line leads to, or fails when no node path ends in one.
     */
    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = find(roots, input, arguments);
        if (command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    private Command<S> find(List<ArgumentBuilder<S, ?>> nodes, String input, Map<String, Object> arguments) {
        for (ArgumentBuilder<S, ?> node : nodes) {
            String rest = node.parse(input, arguments);
            if (rest == null) {
                continue;
            }
            Command<S> command = rest.isEmpty() ? node.getCommand() : find(node.getArguments(), rest, arguments);
            if (command != null) {
                return command;
            }
        }
        return null;
    }
}
