/*
 * Runs player-to-player trading on the server, from a chat request through acceptance,
 * confirmation and a countdown to completion or cancellation. Pending requests are filed under the
 * receiver's UUID. An accepted session is stored under both players' UUIDs, so every lookup works
 * from either side, and removal must clear both keys. Before confirm, decline and completion, each
 * open TradeScreenHandler's slots are copied into the session, so the session's arrays reflect
 * what is in the screens at that moment. tick must be called regularly to drop requests and drive
 * countdowns. Completion gives each side the other's items packed into one Trade Loot Chest, or
 * returns all items when a receiving side has no empty slot.
 */
package com.brivazo.manager;

import com.brivazo.gui.TradeScreenHandler;
import com.brivazo.item.ModItems;
import com.brivazo.item.TradeLootChestItem;
import com.brivazo.network.TradePackets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/**
 * トレード管理。リクエスト / セッション / 開閉ロジックのみ担当。
 * アイテムチェストの生成・解除は TradeLootChestItem に委譲。
 */
public class TradeManager {

    /**
     * Lists stay in the map after single removals, so a receiver may map to an empty list.
     * sendRequest allows at most one request per initiator in each list.
     */
    private final Map<UUID, List<TradeRequest>> pendingRequests = new HashMap<>();
    /**
     * One TradeSession object is mapped from both the initiator's and the receiver's UUID, so
     * isInSession is true for either player. cleanupSession removes both entries.
     */
    private final Map<UUID, TradeSession>       activeSessions  = new HashMap<>();
    /**
     * Only sendRequest reads this set, so turning it on does not stop a player from accepting
     * requests that were already pending.
     */
    private final Set<UUID>                     doNotDisturb    = new HashSet<>();

    // ==========================================
    // リクエスト送信
    // ==========================================

    public boolean sendRequest(class_3222 initiator, class_3222 target) {
        // Returns true only when a new request is queued. The checks run in this order: target has
        // do-not-disturb on, initiator already in a session, target already in a session, and a
        // duplicate request from the same initiator. Each refusal messages the initiator, also
        // tells the target in the do-not-disturb case, and queues nothing.
        UUID initId   = initiator.method_5667();
        UUID targetId = target.method_5667();

        if (doNotDisturb.contains(targetId)) {
            initiator.method_64398(msg("§c✗ §f" + target.method_5477().getString()
                + " §cis not accepting trade requests."));
            target.method_64398(msg("§7[BrivaZo] §f" + initiator.method_5477().getString()
                + " §7tried to trade with you (you have §f/trade off§7)."));
            return false;
        }
        if (isInSession(initId)) {
            initiator.method_64398(msg("§c✗ You already have an active trade session."));
            return false;
        }
        if (isInSession(targetId)) {
            initiator.method_64398(msg("§c✗ §f" + target.method_5477().getString()
                + " §cis already in a trade."));
            return false;
        }
        // Only the target's list is searched, so an existing request in the opposite direction
        // does not block this one, and both can be pending at once.
        for (TradeRequest r : pendingRequests.getOrDefault(targetId, Collections.emptyList())) {
            if (r.getInitiatorId().equals(initId)) {
                initiator.method_64398(msg("§e⚠ You already sent a request to §f"
                    + target.method_5477().getString() + "§e."));
                return false;
            }
        }

        pendingRequests.computeIfAbsent(targetId, k -> new ArrayList<>())
            .add(new TradeRequest(initiator, target));

        initiator.method_64398(msg("§a✔ Trade request sent to §f"
            + target.method_5477().getString() + "§a. Expires in §f60 §aseconds."));

        // The buttons run /accept and /decline with the initiator's current name, which
        // acceptRequest and declineRequest match against stored names ignoring case.
        class_5250 acceptText = class_2561.method_43470("§a[✔ Accept]").method_27694(s -> s
            .method_10958(new class_2558.class_10610("/accept " + initiator.method_5477().getString())));
        class_5250 declineText = class_2561.method_43470("§c[✗ Decline]").method_27694(s -> s
            .method_10958(new class_2558.class_10610("/decline " + initiator.method_5477().getString())));
        class_5250 message = class_2561.method_43470("§6[Trade] §f" + initiator.method_5477().getString()
                + " §6wants to trade! ").method_10852(acceptText).method_10852(class_2561.method_43470(" ")).method_10852(declineText);
        target.method_64398(message);
        return true;
    }

