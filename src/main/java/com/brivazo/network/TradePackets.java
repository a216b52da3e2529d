package com.brivazo.network;

import com.brivazo.BrivaZoMod;
import com.brivazo.gui.TradeScreenHandler;
import com.brivazo.manager.TradeSession;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Server-side packet setup and handling for BrivaZo.
 *
 * Packets sent by the client (C→S):
 *   - ConfirmPayload    — player confirms the trade
 *   - DeclinePayload    — player declines the trade
 *   - SlotUpdatePayload — one offer slot changed on the sender's side
 *
 * Packets sent by the server (S→C):
 *   - CountdownTickPayload — 3-2-1 countdown tick
 *   - ConfirmStatePayload  — which sides have confirmed
 *   - ClosePayload         — close the trade screen
 *   - SlotUpdatePayload    — the other player changed an offer slot
 */
public class TradePackets {

    // ── Serialisable payload records ─────────────────────────────────────

    /** C→S: player confirms the trade. */
    public record ConfirmPayload() implements class_8710 {
        public static final class_9139<class_2540, ConfirmPayload> CODEC =
                class_9139.method_56431(new ConfirmPayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return CONFIRM_TYPE; }
    }

    /** C→S: player declines the trade. */
    public record DeclinePayload() implements class_8710 {
        public static final class_9139<class_2540, DeclinePayload> CODEC =
                class_9139.method_56431(new DeclinePayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return DECLINE_TYPE; }
    }

    /** S→C: countdown tick — seconds remaining (3, 2, 1). */
    public record CountdownTickPayload(int seconds) implements class_8710 {
        public static final class_9139<class_2540, CountdownTickPayload> CODEC =
                class_9139.method_56437(
                        (buf, p) -> buf.method_53002(p.seconds()),
                        buf -> new CountdownTickPayload(buf.readInt())
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return COUNTDOWN_TICK_TYPE; }
    }

    /** S→C: updated confirm state. */
    public record ConfirmStatePayload(boolean initiatorConfirmed, boolean receiverConfirmed) implements class_8710 {
        public static final class_9139<class_2540, ConfirmStatePayload> CODEC =
                class_9139.method_56437(
                        (buf, p) -> {
                            buf.method_52964(p.initiatorConfirmed());
                            buf.method_52964(p.receiverConfirmed());
                        },
                        buf -> new ConfirmStatePayload(buf.readBoolean(), buf.readBoolean())
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return CONFIRM_STATE_TYPE; }
    }

    /** S→C: close the trade screen. */
    public record ClosePayload() implements class_8710 {
        public static final class_9139<class_2540, ClosePayload> CODEC =
                class_9139.method_56431(new ClosePayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return CLOSE_TYPE; }
    }

    // ── Type IDs ─────────────────────────────────────────────────────────

    public static final class_8710.class_9154<ConfirmPayload>        CONFIRM_TYPE        = type("confirm");
    public static final class_8710.class_9154<DeclinePayload>        DECLINE_TYPE        = type("decline");
    public static final class_8710.class_9154<CountdownTickPayload>  COUNTDOWN_TICK_TYPE = type("countdown_tick");
    public static final class_8710.class_9154<ConfirmStatePayload>   CONFIRM_STATE_TYPE  = type("confirm_state");
    public static final class_8710.class_9154<ClosePayload>          CLOSE_TYPE          = type("close");

    private static <T extends class_8710> class_8710.class_9154<T> type(String name) {
        return new class_8710.class_9154<>(
                class_2960.method_60655("brivazo", name));
    }

    // ── Registration ─────────────────────────────────────────────────────

