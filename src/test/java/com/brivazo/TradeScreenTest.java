/*
 * Drives the trade screen: shift-clicks between a player's inventory and their nine offer slots,
 * the partner's copy of those slots refreshed on a tick, the Accept and Decline buttons, Escape,
 * the countdown after both confirm, and the drawn slot tints. Completion gives each side a loot
 * chest of the other's stacks, or cancels and returns everything.
 */
package com.brivazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TradeScreenTest extends ConsoleTest {

    @Test
    void shiftClickMovesBetweenOwnOfferAndInventoryOnlyAndPartnerSeesItAfterATick() {
        openTrade();
        // Screen slots 45 and 46 hold Alice's diamonds and gold from inventory slots 0 and 1;
        // shifted, they land in her offer slot 0 and, on Bob's side, slots 9 and 10.
        run("Alice shift 45", "Alice shift 46");
        assertTrue(run("Alice screen").contains("[Alice] slot 0: 5 minecraft:diamond"));
        // Bob's copy of Alice's offer stays empty until the next tick.
        assertFalse(run("Bob screen").contains("slot 9:"));
        String bob = run("tick", "Bob screen");
        assertTrue(bob.contains("[Bob] slot 9: 5 minecraft:diamond"), bob);
        assertTrue(bob.contains("[Bob] slot 10: 2 minecraft:gold_ingot"), bob);

        // Shifting slot 9, part of Alice's offer, moves nothing for Bob, while his own emeralds go
        // to his offer slot 0.
        run("Bob shift 9", "Bob shift 45");
        bob = run("Bob screen");
        assertTrue(bob.contains("[Bob] slot 0: 3 minecraft:emerald"), bob);
        assertTrue(bob.contains("[Bob] slot 9: 5 minecraft:diamond"), bob);

        run("Alice shift 1", "tick");
        // The withdrawn gold lands in inventory slot 8, and Bob's copy clears after the tick.
        assertTrue(run("Alice inv").contains("[Alice] 8: 2 minecraft:gold_ingot"));
        assertFalse(run("Bob screen").contains("slot 10:"));
    }

    @Test
    void bothConfirmingRunsTheCountdownThenEachGetsAChestOfTheOthersStacks() {
        openTrade();
        run("Alice shift 45", "Alice shift 46", "Bob shift 45", "tick");
        assertTrue(run("Alice press Accept").contains("[Bob] Alice confirmed the trade!"));
        // The countdown is 60 ticks, so at 59 nothing has finished and Accept is inactive; one
        // more tick completes the trade.
        String out = run("Bob press Accept", "tick 59", "Bob screen");
        assertFalse(out.contains("Trade complete"), out);
        assertTrue(out.contains("[Bob] button Accept at 146,108 42x10 inactive"), out);

        out = run("tick 1");
        assertTrue(out.contains("[Alice] ✔ Trade complete! Check inventory for Trade Loot Chest."), out);
        assertTrue(out.contains("[Bob] ✔ Trade complete! Check inventory for Trade Loot Chest."), out);
        assertEquals(2, count(out, "screen closed"), out);
        assertFalse(BrivaZoMod.TRADE_MANAGER.isInSession(id("Alice")));
        // Each chest took slot 0, left empty by the offered stacks, and lists only the other
        // side's items.
        out = run("Alice tooltip 0", "Bob tooltip 0");
        assertTrue(out.contains("[Alice] x3 item.minecraft.emerald"), out);
        assertTrue(out.contains("[Bob] x5 item.minecraft.diamond"), out);
        assertTrue(out.contains("[Bob] x2 item.minecraft.gold_ingot"), out);
    }

    @Test
    void changingAnOfferAfterBothConfirmedStopsTheCountdownUntilBothConfirmAgain() {
        openTrade();
        // Alice withdraws her diamonds 30 ticks into the countdown.
        run("Alice shift 45", "Bob shift 45", "tick", "Alice press Accept", "Bob press Accept", "tick 30", "Alice shift 0");
        String out = run("tick 60", "Bob screen");
        assertFalse(out.contains("Trade complete"), out);
        assertTrue(out.contains("[Bob] button Accept at 146,108 42x10 active"), out);
        // Sixty more ticks finish nothing: Bob's Accept is active again and all 9 of Alice's cells
        // show red on his screen.
        assertEquals(9, count(out, "0x55FF0000"), out);

        out = run("Alice press Accept", "Bob press Accept", "tick 60");
        // With Alice's only stack withdrawn, Bob receives nothing.
        assertTrue(out.contains("[Bob] ✔ Trade complete! (You received nothing in return)"), out);
    }

    @Test
    void aSideThatGaveNothingIsToldItReceivedNothing() {
        openTrade();
        // No tick runs before the confirms; Bob offered nothing, so Alice gets no chest.
        String out = run("Alice shift 45", "Alice press Accept", "Bob press Accept", "tick 60");
        assertTrue(out.contains("[Alice] ✔ Trade complete! (You received nothing in return)"), out);
        assertTrue(out.contains("[Bob] ✔ Trade complete! Check inventory for Trade Loot Chest."), out);
        assertFalse(run("Alice inv").contains("trade_loot_chest"));
    }

    @Test
    void withoutAFreeSlotTheWholeTradeIsUndoneAndWhatDoesNotFitIsDropped() {
        openTrade();
        // With Alice's diamonds in her offer, 2240 stone (35 stacks) fills slots 0 and 2 to 35
        // during the countdown, leaving no room for her chest, so the whole trade reverts and her
        // returned diamonds, which no longer fit, are dropped.
        run("Alice shift 45", "Bob shift 45", "tick", "Alice press Accept", "Bob press Accept", "give Alice stone 2240");
        String out = run("tick 60");
        assertTrue(out.contains("[Alice] ✗ Insufficient space, cancelling trade and returning items..."), out);
        assertTrue(out.contains("[Bob] ✗ Insufficient space, cancelling trade and returning items..."), out);
        assertTrue(out.contains("[Alice] dropped 5 minecraft:diamond"), out);
        assertTrue(run("Bob inv").contains("[Bob] 0: 3 minecraft:emerald"));
        assertFalse(BrivaZoMod.TRADE_MANAGER.isInSession(id("Bob")));
    }

    @Test
    void declineButtonAndEscapeReturnEachSidesStacksAndCloseBothScreens() {
        openTrade();
        String out = run("Alice shift 45", "Bob shift 45", "tick", "Bob press Decline");
        assertTrue(out.contains("[Bob] ✗ Trade cancelled."), out);
        assertTrue(out.contains("[Alice] ✗ Bob cancelled. Items returned."), out);
        assertEquals(2, count(out, "screen closed"), out);
        assertTrue(run("Alice inv").contains("[Alice] 0: 5 minecraft:diamond"));
        assertTrue(run("Bob inv").contains("[Bob] 0: 3 minecraft:emerald"));

        out = run("Alice /trade Bob", "Bob /accept Alice", "Alice shift 45", "Bob shift 45", "Alice esc");
        assertTrue(out.contains("[Alice] ✗ Trade cancelled."), out);
        assertTrue(out.contains("[Bob] ✗ Alice cancelled. Items returned."), out);
        assertEquals(2, count(out, "screen closed"), out);
        assertTrue(run("Alice inv").contains("[Alice] 0: 5 minecraft:diamond"));
        assertTrue(run("Bob inv").contains("[Bob] 0: 3 minecraft:emerald"));
    }

    @Test
    void escapeAfterAcceptKeepsTheTrade() {
        openTrade();
        String out = run("Alice shift 45", "Alice press Accept", "Alice esc");
        assertFalse(out.contains("cancelled"), out);
        // Escape after confirming leaves Alice's acceptance standing, so the trade completes; Bob
        // kept his emeralds in slot 0, so his chest is in slot 1.
        out = run("Bob press Accept", "tick 60", "Bob tooltip 1");
        assertTrue(out.contains("[Bob] x5 item.minecraft.diamond"), out);
    }

    @Test
    void screenTintsPartnerRedThenGreenAndOwnGridGreenOnceConfirmed() {
        openTrade();
        String alice = run("Alice screen");
        assertTrue(alice.contains("[Alice] texture brivazo:textures/gui/trade_gui.png at 125,37 176x166 (found)"), alice);
        // Before anyone confirms, Alice sees red fills on all 9 of Bob's cells and no green.
        assertEquals(9, count(alice, "0x55FF0000"), alice);
        assertEquals(0, count(alice, "0x5500FF00"), alice);

        run("Bob press Accept", "tick");
        alice = run("Alice screen");
        assertTrue(alice.contains("button Accept at 146,108 42x10 active"), alice);
        assertEquals(0, count(alice, "0x55FF0000"), alice);
        assertEquals(9, count(alice, "0x5500FF00"), alice);
        String bob = run("Bob screen");
        // With the background at 125,37, the fills are 18-pixel cells at x 231 for the partner's
        // grid and x 140 for one's own; Bob sees Alice's grid red and his own green, and his
        // button is inactive since he has confirmed.
        assertTrue(bob.contains("[Bob] fill 231,53 to 249,71 0x55FF0000"), bob);
        assertEquals(9, count(bob, "0x55FF0000"), bob);
        assertEquals(9, count(bob, "0x5500FF00"), bob);
        assertTrue(bob.contains("[Bob] fill 140,53 to 158,71 0x5500FF00"), bob);
        assertTrue(bob.contains("button Accept at 146,108 42x10 inactive"), bob);
    }
}
