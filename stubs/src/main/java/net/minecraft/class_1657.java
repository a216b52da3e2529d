// Stand-in for the game: PlayerEntity, its inventory and open screen handler.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    /** The open screen's handler on this side, null when none is open. */
    public class_1703 field_7512;

    public class_1661 method_31548() { return inventory; }

    /** The stack in that hand itself, not a copy. */
    public class_1799 method_5998(class_1268 hand) { return inventory.method_5438(slot(hand)); }

    public void method_6122(class_1268 hand, class_1799 stack) { inventory.method_5447(slot(hand), stack); }

    private int slot(class_1268 hand) { return hand == class_1268.OFF_HAND ? class_1661.OFFHAND : inventory.selected; }
}
