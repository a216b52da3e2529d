// Stand-in for the game: Slot, one stack of an inventory in a screen handler.
package net.minecraft;

public class class_1735 {
    private final class_1263 inventory;
    private final int index;

    /** The position on screen is not modelled. */
    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
    }

    public boolean method_7681() { return !method_7677().method_7960(); }

    public class_1799 method_7677() { return inventory.method_5438(index); }

    public void method_7673(class_1799 stack) { inventory.method_5447(index, stack); }

    /** Inventories here have no listeners to tell. */
    public void method_7668() {}

    public boolean method_7680(class_1799 stack) { return true; }

    public boolean method_7674(class_1657 player) { return true; }
}
