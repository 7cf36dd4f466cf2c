// Stand-in for Minecraft's MinecraftServer (the host): one overworld, its players, commands, ticks and saving.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.server.ConsoleCommands;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);
    private static volatile MinecraftServer current;

    private final Path worldDir;
    private final ServerLevel overworld;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final WorldData worldData;
    private final ReloadableResources resources = new ReloadableResources(new ReloadableServerResources());
    private Thread serverThread;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        String levelName = worldDir.getFileName().toString();
        this.worldData = () -> levelName;
        this.overworld = new ServerLevel(this, Level.f_46428_);
    }

    /** The running server, for the in-process network loopback. */
    public static MinecraftServer current() {
        return current;
    }

    /** Loads the world folder (or starts a new world), registers commands and fires ServerStartedEvent. */
    public void startServer() {
        current = this;
        serverThread = Thread.currentThread();
        if (Files.exists(worldDir.resolve("level.dat"))) {
            overworld.load(worldDir);
            LOGGER.info("Loaded world {}", worldDir);
        } else {
            LOGGER.info("Created world {}", worldDir);
        }
        ConsoleCommands.register(commands);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** Adds a logged-in player to the overworld, restoring the one saved with the world if any. */
    public void addPlayer(ServerPlayer player) {
        Path saved = worldDir.resolve("playerdata.dat");
        if (Files.exists(saved)) {
            try {
                player.m_20258_(NbtIo.read(saved));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else {
            player.m_6027_(overworld.m_220360_().m_123341_() + 0.5, overworld.m_220360_().m_123342_(), overworld.m_220360_().m_123343_() + 0.5);
        }
        players.add(player);
        overworld.m_8834_(player);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** Runs one typed command line for a source; a failure is told to the player or logged. */
    public int performCommand(CommandSourceStack source, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        try {
            return commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            // The error goes to the first player or the log, not to the command's source as in
            // Minecraft.
            tellFirstPlayer(e.getMessage());
            return 0;
        } catch (RuntimeException e) {
            LOGGER.error("Command '{}' failed", command, e);
            tellFirstPlayer("An unexpected error occurred trying to execute that command");
            return 0;
        }
    }

    private void tellFirstPlayer(String message) {
        if (players.isEmpty()) {
            LOGGER.warn(message);
        } else {
            sendToConsole(players.get(0), Component.m_237113_(message), false);
        }
    }

    /** What the server sends a player's chat or action bar, printed on the console. */
    public void sendToConsole(ServerPlayer player, Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    /** Queues work for the server thread. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** One server tick: queued work, the tick events around the level's tick. */
    public void tickServer() {
        serverThread = Thread.currentThread();
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        // Always reports time left, so the level never cuts its work short, unlike Minecraft's
        // tick-deadline check.
        overworld.m_8793_(() -> true);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public MinecraftServer.ReloadableResources getServerResources() {
        return resources;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public Iterable<ServerLevel> m_129785_() {
        // Only the overworld here; Minecraft lists every loaded dimension.
        return List.of(overworld);
    }

    public WorldData m_129910_() {
        return worldData;
    }

    /** Saves the level and the players into the world folder. */
    public boolean m_195514_(boolean suppressLogs, boolean flush, boolean force) {
        try {
            Files.createDirectories(worldDir);
            overworld.save(worldDir);
            // Players are saved here too, which Minecraft's saveAllChunks leaves to its player
            // list; each is written to the same file, so with several players only the last is
            // kept, where Minecraft gives each player its own file named by UUID.
            for (ServerPlayer player : players) {
                NbtIo.write(player.m_20240_(new CompoundTag()), worldDir.resolve("playerdata.dat"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!suppressLogs) {
            LOGGER.info("Saved the world {}", worldDir);
        }
        return true;
    }

    public int m_7416_() {
        return players.size();
    }

    /** Saves everything and stops answering the loopback. */
    public void stopServer() {
        m_195514_(false, true, true);
        if (current == this) {
            current = null;
        }
    }

    public static class ReloadableResources {
        private final ReloadableServerResources managers;

        public ReloadableResources(ReloadableServerResources managers) {
            this.managers = managers;
        }

        public ReloadableServerResources f_206585_() {
            return managers;
        }
    }
}