    /**
     * Requests are matched by name, not UUID, and the first match ignoring case wins. A request
     * whose initiator has gone offline is discarded. One blocked by an existing session stays
     * queued so it can be accepted later.
     */
    public boolean acceptRequest(class_3222 receiver, String initiatorName, MinecraftServer server) {
        UUID receiverId = receiver.method_5667();
        List<TradeRequest> requests = pendingRequests.getOrDefault(receiverId, Collections.emptyList());
        TradeRequest found = requests.stream()
            .filter(r -> r.getInitiatorName().equalsIgnoreCase(initiatorName))
            .findFirst().orElse(null);

        if (found == null) {
            receiver.method_64398(msg("§c✗ No pending request from §f" + initiatorName + "§c."));
            return false;
        }
        class_3222 initiator = server.method_3760().method_14602(found.getInitiatorId());
        if (initiator == null) {
            receiver.method_64398(msg("§c✗ §f" + initiatorName + " §cis no longer online."));
            // found is non-null here, so requests is the list held in the map and this removal
            // persists.
            requests.remove(found);
            return false;
        }
        // Either side already trading keeps the request pending, so no player is in two sessions.
        if (isInSession(receiverId) || isInSession(initiator.method_5667())) {
            // isInSession is asked again only to choose the message; when both are busy, the
            // receiver's own session is reported.
            receiver.method_64398(msg(isInSession(receiverId) ? "§c✗ You already have an active trade session."
                : "§c✗ §f" + initiator.method_5477().getString() + " §cis already in a trade."));
            return false;
        }
        requests.remove(found);

        // The shared session must be stored under both UUIDs before the screens open, so that
        // confirm and decline packets from either player can find it.
        TradeSession session = new TradeSession(initiator, receiver);
        activeSessions.put(initiator.method_5667(), session);
        activeSessions.put(receiverId, session);

        initiator.method_64398(msg("§a✔ §f" + receiver.method_5477().getString()
            + " §aaccepted! Opening trade window..."));
        receiver.method_64398(msg("§a✔ Trade accepted! Opening trade window..."));

        TradePackets.openTradeScreen(initiator, session);
        TradePackets.openTradeScreen(receiver,  session);
        return true;
    }

    /**
     * Uses the same case-insensitive name match as acceptRequest. The request is removed even when
     * its initiator is offline, and only an online initiator is told.
     */
    public boolean declineRequest(class_3222 receiver, String initiatorName, MinecraftServer server) {
        UUID receiverId = receiver.method_5667();
        List<TradeRequest> requests = pendingRequests.getOrDefault(receiverId, Collections.emptyList());
        TradeRequest found = requests.stream()
            .filter(r -> r.getInitiatorName().equalsIgnoreCase(initiatorName))
            .findFirst().orElse(null);

        if (found == null) {
            receiver.method_64398(msg("§c✗ No pending request from §f" + initiatorName + "§c."));
            return false;
        }
        requests.remove(found);
        receiver.method_64398(msg("§7Declined request from §f" + initiatorName + "§7."));

        class_3222 initiator = server.method_3760().method_14602(found.getInitiatorId());
        if (initiator != null)
            initiator.method_64398(msg("§c✗ §f" + receiver.method_5477().getString() + " §cdeclined your request."));
        return true;
    }

    /**
     * Removes the receiver's whole list in one step, then notifies each online initiator. Returns
     * the number declined, which is 0 for no entry and also for an empty list left behind by
     * earlier removals.
     */
    public int declineAll(class_3222 receiver, MinecraftServer server) {
        List<TradeRequest> requests = pendingRequests.remove(receiver.method_5667());
        if (requests == null || requests.isEmpty()) {
            receiver.method_64398(msg("§7No pending requests."));
            return 0;
        }
        for (TradeRequest r : requests) {
            class_3222 initiator = server.method_3760().method_14602(r.getInitiatorId());
            if (initiator != null)
                initiator.method_64398(msg("§c✗ §f" + receiver.method_5477().getString() + " §cdeclined your request."));
        }
        receiver.method_64398(msg("§7Declined §f" + requests.size() + " §7request(s)."));
        return requests.size();
    }

