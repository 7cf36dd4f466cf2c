/*
 * Starts a server on a temporary game directory to check how the poison dragons common config is
 * written and read. A missing file is created with defaults and comments, and values found in the
 * file are loaded, with an out-of-range value reset and written back. PoisonDragonConfig's static
 * values are read after the server stops, each test on its own directory.
 */
package com.fenvivo.poisondragons.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.server.ServerLauncher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The common config as the host loads it when the server starts. */
class PoisonDragonConfigTest {
    @TempDir
    Path gameDir;

    private Path configFile() {
        // The same config path the client test writes before its server starts.
        return gameDir.resolve("config").resolve("poison_dragons-common.toml");
    }

    @Test
    void absentFileIsWrittenWithTheDefaults() throws IOException {
        MinecraftServer server = ServerLauncher.start(gameDir);
        server.stopServer();

        String written = Files.readString(configFile());
        assertTrue(written.contains("[poison_dragons]"), written);
        assertTrue(written.contains("poisonEggHatchTime = 12000"), written);
        assertTrue(written.contains("#Enables Poison Dragon Roost structure generation."), written);
        assertEquals(12000, PoisonDragonConfig.POISON_EGG_HATCH_TIME.get());
        // Debug commands are off by default, which is why the other tests write
        // enableDebugCommands = true.
        assertEquals(false, PoisonDragonConfig.ENABLE_DEBUG_COMMANDS.get());
    }

    @Test
    void valuesWrittenInTheFileAreReadAndOutOfRangeOnesReset() throws IOException {
        Files.createDirectories(configFile().getParent());
        // Hatch time 400 is in range and kept; amplifier 99 is out of range and comes back as 0,
        // both in the loaded value and in the rewritten file.
        Files.writeString(configFile(), "[poison_dragons]\npoisonEggHatchTime = 400\npoisonEffectAmplifier = 99\n");

        MinecraftServer server = ServerLauncher.start(gameDir);
        server.stopServer();

        assertEquals(400, PoisonDragonConfig.POISON_EGG_HATCH_TIME.get());
        assertEquals(0, PoisonDragonConfig.POISON_EFFECT_AMPLIFIER.get());
        assertTrue(Files.readString(configFile()).contains("poisonEffectAmplifier = 0"));
    }
}
