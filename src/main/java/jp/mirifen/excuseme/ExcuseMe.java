/*
 * Mod entry point. The constructor hooks payload registration onto the mod-loading bus, registers
 * three handler classes on the game-wide NeoForge bus and then logs that loading finished.
 */
package jp.mirifen.excuseme;

import com.mojang.logging.LogUtils;

import jp.mirifen.excuseme.command.ExcuseMeCommand;
import jp.mirifen.excuseme.data.SoundPreference;
import jp.mirifen.excuseme.gameplay.ShoulderTapHandler;
import jp.mirifen.excuseme.network.ExcuseMeNetworking;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(ExcuseMe.MOD_ID)
public final class ExcuseMe {
    public static final String MOD_ID = "excuse_me";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ExcuseMe(IEventBus modEventBus) {
        modEventBus.addListener(ExcuseMeNetworking::registerPayloads);

        // Registering classes rather than instances subscribes only their static @SubscribeEvent
        // methods.
        NeoForge.EVENT_BUS.register(ShoulderTapHandler.class);
        NeoForge.EVENT_BUS.register(ExcuseMeCommand.class);
        NeoForge.EVENT_BUS.register(SoundPreference.class);

        LOGGER.info("Excuse Me loaded");
    }
}
