// Stand-in for the game: the server, its players, world, commands and task queue.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

public class MinecraftServer {
    public final PrintStream out;
    public final class_3218 world = new class_3218(this);
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final PlayerManager players = new PlayerManager();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    /**
     * This lookup holds no registries, while the game's holds every registry the server loaded.
     */
    private final class_7225.class_7874 registries = new class_7225.class_7874() {};

    public MinecraftServer(PrintStream out) { this.out = out; }

    public PlayerManager method_3760() { return players; }

    public class_7225.class_7874 method_30611() { return registries; }

    public void execute(Runnable task) { tasks.add(task); }

    /** Runs queued tasks, including those they queue, in order. */
    public void runTasks() {
        while (!tasks.isEmpty()) tasks.poll().run();
    }

    public static final class PlayerManager {
        public final List<class_3222> all = new ArrayList<>();

        public class_3222 method_14602(UUID id) {
            for (class_3222 p : all) if (p.method_5667().equals(id)) return p;
            return null;
        }

        /** Names match whatever their case. */
        public class_3222 byName(String name) {
            for (class_3222 p : all) if (p.method_5477().getString().equalsIgnoreCase(name)) return p;
            return null;
        }
    }
}