    /** Registers the payload types of both directions and the C→S receivers. */
    public static void registerServerPackets() {
        // C→S registrations
        PayloadTypeRegistry.playC2S().register(CONFIRM_TYPE,     ConfirmPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DECLINE_TYPE,     DeclinePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SLOT_UPDATE_TYPE, SlotUpdatePayload.CODEC);

        // S→C registrations
        PayloadTypeRegistry.playS2C().register(COUNTDOWN_TICK_TYPE, CountdownTickPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CONFIRM_STATE_TYPE,  ConfirmStatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CLOSE_TYPE,          ClosePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SLOT_UPDATE_TYPE,    SlotUpdatePayload.CODEC);

        // C→S receivers
        ServerPlayNetworking.registerGlobalReceiver(CONFIRM_TYPE, (payload, ctx) -> {
            ctx.server().execute(() ->
                BrivaZoMod.TRADE_MANAGER.confirmTrade(ctx.player(), ctx.server()));
        });

        ServerPlayNetworking.registerGlobalReceiver(DECLINE_TYPE, (payload, ctx) -> {
            ctx.server().execute(() ->
                BrivaZoMod.TRADE_MANAGER.declineTrade(ctx.player(), ctx.server()));
        });

        ServerPlayNetworking.registerGlobalReceiver(SLOT_UPDATE_TYPE, (payload, ctx) -> {
            ctx.server().execute(() -> {
                class_3222 sender = ctx.player();
                TradeSession s = BrivaZoMod.TRADE_MANAGER.getSession(sender.method_5667());
                if (s == null || !s.isActive() || !(sender.field_7512 instanceof TradeScreenHandler h)) return;
                // Update server-side session from the sender's grid on the server, not the client's stack
                class_1799 stack = h.getMyItems().method_5438(payload.slot());
                TradeSession.State before = s.getState();
                s.setItemForPlayer(sender.method_5667(), payload.slot(), stack);
                // Forward to other player, after the confirm state when the change withdrew it
                class_3222 other = ctx.server().method_3760().method_14602(s.getOtherPlayer(sender.method_5667()));
                if (s.getState() != before) {
                    sendConfirmState(sender, s);
                    if (other != null) sendConfirmState(other, s);
                }
                if (other != null)
                    ServerPlayNetworking.send(other, new SlotUpdatePayload(payload.slot(), stack));
            });
        });
    }

    // ── Send helpers (server → client) ───────────────────────────────────

    public static void sendCountdownStart(class_3222 player) {
        ServerPlayNetworking.send(player, new CountdownTickPayload(3));
    }

    public static void sendCountdownTick(class_3222 player, int seconds) {
        ServerPlayNetworking.send(player, new CountdownTickPayload(seconds));
    }

    public static void sendConfirmState(class_3222 player, TradeSession session) {
        ServerPlayNetworking.send(player,
            new ConfirmStatePayload(session.isInitiatorConfirmed(), session.isReceiverConfirmed()));
    }

    public static void closeTradeScreen(class_3222 player) {
        ServerPlayNetworking.send(player, new ClosePayload());
        // The server's handler is closed too, or it stays open and the player's later inventory
        // clicks, made under another sync id, are refused.
        player.method_7346();
    }

    /**
     * Opens the TradeScreenHandler menu on the given player's side.
     *
     * Builds the two item containers on the fly from the session's item
     * arrays and opens them through an ExtendedScreenHandlerFactory so the
     * client receives the correct extra data (your side / other name).
     */
    public static void openTradeScreen(class_3222 player, TradeSession session) {
        boolean isInitiator = session.isInitiator(player.method_5667());
        String otherName    = isInitiator
                ? session.getReceiverName()
                : session.getInitiatorName();

        // Build containers from the session item arrays
        class_1277 myItems    = new class_1277(TradeSession.ITEM_SLOTS);
        class_1277 theirItems = new class_1277(TradeSession.ITEM_SLOTS);

        class_1799[] myArr    =
                isInitiator ? session.getInitiatorItems() : session.getReceiverItems();
        class_1799[] theirArr =
                isInitiator ? session.getReceiverItems()  : session.getInitiatorItems();

        for (int i = 0; i < TradeSession.ITEM_SLOTS; i++) {
            myItems.method_5447(i,    myArr[i].method_7972());
            theirItems.method_5447(i, theirArr[i].method_7972());
        }

        // Open the menu with extra data so the client knows which side to render
        player.method_17355(
            new ExtendedScreenHandlerFactory<TradeScreenHandler.ExtraData>() {

                @Override
                public class_2561 method_5476() {
                    return class_2561.method_43470("Trade with " + otherName);
                }

                @Override
                public class_1703 createMenu(
                        int syncId,
                        class_1661 playerInv,
                        class_1657 p) {
                    return new TradeScreenHandler(
                        syncId, playerInv,
                        myItems, theirItems,
                        isInitiator, otherName
                    );
                }

                @Override
                public TradeScreenHandler.ExtraData getScreenOpeningData(
                        class_3222 serverPlayer) {
                    return new TradeScreenHandler.ExtraData(isInitiator, otherName);
                }
            }
        );
    }

    /** C→S and S→C: a changed offer slot, forwarded to the other player. */
    public record SlotUpdatePayload(int slot, class_1799 stack) implements class_8710 {
        public static final class_9139<class_9129, SlotUpdatePayload> CODEC =
                class_9139.method_56437(
                        (buf, p) -> {
                            buf.method_53002(p.slot());
                            class_1799.field_49268.encode(buf, p.stack());
                        },
                        buf -> new SlotUpdatePayload(
                                buf.readInt(),
                                class_1799.field_49268.decode(buf))
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return SLOT_UPDATE_TYPE; }
    }

    public static final class_8710.class_9154<SlotUpdatePayload> SLOT_UPDATE_TYPE =
            type("slot_update");

}
