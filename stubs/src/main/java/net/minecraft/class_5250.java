// Stand-in for the game: MutableText, a literal or translated part with a style and appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    /** The language entries the host loads from the mod's lang file. */
    public static final Map<String, String> LANG = new HashMap<>();

    private final String literal;
    private final String key;
    private class_2561.Style style = new class_2561.Style(null, null, null);
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    private String content() { return literal != null ? literal : LANG.getOrDefault(key, key); }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(content());
        for (class_2561 sibling : siblings) b.append(sibling.getString());
        return b.toString();
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String display() {
        StringBuilder b = new StringBuilder(content().replaceAll("§.", ""));
        if (style.clickEvent() instanceof class_2558.class_10610 run) b.append("{run: ").append(run.command()).append('}');
        for (class_2561 sibling : siblings) b.append(sibling.display());
        return b.toString();
    }

    public class_5250 method_27694(UnaryOperator<class_2561.Style> styler) {
        style = styler.apply(style);
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Only the color is applied here; the game's formatted also sets bold, italic and other
     * modifiers.
     */
    public class_5250 method_27692(class_124 formatting) { return method_27694(s -> s.method_36139(formatting.color)); }

    /** Texts are equal when they read the same. */
    @Override
    public boolean equals(Object o) { return o instanceof class_2561 t && t.getString().equals(getString()); }

    /**
     * Hashing follows the string-only equality; the game's text compares content, style and
     * siblings.
     */
    @Override
    public int hashCode() { return getString().hashCode(); }
}