    /**
     * Clears the player's requests in both roles: as receiver by dropping their list, and as
     * initiator by filtering every other list. Active sessions are not touched here.
     */
    public void cancelRequestsForPlayer(UUID playerId, String playerName, MinecraftServer server) {
        List<TradeRequest> asReceiver = pendingRequests.remove(playerId);
        if (asReceiver != null) {
            for (TradeRequest r : asReceiver) {
                class_3222 initiator = server.method_3760().method_14602(r.getInitiatorId());
                if (initiator != null)
                    initiator.method_64398(msg("§c✗ §f" + playerName + " §chas left the game. Trade request cancelled."));
            }
        }
        // The removeIf predicate also messages the online receiver of each request it drops, so
        // notification and removal happen in the same pass.
        for (List<TradeRequest> list : new ArrayList<>(pendingRequests.values())) {
            list.removeIf(r -> {
                if (r.getInitiatorId().equals(playerId)) {
                    class_3222 receiver = server.method_3760().method_14602(r.getReceiverId());
                    if (receiver != null)
                        receiver.method_64398(msg("§c✗ §f" + playerName + " §chas left the game. Trade request cancelled."));
                    return true;
                }
                return false;
            });
        }
    }

    // ==========================================
    // Confirm / Decline
    // ==========================================

    public void confirmTrade(class_3222 player, MinecraftServer server) {
        // Unlike declineTrade, this ignores sessions that are not active. If the open screen is
        // not a TradeScreenHandler, the confirm still goes through with whatever items the session
        // already held.
        TradeSession session = activeSessions.get(player.method_5667());
        if (session == null || !session.isActive()) return;

        // confirm直前に最新アイテムをスロットからスナップショット
        if (player.field_7512 instanceof TradeScreenHandler handler) {
            for (int i = 0; i < TradeSession.ITEM_SLOTS; i++) {
                session.setItemForPlayer(player.method_5667(), i, handler.getMyItems().method_5438(i));
            }
        }

        session.confirm(player.method_5667());
        // The other player may be offline and null, so every send to them is guarded.
        class_3222 other = server.method_3760().method_14602(session.getOtherPlayer(player.method_5667()));

        // The branch depends on the state session.confirm left behind. Reaching COUNTDOWN sends
        // both clients the confirm state and a countdown start. Any other state only refreshes the
        // confirm display and posts a chat notice to the other player.
        if (session.getState() == TradeSession.State.COUNTDOWN) {
            TradePackets.sendConfirmState(player, session);
            if (other != null) TradePackets.sendConfirmState(other, session);
            TradePackets.sendCountdownStart(player);
            if (other != null) TradePackets.sendCountdownStart(other);
        } else {
            TradePackets.sendConfirmState(player, session);
            if (other != null) {
                TradePackets.sendConfirmState(other, session);
                other.method_64398(msg("§a" + player.method_5477().getString() + " §aconfirmed the trade!"));
            }
        }
    }

    public void declineTrade(class_3222 player, MinecraftServer server) {
        // This proceeds without an isActive check, so it also cancels a session during the
        // countdown.
        TradeSession session = activeSessions.get(player.method_5667());
        if (session == null) return;

        // decline直前にアイテムを最終スナップショット
        if (player.field_7512 instanceof TradeScreenHandler handler) {
            for (int i = 0; i < TradeSession.ITEM_SLOTS; i++) {
                session.setItemForPlayer(player.method_5667(), i, handler.getMyItems().method_5438(i));
            }
        }
        // 相手のアイテムも同様に
        class_3222 other = server.method_3760().method_14602(session.getOtherPlayer(player.method_5667()));
        // Both players' slots are captured before items are returned, so whatever sits in either
        // screen at this moment is what goes back.
        if (other != null && other.field_7512 instanceof TradeScreenHandler otherHandler) {
            for (int i = 0; i < TradeSession.ITEM_SLOTS; i++) {
                session.setItemForPlayer(other.method_5667(), i, otherHandler.getMyItems().method_5438(i));
            }
        }

        // The order matters. returnItems reads the session's arrays, which cleanupSession does not
        // clear, and the screens are closed only after the items are back.
        session.decline();
        returnItems(session, server);
        cleanupSession(session);

        player.method_64398(msg("§c✗ Trade cancelled."));
        if (other != null) {
            other.method_64398(msg("§c✗ §f" + player.method_5477().getString() + " §ccancelled. Items returned."));
            TradePackets.closeTradeScreen(other);
        }
        TradePackets.closeTradeScreen(player);
    }

    // ==========================================
    // ゲームループ
    // ==========================================

