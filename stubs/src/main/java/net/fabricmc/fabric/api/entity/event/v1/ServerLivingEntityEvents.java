// Stand-in for the host: Fabric API's damage and death events of living entities.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
    public static final Event<AfterDamage> AFTER_DAMAGE = new Event<>();
    public static final Event<AfterDeath> AFTER_DEATH = new Event<>();

    /** Damage sources are not modelled; the host passes null. */
    public interface AfterDamage {
        void afterDamage(class_1309 entity, Object source, float baseDamageTaken, float damageTaken, boolean blocked);
    }

    public interface AfterDeath {
        void afterDeath(class_1309 entity, Object source);
    }
}
