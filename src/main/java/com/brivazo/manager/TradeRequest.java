/*
 * Counts server ticks for a pending request between two players and reports when it has expired.
 * The players' UUIDs and names are copied once at construction. Each tick call looks both players
 * up again through the server and sends each countdown warning once, as the remaining time crosses
 * it. The caller must call tick once per server tick and drop the request once it returns true.
 * Later calls return true at once and send nothing.
 */
package com.brivazo.manager;

import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Represents a pending trade request from one player to another.
 * Ticks down for up to 1200 ticks (60 seconds) before auto-expiring.
 */
public class TradeRequest {

    // ── Constants ────────────────────────────────────────────────────────
    private static final int EXPIRY_TICKS        = 1200; // 60 s
    /**
     * These thresholds are compared against ticks remaining, not ticks elapsed: on the 600th call
     * remaining is 1200 - 600 = 600, which fires the 30 s warning.
     */
    private static final int WARN_30S_TICKS      = 600;  // 30 s left
    private static final int WARN_15S_TICKS      = 300;  // 15 s left
    private static final int WARN_3S_TICKS       = 60;   //  3 s left
    private static final int WARN_2S_TICKS       = 40;   //  2 s left
    private static final int WARN_1S_TICKS       = 20;   //  1 s left

    // ── State ─────────────────────────────────────────────────────────────
    private final UUID   initiatorId;
    private final String initiatorName;
    private final UUID   receiverId;
    private final String receiverName;

    /**
     * Counts calls to tick; nothing else changes it, so the countdown speed depends entirely on
     * the caller.
     */
    private int     ticksElapsed = 0;
    /**
     * One flag per warning, so each warning fires once even though the checks below use <= rather
     * than ==.
     */
    private boolean warned30     = false;
    private boolean warned15     = false;
    private boolean warned3      = false;
    private boolean warned2      = false;
    private boolean warned1      = false;
    /**
     * Latched by the expiry branch, so the expiry messages go out only on the first tick that
     * reaches zero.
     */
    private boolean expired      = false;

    /**
     * Names are captured as plain Strings here, so messages keep using them even after either
     * player leaves.
     */
    public TradeRequest(class_3222 initiator, class_3222 receiver) {
        this.initiatorId   = initiator.method_5667();
        this.initiatorName = initiator.method_5477().getString();
        this.receiverId    = receiver.method_5667();
        this.receiverName  = receiver.method_5477().getString();
    }

    // ── Tick — called once per server tick ───────────────────────────────

