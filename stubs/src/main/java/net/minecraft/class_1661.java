// Stand-in for the game: PlayerInventory, 36 main slots (0-8 the hotbar), then 4 armour slots and the offhand (40), and the selected one.
package net.minecraft;

public class class_1661 extends class_1277 {
    public static final int field_30638 = 36;
    public static final int OFFHAND = 40;
    public int selected;

    public class_1661() { super(41); }

    public int method_7376() {
        for (int i = 0; i < field_30638; i++)
            if (method_5438(i).method_7960()) return i;
        return -1;
    }

    /** Fills main-inventory stacks of the same item first, then its empty slots; true when all of it fitted. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < field_30638 && !stack.method_7960(); i++)
            stack.moveOnto(method_5438(i));
        for (int i = 0; i < field_30638 && !stack.method_7960(); i++)
            if (method_5438(i).method_7960()) method_5447(i, stack.split(stack.method_7909().maxCount()));
        return stack.method_7960();
    }

    /** Empties the slot that holds this very stack. */
    public void method_7378(class_1799 stack) {
        for (int i = 0; i < method_5439(); i++)
            if (method_5438(i) == stack) method_5447(i, class_1799.field_8037);
    }
}
