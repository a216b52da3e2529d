// Stand-in for the game: NbtOps, the NBT format for codecs.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public final class class_2509 implements DynamicOps<NbtElement> {
    public static final class_2509 field_11560 = new class_2509();

    @Override
    public NbtElement fromNbt(NbtElement nbt) { return nbt; }

    @Override
    public NbtElement toNbt(NbtElement value) { return value; }
}
