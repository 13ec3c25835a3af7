/*
 * A record with no fields, so the payload itself is the whole message. A single shared instance is
 * sent and decoded.
 */
package jp.mirifen.excuseme.network;

import jp.mirifen.excuseme.ExcuseMe;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client -> server "flip my mute". The server decides the new state (it owns the
 * preference).
 */
public record ToggleMutePayload() implements CustomPacketPayload {
    public static final ToggleMutePayload INSTANCE = new ToggleMutePayload();

    public static final CustomPacketPayload.Type<ToggleMutePayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(ExcuseMe.MOD_ID, "toggle_mute"));

    /**
     * The unit codec writes no bytes, and decoding always returns INSTANCE.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ToggleMutePayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
