// Stand-in for Brigadier: a single-word string argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {

    public static StringArgumentType word() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /**
     * Accepts any word as typed; Brigadier's word() accepts only letters, digits and _ - . +.
     */
    @Override
    public String parse(String word) { return word; }
}
