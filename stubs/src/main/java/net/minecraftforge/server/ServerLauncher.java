// Stand-in for the Forge dedicated server's entry point (the host): loads the mods, runs one world
// at 20 ticks a second, and reads standard input as the commands of one logged-in operator.
package net.minecraftforge.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ServerLauncher {
    private static final Logger LOGGER = LoggerFactory.getLogger(ServerLauncher.class);
    private static final String MOD_DESCRIPTOR = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_DESCRIPTOR = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    /** The vanilla content the registries hold before any mod adds to them. */
    private static final String[] VANILLA = {
        "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
        "net.minecraft.world.entity.EntityType", "net.minecraft.world.effect.MobEffects",
        "net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes",
        "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.item.alchemy.Potions",
        "net.minecraft.world.level.block.entity.BlockEntityType"
    };
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    private static boolean modsLoaded;

    private ServerLauncher() {
    }

    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(".");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir") && i + 1 < args.length) {
                gameDir = Path.of(args[++i]);
            }
        }
        MinecraftServer server = start(gameDir);
        ServerPlayer player = server.getPlayers().get(0);
        CommandSourceStack source = new CommandSourceStack(server, player, 4);
        Thread ticker = new Thread(() -> tickLoop(server), "Server thread");
        ticker.start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null) {
            String command = line.strip();
            if (command.equals("stop") || command.equals("/stop")) {
                break;
            }
            if (!command.isEmpty()) {
                server.execute(() -> server.performCommand(source, command));
            }
        }
        // The lines typed before stop run first.
        server.execute(ticker::interrupt);
        try {
            ticker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.stopServer();
        LOGGER.info("Stopped");
    }

    private static void tickLoop(MinecraftServer server) {
        long next = System.nanoTime();
        while (!Thread.currentThread().isInterrupted()) {
            try {
                server.tickServer();
            } catch (RuntimeException e) {
                LOGGER.error("Exception ticking the server", e);
            }
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Loads the mods (once per process), their configs from gameDir/config, then the world
     * gameDir/world with one logged-in operator; the server is started but not yet ticking.
     */
    public static MinecraftServer start(Path gameDir) {
        loadMods();
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.load(gameDir.resolve("config"));
        }
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"));
        server.startServer();
        server.addPlayer(new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player")));
        return server;
    }

    /** What Forge does before a server starts: construct each mod, subscribe, register, set up. */
    private static synchronized void loadMods() {
        if (modsLoaded) {
            return;
        }
        modsLoaded = true;
        for (String vanilla : VANILLA) {
            try {
                Class.forName(vanilla);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Path root : modRoots()) {
            Map<String, List<Class<?>>> found = scan(root);
            for (Class<?> modClass : found.get(MOD_DESCRIPTOR)) {
                String modId = modClass.getAnnotation(Mod.class).value();
                LOGGER.info("Loading mod {} ({})", modId, modClass.getName());
                FMLJavaModLoadingContext.get().resetModEventBus();
                IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
                MOD_BUSES.add(modBus);
                ModList.get().add(modId);
                ModLoadingContext.get().setActiveModId(modId);
                for (Class<?> subscriber : found.get(SUBSCRIBER_DESCRIPTOR)) {
                    Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                    if (annotation.modid().equals(modId) && List.of(annotation.value()).contains(Dist.DEDICATED_SERVER)) {
                        (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
                    }
                }
                try {
                    modClass.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Failed to construct mod " + modId, e);
                }
            }
        }
        for (ForgeRegistry<?> registry : ForgeRegistries.registrationOrder()) {
            postToMods(new RegisterEvent(registry));
        }
        postToMods(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        postToMods(setup);
        setup.runQueuedWork();
    }

    private static void postToMods(Event event) {
        MOD_BUSES.forEach(bus -> bus.post(event));
    }

    /** Every class-path root that holds a META-INF/mods.toml, as Forge finds mod files. */
    private static List<Path> modRoots() {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(ServerLauncher.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Path toml = url.getProtocol().equals("jar") ? jarPath(url) : Path.of(url.toURI());
                roots.add(toml.getParent().getParent());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    private static Path jarPath(URL url) throws IOException, URISyntaxException {
        FileSystem jar;
        try {
            jar = FileSystems.newFileSystem(url.toURI(), Map.of());
        } catch (java.nio.file.FileSystemAlreadyExistsException e) {
            jar = FileSystems.getFileSystem(url.toURI());
        }
        return jar.getPath("/META-INF/mods.toml");
    }

    /** The classes under a root whose bytes name the @Mod or @EventBusSubscriber annotation. */
    private static Map<String, List<Class<?>>> scan(Path root) {
        Map<String, List<Class<?>>> found = new HashMap<>();
        found.put(MOD_DESCRIPTOR, new ArrayList<>());
        found.put(SUBSCRIBER_DESCRIPTOR, new ArrayList<>());
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                for (String descriptor : found.keySet()) {
                    if (bytes.contains(descriptor)) {
                        String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                        Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, ServerLauncher.class.getClassLoader());
                        if (type.isAnnotationPresent(descriptor.equals(MOD_DESCRIPTOR) ? Mod.class : Mod.EventBusSubscriber.class)) {
                            found.get(descriptor).add(type);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
