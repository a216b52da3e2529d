/*
 * Registers trade followed by a player to send a request, plus trade on and trade off to toggle
 * the caller's do-not-disturb flag in TradeManager. The target here is resolved into a player
 * object through class_2186, while accept and decline take a plain word that is passed to the
 * manager as a name. Each branch uses the executing player from the command source.
 */
package com.brivazo.command;

import com.mojang.brigadier.CommandDispatcher;
import com.brivazo.BrivaZoMod;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TradeCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("trade")
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(ctx -> {
                            class_3222 sender = ctx.getSource().method_9207();
                            class_3222 target = class_2186.method_9315(ctx, "player");

                            // Self-requests are rejected before TradeManager is involved. They
                            // return 0, so the command reports failure.
                            if (sender.equals(target)) {
                                sender.method_64398(class_2561.method_43470("§c✗ You cannot trade with yourself."));
                                return 0;
                            }

                            // Returns 1 whatever sendRequest decides about the target.
                            BrivaZoMod.TRADE_MANAGER.sendRequest(sender, target);
                            return 1;
                        }))
                .then(class_2170.method_9247("on")
                        .executes(ctx -> {
                            class_3222 player = ctx.getSource().method_9207();

                            // "on" means requests are wanted, so do-not-disturb is cleared. The
                            // off branch below sets it to true.
                            BrivaZoMod.TRADE_MANAGER.setDoNotDisturb(player.method_5667(), false);
                            player.method_64398(class_2561.method_43470("§a✔ Trade requests enabled."));
                            return 1;
                        }))
                .then(class_2170.method_9247("off")
                        .executes(ctx -> {
                            class_3222 player = ctx.getSource().method_9207();

                            BrivaZoMod.TRADE_MANAGER.setDoNotDisturb(player.method_5667(), true);
                            player.method_64398(class_2561.method_43470("§c✗ Trade requests disabled. Use §f/trade on §cto re-enable."));
                            return 1;
                        })));
    }
}
