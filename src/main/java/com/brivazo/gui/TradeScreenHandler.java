/*
 * Container logic for a trade window. Handler slots 0-8 are the local player's editable offer and
 * 9-17 a read-only view of the partner's offer. Slots 18-44 are the main inventory and 45-53 the
 * hotbar. The type's factory builds it from ExtraData (initiator flag and partner name), decoded
 * through CODEC, with two new nine-slot inventories. Shift-clicking moves items only between the
 * own offer and the player inventory, never into or out of the partner grid.
 */
package com.brivazo.gui;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3917;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class TradeScreenHandler extends class_1703 {

    public static final int TRADE_SLOTS = 9;

    /**
     * Wire layout: the initiator boolean, then the partner name as a string. The decoder and the
     * buf constructor below read them back in that order.
     */
    public static final class_9139<class_9129, ExtraData> CODEC =
            class_9139.method_56437(
                    (buf, data) -> {
                        buf.method_52964(data.isInitiator());
                        buf.method_10814(data.otherName());
                    },
                    buf -> new ExtraData(buf.readBoolean(), buf.method_19772()));

    /**
     * Its factory builds each handler from decoded ExtraData.
     */
    public static final class_3917<TradeScreenHandler> TRADE_SCREEN_HANDLER_TYPE =
            new ExtendedScreenHandlerType<
                    TradeScreenHandler,
                    TradeScreenHandler.ExtraData>(
                    (syncId, inv, data) -> new TradeScreenHandler(syncId, inv, data),
                    CODEC);

    private final class_1277 myItems;
    private final class_1277 theirItems;
    private final boolean isInitiator;
    private final String  otherPlayerName;

    private static final int LEFT_X  = 17;
    private static final int RIGHT_X = 107;
    private static final int TRADE_Y = 17;
    private static final int INV_Y   = 84;
    private static final int HOT_Y   = 142;
    private static final int SLOT_S  = 18;

    /**
     * Used by the type's factory. Both inventories start empty, and the partner view is written
     * through updateTheirSlot.
     */
    public TradeScreenHandler(int syncId, class_1661 playerInv, ExtraData data) {
        this(syncId, playerInv,
             new class_1277(TRADE_SLOTS),
             new class_1277(TRADE_SLOTS),
             data.isInitiator(), data.otherName());
    }

    /**
     * Reads the same boolean-then-string layout that CODEC writes.
     */
    public TradeScreenHandler(int syncId, class_1661 playerInv, class_9129 buf) {
        this(syncId, playerInv, new ExtraData(buf.readBoolean(), buf.method_19772()));
    }

    public TradeScreenHandler(int syncId, class_1661 playerInv,
                              class_1277 myItems, class_1277 theirItems,
                              boolean isInitiator, String otherPlayerName) {
        super(TRADE_SCREEN_HANDLER_TYPE, syncId);
        this.myItems         = myItems;
        this.theirItems      = theirItems;
        this.isInitiator     = isInitiator;
        this.otherPlayerName = otherPlayerName;

        // Own offer slots use index row*3+col. For example, row 1, col 2 is inventory slot 5,
        // placed at (17+2*18, 17+1*18) = (53, 35).
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++)
                method_7621(new class_1735(myItems, row * 3 + col,
                        LEFT_X + col * SLOT_S, TRADE_Y + row * SLOT_S));

        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++)
                method_7621(new LockedSlot(theirItems, row * 3 + col,
                        RIGHT_X + col * SLOT_S, TRADE_Y + row * SLOT_S));

        // Main inventory uses player inventory indices 9-35 (col + row*9 + 9). For example, row 2,
        // col 0 is index 27 at (8, 84+36) = (8, 120). The hotbar below uses indices 0-8 at y 142.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                method_7621(new class_1735(playerInv, col + row * 9 + 9,
                        8 + col * SLOT_S, INV_Y + row * SLOT_S));

        for (int col = 0; col < 9; col++)
            method_7621(new class_1735(playerInv, col,
                    8 + col * SLOT_S, HOT_Y));
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Returns field_8037 when the slot is empty or nothing could be moved; otherwise it
        // returns the result of method_7972 taken before moving.
        class_1799 result = class_1799.field_8037;
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return result;

        class_1799 stack = slot.method_7677();
        result = stack.method_7972();

        // Own offer -> player inventory, player inventory -> own offer
        if (index < TRADE_SLOTS) {
            // Offer items target handler slots 18 to the end, skipping the partner grid at 9-17.
            if (!method_7616(stack, TRADE_SLOTS * 2, field_7761.size(), true))
                return class_1799.field_8037;
        } else if (index >= TRADE_SLOTS * 2) {
            if (!method_7616(stack, 0, TRADE_SLOTS, false))
                return class_1799.field_8037;
        }

        // A fully moved stack leaves its slot set to field_8037. A partly moved one stays in place
        // and gets method_7668.
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
        else                     slot.method_7668();
        return result;
    }

    /**
     * Indices outside 0-8 are ignored, so only the partner view can be written this way.
     */
    public void updateTheirSlot(int slot, class_1799 stack) {
        if (slot >= 0 && slot < TRADE_SLOTS) theirItems.method_5447(slot, stack);
    }

    /**
     * Returns true for every player, so this check never ends the trade; ending it is handled by
     * the session events.
     */
    @Override public boolean method_7597(class_1657 player) { return true; }

    public boolean isInitiator()     { return isInitiator; }
    public String  getOtherPlayerName() { return otherPlayerName; }
    public class_1277 getMyItems()   { return myItems; }

    public record ExtraData(boolean isInitiator, String otherName) {}

    // Read-only slot showing the other player's offer
    private static class LockedSlot extends class_1735 {
        /**
         * Both overrides below return false for every stack and player, so the player can neither
         * put items into these slots nor take them out.
         */
        LockedSlot(class_1263 inv, int idx, int x, int y) { super(inv, idx, x, y); }
        @Override public boolean method_7680(class_1799 s) { return false; }
        @Override public boolean method_7674(class_1657 p) { return false; }
    }
}
