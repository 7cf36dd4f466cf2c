/*
 * Checks that a poison dragon's home survives a save and load: a homed dragon is written to a new
 * CompoundTag and read into another fresh dragon, which must report the home flag, position 40 -60
 * 12 and radius 80. A dragon saved with no home set must load with no home and no restriction.
 */
package com.fenvivo.poisondragons.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.fenvivo.poisondragons.TestServer;
import com.fenvivo.poisondragons.registry.PDEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PoisonDragonEntityTest {
    @TempDir
    Path gameDir;

    @Test
    void homeIsSavedAndRestoredAsTheRestriction() {
        try (TestServer server = TestServer.start(gameDir)) {
            PoisonDragonEntity homed = PDEntities.POISON_DRAGON.get().m_20615_(server.level());
            homed.setHasHome(true);
            homed.m_21446_(new BlockPos(40, -60, 12), 80);
            PoisonDragonEntity loaded = PDEntities.POISON_DRAGON.get().m_20615_(server.level());
            loaded.m_20258_(homed.m_20240_(new CompoundTag()));
            assertTrue(loaded.hasHome());
            assertEquals(new BlockPos(40, -60, 12), loaded.m_21534_());
            assertEquals(80.0F, loaded.m_21535_());

            PoisonDragonEntity unhomed = PDEntities.POISON_DRAGON.get().m_20615_(server.level());
            // The source dragon is created and saved inline, so nothing on it is set before it is
            // written.
            unhomed.m_20258_(PDEntities.POISON_DRAGON.get().m_20615_(server.level()).m_20240_(new CompoundTag()));
            assertFalse(unhomed.hasHome());
            assertFalse(unhomed.m_21536_());
        }
    }
}
