// Stand-in for the game: NbtCompound, named NBT elements.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Optional;

/**
 * Keeps keys in insertion order, while the game's compound uses an unordered hash map.
 */
public class class_2487 extends LinkedHashMap<String, NbtElement> implements NbtElement {

    public boolean method_10545(String key) { return containsKey(key); }

    public Optional<class_2499> method_10554(String key) {
        return get(key) instanceof class_2499 list ? Optional.of(list) : Optional.empty();
    }

    public Optional<String> method_10558(String key) {
        return get(key) instanceof NbtElement.Str s ? Optional.of(s.value()) : Optional.empty();
    }

    public NbtElement method_10566(String key, NbtElement value) { return put(key, value); }

    public void method_10582(String key, String value) { put(key, new NbtElement.Str(value)); }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        forEach((key, value) -> copy.put(key, value.copy()));
        return copy;
    }
}