    public void tick(MinecraftServer server) {
        // Each list drops the requests whose tick returns true. Lists emptied this way stay in the
        // map.
        for (List<TradeRequest> list : new ArrayList<>(pendingRequests.values()))
            list.removeIf(r -> r.tick(server));

        // セッションは両プレイヤーのUUIDで登録されているため、
        // sessionIdで処理済みを記録して二重処理を防ぐ
        Set<UUID> processed = new HashSet<>();
        List<TradeSession> toComplete = new ArrayList<>();

        // Every session appears twice in the map, once per player. The processed set keyed by
        // session id makes each one count down once per tick.
        for (var entry : new ArrayList<>(activeSessions.entrySet())) {
            TradeSession session = entry.getValue();
            if (processed.contains(session.getSessionId())) continue;
            processed.add(session.getSessionId());

            if (session.getState() == TradeSession.State.COUNTDOWN) {
                class_3222 initiator = server.method_3760().method_14602(session.getInitiatorId());
                class_3222 receiver  = server.method_3760().method_14602(session.getReceiverId());
                // Seconds left are sent before tickCountdown runs, so clients show the value as it
                // stood at the start of this tick.
                if (initiator != null) TradePackets.sendCountdownTick(initiator, session.getCountdownSecondsLeft());
                if (receiver != null) TradePackets.sendCountdownTick(receiver, session.getCountdownSecondsLeft());
                if (session.tickCountdown()) toComplete.add(session);
            }
        }
        // Finished sessions are completed after the loop because completeTrade removes entries
        // from activeSessions.
        for (TradeSession session : toComplete) completeTrade(session, server);
    }

    // ==========================================
    // トレード完了
    // ==========================================

    private void completeTrade(TradeSession session, MinecraftServer server) {
        // Either player may be offline and null, and each later step guards for that separately.
        class_3222 initiator = server.method_3760().method_14602(session.getInitiatorId());
        class_3222 receiver  = server.method_3760().method_14602(session.getReceiverId());

        // A final snapshot from the open screens catches changes made during the countdown; a
        // change withdraws both confirmations and the trade waits for them again.
        if (initiator != null && initiator.field_7512 instanceof TradeScreenHandler h) {
            for (int i = 0; i < TradeSession.ITEM_SLOTS; i++) {
                session.setItemForPlayer(initiator.method_5667(), i, h.getMyItems().method_5438(i));
            }
        }
        if (receiver != null && receiver.field_7512 instanceof TradeScreenHandler h) {
            for (int i = 0; i < TradeSession.ITEM_SLOTS; i++) {
                session.setItemForPlayer(receiver.method_5667(), i, h.getMyItems().method_5438(i));
            }
        }
        // When the final snapshot left the session outside COUNTDOWN, nothing is exchanged. The
        // session stays registered and only the confirm displays are refreshed.
        if (session.getState() != TradeSession.State.COUNTDOWN) {
            if (initiator != null) TradePackets.sendConfirmState(initiator, session);
            if (receiver != null) TradePackets.sendConfirmState(receiver, session);
            return;
        }

        // アイテムの有無を両者から確認
        boolean initiatorSentSomething = hasItems(session.getInitiatorItems());
        boolean receiverSentSomething  = hasItems(session.getReceiverItems());

        // 空きスロットチェック（受け取るものがある側のみ）
        boolean initiatorFull = receiverSentSomething && initiator != null && !hasInventorySpace(initiator);
        boolean receiverFull  = initiatorSentSomething && receiver  != null && !hasInventorySpace(receiver);

        // Both players' offers go back, and the session is removed before the screens close, so no
        // trade state remains.
        if (initiatorFull || receiverFull) {
            // 片方でもスペース不足→両プレイヤーにアイテムを返却
            returnItems(session, server);
            cleanupSession(session);
            if (initiator != null) {
                TradePackets.closeTradeScreen(initiator);
                initiator.method_64398(msg("§c✗ Insufficient space, cancelling trade and returning items..."));
            }
            if (receiver != null) {
                TradePackets.closeTradeScreen(receiver);
                receiver.method_64398(msg("§c✗ Insufficient space, cancelling trade and returning items..."));
            }
            return;
        }

        // 相手のアイテムをTradeLootChestItemにまとめて渡す
        if (initiator != null) {
            // Passing the count of chests already held numbers the new one. A player holding two
            // gets "Trade Loot #3".
            if (receiverSentSomething) {
                class_1799 bundle = ModItems.createTradeLootChest(
                    session.getReceiverItems(), session.getReceiverName(),
                    countTradeLootChests(initiator), server.method_30611());
                // If the inventory cannot take the chest, giveOrDrop passes it to method_7328
                // instead.
                giveOrDrop(initiator, bundle);
                initiator.method_64398(msg("§a✔ Trade complete! Check inventory for §6Trade Loot Chest§a."));
            } else {
                initiator.method_64398(msg("§a✔ Trade complete! (You received nothing in return)"));
            }
            server.execute(() -> TradePackets.closeTradeScreen(initiator));
        }
        if (receiver != null) {
            if (initiatorSentSomething) {
                class_1799 bundle = ModItems.createTradeLootChest(
                    session.getInitiatorItems(), session.getInitiatorName(),
                    countTradeLootChests(receiver), server.method_30611());
                giveOrDrop(receiver, bundle);
                receiver.method_64398(msg("§a✔ Trade complete! Check inventory for §6Trade Loot Chest§a."));
            } else {
                receiver.method_64398(msg("§a✔ Trade complete! (You received nothing in return)"));
            }
            server.execute(() -> TradePackets.closeTradeScreen(receiver));
        }

        // Reached only after both sides are served. The early returns above either clean up
        // themselves or deliberately keep the session.
        cleanupSession(session);
    }

