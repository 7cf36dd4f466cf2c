/*
 * Starts a server in a temporary game directory with the mod's runtime validation system property
 * set to a mode name. It ticks the server until the captured standard output holds a marker, then
 * asserts on the lines tagged PD_RUNTIME_VALIDATION. run writes a common config turning on debug
 * commands before the server starts, and sends System.out to a buffer for the whole run. A finally
 * block restores the stream and the property, so one test's mode cannot leak into the next. The
 * server is kept in a field so that stop can shut it down after each test.
 */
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

import com.fenvivo.poisondragons.entity.PoisonDragonEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.server.ServerLauncher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's in-game check, started by its system property on a server with nobody logged in. */
class PoisonDragonRuntimeValidationTest {
    /**
     * Each test gets a fresh directory, so no config or world carries over from another test.
     */
    @TempDir
    Path gameDir;

    private MinecraftServer server;

    /** Runs a mode until a log line holds the marker (or maxTicks pass), returning the validation's log lines. */
    private List<String> run(String mode, String marker, int maxTicks) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        // Written before ServerLauncher.start, so the debug-command setting is on disk when the
        // server reads its config.
        Files.writeString(gameDir.resolve("config").resolve("poison_dragons-common.toml"), "[poison_dragons]\nenableDebugCommands = true\n");
        System.setProperty("poison_dragons.runtime_validation", mode);
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each printed line reach the buffer at once, so the marker check on the
        // next pass sees it.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            server = ServerLauncher.start(gameDir);
            // The whole buffer is re-read before every tick. The loop stops once the marker shows
            // or maxTicks pass, and it never fails by itself: if the marker never appears, the
            // caller's asserts see the unfinished log.
            for (int tick = 0; tick < maxTicks && !printed.toString(StandardCharsets.UTF_8).contains(marker); tick++) {
                server.tickServer();
            }
        } finally {
            // Restored in finally, so a failed start still leaves output and the property as they
            // were.
            System.setOut(console);
            System.clearProperty("poison_dragons.runtime_validation");
        }
        // Only the tagged lines come back, so other server logging cannot become the last line a
        // test checks.
        return printed.toString(StandardCharsets.UTF_8).lines().filter(line -> line.contains("PD_RUNTIME_VALIDATION")).toList();
    }

    /** Runs a mode until it logs COMPLETE (or 2000 ticks). */
    private List<String> run(String mode) throws IOException {
        return run(mode, "COMPLETE mode=", 2000);
    }

    @AfterEach
    void stop() {
        server.stopServer();
    }

    @Test
    void aShortModeRunsToCompleteWithoutFailures() throws IOException {
        List<String> log = run("phase826_objective");
        assertTrue(log.stream().anyMatch(line -> line.contains("PASS")), String.join("\n", log));
        // At least one PASS line must appear, and the last tagged line must be the summary with
        // zero failures.
        assertTrue(log.get(log.size() - 1).endsWith("COMPLETE mode=phase826_objective failures=0"), String.join("\n", log));
    }

    @Test
    void anUnknownModeFailsOnceAndCompletes() throws IOException {
        // The mode is given as "Phase10 " with a capital and a trailing space, while the expected
        // lines name "phase10". Exactly two lines may hold FAIL or COMPLETE: the one unknown-mode
        // failure and the summary that counts it.
        List<String> log = run("Phase10 ");
        assertEquals(2, log.stream().filter(line -> line.contains("FAIL") || line.contains("COMPLETE")).count(), String.join("\n", log));
        assertTrue(log.stream().anyMatch(line -> line.endsWith("FAIL unknown validation mode: phase10")), String.join("\n", log));
        assertTrue(log.get(log.size() - 1).endsWith("COMPLETE mode=phase10 failures=1"), String.join("\n", log));
    }

    @Test
    void theCaveScenarioOfThePhase9ProfileWallsItsDragonsIn() throws IOException {
        // Stops at the cave scenario's start line, allowing up to 6000 ticks, so the world is
        // inspected before later scenarios change it.
        List<String> log = run("phase9", "scenario start name=G_cave_obstruction_5", 6000);
        assertTrue(log.get(log.size() - 1).contains("scenario start name=G_cave_obstruction_5 dragons=5"), String.join("\n", log));
        // The box spans x 150 to 300, y 60 to 140 and z 400 to 480, and the name prefix keeps only
        // this scenario's dragons.
        List<PoisonDragonEntity> dragons = server.m_129783_().m_6443_(PoisonDragonEntity.class, new AABB(150, 60, 400, 300, 140, 480),
                dragon -> dragon.m_7755_().getString().startsWith("PD Phase9 Cave"));
        assertEquals(5, dragons.size());
        for (PoisonDragonEntity dragon : dragons) {
            BlockPos pos = dragon.m_20183_();
            // For each of the five dragons, the block two east and the block beneath must both be
            // Blocks.f_50069_.
            assertTrue(server.m_129783_().m_8055_(pos.m_7918_(2, 0, 0)).m_60713_(Blocks.f_50069_), pos.toString());
            assertTrue(server.m_129783_().m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50069_), pos.toString());
        }
    }
}
