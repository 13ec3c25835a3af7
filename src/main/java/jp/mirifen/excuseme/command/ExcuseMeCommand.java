/*
 * Registers the /excuseme command tree, which is offered only when the command source is a player.
 * Through it, each player can view and change their own settings kept by SoundPreference:
 * ringtone, volume, pitch, banner placement and size, mute state and a list of blocked players.
 * Each handler gets the caller through player(context), reads or updates SoundPreference, and
 * replies with a translatable message. Most setting changes trigger a preview. The sound is played
 * to the caller, and the banner is sent to their client as a ShoulderTapPayload carrying their own
 * name. Handlers return 1 on success and 0 on rejected input; listBans returns its entry count
 * instead.
 */
package jp.mirifen.excuseme.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import jp.mirifen.excuseme.data.SoundPreference;
import jp.mirifen.excuseme.network.ShoulderTapPayload;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ExcuseMeCommand {
    private ExcuseMeCommand() {
    }

    /**
     * Passes the dispatcher from the command registration event on to register.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The root requirement admits only ServerPlayer sources, so every handler and suggestion
        // below can cast the source entity. Ringtone, test, reset, ban and unban all sit under the
        // "set" literal, for example "/excuseme set music ringtone" or "/excuseme set test".
        // Sound, banner and mute hang directly off the root. Numeric arguments are bounded to
        // 0–100 by their argument types, so out-of-range numbers fail in the parser before any
        // handler runs.
        dispatcher.register(Commands.literal("excuseme")
                .requires(source -> source.getEntity() instanceof ServerPlayer)
                .then(Commands.literal("set")
                        .then(Commands.literal("music")
                          .then(Commands.literal("ringtone")
                            .executes(ExcuseMeCommand::showRingtone)
                            .then(Commands.literal("reset")
                              .executes(ExcuseMeCommand::resetRingtone))
                            .then(Commands.argument("sound_id", ResourceLocationArgument.id())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggestResource(
                                        BuiltInRegistries.SOUND_EVENT.keySet(),
                                        builder
                                ))
                                .executes(ExcuseMeCommand::setRingtone))))
                        .then(Commands.literal("test")
                                .executes(ExcuseMeCommand::test))
                        .then(Commands.literal("reset")
                                .executes(ExcuseMeCommand::resetAll))
                        .then(Commands.literal("ban")
                          .then(Commands.literal("list")
                            .executes(ExcuseMeCommand::listBans))
                          .then(Commands.argument("player", EntityArgument.player())
                            .executes(ExcuseMeCommand::banPlayer)))
                        .then(Commands.literal("unban")
                          .then(Commands.argument("player", EntityArgument.player())
                            .executes(ExcuseMeCommand::unbanPlayer))))
                .then(Commands.literal("sound")
                  .then(Commands.literal("volume")
                    .executes(ExcuseMeCommand::showVolume)
                    .then(Commands.argument("value", IntegerArgumentType.integer(0, 100))
                      .executes(ExcuseMeCommand::setVolume)))
                  .then(Commands.literal("pitch")
                    .executes(ExcuseMeCommand::showPitch)
                    .then(Commands.argument("value", IntegerArgumentType.integer(0, 100))
                      .executes(ExcuseMeCommand::setPitch))))
                .then(Commands.literal("banner")
                  .then(Commands.literal("place")
                    .executes(ExcuseMeCommand::showBannerPlace)
                    .then(Commands.argument("x", IntegerArgumentType.integer(0, 100))
                      .then(Commands.argument("y", IntegerArgumentType.integer(0, 100))
                        .executes(ExcuseMeCommand::setBannerPlace))))
                  .then(Commands.literal("size")
                    .executes(ExcuseMeCommand::showBannerSize)
                    .then(Commands.argument("value", IntegerArgumentType.integer(0, 100))
                      .executes(ExcuseMeCommand::setBannerSize))))
                .then(Commands.literal("mute")
                  .executes(ExcuseMeCommand::showMute)
                  .then(Commands.argument("state", StringArgumentType.word())
                    .suggests((context, builder) -> {
                      // Offers only the value that would flip the current state: "off" while muted
                      // and "on" otherwise. This is a hint only; the word argument still accepts
                      // any text.
                      return SharedSuggestionProvider.suggest(
                        SoundPreference.isMuted(player(context)) ? new String[] {"off"} : new String[] {"on"}, builder);
                    })
                    .executes(ExcuseMeCommand::setMuteFromArgument))));
    }

    /**
     * The cast holds because the root requirement admits only ServerPlayer sources.
     */
    private static ServerPlayer player(CommandContext<CommandSourceStack> context) {
        return (ServerPlayer) context.getSource().getEntity();
    }

    private static int showRingtone(CommandContext<CommandSourceStack> context) {
        // Reports the stored ringtone id without changing or previewing anything.
        ResourceLocation id = SoundPreference.getSoundId(player(context));
        context.getSource().sendSuccess(() -> Component.translatable("command.excuse_me.ringtone.current", id.toString()), false);
        return 1;
    }

    private static int setRingtone(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = player(context);
        ResourceLocation id = ResourceLocationArgument.getId(context, "sound_id");

        // Suggestions come from the sound event registry, but the argument parser accepts any id,
        // so setSound's result decides the outcome. When it returns false, nothing is previewed
        // and the command returns 0.
        if (!SoundPreference.setSound(player, id)) {
            context.getSource().sendFailure(Component.translatable("command.excuse_me.ringtone.unknown", id.toString()));
            return 0;
        }
        // The preview runs after the new sound is stored, so the player hears the ringtone they
        // just picked.
        previewSound(player);

        context.getSource().sendSuccess(() -> Component.translatable("command.excuse_me.ringtone.changed", id.toString()), false);
        return 1;
    }

    private static int resetRingtone(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = player(context);
        // The reply names the default id directly instead of reading the stored value back.
        SoundPreference.resetSound(player);
        previewSound(player);
        context.getSource().sendSuccess(
          () -> Component.translatable("command.excuse_me.ringtone.reset", SoundPreference.DEFAULT_SOUND_ID.toString()),
          false
        );
        return 1;
    }

    private static int showVolume(CommandContext<CommandSourceStack> context) {
        int value = SoundPreference.getVolume(player(context));
        context.getSource().sendSuccess(() -> Component.translatable("command.excuse_me.volume.current", value), false);
        return 1;
    }

    private static int setVolume(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = player(context);
        int value = IntegerArgumentType.getInteger(context, "value");
        // The value is already within 0–100 from the argument type, so it is stored without
        // further checks and then previewed with the new volume.
        SoundPreference.setVolume(player, value);
        previewSound(player);
        context.getSource().sendSuccess(() -> Component.translatable("command.excuse_me.volume.changed", value), false);
        return 1;
    }

    private static int showPitch(CommandContext<CommandSourceStack> context) {
        int value = SoundPreference.getPitch(player(context));
        context.getSource().sendSuccess(() -> Component.translatable("command.excuse_me.pitch.current", value), false);
        return 1;
    }

    private static int setPitch(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = player(context);
        int value = IntegerArgumentType.getInteger(context, "value");
        // Mirrors setVolume: the bounded value is stored, then the ringtone is replayed so the new
        // pitch can be heard.
        SoundPreference.setPitch(player, value);
        previewSound(player);
        context.getSource().sendSuccess(() -> Component.translatable("command.excuse_me.pitch.changed", value), false);
        return 1;
    }

    private static int showBannerPlace(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = player(context);
        int x = SoundPreference.getBannerX(player);
        int y = SoundPreference.getBannerY(player);
        context.getSource().sendSuccess(() -> Component.translatable("command.excuse_me.banner.place.current", x, y), false);
        return 1;
    }

    private static int setBannerPlace(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = player(context);
        int x = IntegerArgumentType.getInteger(context, "x");
        int y = IntegerArgumentType.getInteger(context, "y");
        // X and Y are always set together. The banner preview that follows reads them back from
        // SoundPreference, so it shows the stored placement.
        SoundPreference.setBannerPlace(player, x, y);
        previewBanner(player);
        context.getSource().sendSuccess(() -> Component.translatable("command.excuse_me.banner.place.changed", x, y), false);
        return 1;
    }

    private static int showBannerSize(CommandContext<CommandSourceStack> context) {
        int value = SoundPreference.getBannerSize(player(context));
        context.getSource().sendSuccess(() -> Component.translatable("command.excuse_me.banner.size.current", value), false);
        return 1;
    }

    private static int setBannerSize(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = player(context);
        int value = IntegerArgumentType.getInteger(context, "value");
        // As with placement, the size is stored first so the preview banner uses the new value.
        SoundPreference.setBannerSize(player, value);
        previewBanner(player);
        context.getSource().sendSuccess(() -> Component.translatable("command.excuse_me.banner.size.changed", value), false);
        return 1;
    }

    /**
     * Plays the current ringtone and shows the current banner without changing any setting.
     */
    private static int test(CommandContext<CommandSourceStack> context) {
      ServerPlayer player = player(context);
      previewSound(player);
      previewBanner(player);
      context.getSource().sendSuccess(() -> Component.translatable("command.excuse_me.test"), false);
      return 1;
    }

    private static int resetAll(CommandContext<CommandSourceStack> context) {
      ServerPlayer player = player(context);
      // Unlike the individual setters, a full reset sends no preview; only the confirmation
      // message is shown.
      SoundPreference.resetAll(player);
      context.getSource().sendSuccess(() -> Component.translatable("command.excuse_me.reset"), false);
      return 1;
    }

    private static int banPlayer(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer owner = player(context);
        ServerPlayer blocked = EntityArgument.getPlayer(context, "player");
        // Players are compared by UUID, so a player cannot block themselves; the attempt fails
        // with 0 and nothing is stored.
        if (owner.getUUID().equals(blocked.getUUID())) {
          context.getSource().sendFailure(Component.translatable("command.excuse_me.ban.self"));
          return 0;
        }
        SoundPreference.blockPlayer(owner, blocked);
        context.getSource().sendSuccess(
          () -> Component.translatable("command.excuse_me.ban.added", blocked.getGameProfile().getName()),
          false
        );
        return 1;
    }

    private static int unbanPlayer(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer owner = player(context);
        ServerPlayer blocked = EntityArgument.getPlayer(context, "player");
        // unblockPlayer reports whether an entry was removed. When the player was not on the list,
        // the command fails with 0.
        if (!SoundPreference.unblockPlayer(owner, blocked.getUUID())) {
          context.getSource().sendFailure(
            Component.translatable("command.excuse_me.ban.not_found", blocked.getGameProfile().getName())
          );
          return 0;
        }
        context.getSource().sendSuccess(
          () -> Component.translatable("command.excuse_me.ban.removed", blocked.getGameProfile().getName()),
          false
        );
        return 1;
    }

    private static int listBans(CommandContext<CommandSourceStack> context) {
        List<String> names = SoundPreference.blockedNames(player(context));
        if (names.isEmpty()) {
          context.getSource().sendSuccess(() -> Component.translatable("command.excuse_me.ban.empty"), false);
        } else {
          context.getSource().sendSuccess(
            () -> Component.translatable("command.excuse_me.ban.list", String.join(", ", names)),
            false
          );
        }
        // Returns the number of names, so an empty list gives 0 even though a success message was
        // sent.
        return names.size();
    }

    private static int showMute(CommandContext<CommandSourceStack> context) {
        boolean muted = SoundPreference.isMuted(player(context));
        context.getSource().sendSuccess(
          () -> Component.translatable(muted ? "command.excuse_me.mute.on" : "command.excuse_me.mute.off"),
          false
        );
        return 1;
    }

    private static int setMuteFromArgument(CommandContext<CommandSourceStack> context) {
        String state = StringArgumentType.getString(context, "state");
        // The comparison is exact and case-sensitive, so only lowercase "on" and "off" pass. Any
        // other word is rejected with 0 and the stored state is unchanged.
        if (!state.equals("on") && !state.equals("off")) {
          context.getSource().sendFailure(Component.translatable("command.excuse_me.mute.invalid"));
          return 0;
        }
        return applyMute(context, state.equals("on"));
    }

    private static int applyMute(CommandContext<CommandSourceStack> context, boolean muted) {
      // Stores the new state before replying, and the reply wording follows the requested state.
      SoundPreference.setMuted(player(context), muted);
      context.getSource().sendSuccess(
        () -> Component.translatable(muted ? "command.excuse_me.mute.changed_on" : "command.excuse_me.mute.changed_off"),
        false
      );
      return 1;
    }

    private static void previewSound(ServerPlayer player) {
      // Uses the multiplier forms of the stored volume and pitch rather than the raw 0–100
      // settings, and plays in the PLAYERS sound category.
      player.playNotifySound(
        SoundPreference.getSound(player),
        SoundSource.PLAYERS,
        SoundPreference.volumeMultiplier(player),
        SoundPreference.pitchMultiplier(player)
      );
    }

    private static void previewBanner(ServerPlayer player) {
      // The player's own name is sent as the caller name, together with the stored banner
      // placement and size, so the client draws the banner just as the caller will see it.
      PacketDistributor.sendToPlayer(player, new ShoulderTapPayload(
        player.getGameProfile().getName(),
        SoundPreference.getBannerX(player),
        SoundPreference.getBannerY(player),
        SoundPreference.getBannerSize(player)
      ));
    }
}
