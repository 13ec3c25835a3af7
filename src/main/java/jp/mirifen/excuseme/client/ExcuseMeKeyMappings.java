/*
 * Client-only mute toggle bound by default to M. Each press sends a ToggleMutePayload to the
 * server, and the nested Registration class adds the mapping to the game's controls during mod
 * loading.
 */
package jp.mirifen.excuseme.client;

import com.mojang.blaze3d.platform.InputConstants;

import jp.mirifen.excuseme.ExcuseMe;
import jp.mirifen.excuseme.network.ToggleMutePayload;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = ExcuseMe.MOD_ID, value = Dist.CLIENT)
public final class ExcuseMeKeyMappings {
    public static final KeyMapping TOGGLE_MUTE = new KeyMapping(
            "key.excuse_me.toggle_mute",
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_M,
            "key.categories.excuse_me"
    );

    private ExcuseMeKeyMappings() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // consumeClick yields true once per queued press, so several presses within one tick each
        // send their own payload.
        while (TOGGLE_MUTE.consumeClick()) {
            PacketDistributor.sendToServer(ToggleMutePayload.INSTANCE);
        }
    }

    /**
     * RegisterKeyMappingsEvent fires on the mod bus, so this nested subscriber targets Bus.MOD
     * while the outer class listens on the game bus.
     */
    @EventBusSubscriber(modid = ExcuseMe.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class Registration {
        private Registration() {
        }

        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(TOGGLE_MUTE);
        }
    }
}
