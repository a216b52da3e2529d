// Stand-in for the game: MinecraftClient, one per player, showing one screen at a time.
package net.minecraft;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;

public class class_310 {
    /** The client the host is acting as; what it sends goes out as its player. */
    public static class_310 current;

    public final class_3222 player;
    public class_437 field_1755;

    public class_310(class_3222 player) { this.player = player; }

    /** Runs at once: the host has one thread. */
    public void execute(Runnable task) { task.run(); }

    public void method_1507(class_437 screen) {
        if (screen == null && field_1755 != null) player.print("screen closed");
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
            player.print("screen opened: " + screen.title.getString());
        }
    }

    /** The client's side of opening a screen: its own handler, from the opening data, and the registered screen. */
    public void openScreen(ExtendedScreenHandlerType<?, ?> type, int syncId, class_9129 buf, class_2561 title) {
        class_1661 inventory = new class_1661();
        method_1507(class_3929.create(type, type.create(syncId, inventory, buf), inventory, title));
    }
}
