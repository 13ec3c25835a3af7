// Stand-in for the game: Minecraft 1.21.1 with NeoForge, an integrated server and one local client, played by typed lines.
package game;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Loads the mod as NeoForge does, then reads lines from standard input; the README lists them. */
public final class Console {
    private final Level level = new Level(false);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
    private final Map<String, ServerPlayer> online = new LinkedHashMap<>();
    /** The persistent data of players who left, by name. */
    private final Map<String, CompoundTag> saved = new HashMap<>();
    private final String localName;

    private Console(String localName) throws Exception {
        this.localName = localName;
        Matcher toml = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(read("/META-INF/neoforge.mods.toml"));
        String modId = toml.find() ? toml.group(1) : null;
        Component.LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(
                read("/assets/" + modId + "/lang/en_us.json"), new TypeToken<Map<String, String>>() { }.getType()));
        IEventBus modBus = new IEventBus();
        List<Class<?>> classes = modClasses();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only a constructor taking the mod bus is tried; NeoForge also accepts
                // ModContainer or Dist parameters.
                type.getConstructor(IEventBus.class).newInstance(modBus);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)
                    && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(keys);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        System.out.println("loaded " + modId + ": commands " + dispatcher.getRoot().children.stream().map(c -> "/" + c.name).toList()
                + ", payloads " + PayloadRegistrar.CHANNELS.keySet() + ", keys " + keys.mappings.stream()
                .map(k -> Component.translatable(k.getName()).getString() + " (" + (char) k.key + ")").toList());
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.out.println("usage: Console NAME [NAME...] (the first plays on this machine)");
            return;
        }
        Console console = new Console(args[0]);
        for (String name : args) {
            console.join(name);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                console.run(line.stripLeading());
            }
        }
    }

    private void run(String line) throws InterruptedException {
        String[] words = line.split(" +", 2);
        String name = words[0];
        String rest = words.length > 1 ? words[1] : "";
        String[] verb = rest.strip().split(" +", 2);
        String argument = verb.length > 1 ? verb[1] : "";
        ServerPlayer player = online.get(name);
        if (name.equals("wait")) {
            long ticks = Long.parseLong(verb[0]);
            // Moves game time forward at once and posts no tick events, whereas the game advances
            // one tick every 50 ms and posts events each time.
            level.gameTime += ticks;
            Thread.sleep(50 * ticks);
        } else if (name.equals("console") && rest.startsWith("/")) {
            command(name, null, rest.substring(1));
        } else if (verb[0].equals("join")) {
            join(name);
        } else if (player == null) {
            System.out.println(name + " is not online");
        } else {
            switch (rest.startsWith("/") ? "/" : verb[0]) {
                case "/" -> command(name, player, rest.substring(1));
                case "tab" -> System.out.println(name + " tab: " + String.join(", ",
                        dispatcher.complete(rest.substring(rest.indexOf('/') + 1), new CommandSourceStack(name, player, online))));
                case "tap" -> tap(player, argument);
                case "hold" -> player.mainHand = new ItemStack(argument.equals("nothing") ? null : argument);
                case "key" -> pressKey(name, argument);
                case "respawn" -> {
                    ServerPlayer replacement = new ServerPlayer(player.getGameProfile(), level, new CompoundTag());
                    NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(replacement, player));
                    enter(replacement);
                }
                case "leave" -> {
                    NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                    saved.put(name, player.getPersistentData());
                    online.remove(name);
                    if (name.equals(localName)) {
                        Minecraft.getInstance().player = null;
                    }
                }
                default -> System.out.println("unknown line: " + line);
            }
        }
        if (Minecraft.getInstance().player != null) {
            // Renders the HUD once per line, whereas the client renders it every frame.
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics(localName)));
        }
    }

    private void command(String name, ServerPlayer player, String line) {
        try {
            dispatcher.execute(line, new CommandSourceStack(name, player, online));
        } catch (CommandSyntaxException e) {
            System.out.println(name + " error: " + e.getMessage());
        }
    }

    private void tap(ServerPlayer player, String targetName) {
        ServerPlayer target = online.get(targetName);
        if (target == null) {
            System.out.println(targetName + " is not online");
        } else {
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, level, InteractionHand.MAIN_HAND, target));
        }
    }

    private void pressKey(String name, String letter) {
        if (!name.equals(localName)) {
            System.out.println(name + " plays on another machine");
            return;
        }
        for (KeyMapping mapping : keys.mappings) {
            if (mapping.key == Character.toUpperCase(letter.charAt(0))) {
                mapping.click();
            }
        }
        // A client tick is posted only after a key line; the game posts one every tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Logs in with the offline-mode UUID of the name and the data saved when the player left. */
    private void join(String name) {
        if (!online.containsKey(name)) {
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            enter(new ServerPlayer(new GameProfile(id, name), level, saved.getOrDefault(name, new CompoundTag())));
        }
    }

    private void enter(ServerPlayer player) {
        String name = player.getGameProfile().getName();
        online.put(name, player);
        if (name.equals(localName)) {
            Minecraft.getInstance().player = player;
        }
    }

    /** The classes beside the mod's metadata, not yet initialised. */
    private static List<Class<?>> modClasses() throws Exception {
        Path root = Path.of(Console.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            List<String> names = files.map(file -> root.relativize(file).toString())
                    .filter(file -> file.endsWith(".class")).map(file -> file.replace(".class", "").replace('/', '.')).toList();
            List<Class<?>> classes = new ArrayList<>();
            for (String name : names) {
                classes.add(Class.forName(name, false, Console.class.getClassLoader()));
            }
            return classes;
        }
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = Console.class.getResourceAsStream(resource)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
