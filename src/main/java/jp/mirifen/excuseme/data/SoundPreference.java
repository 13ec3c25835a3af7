/*
 * Reads and writes one player's Excuse Me settings in a sub-compound of that player's persistent
 * NBT. Every writer fetches the sub-compound with data(), changes it, then stores it back with
 * save(). Volume, pitch and banner numbers are clamped to 0-100 on both write and read, and a
 * missing key falls back to its default. Sound ids are checked against the sound registry. Blocked
 * callers sit in a nested compound keyed by UUID string.
 */
package jp.mirifen.excuseme.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Stores Excuse Me sound, display, mute and block preferences on the player.
 * <p>
 * Saved inside the player's persistent data NBT compound under the single
 * Excuse Me key; {@link #onClone} carries it over to the respawned player.
 */
public final class SoundPreference {
    /** Vanilla default notify sound used until a player chooses another one. */
    public static final ResourceLocation DEFAULT_SOUND_ID =
            ResourceLocation.withDefaultNamespace("entity.player.levelup");

    /** Default sound volume on the 0-100 scale. */
    public static final int DEFAULT_VOLUME = 50;
    /** Default sound pitch on the 0-100 scale. */
    public static final int DEFAULT_PITCH = 50;
    /** Default Excuse Me banner X position as a 0-100 percentage. */
    public static final int DEFAULT_BANNER_X = 50;
    /** Default Excuse Me banner Y position as a 0-100 percentage. */
    public static final int DEFAULT_BANNER_Y = 100;
    /** Default Excuse Me banner size on the 0-100 scale. */
    public static final int DEFAULT_BANNER_SIZE = 50;

    /**
     * Every setting lives under this one key, so resetAll and onClone can each handle all of them
     * with a single remove or copy.
     */
    private static final String DATA_KEY = "excuse_me";
    private static final String SOUND_KEY = "incoming_sound";
    private static final String VOLUME_KEY = "sound_volume";
    private static final String PITCH_KEY = "sound_pitch";
    private static final String BANNER_X_KEY = "banner_x";
    private static final String BANNER_Y_KEY = "banner_y";
    private static final String BANNER_SIZE_KEY = "banner_size";
    private static final String MUTED_KEY = "muted";
    private static final String BLOCKED_KEY = "blocked_players";

    private SoundPreference() {
    }

    /**
     * When the key is absent, getCompound hands back a new empty compound that is not attached to
     * the player, so a first write only persists because the caller passes it to save.
     */
    private static CompoundTag data(ServerPlayer player) {
        return player.getPersistentData().getCompound(DATA_KEY);
    }

    /**
     * Replaces whatever compound is stored under DATA_KEY with the given one.
     */
    private static void save(ServerPlayer player, CompoundTag data) {
        player.getPersistentData().put(DATA_KEY, data);
    }

    /**
     * Returns the default in three cases: nothing is stored (getString gives an empty string), the
     * text fails tryParse, or the id is no longer in the sound registry.
     */
    public static ResourceLocation getSoundId(ServerPlayer player) {
        String stored = data(player).getString(SOUND_KEY);
        if (stored.isBlank()) {
            return DEFAULT_SOUND_ID;
        }
        ResourceLocation id = ResourceLocation.tryParse(stored);
        return id != null && BuiltInRegistries.SOUND_EVENT.containsKey(id)
                ? id
                : DEFAULT_SOUND_ID;
    }

    /**
     * The PLAYER_LEVELUP constant backs up the registry lookup if it ever returns null.
     */
    public static SoundEvent getSound(ServerPlayer player) {
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(getSoundId(player));
        return sound != null ? sound : SoundEvents.PLAYER_LEVELUP;
    }

    /**
     * An unregistered id returns false and writes nothing, so a stored id was valid when it was
     * written.
     */
    public static boolean setSound(ServerPlayer player, ResourceLocation id) {
        if (!BuiltInRegistries.SOUND_EVENT.containsKey(id)) {
            return false;
        }
        CompoundTag data = data(player);
        data.putString(SOUND_KEY, id.toString());
        save(player, data);
        return true;
    }

    /**
     * With the key gone, getSoundId falls back to DEFAULT_SOUND_ID.
     */
    public static void resetSound(ServerPlayer player) {
        CompoundTag data = data(player);
        data.remove(SOUND_KEY);
        save(player, data);
    }

    private static int getInt(ServerPlayer player, String key, int defaultValue) {
        CompoundTag data = data(player);
        // The contains check matters because getInt yields 0 for an absent key, which would put
        // banner Y at 0 instead of the default 100; re-clamping on read also pulls back any
        // out-of-range stored value.
        return data.contains(key) ? clamp(data.getInt(key)) : defaultValue;
    }

    private static void setInt(ServerPlayer player, String key, int value) {
        CompoundTag data = data(player);
        data.putInt(key, clamp(value));
        save(player, data);
    }

    /** Keeps a stored setting inside the 0-100 scale. */
    private static int clamp(int value) {
        // For example, 150 becomes 100 and -20 becomes 0.
        return Math.max(0, Math.min(100, value));
    }

    public static int getVolume(ServerPlayer player) {
        return getInt(player, VOLUME_KEY, DEFAULT_VOLUME);
    }

    public static int getPitch(ServerPlayer player) {
        return getInt(player, PITCH_KEY, DEFAULT_PITCH);
    }

    public static int getBannerX(ServerPlayer player) {
        return getInt(player, BANNER_X_KEY, DEFAULT_BANNER_X);
    }

    public static int getBannerY(ServerPlayer player) {
        return getInt(player, BANNER_Y_KEY, DEFAULT_BANNER_Y);
    }

    public static int getBannerSize(ServerPlayer player) {
        return getInt(player, BANNER_SIZE_KEY, DEFAULT_BANNER_SIZE);
    }

    public static void setVolume(ServerPlayer player, int value) {
        setInt(player, VOLUME_KEY, value);
    }

    public static void setPitch(ServerPlayer player, int value) {
        setInt(player, PITCH_KEY, value);
    }

    /**
     * Writes both coordinates in one save so they are stored together.
     */
    public static void setBannerPlace(ServerPlayer player, int x, int y) {
        CompoundTag data = data(player);
        data.putInt(BANNER_X_KEY, clamp(x));
        data.putInt(BANNER_Y_KEY, clamp(y));
        save(player, data);
    }

    public static void setBannerSize(ServerPlayer player, int value) {
        setInt(player, BANNER_SIZE_KEY, value);
    }

    public static boolean isMuted(ServerPlayer player) {
        // An absent key reads as false, so a player is unmuted until setMuted(true) is called.
        return data(player).getBoolean(MUTED_KEY);
    }

    public static void setMuted(ServerPlayer player, boolean muted) {
        CompoundTag data = data(player);
        data.putBoolean(MUTED_KEY, muted);
        save(player, data);
    }

    /** Blocked players, keyed by UUID string with the player name as value. */
    private static CompoundTag blocked(ServerPlayer player) {
        return data(player).getCompound(BLOCKED_KEY);
    }

    public static void blockPlayer(ServerPlayer owner, ServerPlayer blockedPlayer) {
        CompoundTag root = data(owner);
        CompoundTag blocked = root.getCompound(BLOCKED_KEY);
        // Blocking the same UUID again overwrites its entry with the current name, so there are no
        // duplicate entries.
        blocked.putString(blockedPlayer.getUUID().toString(), blockedPlayer.getGameProfile().getName());
        // Needed because the nested compound may be a new one that is not yet in root.
        root.put(BLOCKED_KEY, blocked);
        save(owner, root);
    }

    /**
     * Returns false and saves nothing when the UUID is not blocked.
     */
    public static boolean unblockPlayer(ServerPlayer owner, UUID blockedId) {
        CompoundTag root = data(owner);
        CompoundTag blocked = root.getCompound(BLOCKED_KEY);
        String key = blockedId.toString();
        if (!blocked.contains(key)) {
            return false;
        }
        blocked.remove(key);
        root.put(BLOCKED_KEY, blocked);
        save(owner, root);
        return true;
    }

    public static boolean isBlocked(ServerPlayer owner, UUID callerId) {
        return blocked(owner).contains(callerId.toString());
    }

    /**
     * Builds a new list of the names stored when each player was blocked, sorted
     * case-insensitively; two UUIDs with the same name give the same name twice.
     */
    public static List<String> blockedNames(ServerPlayer owner) {
        CompoundTag blocked = blocked(owner);
        List<String> names = new ArrayList<>();
        for (String key : blocked.getAllKeys()) {
            names.add(blocked.getString(key));
        }
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    public static void resetAll(ServerPlayer player) {
        // After this, every getter returns its default, and the next setter starts a new compound.
        player.getPersistentData().remove(DATA_KEY);
    }

    /** Maps the 0-100 volume setting to 0.0-2.0, with the default at 1.0. */
    public static float volumeMultiplier(ServerPlayer player) {
        // For example, 75 gives 1.5 and 25 gives 0.5.
        return getVolume(player) / 50.0F;
    }

    /** Maps the 0-100 pitch setting to 0.5-1.5, with the default at 1.0. */
    public static float pitchMultiplier(ServerPlayer player) {
        // For example, 25 gives 0.75 and 80 gives 1.3.
        return 0.5F + getPitch(player) / 100.0F;
    }

    /**
     * Copies the Excuse Me data from the old player entity to the new one when
     * the player is recreated, e.g. on respawn.
     */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Skips the event unless both the old and the new entity are server players.
        if (!(event.getOriginal() instanceof ServerPlayer original)
                || !(event.getEntity() instanceof ServerPlayer replacement)) {
            return;
        }
        CompoundTag originalRoot = original.getPersistentData();
        if (originalRoot.contains(DATA_KEY)) {
            // The copy gives the new entity its own compound rather than one shared with the old
            // entity; if the old player had no data, the new one is left unchanged.
            replacement.getPersistentData().put(DATA_KEY, originalRoot.getCompound(DATA_KEY).copy());
        }
    }
}
