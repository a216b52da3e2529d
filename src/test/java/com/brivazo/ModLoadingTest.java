/*
 * Checks that loading the mod registered its item, its screen handler type, its network payloads
 * and its commands, looking each up through the registries, the payload registry's transfer and
 * the console.
 */
package com.brivazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivazo.gui.TradeScreenHandler;
import com.brivazo.item.ModItems;
import com.brivazo.network.TradePackets;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class ModLoadingTest extends ConsoleTest {

    @Test
    void fabricModJsonRegistersItemScreenTypePayloadsAndCommands() {
        assertSame(ModItems.TRADE_LOOT_CHEST, class_7923.field_41178.get(class_2960.method_60655("brivazo", "trade_loot_chest")));
        assertSame(TradeScreenHandler.TRADE_SCREEN_HANDLER_TYPE, class_7923.field_41187.get(class_2960.method_60655("brivazo", "trade")));

        // These three payloads are only transferred, with no check on the result, so they pass as
        // long as transfer returns without throwing.
        PayloadTypeRegistry.playC2S().transfer(new TradePackets.ConfirmPayload());
        PayloadTypeRegistry.playC2S().transfer(new TradePackets.DeclinePayload());
        PayloadTypeRegistry.playS2C().transfer(new TradePackets.ClosePayload());
        assertEquals(new TradePackets.CountdownTickPayload(2),
                PayloadTypeRegistry.playS2C().transfer(new TradePackets.CountdownTickPayload(2)));
        assertEquals(new TradePackets.ConfirmStatePayload(true, false),
                PayloadTypeRegistry.playS2C().transfer(new TradePackets.ConfirmStatePayload(true, false)));
        // A loot chest built around another loot chest must come back from transfer with the same
        // slot number, 4, and a stack that class_1799.method_7973 finds equal.
        class_1799 chest = ModItems.createTradeLootChest(new class_1799[] {new class_1799(ModItems.TRADE_LOOT_CHEST)}, "Bob", 1,
                host.server.method_30611());
        var slot = (TradePackets.SlotUpdatePayload) PayloadTypeRegistry.playC2S().transfer(new TradePackets.SlotUpdatePayload(4, chest));
        assertEquals(4, slot.slot());
        assertTrue(class_1799.method_7973(chest, slot.stack()));

        // Bob never joined, so /accept Bob reports no pending request rather than a missing
        // player, and /decline all with nothing pending says so.
        String out = run("join Alice", "Alice /trade on", "Alice /accept Bob", "Alice /decline all");
        assertTrue(out.contains("[Alice] ✔ Trade requests enabled."), out);
        assertTrue(out.contains("[Alice] ✗ No pending request from Bob."), out);
        assertTrue(out.contains("[Alice] No pending requests."), out);
    }
}
