// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity;

import java.util.UUID;

public abstract class Entity {
    public abstract UUID getUUID();
}
