/*
 * Client-side setup that pairs the trade screen handler type with the TradeScreen constructor, so
 * an opened trade gets its screen, then registers the client packet receivers that drive it.
 */
package com.brivazo;

import com.brivazo.gui.TradeScreen;
import com.brivazo.gui.TradeScreenHandler;
import com.brivazo.network.TradePacketsClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3929;

@Environment(EnvType.CLIENT)
public class BrivaZoClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        class_3929.method_17542(
                TradeScreenHandler.TRADE_SCREEN_HANDLER_TYPE,
                TradeScreen::new);

        TradePacketsClient.registerClientPackets();
    }
}
