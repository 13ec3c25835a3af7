// Stand-in for NeoForge.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.Entity;

public interface IPayloadContext {
    /** The player who sent the packet, or on a client, the local player. */
    Entity player();

    void enqueueWork(Runnable task);
}
