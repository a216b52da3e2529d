/*
 * Server-side entry point that registers items, the trade screen handler type, packets and the
 * trade, accept and decline commands, and connects one shared TradeManager to server events. The
 * manager is ticked every server tick. An active session is torn down when either participant
 * takes damage, dies or disconnects. Teardown always runs in the same order: copy both players'
 * open offer slots into the session, decline it, return items, clean up, then message and close
 * the screens. Stopping the server resets the manager.
 */
package com.brivazo;

import com.brivazo.command.AcceptCommand;
import com.brivazo.command.DeclineCommand;
import com.brivazo.command.TradeCommand;
import com.brivazo.gui.TradeScreenHandler;
import com.brivazo.item.ModItems;
import com.brivazo.manager.TradeManager;
import com.brivazo.manager.TradeSession;
import com.brivazo.network.TradePackets;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrivaZoMod implements ModInitializer {

    public static final String    MOD_ID       = "brivazo";
    public static final Logger    LOGGER       = LoggerFactory.getLogger(MOD_ID);
    /**
     * Static and shared by every command and event callback registered below, so all of them see
     * the same requests and sessions.
     */
    public static final TradeManager TRADE_MANAGER = new TradeManager();

    @Override
    public void onInitialize() {
        LOGGER.info("[BrivaZo] Initializing...");

        ModItems.register();

        // The handler type is passed here with an id built from MOD_ID and "trade"; it is the same
        // TRADE_SCREEN_HANDLER_TYPE instance the client pairs with TradeScreen.
        class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_60655(MOD_ID, "trade"),
                TradeScreenHandler.TRADE_SCREEN_HANDLER_TYPE);

        TradePackets.registerServerPackets();

        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> {
                    TradeCommand.register(dispatcher);
                    AcceptCommand.register(dispatcher);
                    DeclineCommand.register(dispatcher);
                });

        // TradeManager.tick runs once at the end of every server tick.
        ServerTickEvents.END_SERVER_TICK.register(TRADE_MANAGER::tick);

        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            // Non-player entities are ignored, and sessions are looked up by the player's UUID.
            if (!(entity instanceof class_3222 player)) return;
            // A hit that deals zero or less damage leaves the trade running.
            if (damageTaken <= 0) return;
            UUID playerId = player.method_5667();
            TradeSession session = TRADE_MANAGER.getSession(playerId);
            // Only a live session is interrupted; a player with no session or a finished one is
            // left alone.
            if (session == null || !session.isActive()) return;
            interruptTrade(session, player, player.method_51469().method_8503());
        });

        // Death interrupts the same way, with no damage threshold.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!(entity instanceof class_3222 player)) return;
            UUID playerId = player.method_5667();
            TradeSession session = TRADE_MANAGER.getSession(playerId);
            if (session == null || !session.isActive()) return;
            interruptTrade(session, player, player.method_51469().method_8503());
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            class_3222 player = handler.field_14140;
            UUID playerId = player.method_5667();
            String name = player.method_5477().getString();

            // Pending requests involving this player are cancelled before the session check, so
            // they are cleared even when no trade is open.
            TRADE_MANAGER.cancelRequestsForPlayer(playerId, name, server);

            TradeSession session = TRADE_MANAGER.getSession(playerId);
            if (session != null && session.isActive()) {
                // When the player's current handler is the trade handler, all nine offer slots are
                // copied into the session first, so returnItemsPublic works from what is in the
                // grid at disconnect.
                if (player.field_7512 instanceof TradeScreenHandler tsh) {
                    for (int i = 0; i < TradeSession.ITEM_SLOTS; i++)
                        session.setItemForPlayer(playerId, i, tsh.getMyItems().method_5438(i));
                }
                UUID otherId = session.getOtherPlayer(playerId);
                // The partner may already be offline; the lookup then yields null and only the
                // teardown below happens. An online partner's open grid is copied the same way.
                class_3222 other = server.method_3760().method_14602(otherId);
                if (other != null && other.field_7512 instanceof TradeScreenHandler otherHandler) {
                    for (int i = 0; i < TradeSession.ITEM_SLOTS; i++)
                        session.setItemForPlayer(otherId, i, otherHandler.getMyItems().method_5438(i));
                }
                // Same decline, return, cleanup order as interruptTrade.
                session.decline();
                TRADE_MANAGER.returnItemsPublic(session, server);
                TRADE_MANAGER.cleanupSessionPublic(session);
                if (other != null) {
                    other.method_64398(class_2561.method_43470(
                            "§c✗ §f" + name + " §cdisconnected. Items returned."));
                    TradePackets.closeTradeScreen(other);
                }
            }
        });

        // The manager is a static field that can outlive one server instance, so it is reset when
        // the server stops.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> TRADE_MANAGER.reset());

        LOGGER.info("[BrivaZo] Ready!");
    }

    /**
     * Shared teardown for damage and death. Each player's offer is read only if their current
     * handler is a TradeScreenHandler. Both players then get the same message and have their
     * screens closed, and the partner is skipped when offline.
     */
    private void interruptTrade(TradeSession session, class_3222 triggeringPlayer, MinecraftServer server) {
        if (triggeringPlayer.field_7512 instanceof TradeScreenHandler tsh) {
            for (int i = 0; i < TradeSession.ITEM_SLOTS; i++)
                session.setItemForPlayer(triggeringPlayer.method_5667(), i, tsh.getMyItems().method_5438(i));
        }
        UUID otherId = session.getOtherPlayer(triggeringPlayer.method_5667());
        class_3222 other = server.method_3760().method_14602(otherId);
        if (other != null && other.field_7512 instanceof TradeScreenHandler otherHandler) {
            for (int i = 0; i < TradeSession.ITEM_SLOTS; i++)
                session.setItemForPlayer(otherId, i, otherHandler.getMyItems().method_5438(i));
        }
        session.decline();
        TRADE_MANAGER.returnItemsPublic(session, server);
        TRADE_MANAGER.cleanupSessionPublic(session);

        String msg = "§c✗ Trade interrupted, cancelling trade and returning items...";
        triggeringPlayer.method_64398(class_2561.method_43470(msg));
        TradePackets.closeTradeScreen(triggeringPlayer);
        if (other != null) {
            other.method_64398(class_2561.method_43470(msg));
            TradePackets.closeTradeScreen(other);
        }
    }
}
