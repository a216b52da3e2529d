/*
 * Checks the Trade Loot Chest a finished trade hands out: claiming its stacks by using it from
 * either hand, refusing when the inventory is too full, its tooltip and numbered name, and how its
 * stored list survives bad entries. Most tests start from chestFromBob, a one-sided trade that
 * leaves Alice a chest of 3 emeralds and 4 iron ingots.
 */
package com.brivazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivazo.item.ModItems;
import com.brivazo.item.TradeLootChestItem;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

class TradeLootChestTest extends ConsoleTest {

    /** Bob gives Alice his 3 emeralds and 4 iron ingots for nothing; her chest lands in slot 2. */
    private void chestFromBob() {
        openTrade();
        // Alice keeps her diamonds in slot 0 and gold in slot 1, so her chest takes slot 2; the 60
        // ticks after both accept run out the countdown.
        run("give Bob iron_ingot 4", "Bob shift 45", "Bob shift 46", "tick", "Alice press Accept", "Bob press Accept", "tick 60");
    }

    @Test
    void usingAChestClaimsAllItsStacksIntoItsOwnSlotAndOneMoreAndAnEmptyOneIsRemoved() {
        chestFromBob();
        // A chest with no stored stacks only reports that it is empty, and slot 3 is cleared.
        String out = run("give Alice brivazo:trade_loot_chest 1", "Alice use 3");
        assertTrue(out.contains("[Alice] (This Trade Loot Chest is empty.)"), out);
        assertTrue(inventory("Alice").method_5438(3).method_7960());

        // 2048 stone is 32 stacks of 64, filling slots 3 to 34, so slot 35 and the chest's own
        // slot 2 stay free: emeralds take slot 2 and iron takes 35.
        assertTrue(run("give Alice stone 2048", "Alice use 2").contains("[Alice] ✔ All items claimed from Trade Loot Chest!"));
        String inv = run("Alice inv");
        assertTrue(inv.contains("[Alice] 2: 3 minecraft:emerald"), inv);
        assertTrue(inv.contains("[Alice] 35: 4 minecraft:iron_ingot"), inv);
        assertFalse(inv.contains("trade_loot_chest"), inv);
    }

    @Test
    void aChestUsedFromTheOffhandClearsTheOffhand() {
        chestFromBob();
        assertTrue(run("Alice swap 2", "Alice use off").contains("[Alice] ✔ All items claimed from Trade Loot Chest!"));
        String inv = run("Alice inv");
        assertTrue(inv.contains("[Alice] 2: 3 minecraft:emerald"), inv);
        assertFalse(inv.contains("trade_loot_chest"), inv);
    }

    @Test
    void aChestIsRefusedAndKeptWhenTooFewSlotsAreFree() {
        chestFromBob();
        // 2112 stone is 33 stacks, filling slots 3 to 35 and leaving only the chest's own slot for
        // its two stacks, so the claim is refused and the chest kept.
        String out = run("give Alice stone 2112", "Alice use 2");
        assertTrue(out.contains("[Alice] ✗ Insufficient space, clear out your inventory before redeeming items."), out);
        assertTrue(run("Alice inv").contains("[Alice] 2: 1 brivazo:trade_loot_chest \"Trade Loot\""));
    }

    @Test
    void tooltipListsTheStacksAndASecondChestIsNumbered() {
        chestFromBob();
        String tip = run("Alice tooltip 2");
        assertTrue(tip.contains("[Alice] Trade Loot\n[Alice] \n[Alice] x3 item.minecraft.emerald\n[Alice] x4 item.minecraft.iron_ingot\n"), tip);

        run("give Bob emerald 1", "Bob /trade Alice", "Alice /accept Bob", "Bob shift 45", "tick", "Alice press Accept",
                "Bob press Accept", "tick 60");
        // Alice's second chest goes to the next free slot, 3, and is named #2.
        assertTrue(run("Alice inv").contains("[Alice] 3: 1 brivazo:trade_loot_chest \"Trade Loot #2\""));
    }

    @Test
    void chestDataSkipsEntriesThatDoNotDecodeAndKeepsOtherKeys() {
        run("join Alice", "give Alice diamond 2");
        class_1799 diamonds = inventory("Alice").method_5438(0);
        class_1799 chest = ModItems.createTradeLootChest(new class_1799[] {diamonds, class_1799.field_8037}, "Bob", 0,
                host.server.method_30611());
        assertEquals("Bob", TradeLootChestItem.readFrom(chest));
        // Only one of the two stacks passed in is read back.
        assertEquals(1, TradeLootChestItem.readItems(chest, host.server.method_30611()).size());

        TradeLootChestItem.writeItems(chest, List.of(diamonds, diamonds), host.server.method_30611());
        class_2487 tag = chest.method_58694(class_9334.field_49628).method_57461();
        class_2499 items = tag.method_10554("TradeItems").orElseThrow();
        class_2487 unknown = new class_2487();
        unknown.method_10582("id", "minecraft:no_such_item");
        // An entry with an unknown item id is put first in the TradeItems list and written back
        // into the same component; reading then skips it, returns both diamond stacks in order,
        // and keeps the sender name stored beside the list.
        items.add(0, unknown);
        chest.method_57379(class_9334.field_49628, class_9279.method_57456(tag));

        List<class_1799> read = TradeLootChestItem.readItems(chest, host.server.method_30611());
        assertEquals(2, read.size());
        assertTrue(class_1799.method_7973(diamonds, read.get(1)));
        assertEquals("Bob", TradeLootChestItem.readFrom(chest));
    }
}
