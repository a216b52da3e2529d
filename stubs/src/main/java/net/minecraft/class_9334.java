// Stand-in for the game: DataComponentTypes, the item stack components the mod uses.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public final class class_9334 {
    public static final Type<class_9279> field_49628 = new Type<>("minecraft:custom_data",
            class_9279::method_57461, nbt -> class_9279.method_57456((class_2487) nbt));
    /** A name is kept as its plain string. */
    public static final Type<class_2561> field_49631 = new Type<>("minecraft:custom_name",
            text -> new NbtElement.Str(text.getString()), nbt -> class_2561.method_43470(((NbtElement.Str) nbt).value()));

    static final List<Type<?>> ALL = List.of(field_49628, field_49631);

    /** A component type with its id and NBT form. */
    public record Type<T>(String id, Function<T, NbtElement> toNbt, Function<NbtElement, T> fromNbt) {}
}
