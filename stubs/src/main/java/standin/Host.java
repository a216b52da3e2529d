// Stand-in for the host: the game's server with a client per player, driven by console lines; it loads the mod as the Fabric loader does.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private static boolean loaded;

    public final MinecraftServer server;
    private int joined;

    public Host(PrintStream out) {
        load();
        // No server lifecycle events fire when this server is made, unlike Fabric, which fires
        // starting and started events.
        server = new MinecraftServer(out);
        // The registry access and environment arguments are null here, unlike Fabric, which passes
        // the server's registries and its environment.
        for (var listener : CommandRegistrationCallback.EVENT.listeners()) listener.register(server.dispatcher, null, null);
    }

    public static void main(String[] args) throws IOException {
        Host host = new Host(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; )
            if (!host.line(line)) return;
    }

    /** Reads fabric.mod.json and the mod's lang file, then runs its main and client entrypoints, once per process. */
    private static synchronized void load() {
        if (loaded) return;
        loaded = true;
        JsonObject mod = json("fabric.mod.json");
        JsonObject lang = json("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
        if (lang != null) lang.entrySet().forEach(e -> class_5250.LANG.put(e.getKey(), e.getValue().getAsString()));
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement e : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(e)).onInitialize();
        for (JsonElement e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(e)).onInitializeClient();
    }

    private static JsonObject json(String resource) {
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream(resource)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
    }

    private static Object create(JsonElement className) {
        try {
            return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load entrypoint " + className, e);
        }
    }

    /** Runs one console line, then the server's queued tasks; false once the server has stopped. */
    public boolean line(String line) {
        server.out.println("> " + line);
        String[] w = line.trim().split(" +");
        try {
            switch (w[0]) {
                case "" -> { }
                case "join" -> join(w[1]);
                case "give" -> give(player(w[1]), w[2], Integer.parseInt(w[3]));
                case "leave" -> leave(player(w[1]));
                case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                case "stop" -> {
                    // Only the stopped event fires here; Fabric fires the stopping event before
                    // it.
                    for (var l : ServerLifecycleEvents.SERVER_STOPPED.listeners()) l.onServerStopped(server);
                    return false;
                }
                default -> act(player(w[0]), w, line.trim().substring(w[0].length()).trim());
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.out.println("! " + e.getMessage());
        }
        server.runTasks();
        sync();
        return true;
    }

    private class_3222 player(String name) {
        class_3222 p = server.method_3760().byName(name);
        if (p == null) throw new IllegalArgumentException("no player " + name + " is online");
        return p;
    }

    private void join(String name) {
        if (server.method_3760().byName(name) != null) throw new IllegalArgumentException(name + " is already online");
        class_3222 p = new class_3222(server, name, new class_3218.Pos(joined++, 64, 0));
        p.client = new class_310(p);
        // No connection events fire when a player joins here; Fabric fires init and join events
        // for each connecting player.
        server.method_3760().all.add(p);
    }

    private void leave(class_3222 p) {
        for (var l : ServerPlayConnectionEvents.DISCONNECT.listeners()) l.onPlayDisconnect(new class_3244(p), server);
        server.method_3760().all.remove(p);
        p.client = null;
    }

    /** An item not registered yet is made plain and registered. */
    private void give(class_3222 p, String itemId, int count) {
        class_2960 id = class_2960.parse(itemId);
        class_1792 item = class_7923.field_41178.get(id);
        if (item == null)
            item = class_2378.method_10230(class_7923.field_41178, id, new class_1792(
                    new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, id))));
        class_1799 stack = new class_1799(item, count);
        if (!p.method_31548().method_7394(stack)) p.method_7328(stack, false);
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            for (class_3222 p : server.method_3760().all) {
                class_310.current = p.client;
                if (p.client.field_1755 != null) p.client.field_1755.method_37432();
            }
            server.runTasks();
            // Only the end-of-tick event fires; Fabric also fires a start-of-tick event before the
            // world ticks.
            for (var l : ServerTickEvents.END_SERVER_TICK.listeners()) l.onEndTick(server);
            sync();
        }
    }

    /** Copies what changed in each player's open handler to the same handler on the client. */
    private void sync() {
        for (class_3222 p : server.method_3760().all)
            if (p.field_7512 != null && p.client.field_1755 instanceof class_465<?> s
                    && s.method_17577().syncId == p.field_7512.syncId)
                p.field_7512.syncTo(s.method_17577());
    }

    private void act(class_3222 p, String[] w, String rest) {
        if (rest.startsWith("/")) {
            try {
                server.dispatcher.execute(rest.substring(1), new class_2168(p));
            } catch (CommandSyntaxException e) {
                p.print(e.getMessage());
            }
            return;
        }
        class_310.current = p.client;
        class_437 screen = p.client.field_1755;
        class_1661 inventory = p.method_31548();
        switch (w[1]) {
            case "shift" -> {
                class_1703 handler = p.field_7512;
                if (handler == null || !(screen instanceof class_465<?>)) throw new IllegalArgumentException("no screen is open");
                int index = Integer.parseInt(w[2]);
                if (handler.field_7761.get(index).method_7674(p)) handler.method_7601(p, index);
            }
            case "press" -> {
                String label = rest.substring("press".length()).trim();
                if (screen == null) throw new IllegalArgumentException("no screen is open");
                screen.buttons.stream().filter(b -> b.message().getString().equals(label)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no button " + label)).press();
            }
            case "esc" -> {
                if (screen != null) screen.method_25419();
            }
            case "screen" -> {
                if (screen == null) throw new IllegalArgumentException("no screen is open");
                screen.frame(new class_332(p::print), 0, 0, 0f);
            }
            case "use" -> {
                class_1268 hand = w[2].equals("off") ? class_1268.OFF_HAND : class_1268.MAIN_HAND;
                if (hand == class_1268.MAIN_HAND) inventory.selected = Integer.parseInt(w[2]);
                class_1799 held = p.method_5998(hand);
                if (!held.method_7960()) held.method_7909().method_7836(server.world, p, hand);
            }
            case "swap" -> {
                inventory.selected = Integer.parseInt(w[2]);
                class_1799 offhand = p.method_5998(class_1268.OFF_HAND);
                p.method_6122(class_1268.OFF_HAND, p.method_5998(class_1268.MAIN_HAND));
                p.method_6122(class_1268.MAIN_HAND, offhand);
            }
            case "inv" -> {
                for (int i = 0; i < inventory.method_5439(); i++)
                    if (!inventory.method_5438(i).method_7960()) p.print(i + ": " + inventory.method_5438(i));
            }
            case "tooltip" -> {
                class_1799 stack = inventory.method_5438(Integer.parseInt(w[2]));
                if (stack.method_7960()) return;
                p.print(stack.method_7964().display());
                stack.method_7909().method_67187(stack, server::method_30611, null, text -> p.print(text.display()), null);
            }
            case "hurt" -> {
                float amount = Float.parseFloat(w[2]);
                // The damage source is null here and nothing is ever blocked, unlike the game,
                // which always passes the source of the hit.
                for (var l : ServerLivingEntityEvents.AFTER_DAMAGE.listeners()) l.afterDamage(p, null, amount, amount, false);
            }
            case "die" -> {
                // The damage source is null here, unlike the game, which passes what killed the
                // entity.
                for (var l : ServerLivingEntityEvents.AFTER_DEATH.listeners()) l.afterDeath(p, null);
            }
            default -> throw new IllegalArgumentException("unknown action " + w[1]);
        }
    }
}
