/*
 * Client-side receiver for the shoulder-tap packet, which hands the caller's name and the banner's
 * position and size to ShoulderTapBanner.
 */
package jp.mirifen.excuseme.client;

import jp.mirifen.excuseme.network.ShoulderTapPayload;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class ClientShoulderTapHandler {
    private ClientShoulderTapHandler() {
    }

    public static void handle(ShoulderTapPayload payload, IPayloadContext context) {
        Minecraft minecraft = Minecraft.getInstance();
        // Packets that arrive while no local player exists are dropped.
        if (minecraft.player == null) {
            return;
        }

        ShoulderTapBanner.show(payload.callerName(), payload.bannerX(), payload.bannerY(), payload.bannerSize());
    }
}
