// Stand-in for the game: an NBT element, with the string and int leaves that the item codec writes.
package net.minecraft;

public interface NbtElement {
    NbtElement copy();

    record Str(String value) implements NbtElement {
        public NbtElement copy() { return this; }
    }

    record Int(int value) implements NbtElement {
        public NbtElement copy() { return this; }
    }
}
