/*
 * Covers /trade, /trade on and off, /accept and /decline: the chat each prints to sender and
 * target, every refusal, and the 1200-tick expiry with its warnings and sounds. Requests and
 * sessions live in BrivaZoMod.TRADE_MANAGER, which the tests read alongside the printed lines.
 */
package com.brivazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivazo.gui.TradeScreen;

import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class RequestCommandsTest extends ConsoleTest {

    @Test
    void tradeSendsRequestWithClickCommandsAndRefusesSelfOffTargetsSessionsAndRepeats() {
        String out = run("join Alice", "join Bob", "join Carol", "Alice /trade Bob");
        assertTrue(out.contains("[Alice] ✔ Trade request sent to Bob. Expires in 60 seconds."), out);
        // Clickable parts print as their text followed by the command they run in braces, so Bob's
        // message carries a ready /accept Alice and /decline Alice.
        assertTrue(out.contains("[Bob] [Trade] Alice wants to trade! [✔ Accept]{run: /accept Alice} [✗ Decline]{run: /decline Alice}"), out);

        assertTrue(run("Alice /trade Bob").contains("[Alice] ⚠ You already sent a request to Bob."));
        // Names match regardless of case, so "alice" is still Alice herself.
        assertTrue(run("Alice /trade alice").contains("[Alice] ✗ You cannot trade with yourself."));
        assertTrue(run("Alice /trade Zed").contains("[Alice] No player was found"));

        run("Carol /trade off");
        out = run("Alice /trade Carol");
        assertTrue(out.contains("[Alice] ✗ Carol is not accepting trade requests."), out);
        // Do-not-disturb refuses the sender and also tells Carol who tried.
        assertTrue(out.contains("[Carol] [BrivaZo] Alice tried to trade with you (you have /trade off)."), out);

        run("Bob /accept Alice", "Carol /trade on");
        // Alice's own session is reported even though Carol has just turned requests back on.
        assertTrue(run("Alice /trade Carol").contains("[Alice] ✗ You already have an active trade session."));
        assertTrue(run("Carol /trade Bob").contains("[Carol] ✗ Bob is already in a trade."));
    }

    @Test
    void tradeOffAndOnToggleDoNotDisturb() {
        run("join Alice");
        assertTrue(run("Alice /trade off").contains("[Alice] ✗ Trade requests disabled. Use /trade on to re-enable."));
        assertTrue(BrivaZoMod.TRADE_MANAGER.isDoNotDisturb(id("Alice")));
        assertTrue(run("Alice /trade on").contains("[Alice] ✔ Trade requests enabled."));
        assertFalse(BrivaZoMod.TRADE_MANAGER.isDoNotDisturb(id("Alice")));
    }

    @Test
    void acceptOpensOneSessionAndBothScreens() {
        String out = openTrade();
        assertTrue(out.contains("[Alice] ✔ Bob accepted! Opening trade window..."), out);
        assertTrue(out.contains("[Alice] screen opened: Trade with Bob"), out);
        assertTrue(out.contains("[Bob] screen opened: Trade with Alice"), out);
        // Both players share one session object, so the same instance comes back for either id.
        assertSame(BrivaZoMod.TRADE_MANAGER.getSession(id("Alice")), BrivaZoMod.TRADE_MANAGER.getSession(id("Bob")));
        class_3222 bob = host.server.method_3760().byName("Bob");
        assertTrue(bob.client.field_1755 instanceof TradeScreen);
        // Bob is the one who accepted, so his screen handler is the non-initiator side.
        assertFalse(((TradeScreen) bob.client.field_1755).method_17577().isInitiator());

        assertTrue(run("Bob /accept Alice").contains("[Bob] ✗ No pending request from Alice."));
        // Carol's leaving drops her request, so Dave's later accept finds nothing and opens no
        // session.
        out = run("join Carol", "join Dave", "Carol /trade Dave", "leave Carol", "Dave /accept Carol");
        assertTrue(out.contains("[Dave] ✗ No pending request from Carol."), out);
        assertFalse(BrivaZoMod.TRADE_MANAGER.isInSession(id("Dave")));
    }

    @Test
    void acceptIsRefusedWhileEitherSideIsInASession() {
        run("join Alice", "join Bob", "join Carol", "Alice /trade Bob", "Alice /trade Carol", "Carol /trade Bob",
                "Bob /accept Alice");
        // A busy sender is reported by name, a busy accepter as their own session, and neither
        // refusal opens a second session.
        assertTrue(run("Carol /accept Alice").contains("[Carol] ✗ Alice is already in a trade."));
        assertTrue(run("Bob /accept Carol").contains("[Bob] ✗ You already have an active trade session."));
        assertFalse(BrivaZoMod.TRADE_MANAGER.isInSession(id("Carol")));
        assertSame(BrivaZoMod.TRADE_MANAGER.getSession(id("Alice")), BrivaZoMod.TRADE_MANAGER.getSession(id("Bob")));
    }

    @Test
    void declineNamedRequestInAnyCase() {
        run("join Alice", "join Bob", "Alice /trade Bob");
        String out = run("Bob /decline ALICE");
        // The reply echoes the name as typed, ALICE, while the lookup itself ignored case.
        assertTrue(out.contains("[Bob] Declined request from ALICE."), out);
        assertTrue(out.contains("[Alice] ✗ Bob declined your request."), out);
        assertTrue(run("Bob /decline Alice").contains("[Bob] ✗ No pending request from Alice."));
    }

    @Test
    void declineAllDeclinesEveryRequest() {
        run("join Alice", "join Bob", "join Carol", "Alice /trade Carol", "Bob /trade Carol");
        String out = run("Carol /decline all");
        assertTrue(out.contains("[Alice] ✗ Carol declined your request."), out);
        assertTrue(out.contains("[Bob] ✗ Carol declined your request."), out);
        // The count of 2 is Alice's and Bob's requests, and afterwards neither can be accepted.
        assertTrue(out.contains("[Carol] Declined 2 request(s)."), out);
        assertTrue(run("Carol /accept Alice").contains("No pending request from Alice"));
    }

    @Test
    void requestWarnsBeepsAndExpiresAfter1200Ticks() {
        run("join Alice", "join Bob", "Alice /trade Bob");
        // At 20 ticks a second the 1200-tick lifetime is 60 seconds; the first warning comes at
        // tick 600 with 30 seconds left, so tick 599 shows none.
        assertFalse(run("tick 599").contains("⚠"));
        String out = run("tick 1");
        assertTrue(out.contains("[Alice] ⚠ Your trade request to Bob expires in 30 seconds!"), out);
        assertTrue(out.contains("[Bob] ⚠ Trade request from Alice expires in 30 seconds!"), out);
        out = run("tick 300");
        assertTrue(out.contains("[Bob] ⚠ Trade request from Alice expires in 15 seconds!"), out);
        // At tick 900 the 15-second warning comes without any sound.
        assertEquals(0, count(out, "sound"));
        out = run("tick 240");
        assertTrue(out.contains("[Bob] ⚠ Trade request from Alice expires in 3 seconds!"), out);
        // At tick 1140, 60 ticks before expiry, each player hears one pling, giving 2.
        assertEquals(2, count(out, "sound minecraft:block.note_block.pling"), out);
        out = run("tick 59");
        assertTrue(out.contains("[Bob] ⚠ Trade request from Alice expires in 2 seconds!"), out);
        assertTrue(out.contains("[Alice] ⚠ Your trade request to Bob expires in 1 second!"), out);
        // Ticks 1160 and 1180 leave 2 and 1 seconds; a pling for each player at each makes 4
        // sounds, and one second is written in the singular.
        assertEquals(4, count(out, "sound "), out);
        assertFalse(out.contains("expired"), out);
        out = run("tick 1");
        // Tick 1200 expires the request for both sides and removes it, so Bob's accept below
        // fails.
        assertTrue(out.contains("[Alice] ✗ Your trade request to Bob has expired."), out);
        assertTrue(out.contains("[Bob] ✗ Alice's trade request has expired."), out);
        assertTrue(run("Bob /accept Alice").contains("No pending request from Alice"));
    }
}
