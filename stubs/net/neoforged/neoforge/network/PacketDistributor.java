// Stand-in for NeoForge: an integrated server with one local client.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Delivers at once in the calling thread: the payload is round-tripped through its codec, the
 * handler runs before the send returns, and enqueueWork runs the task inline, unlike NeoForge,
 * which handles packets later on the receiving side's main thread.
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** The local player's client handles it; a remote client's is printed as it decodes it. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        CustomPacketPayload received = carry(payload);
        if (player == Minecraft.getInstance().player) {
            handle(received, player);
        } else {
            System.out.println(player.getGameProfile().getName() + " receives " + payload.type().id() + " " + received);
        }
    }

    public static void sendToServer(CustomPacketPayload payload) {
        handle(carry(payload), Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static PayloadRegistrar.Channel<CustomPacketPayload> channel(CustomPacketPayload payload) {
        return (PayloadRegistrar.Channel<CustomPacketPayload>) PayloadRegistrar.CHANNELS.get(payload.type().id());
    }

    /** Writes the payload with its registered codec and reads it back, as a connection does. */
    private static CustomPacketPayload carry(CustomPacketPayload payload) {
        StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload> codec = channel(payload).codec();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, payload);
        return codec.decode(buffer);
    }

    private static void handle(CustomPacketPayload payload, Entity player) {
        channel(payload).handler().accept(payload, new IPayloadContext() {
            @Override
            public Entity player() {
                return player;
            }

            @Override
            public void enqueueWork(Runnable task) {
                task.run();
            }
        });
    }
}
