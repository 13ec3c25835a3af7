// Stand-in for Minecraft 1.21.1: a player on the server; what reaches it is printed.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Entity {
    private final GameProfile profile;
    private final Level level;
    private final CompoundTag persistentData;
    /** What is in the main hand; the game sets it. */
    public ItemStack mainHand = new ItemStack(null);

    public ServerPlayer(GameProfile profile, Level level, CompoundTag persistentData) {
        this.profile = profile;
        this.level = level;
        this.persistentData = persistentData;
    }

    @Override
    public UUID getUUID() {
        return profile.id();
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Level serverLevel() {
        return level;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        print("hears " + sound.location() + " volume " + volume + " pitch " + pitch);
    }

    public void sendSystemMessage(Component message) {
        print("chat: " + message.getString());
    }

    /**
     * updateSelf is ignored here; in the game, true also sends the swing animation to this
     * player's own client.
     */
    public void swing(InteractionHand hand, boolean updateSelf) {
        print("swings " + hand);
    }

    private void print(String what) {
        System.out.println(profile.getName() + " " + what);
    }
}
