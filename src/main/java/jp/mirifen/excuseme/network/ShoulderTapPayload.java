/*
 * A record that carries a tap notice to the receiving client. STREAM_CODEC writes the caller name
 * and then the three banner numbers, and reads them back in the same order into the constructor.
 */
package jp.mirifen.excuseme.network;

import jp.mirifen.excuseme.ExcuseMe;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server -> client push that draws the receiver's Excuse Me banner.
 * <p>
 * Carries the caller's name and the receiver's banner position and size.
 */
public record ShoulderTapPayload(String callerName, int bannerX, int bannerY, int bannerSize)
        implements CustomPacketPayload {

    /**
     * The payload id, built from the mod namespace and "shoulder_tap".
     */
    public static final CustomPacketPayload.Type<ShoulderTapPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(ExcuseMe.MOD_ID, "shoulder_tap"));

    /**
     * The field order here must match the constructor's parameter order. The name is limited to 64
     * characters, and VAR_INT stores values from 0 to 100 in one byte each.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShoulderTapPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.stringUtf8(64),
            ShoulderTapPayload::callerName,
            ByteBufCodecs.VAR_INT,
            ShoulderTapPayload::bannerX,
            ByteBufCodecs.VAR_INT,
            ShoulderTapPayload::bannerY,
            ByteBufCodecs.VAR_INT,
            ShoulderTapPayload::bannerSize,
            ShoulderTapPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