    /**
     * Counts slots, not stack sizes, across every index the inventory reports.
     */
    private int countTradeLootChests(class_3222 p) {
        int count = 0;
        for (int i = 0; i < p.method_31548().method_5439(); i++)
            if (p.method_31548().method_5438(i).method_7909() instanceof TradeLootChestItem) count++;
        return count;
    }

    /**
     * A result of -1 is read as no empty slot, and any other index as at least one.
     */
    private boolean hasInventorySpace(class_3222 player) {
        // 空きスロットがあるか判定
        return player.method_31548().method_7376() != -1;
    }

    /**
     * An array holding only empty stacks counts as nothing sent, so that side's partner gets no
     * chest.
     */
    private boolean hasItems(class_1799[] items) {
        for (class_1799 s : items) if (!s.method_7960()) return true;
        return false;
    }

    /** 返却処理のpublic版 */
    public void returnItemsPublic(TradeSession session, MinecraftServer server) {
        returnItems(session, server);
    }

    /**
     * Each player gets back their own offered stacks. Stacks belonging to a player who is offline
     * are skipped here.
     */
    private void returnItems(TradeSession session, MinecraftServer server) {
        class_3222 initiator = server.method_3760().method_14602(session.getInitiatorId());
        class_3222 receiver  = server.method_3760().method_14602(session.getReceiverId());
        if (initiator != null)
            for (class_1799 s : session.getInitiatorItems())
                if (!s.method_7960()) giveOrDrop(initiator, s);
        if (receiver != null)
            for (class_1799 s : session.getReceiverItems())
                if (!s.method_7960()) giveOrDrop(receiver, s);
    }

    private void giveOrDrop(class_3222 player, class_1799 stack) {
        // When insertion reports failure, the stack goes to method_7328 instead.
        if (!player.method_31548().method_7394(stack))
            player.method_7328(stack, false);
    }

    /** セッション破棄のpublic版 */
    public void cleanupSessionPublic(TradeSession session) {
        cleanupSession(session);
    }

    /**
     * Removes both UUID keys. It neither returns items nor closes screens, so callers do that
     * around it.
     */
    private void cleanupSession(TradeSession session) {
        activeSessions.remove(session.getInitiatorId());
        activeSessions.remove(session.getReceiverId());
    }

    // ==========================================
    // その他
    // ==========================================

    public void reset() {
        // Drops all requests, sessions and do-not-disturb flags at once, without returning items
        // or notifying anyone.
        pendingRequests.clear();
        activeSessions.clear();
        doNotDisturb.clear();
    }

    public void setDoNotDisturb(UUID id, boolean dnd) {
        if (dnd) doNotDisturb.add(id);
        else     doNotDisturb.remove(id);
    }

    public boolean isDoNotDisturb(UUID id) { return doNotDisturb.contains(id); }
    public boolean isInSession(UUID id) { return activeSessions.containsKey(id); }
    /**
     * Returns null when the player has no session, and the same object for either participant.
     */
    public TradeSession getSession(UUID id) { return activeSessions.get(id); }

    /**
     * Plain literal text, so the § formatting codes embedded in the strings carry all the
     * colouring.
     */
    private static class_2561 msg(String text) { return class_2561.method_43470(text); }
}
