/*
 * Registers decline all and decline followed by one word. Both branches take the executing player
 * and hand off to TradeManager. The first declines every pending request, and the second declines
 * only the one from the named initiator.
 */
package com.brivazo.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.brivazo.BrivaZoMod;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

public class DeclineCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("decline")
                .then(class_2170.method_9247("all")
                        .executes(ctx -> {
                            class_3222 decliner = ctx.getSource().method_9207();
                            BrivaZoMod.TRADE_MANAGER.declineAll(decliner, ctx.getSource().method_9211());
                            return 1;
                        }))
                .then(class_2170.method_9244("player", StringArgumentType.word())
                        .executes(ctx -> {
                            class_3222 decliner = ctx.getSource().method_9207();
                            String initiatorName = StringArgumentType.getString(ctx, "player");
                            BrivaZoMod.TRADE_MANAGER.declineRequest(decliner, initiatorName, ctx.getSource().method_9211());
                            // Both branches return 1 regardless of what the manager does with the
                            // request.
                            return 1;
                        })));
    }
}
