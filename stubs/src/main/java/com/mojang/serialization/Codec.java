// Stand-in for DataFixerUpper: a two-way conversion between a value and its NBT form.
package com.mojang.serialization;

import net.minecraft.NbtElement;

public interface Codec<A> {
    DataResult<NbtElement> encode(A value);

    DataResult<A> decode(NbtElement nbt);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops.toNbt(input)); }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return encode(value).map(ops::fromNbt); }
}
