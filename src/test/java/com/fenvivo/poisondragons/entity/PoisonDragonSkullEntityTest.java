/*
 * Checks that a skull item tagged with Stage 5 and DragonAge 110 places a skull entity with those
 * values, and that one attack removes the entity and drops exactly one item whose tag holds the
 * same Stage and DragonAge. The skull is placed on the up face of block 3 63 0, inside the AROUND
 * box used to find it and its drop.
 */
package com.fenvivo.poisondragons.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.fenvivo.poisondragons.TestServer;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PoisonDragonSkullEntityTest {
    private static final AABB AROUND = new AABB(-30, 0, -30, 30, 100, 30);

    @TempDir
    Path gameDir;

    @Test
    void aPlacedSkullKeepsItsStageAndAgeAndBreaksBackIntoTheSameItem() {
        try (TestServer server = TestServer.start(gameDir)) {
            server.type("give poison_dragons:poison_dragon_skull{Stage:5,DragonAge:110}");
            server.type("use_on 3 63 0 up");
            PoisonDragonSkullEntity skull = server.level().m_45976_(PoisonDragonSkullEntity.class, AROUND).get(0);
            assertEquals(5, skull.getStage());
            assertEquals(110, skull.getDragonAge());
            server.type("attack " + skull.m_19879_());
            assertTrue(server.level().m_45976_(PoisonDragonSkullEntity.class, AROUND).isEmpty());
            List<ItemEntity> drops = server.level().m_45976_(ItemEntity.class, AROUND);
            assertEquals(1, drops.size());
            assertEquals(5, drops.get(0).m_32055_().m_41783_().m_128451_("Stage"));
            assertEquals(110, drops.get(0).m_32055_().m_41783_().m_128451_("DragonAge"));
        }
    }
}
