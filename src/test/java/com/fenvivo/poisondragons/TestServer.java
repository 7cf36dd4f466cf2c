package com.fenvivo.poisondragons;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLauncher;

/** Boots the stand-in server in a folder as the launcher does, and types lines as its operator. */
public final class TestServer implements AutoCloseable {
    public final MinecraftServer server;
    public final ServerPlayer player;
    private final CommandSourceStack source;

    private TestServer(MinecraftServer server) {
        this.server = server;
        this.player = ServerLauncher.login(server);
        this.source = new CommandSourceStack(server, player, 4);
    }

    /** Starts in gameDir; each config line (e.g. "enableDebugCommands = true") goes into the mod's section. */
    public static TestServer start(Path gameDir, String... configLines) {
        try {
            Path config = gameDir.resolve("config").resolve("poison_dragons-common.toml");
            Files.createDirectories(config.getParent());
            if (!Files.exists(config)) {
                Files.writeString(config, "[poison_dragons]\n" + String.join("\n", configLines) + "\n");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new TestServer(ServerLauncher.start(gameDir));
    }

    public ServerLevel level() {
        return server.m_129783_();
    }

    /** Types one line and returns what was printed meanwhile (chat, action bar and log lines). */
    public List<String> type(String line) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            server.performCommand(source, line);
        } finally {
            System.setOut(console);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        console.print(text);
        return text.lines().toList();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    /** Saves the world, as stop does. */
    @Override
    public void close() {
        server.stopServer();
    }
}
