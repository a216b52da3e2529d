// Stand-in for DataFixerUpper: a data format; here each format converts to and from NBT.
package com.mojang.serialization;

import net.minecraft.NbtElement;

public interface DynamicOps<T> {
    T fromNbt(NbtElement nbt);

    NbtElement toNbt(T value);
}
