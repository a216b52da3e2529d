package com.brivazo.manager;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Represents an active trade session between two players.
 * Holds 9 item slots per side and tracks confirmation state.
 */
public class TradeSession {

    // ── Constants ────────────────────────────────────────────────────────
    public static final int ITEM_SLOTS = 9;
    public static final int COUNTDOWN_TICKS = 60; // 3 seconds at 20 TPS

    // ── State machine ─────────────────────────────────────────────────────
    public enum State {
        OPEN,
        INITIATOR_CONFIRMED,
        RECEIVER_CONFIRMED,
        COUNTDOWN,       // both confirmed, 3-2-1 running
        COMPLETED,
        CANCELLED
    }

    // ── Fields ────────────────────────────────────────────────────────────
    private final UUID sessionId;
    private final UUID initiatorId;
    private final UUID receiverId;
    private final String initiatorName;
    private final String receiverName;

    /** Items offered by the initiator's side. */
    private final class_1799[] initiatorItems;
    /** Items offered by the receiver's side. */
    private final class_1799[] receiverItems;

    private State state;
    private int countdownTicks;
    private boolean initiatorHasConfirmed;
    private boolean receiverHasConfirmed;

    // ── Constructor ───────────────────────────────────────────────────────

    public TradeSession(class_3222 initiator, class_3222 receiver) {
        this.sessionId         = UUID.randomUUID();
        this.initiatorId       = initiator.method_5667();
        this.receiverId        = receiver.method_5667();
        this.initiatorName     = initiator.method_5477().getString();
        this.receiverName      = receiver.method_5477().getString();
        this.initiatorItems    = new class_1799[ITEM_SLOTS];
        this.receiverItems     = new class_1799[ITEM_SLOTS];
        this.state             = State.OPEN;
        this.countdownTicks    = 0;
        this.initiatorHasConfirmed = false;
        this.receiverHasConfirmed  = false;

        // Initialise both item arrays to empty stacks
        for (int i = 0; i < ITEM_SLOTS; i++) {
            this.initiatorItems[i] = class_1799.field_8037;
            this.receiverItems[i]  = class_1799.field_8037;
        }
    }

    // ── Confirmation ──────────────────────────────────────────────────────

    /**
     * Records a confirmation from the given player.
     * Transitions to COUNTDOWN when both players have confirmed.
     */
    public void confirm(UUID playerId) {
        if (playerId.equals(initiatorId)) {
            initiatorHasConfirmed = true;
        } else if (playerId.equals(receiverId)) {
            receiverHasConfirmed = true;
        }

        if (initiatorHasConfirmed && receiverHasConfirmed) {
            state = State.COUNTDOWN;
            countdownTicks = 0;
        } else if (initiatorHasConfirmed) {
            state = State.INITIATOR_CONFIRMED;
        } else if (receiverHasConfirmed) {
            state = State.RECEIVER_CONFIRMED;
        }
    }

    /** Cancels the trade. */
    public void decline() {
        state = State.CANCELLED;
    }

    /**
     * Advances the countdown by one tick.
     *
     * @return true when the countdown has elapsed and items should be swapped
     */
    public boolean tickCountdown() {
        if (state != State.COUNTDOWN) return false;
        countdownTicks++;
        return countdownTicks >= COUNTDOWN_TICKS;
    }

    /** Returns how many full seconds remain (3, 2, 1, 0). */
    public int getCountdownSecondsLeft() {
        return (int) Math.ceil((COUNTDOWN_TICKS - countdownTicks) / 20.0);
    }

    // ── Helpers ──────────────────────────────────────────────────────────

    public boolean isInitiator(UUID id) { return initiatorId.equals(id); }
    public boolean isReceiver(UUID id)  { return receiverId.equals(id); }

    /** Returns the item array of each side. */
    public class_1799[] getInitiatorItems() { return initiatorItems; }
    public class_1799[] getReceiverItems()  { return receiverItems; }

    /**
     * Sets an item in the correct slot array for the player. A change to a live session's offer
     * withdraws both confirmations, so each side agrees to what it finally gets.
     */
    public void setItemForPlayer(UUID playerId, int slot, class_1799 stack) {
        if (slot < 0 || slot >= ITEM_SLOTS) return;
        class_1799 old = isInitiator(playerId) ? initiatorItems[slot] : receiverItems[slot];
        if (isActive() && !class_1799.method_7973(old, stack)) {
            initiatorHasConfirmed = false;
            receiverHasConfirmed  = false;
            state = State.OPEN;
        }
        if (isInitiator(playerId)) {
            initiatorItems[slot] = stack.method_7972();
        } else {
            receiverItems[slot] = stack.method_7972();
        }
    }

    // ── Getters ──────────────────────────────────────────────────────────

    public UUID      getSessionId()     { return sessionId; }
    public UUID      getInitiatorId()   { return initiatorId; }
    public UUID      getReceiverId()    { return receiverId; }
    public String    getInitiatorName() { return initiatorName; }
    public String    getReceiverName()  { return receiverName; }
    public State     getState()         { return state; }
    public boolean   isActive()         { return state != State.COMPLETED && state != State.CANCELLED; }
    public boolean   isInitiatorConfirmed() { return initiatorHasConfirmed; }
    public boolean   isReceiverConfirmed()  { return receiverHasConfirmed; }

    /** Returns the other player's UUID given one player's UUID. */
    public UUID getOtherPlayer(UUID id) {
        return isInitiator(id) ? receiverId : initiatorId;
    }
}
