// Stand-in for NeoForge.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class PlayerInteractEvent extends PlayerEvent {
    private final Level level;
    private final InteractionHand hand;

    protected PlayerInteractEvent(Entity player, Level level, InteractionHand hand) {
        super(player);
        this.level = level;
        this.hand = hand;
    }

    /**
     * Returns the level given at construction; NeoForge's getLevel reads the player's own level
     * instead.
     */
    public Level getLevel() {
        return level;
    }

    public InteractionHand getHand() {
        return hand;
    }

    /** A player right-clicks another entity. */
    public static final class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Entity player, Level level, InteractionHand hand, Entity target) {
            super(player, level, hand);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }

        /** What the hand's use gives when canceled; the game's hand use is not rebuilt. */
        public void setCancellationResult(InteractionResult result) {
        }
    }
}
