/*
 * Wires two custom network messages: a server-to-client shoulder tap, passed to client-side code
 * only on a client, and a client-to-server request that flips the sender's mute preference and
 * reports the new state. registerPayloads must receive the registration event before any payload
 * can be sent or handled.
 */
package jp.mirifen.excuseme.network;

import jp.mirifen.excuseme.client.ClientShoulderTapHandler;
import jp.mirifen.excuseme.data.SoundPreference;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the Excuse Me custom payloads and their handlers.
 */
public final class ExcuseMeNetworking {
    /**
     * Private constructor, since the class only holds static members.
     */
    private ExcuseMeNetworking() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Payloads are registered under protocol version "1".
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(
                ShoulderTapPayload.TYPE,
                ShoulderTapPayload.STREAM_CODEC,
                ExcuseMeNetworking::handleClientbound);
        registrar.playToServer(
                ToggleMutePayload.TYPE,
                ToggleMutePayload.STREAM_CODEC,
                ExcuseMeNetworking::handleToggleMute);
    }

    private static void handleToggleMute(ToggleMutePayload payload, IPayloadContext context) {
        // The toggle runs through enqueueWork so preference changes happen on the main game thread
        // rather than the network thread.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            // Toggles the stored value: if it was false, muted becomes true and the player gets
            // the changed_on message.
            boolean muted = !SoundPreference.isMuted(player);
            SoundPreference.setMuted(player, muted);
            player.sendSystemMessage(Component.translatable(
                    muted ? "command.excuse_me.mute.changed_on" : "command.excuse_me.mute.changed_off"));
        });
    }

    private static void handleClientbound(ShoulderTapPayload payload, IPayloadContext context) {
        // Only real client instances touch client-only code.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientShoulderTapHandler.handle(payload, context);
        }
    }
}
