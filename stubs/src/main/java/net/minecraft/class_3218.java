// Stand-in for the game: ServerWorld; a sound is printed, not played.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer method_8503() { return server; }

    @Override
    public class_7225.class_7874 method_30349() { return server.method_30611(); }

    /**
     * The excluded player is ignored here; the game excludes that player from hearing it.
     */
    public void method_8396(class_1657 except, Pos pos, class_2960 sound, class_3419 category, float volume, float pitch) {
        server.out.println("sound " + sound + " at " + pos + " volume " + volume + " pitch " + pitch);
    }

    /** A block position. */
    public record Pos(int x, int y, int z) {
        @Override
        public String toString() { return x + " " + y + " " + z; }
    }
}
