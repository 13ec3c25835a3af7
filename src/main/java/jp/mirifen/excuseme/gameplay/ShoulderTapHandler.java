package jp.mirifen.excuseme.gameplay;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import jp.mirifen.excuseme.data.SoundPreference;
import jp.mirifen.excuseme.network.ShoulderTapPayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Turns an empty-main-hand right-click on another player into a shoulder tap:
 * plays the receiver's incoming sound, shows the receiver a banner with the
 * caller's name, and plays the caller a small confirmation sound.
 * <p>
 * Runs on the server. A per-caller cooldown prevents held-right-click spam.
 */
public final class ShoulderTapHandler {
    /** Minimum spacing between taps from the same caller. */
    private static final long COOLDOWN_TICKS = 8L;

    private static final Map<UUID, Long> LAST_TAP_TICK = new ConcurrentHashMap<>();

    private ShoulderTapHandler() {
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        // Fire only once per click: main hand only.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer caller)) {
            return;
        }
        if (!(event.getTarget() instanceof ServerPlayer target)) {
            return;
        }
        // Only an empty main hand taps; an item in hand keeps its own use untouched.
        if (!caller.getMainHandItem().isEmpty()) {
            return;
        }
        long now = caller.serverLevel().getGameTime();
        // Half of Long.MIN_VALUE so that "now - last" cannot overflow for a first tap.
        long last = LAST_TAP_TICK.getOrDefault(caller.getUUID(), Long.MIN_VALUE / 2);
        if (now - last < COOLDOWN_TICKS) {
            // Still swallow the interaction while on cooldown.
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
            return;
        }
        LAST_TAP_TICK.put(caller.getUUID(), now);

        // Receiver-side opt-outs: muted receivers and blocked callers get nothing.
        if (SoundPreference.isMuted(target) || SoundPreference.isBlocked(target, caller.getUUID())) {
            // Silent no-op: no sound, no banner, no swing. Still swallow the event.
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
            return;
        }

        SoundEvent sound = SoundPreference.getSound(target);

        // The receiver hears their chosen sound with their volume and pitch settings.
        target.playNotifySound(sound, SoundSource.PLAYERS,
                SoundPreference.volumeMultiplier(target), SoundPreference.pitchMultiplier(target));

        // The caller's confirmation: a vanilla no-damage hit sound, then the hand swing.
        caller.playNotifySound(SoundEvents.PLAYER_ATTACK_NODAMAGE, SoundSource.PLAYERS, 1.0F, 1.0F);
        PacketDistributor.sendToPlayer(target, new ShoulderTapPayload(caller.getGameProfile().getName(),
                SoundPreference.getBannerX(target), SoundPreference.getBannerY(target),
                SoundPreference.getBannerSize(target)));
        caller.swing(InteractionHand.MAIN_HAND, true);

        // Swallow the event so the tap is the only interaction handled.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        LAST_TAP_TICK.remove(event.getEntity().getUUID());
    }
}
