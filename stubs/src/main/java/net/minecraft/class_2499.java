// Stand-in for the game: NbtList, an ordered list of NBT elements.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<NbtElement> implements NbtElement {

    public NbtElement method_10534(int index) { return get(index); }

    @Override
    public class_2499 copy() {
        class_2499 copy = new class_2499();
        forEach(element -> copy.add(element.copy()));
        return copy;
    }
}
