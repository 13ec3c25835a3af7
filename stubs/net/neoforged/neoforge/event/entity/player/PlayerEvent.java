// Stand-in for NeoForge.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

/**
 * Clone carries no death flag, unlike NeoForge's, whose isWasDeath tells a death respawn from a
 * return from the End.
 */
public abstract class PlayerEvent extends Event {
    private final Entity entity;

    protected PlayerEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    /** The player entity is made anew, e.g. on respawn; getEntity() is the new one. */
    public static final class Clone extends PlayerEvent {
        private final Entity original;

        public Clone(Entity entity, Entity original) {
            super(entity);
            this.original = original;
        }

        public Entity getOriginal() {
            return original;
        }
    }

    public static final class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Entity entity) {
            super(entity);
        }
    }
}
