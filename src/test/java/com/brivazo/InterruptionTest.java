/*
 * Checks that a live trade session ends and returns each side's offered stacks when a party takes
 * damage, dies or leaves, and that stopping the server wipes all trade state. Each test types
 * console lines, then reads both the printed chat and the shared BrivaZoMod.TRADE_MANAGER.
 */
package com.brivazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1661;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class InterruptionTest extends ConsoleTest {

    @Test
    void damageAboveZeroAndDeathInterruptTheTradeButZeroDamageDoesNot() {
        openTrade();
        run("Alice shift 45", "Bob shift 45", "tick");
        // Zero damage prints nothing but the echoed input line, so no interruption message goes
        // out and the session checked below stays active.
        assertEquals("> Bob hurt 0\n", run("Bob hurt 0"));
        assertTrue(BrivaZoMod.TRADE_MANAGER.getSession(id("Bob")).isActive());
        String out = run("Bob hurt 2");
        // Both parties get the interruption line and a closed screen, hence counts of 2, and
        // Alice's diamonds and Bob's emeralds come back to slot 0.
        assertEquals(2, count(out, "✗ Trade interrupted, cancelling trade and returning items..."), out);
        assertEquals(2, count(out, "screen closed"), out);
        assertTrue(run("Alice inv").contains("[Alice] 0: 5 minecraft:diamond"));
        assertTrue(run("Bob inv").contains("[Bob] 0: 3 minecraft:emerald"));

        out = run("Alice /trade Bob", "Bob /accept Alice", "Alice shift 45", "Bob shift 45", "Alice die");
        assertEquals(2, count(out, "✗ Trade interrupted"), out);
        assertTrue(run("Alice inv").contains("[Alice] 0: 5 minecraft:diamond"));
        assertTrue(run("Bob inv").contains("[Bob] 0: 3 minecraft:emerald"));
        assertFalse(BrivaZoMod.TRADE_MANAGER.isInSession(id("Alice")));
        // Carol was never in a session, so her damage and death print no interruption.
        assertFalse(run("join Carol", "Carol hurt 5", "Carol die").contains("interrupted"));
    }

    @Test
    void disconnectCancelsRequestsBothWaysAndEndsTheSession() {
        run("join Alice", "join Bob", "join Carol", "join Dave", "give Alice diamond 5", "give Bob emerald 3",
                "Alice /trade Carol", "Dave /trade Alice", "Alice /trade Bob", "Bob /accept Alice", "Alice shift 45",
                "Bob shift 45");
        // Taken before Alice leaves so her returned diamonds can still be read after she is gone.
        class_1661 alice = inventory("Alice");
        String out = run("leave Alice");
        assertTrue(out.contains("[Carol] ✗ Alice has left the game. Trade request cancelled."), out);
        assertTrue(out.contains("[Dave] ✗ Alice has left the game. Trade request cancelled."), out);
        assertTrue(out.contains("[Bob] ✗ Alice disconnected. Items returned."), out);
        assertTrue(out.contains("[Bob] screen closed"), out);
        assertEquals("5 minecraft:diamond", alice.method_5438(0).toString());
        assertTrue(run("Bob inv").contains("[Bob] 0: 3 minecraft:emerald"));
        assertFalse(BrivaZoMod.TRADE_MANAGER.isInSession(id("Bob")));
        // Leaving removed Alice's outgoing request from the manager as well as announcing it.
        assertTrue(run("Carol /accept Alice").contains("[Carol] ✗ No pending request from Alice."));
    }

    @Test
    void serverStopClearsRequestsSessionsAndDoNotDisturb() {
        run("join Alice", "join Bob", "join Carol", "join Dave", "Alice /trade Bob", "Bob /accept Alice",
                "Carol /trade Dave", "Dave /trade off", "stop");
        assertFalse(BrivaZoMod.TRADE_MANAGER.isInSession(id("Alice")));
        assertFalse(BrivaZoMod.TRADE_MANAGER.isDoNotDisturb(id("Dave")));
        class_3222 dave = host.server.method_3760().byName("Dave");
        // Stopping also dropped Carol's request to Dave, so there is nothing left for him to
        // decline.
        assertEquals(0, BrivaZoMod.TRADE_MANAGER.declineAll(dave, host.server));
    }
}