    /**
     * Advances the expiry clock. Sends chat warnings at 30 s, 15 s, 3 s,
     * 2 s, and 1 s remaining. Returns true when the request has expired and
     * should be removed.
     */
    public boolean tick(MinecraftServer server) {
        // Returns before incrementing, so ticksElapsed stops at 1200 and nothing is sent again.
        if (expired) return true;
        ticksElapsed++;

        // Worked trace: the 1140th call gives remaining 60 (3 s warning), the 1180th gives 20 (1 s
        // warning), and the 1200th gives 0 (expiry).
        int remaining = EXPIRY_TICKS - ticksElapsed;

        // Looked up fresh each tick because either player may be offline; a null result skips that
        // player's message and beep.
        class_3222 initiator = server.method_3760().method_14602(initiatorId);
        class_3222 receiver  = server.method_3760().method_14602(receiverId);

        // ── 30 s warning ─────────────────────────────────────────────────
        if (!warned30 && remaining <= WARN_30S_TICKS) {
            // The flag is set even if neither player is online, so a missed warning is dropped
            // rather than sent later.
            warned30 = true;
            if (initiator != null)
                initiator.method_64398(class_2561.method_43470(
                        "§e⚠ Your trade request to §f" + receiverName + " §eexpires in §f30 seconds§e!"));
            if (receiver != null)
                receiver.method_64398(class_2561.method_43470(
                        "§e⚠ Trade request from §f" + initiatorName + " §eexpires in §f30 seconds§e!"));
        }

        // ── 15 s warning ─────────────────────────────────────────────────
        if (!warned15 && remaining <= WARN_15S_TICKS) {
            warned15 = true;
            if (initiator != null)
                initiator.method_64398(class_2561.method_43470(
                        "§6⚠ Your trade request to §f" + receiverName + " §6expires in §f15 seconds§6!"));
            if (receiver != null)
                receiver.method_64398(class_2561.method_43470(
                        "§6⚠ Trade request from §f" + initiatorName + " §6expires in §f15 seconds§6!"));
        }

        // ── 3 s warning ──────────────────────────────────────────────────
        if (!warned3 && remaining <= WARN_3S_TICKS) {
            warned3 = true;
            if (initiator != null)
                initiator.method_64398(class_2561.method_43470(
                        "§c⚠ Your trade request to §f" + receiverName + " §cexpires in §c3 seconds!"));
            if (receiver != null)
                receiver.method_64398(class_2561.method_43470(
                        "§c⚠ Trade request from §f" + initiatorName + " §cexpires in §c3 seconds!"));
            // Only the last three warnings beep; the 30 s and 15 s warnings are text only.
            playBeep(initiator);
            playBeep(receiver);
        }

        // ── 2 s warning ──────────────────────────────────────────────────
        if (!warned2 && remaining <= WARN_2S_TICKS) {
            warned2 = true;
            if (initiator != null)
                initiator.method_64398(class_2561.method_43470(
                        "§c⚠ Your trade request to §f" + receiverName + " §cexpires in §c2 seconds!"));
            if (receiver != null)
                receiver.method_64398(class_2561.method_43470(
                        "§c⚠ Trade request from §f" + initiatorName + " §cexpires in §c2 seconds!"));
            playBeep(initiator);
            playBeep(receiver);
        }

        // ── 1 s warning ──────────────────────────────────────────────────
        if (!warned1 && remaining <= WARN_1S_TICKS) {
            warned1 = true;
            if (initiator != null)
                initiator.method_64398(class_2561.method_43470(
                        "§c⚠ Your trade request to §f" + receiverName + " §cexpires in §c1 second!"));
            if (receiver != null)
                receiver.method_64398(class_2561.method_43470(
                        "§c⚠ Trade request from §f" + initiatorName + " §cexpires in §c1 second!"));
            playBeep(initiator);
            playBeep(receiver);
        }

        // ── Expiry ───────────────────────────────────────────────────────
        if (remaining <= 0) {
            // Set before the messages so any later call short-circuits at the top.
            expired = true;
            if (initiator != null)
                initiator.method_64398(class_2561.method_43470(
                        "§c✗ Your trade request to §f" + receiverName + " §chas expired."));
            if (receiver != null)
                receiver.method_64398(class_2561.method_43470(
                        "§c✗ §f" + initiatorName + "§c's trade request has expired."));
            return true;
        }

        // Returned on every tick while remaining is still above zero, including ticks that sent a
        // warning.
        return false;
    }

    /**
     * Plays a sound at the player's current position with volume 1.0F and pitch 2.0F, and does
     * nothing for a null player.
     */
    private void playBeep(class_3222 player) {
        if (player == null) return;
        player.method_51469().method_8396(
                null,
                player.method_24515(),
                class_3417.field_14622.comp_349(),
                class_3419.field_15248,
                1.0F, 2.0F
        );
    }

    // ── Getters ───────────────────────────────────────────────────────────
    public UUID   getInitiatorId()   { return initiatorId; }
    public UUID   getReceiverId()    { return receiverId; }
    public String getInitiatorName() { return initiatorName; }
    public String getReceiverName()  { return receiverName; }
    /**
     * Becomes true only inside tick, on the call where remaining first reaches zero.
     */
    public boolean isExpired()       { return expired; }
}
