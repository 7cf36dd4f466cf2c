package com.fenvivo.poisondragons.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.server.ServerLauncher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's in-game check, started by its system property on a server with nobody logged in. */
class PoisonDragonRuntimeValidationTest {
    @TempDir
    Path gameDir;

    /** Runs a mode until it logs COMPLETE (or 2000 ticks), returning the validation's log lines. */
    private List<String> run(String mode) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config").resolve("poison_dragons-common.toml"), "[poison_dragons]\nenableDebugCommands = true\n");
        System.setProperty("poison_dragons.runtime_validation", mode);
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            MinecraftServer server = ServerLauncher.start(gameDir);
            for (int tick = 0; tick < 2000 && !printed.toString(StandardCharsets.UTF_8).contains("COMPLETE mode="); tick++) {
                server.tickServer();
            }
            server.stopServer();
        } finally {
            System.setOut(console);
            System.clearProperty("poison_dragons.runtime_validation");
        }
        return printed.toString(StandardCharsets.UTF_8).lines().filter(line -> line.contains("PD_RUNTIME_VALIDATION")).toList();
    }

    @Test
    void aShortModeRunsToCompleteWithoutFailures() throws IOException {
        List<String> log = run("phase826_objective");
        assertTrue(log.stream().anyMatch(line -> line.contains("PASS")), String.join("\n", log));
        assertTrue(log.get(log.size() - 1).endsWith("COMPLETE mode=phase826_objective failures=0"), String.join("\n", log));
    }

    @Test
    void anUnknownModeFailsOnceAndCompletes() throws IOException {
        List<String> log = run("Phase10 ");
        assertEquals(2, log.stream().filter(line -> line.contains("FAIL") || line.contains("COMPLETE")).count(), String.join("\n", log));
        assertTrue(log.stream().anyMatch(line -> line.endsWith("FAIL unknown validation mode: phase10")), String.join("\n", log));
        assertTrue(log.get(log.size() - 1).endsWith("COMPLETE mode=phase10 failures=1"), String.join("\n", log));
    }
}
