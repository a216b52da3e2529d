// Stand-in for the game: ServerCommandSource, the player running a command and the server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) { this.player = player; }

    public class_3222 method_9207() { return player; }

    public MinecraftServer method_9211() { return player.server; }
}
