/*
 * Holds the mod's single Trade Loot Chest item instance, registers it under the identifier
 * brivazo:trade_loot_chest, and passes chest creation on to TradeLootChestItem.build.
 */
package com.brivazo.item;

import com.brivazo.BrivaZoMod;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModItems {

    /**
     * The instance is built when the class loads, before register() runs. The identifier in its
     * settings' key must match the one used in register(), so change both together.
     */
    public static final TradeLootChestItem TRADE_LOOT_CHEST = new TradeLootChestItem(
        new class_1792.class_1793()
            .method_7889(1)
            .method_63686(class_5321.method_29179(class_7924.field_41197,
                class_2960.method_60655("brivazo", "trade_loot_chest")))
    );

    public static void register() {
        class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655("brivazo", "trade_loot_chest"),
            TRADE_LOOT_CHEST
        );
        BrivaZoMod.LOGGER.info("[BrivaZo] Registered Trade Loot Chest.");
    }

    /**
     * TradeManager.completeTrade calls this. existingCount only changes the chest's name: 0 gives
     * "Trade Loot", and 2 gives "Trade Loot #3".
     */
    public static class_1799 createTradeLootChest(class_1799[] items, String fromName, int existingCount,
                                                  class_7225.class_7874 registries) {
        return TradeLootChestItem.build(items, fromName, existingCount, registries);
    }
}
