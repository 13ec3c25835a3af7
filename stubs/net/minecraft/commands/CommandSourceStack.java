// Stand-in for Minecraft 1.21.1: who runs a command.
package net.minecraft.commands;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Messages only go to standard output and allowLogging is ignored, unlike Minecraft, which can
 * broadcast logged successes to operators.
 */
public final class CommandSourceStack {
    private final String name;
    private final Entity entity;
    /** The players online by name, for player arguments. */
    public final Map<String, ServerPlayer> players;

    public CommandSourceStack(String name, Entity entity, Map<String, ServerPlayer> players) {
        this.name = name;
        this.entity = entity;
        this.players = players;
    }

    public Entity getEntity() {
        return entity;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        System.out.println(name + " chat: " + message.get().getString());
    }

    public void sendFailure(Component message) {
        System.out.println(name + " error: " + message.getString());
    }
}
