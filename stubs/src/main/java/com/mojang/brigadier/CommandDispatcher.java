// Stand-in for Brigadier: the command tree, parsed one space-separated word at a time.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> level = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split(" +")) {
            node = child(level, word, arguments);
            if (node == null) break;
            level = node.getChildren();
        }
        if (node == null || node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** A literal child that matches the word wins; otherwise the first argument child takes it. */
    private ArgumentBuilder<S, ?> child(List<ArgumentBuilder<S, ?>> level, String word,
                                       Map<String, Object> arguments) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> c : level)
            if (c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(word)) return c;
        for (ArgumentBuilder<S, ?> c : level)
            if (c instanceof RequiredArgumentBuilder<?, ?> r) {
                // Only the first argument child is tried and its parse failure propagates, whereas
                // Brigadier tries every argument child.
                arguments.put(r.getName(), r.getType().parse(word));
                return c;
            }
        return null;
    }
}
