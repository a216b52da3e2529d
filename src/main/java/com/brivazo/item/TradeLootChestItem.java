package com.brivazo.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * A chest item whose stack carries traded stacks and the sender's name in custom data; using it
 * hands the stacks to the player.
 */
public class TradeLootChestItem extends class_1792 {

    private static final String KEY_ITEMS = "TradeItems";
    private static final String KEY_FROM  = "TradeFrom";

    public TradeLootChestItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        // Only the server side claims items; the client returns at once so the stack is not
        // handled twice.
        if (level.method_8608()) return class_1269.field_5812;

        List<class_1799> stored = readItems(held, level.method_30349());

        // An empty chest is deleted from the inventory on use rather than left behind.
        if (stored.isEmpty()) {
            if (player instanceof class_3222 sp)
                sp.method_64398(class_2561.method_43470("§7(This Trade Loot Chest is empty.)"));
            player.method_31548().method_7378(held);
            return class_1269.field_5812;
        }

        // 空きスロット数を数える（手に持っているチェストのスロットも空きとして数える）
        int freeSlots = 0;
        // Every stored stack is assumed to need its own slot of the main inventory, where items are
        // added; the held chest's slot counts as free because it is cleared before items are added.
        for (int i = 0; i < class_1661.field_30638; i++) {
            class_1799 slotStack = player.method_31548().method_5438(i);
            if (slotStack == held || slotStack.method_7960()) {
                freeSlots++;
            }
        }
        // All or nothing: with too few free slots nothing is claimed and the chest stays intact.
        if (freeSlots < stored.size()) {
            if (player instanceof class_3222 sp)
                sp.method_64398(class_2561.method_43470(
                    "§c✗ Insufficient space, clear out your inventory before redeeming items."));
            return class_1269.field_5814;
        }

        // The chest's hand is cleared before inserting so the freed slot can take a stored stack.
        player.method_6122(hand, class_1799.field_8037);

        for (class_1799 s : stored) {
            // Copies are inserted so the stacks decoded from the chest data are not handed over
            // themselves.
            if (!s.method_7960()) player.method_31548().method_7394(s.method_7972());
        }

        if (player instanceof class_3222 sp)
            sp.method_64398(class_2561.method_43470("§a✔ All items claimed from Trade Loot Chest!"));

        return class_1269.field_5812;
    }

    // =========================================================
    // ツールチップ
    // =========================================================

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        // The tooltip starts with a blank line, then one "xCount name" line per stored stack.
        List<class_1799> stored = readItems(stack, context.method_59527());
        textConsumer.accept(class_2561.method_43470(""));
        if (stored.isEmpty()) {
            textConsumer.accept(class_2561.method_43470("§7(empty)"));
            return;
        }
        for (class_1799 s : stored) {
            String name = s.method_7964().getString();
            textConsumer.accept(class_2561.method_43470("§7x" + s.method_7947() + " " + name));
        }
    }

    // =========================================================
    // NBT読み書き
    // =========================================================

    public static List<class_1799> readItems(class_1799 chest, class_7225.class_7874 registries) {
        // Missing custom data, a missing key or an entry that fails to decode each yield fewer
        // items, never an exception; bad entries are skipped silently. Decoding goes through the
        // registries, which enchantments and other registry-bound data need; a tooltip context may
        // have none.
        List<class_1799> result = new ArrayList<>();
        // カスタムNBTはDataComponents.CUSTOM_DATAから読む
        class_9279 nbtComp = chest.method_58694(class_9334.field_49628);
        if (nbtComp == null) return result;
        class_2487 tag = nbtComp.method_57461();
        if (!tag.method_10545(KEY_ITEMS)) return result;
        tag.method_10554(KEY_ITEMS).ifPresent(list -> {
            for (int i = 0; i < list.size(); i++) {
                class_1799.field_24671.parse(registries == null ? class_2509.field_11560
                        : registries.method_57093(class_2509.field_11560), list.method_10534(i))
                    .result().ifPresent(result::add);
            }
        });
        return result;
    }

    /**
     * Empty stacks are dropped, and a stack that fails to encode is left out, so the saved list
     * may be shorter than the input. Encoding goes through the registries, so registry-bound
     * data such as enchantments encodes.
     */
    public static void writeItems(class_1799 chest, List<class_1799> items, class_7225.class_7874 registries) {
        class_2487 tag = getOrCreate(chest);
        class_2499 list = new class_2499();
        for (class_1799 item : items) {
            if (!item.method_7960()) {
                class_1799.field_24671.encodeStart(registries.method_57093(class_2509.field_11560), item)
                    .result().ifPresent(list::add);
            }
        }
        // The list replaces any earlier TradeItems, while other keys in the existing custom data
        // are kept.
        tag.method_10566(KEY_ITEMS, list);
        // CUSTOM_DATAに保存
        chest.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    public static String readFrom(class_1799 chest) {
        class_9279 nbtComp = chest.method_58694(class_9334.field_49628);
        // A chest with no custom data or no TradeFrom key gives the empty string.
        if (nbtComp == null) return "";
        return nbtComp.method_57461().method_10558(KEY_FROM).orElse("");
    }

    private static class_2487 getOrCreate(class_1799 chest) {
        class_9279 nbtComp = chest.method_58694(class_9334.field_49628);
        return nbtComp != null ? nbtComp.method_57461() : new class_2487();
    }

    /** トレードルートチェストを生成するファクトリ */
    public static class_1799 build(class_1799[] items, String fromName, int existingCount,
                                   class_7225.class_7874 registries) {
        class_1799 chest = new class_1799(ModItems.TRADE_LOOT_CHEST);
        // For example, existingCount 2 gives "Trade Loot #3".
        String name = existingCount == 0 ? "Trade Loot" : "Trade Loot #" + (existingCount + 1);
        chest.method_57379(class_9334.field_49631,
            class_2561.method_43470(name).method_27692(class_124.field_1065)
                .method_27694(s -> s.method_10978(false)));
        List<class_1799> nonEmpty = new ArrayList<>();
        for (class_1799 s : items) {
            // Input stacks are copied, so later changes to the trade slots do not reach the chest.
            if (!s.method_7960()) nonEmpty.add(s.method_7972());
        }
        writeItems(chest, nonEmpty, registries);
        // TradeFromもCUSTOM_DATAに追記
        class_2487 tag = getOrCreate(chest);
        tag.method_10582(KEY_FROM, fromName);
        chest.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        return chest;
    }
}
