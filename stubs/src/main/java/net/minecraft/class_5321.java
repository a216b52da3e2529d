// Stand-in for the game: RegistryKey, an id within a registry.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return new class_5321<>(registry.value(), value);
    }
}
