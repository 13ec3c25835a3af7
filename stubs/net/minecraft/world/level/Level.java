// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level;

public class Level {
    /** Ticks since the world began; the game advances it. */
    public long gameTime;
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }
}
