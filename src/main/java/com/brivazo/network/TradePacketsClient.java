/*
 * Registers client handlers for the four server-to-client trade payloads and sends the three
 * client-to-server ones. The payload types themselves are registered in
 * TradePackets.registerServerPackets. Each handler hands its work to the client thread with
 * execute before it touches the open screen. The countdown, confirm-state and slot handlers act
 * only when a TradeScreen is showing, so their packets are ignored otherwise.
 */
package com.brivazo.network;

import com.brivazo.gui.TradeScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;

/**
 * Client-side packet receivers and send helpers for BrivaZo.
 */
@Environment(EnvType.CLIENT)
public class TradePacketsClient {

    public static void registerClientPackets() {

        // S→C: countdown tick
        ClientPlayNetworking.registerGlobalReceiver(TradePackets.COUNTDOWN_TICK_TYPE, (payload, ctx) -> {
            // The screen is read inside execute so it is checked on the client thread, not the
            // network thread.
            ctx.client().execute(() -> {
                var screen = ctx.client().field_1755;
                if (screen instanceof TradeScreen ts) {
                    ts.setCountdown(payload.seconds());
                }
            });
        });

        // S→C: confirm state update
    ClientPlayNetworking.registerGlobalReceiver(TradePackets.CONFIRM_STATE_TYPE, (payload, ctx) -> {
        ctx.client().execute(() -> {
            var screen = ctx.client().field_1755;
            if (screen instanceof TradeScreen ts) {
                // Both flags are passed through unchanged; the screen decides how to show each
                // side.
                ts.updateConfirmState(payload.initiatorConfirmed(), payload.receiverConfirmed());
            }
        });
    });

    // S→C: close trade screen
        ClientPlayNetworking.registerGlobalReceiver(TradePackets.CLOSE_TYPE, (payload, ctx) -> {
            // Passes null whatever screen is open, so this closes non-trade screens too.
            ctx.client().execute(() -> ctx.client().method_1507(null));
        });

        // S→C: other player changed a slot in real time
        ClientPlayNetworking.registerGlobalReceiver(TradePackets.SLOT_UPDATE_TYPE, (payload, ctx) -> {
            ctx.client().execute(() -> {
                var currentScreen = ctx.client().field_1755;
                if (currentScreen instanceof TradeScreen ts) {
                    // Only the other side's grid is updated; the player's own slots come from
                    // their local clicks.
                    ts.method_17577().updateTheirSlot(payload.slot(), payload.stack());
                }
            });
        });
    }

    // ── C→S send helpers ─────────────────────────────────────────────────

    public static void sendConfirmToServer() {
        ClientPlayNetworking.send(new TradePackets.ConfirmPayload());
    }

    public static void sendDeclineToServer() {
        ClientPlayNetworking.send(new TradePackets.DeclinePayload());
    }

    public static void sendSlotUpdate(int slot, class_1799 stack) {
        // The server ignores this stack and reads the slot from the sender's grid in its own
        // handler, so only the slot index really matters.
        ClientPlayNetworking.send(new TradePackets.SlotUpdatePayload(slot, stack));
    }
}
