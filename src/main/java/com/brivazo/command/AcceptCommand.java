/*
 * Registers accept followed by one word, the initiator's name. The executing player is the
 * acceptor, and all further handling is left to TradeManager.acceptRequest along with the server.
 */
package com.brivazo.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.brivazo.BrivaZoMod;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

public class AcceptCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("accept")
                .then(class_2170.method_9244("player", StringArgumentType.word())
                        .executes(ctx -> {
                            class_3222 acceptor = ctx.getSource().method_9207();
                            String initiatorName = StringArgumentType.getString(ctx, "player");
                            BrivaZoMod.TRADE_MANAGER.acceptRequest(acceptor, initiatorName, ctx.getSource().method_9211());
                            // Returns 1 whatever acceptRequest decides, so the command never
                            // reports failure itself.
                            return 1;
                        })));
    }
}
