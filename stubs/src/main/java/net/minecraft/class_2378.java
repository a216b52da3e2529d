// Stand-in for the game: Registry, entries by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Never freezes, unlike the game's registries, which refuse late registration.
 */
public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.entries.putIfAbsent(id, entry) != null)
            throw new IllegalStateException("Already registered: " + id);
        return entry;
    }

    public T get(class_2960 id) { return entries.get(id); }
}
