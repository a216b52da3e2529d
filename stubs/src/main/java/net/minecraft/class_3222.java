// Stand-in for the game: ServerPlayerEntity; what reaches the player is printed as "[Name] ...".
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    private final class_3218.Pos pos;
    /** The player's client while connected. */
    public class_310 client;
    private int lastSyncId;

    public class_3222(MinecraftServer server, String name, class_3218.Pos pos) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.pos = pos;
    }

    public UUID method_5667() { return uuid; }

    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public void method_64398(class_2561 message) { print(message.display()); }

    public class_3218 method_51469() { return server.world; }

    public class_3218.Pos method_24515() { return pos; }

    public void method_7328(class_1799 stack, boolean retainOwnership) {
        print("dropped " + stack.method_7947() + " " + stack.method_7909().id());
    }

    /** Builds the server's handler, then the client decodes the opening data and shows the screen. */
    @SuppressWarnings("unchecked")
    public <D> void method_17355(ExtendedScreenHandlerFactory<D> factory) {
        class_1703 handler = factory.createMenu(++lastSyncId, method_31548(), this);
        field_7512 = handler;
        var type = (ExtendedScreenHandlerType<?, D>) handler.type;
        class_9129 buf = new class_9129();
        type.write(buf, factory.getScreenOpeningData(this));
        if (client != null) client.openScreen(type, handler.syncId, buf, factory.method_5476());
    }

    /** Closes the open screen handler here and the screen on the client. */
    public void method_7346() {
        field_7512 = null;
        if (client != null) client.method_1507(null);
    }

    public void print(String line) { server.out.println("[" + name + "] " + line); }
}
