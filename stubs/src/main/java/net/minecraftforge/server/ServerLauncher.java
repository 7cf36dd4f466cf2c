// Stand-in for the Forge dedicated server's entry point (the host): loads the mods, runs one world
// at 20 ticks a second, and reads standard input as the commands of one logged-in operator.
package net.minecraftforge.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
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

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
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
    /** Launcher option: other mods to load, as if their files were in the mods folder (comma-separated ids). */
    private static final String MODS_PROPERTY = "launcher.mods";
    /** The vanilla content the registries hold before any mod adds to them. */
    private static final String[] VANILLA = {
        "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
        "net.minecraft.world.entity.EntityType", "net.minecraft.world.effect.MobEffects",
        "net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes",
        "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.item.alchemy.Potions",
        "net.minecraft.world.level.block.entity.BlockEntityType", "net.minecraft.world.level.levelgen.feature.Feature"
    };
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    private static boolean modsLoaded;
    /** Registrations of the subscribers only a client has (Dist.CLIENT without DEDICATED_SERVER), made when a client starts. */
    private static final List<Runnable> CLIENT_SUBSCRIBERS = new ArrayList<>();

    private ServerLauncher() {
    }

    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(".");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir") && i + 1 < args.length) {
                gameDir = Path.of(args[++i]);
            }
        }
        // --client: a stand-in client runs in this process too, as single-player does with its integrated server.
        MinecraftServer server = start(gameDir, List.of(args).contains("--client"));
        Minecraft minecraft = Minecraft.m_91087_();
        Thread ticker = new Thread(() -> tickLoop(server, minecraft), "Server thread");
        ticker.start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null) {
            String command = line.strip();
            if (command.equals("stop") || command.equals("/stop")) {
                break;
            }
            if (!command.isEmpty()) {
                // With a client, the line is typed into its chat: client commands run there, the rest go to the server.
                server.execute(() -> {
                    if (minecraft != null) {
                        minecraft.f_91074_.f_108617_.m_246623_(command);
                    } else {
                        server.performCommand(new CommandSourceStack(server, login(server), 4), command);
                    }
                });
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

    private static void tickLoop(MinecraftServer server, Minecraft minecraft) {
        long next = System.nanoTime();
        while (!Thread.currentThread().isInterrupted()) {
            try {
                server.tickServer();
                if (minecraft != null && !Thread.currentThread().isInterrupted()) {
                    minecraft.runTick();
                }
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
        return start(gameDir, false);
    }

    /** As start(gameDir); with client, the stand-in client is loaded (once) and joins the world as its player. */
    public static MinecraftServer start(Path gameDir, boolean client) {
        loadMods();
        if (client) {
            loadClient();
        }
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.load(gameDir.resolve("config"));
        }
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"));
        server.startServer();
        if (client) {
            login(server);
            Minecraft.m_91087_().join(server);
        }
        return server;
    }

    /** The operator player, logged in the first time it is needed (a dedicated server starts with nobody on). */
    public static ServerPlayer login(MinecraftServer server) {
        if (server.getPlayers().isEmpty()) {
            server.addPlayer(new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player")));
        }
        return server.getPlayers().get(0);
    }

    /** What Forge's client adds: the client-only subscribers, then the client's events on the mod buses. */
    private static synchronized void loadClient() {
        if (Minecraft.m_91087_() == null) {
            CLIENT_SUBSCRIBERS.forEach(Runnable::run);
            Minecraft.load(ServerLauncher::postToMods);
        }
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
        List<Path> roots = modRoots();
        List<String> modIds = new ArrayList<>(List.of(System.getProperty(MODS_PROPERTY, "").split(",")));
        for (Path root : roots) {
            try (Reader toml = Files.newBufferedReader(root.resolve("META-INF/mods.toml"))) {
                for (Config mod : new TomlParser().parse(toml).<List<Config>>get("mods")) {
                    modIds.add(mod.get("modId"));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (Path root : roots) {
            Map<String, List<Class<?>>> found = scan(root);
            for (Class<?> modClass : found.get(MOD_DESCRIPTOR)) {
                String modId = modClass.getAnnotation(Mod.class).value();
                // Only the mods a mods.toml declares, and those the launcher option names, are loaded.
                if (!modIds.contains(modId)) {
                    continue;
                }
                LOGGER.info("Loading mod {} ({})", modId, modClass.getName());
                FMLJavaModLoadingContext.get().resetModEventBus();
                IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
                MOD_BUSES.add(modBus);
                ModList.get().add(modId);
                ModLoadingContext.get().setActiveModId(modId);
                for (Class<?> subscriber : found.get(SUBSCRIBER_DESCRIPTOR)) {
                    Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                    IEventBus bus = annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
                    if (annotation.modid().equals(modId) && List.of(annotation.value()).contains(Dist.DEDICATED_SERVER)) {
                        bus.register(subscriber);
                    } else if (annotation.modid().equals(modId) && List.of(annotation.value()).contains(Dist.CLIENT)) {
                        CLIENT_SUBSCRIBERS.add(() -> bus.register(subscriber));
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
