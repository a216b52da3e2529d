// Stand-in for the host: Fabric API's command registration event.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>();

    /** The registry access and environment are not modelled; the host passes null for both. */
    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
