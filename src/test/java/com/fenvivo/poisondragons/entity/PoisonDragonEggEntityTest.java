/*
 * Drives a TestServer with typed console commands and ticks to check poison dragon eggs: placing a
 * purple egg from its item, a poison splash starting incubation and hatching a tamed baby after
 * the configured hatch time, a disabled mod refusing to hatch, a dispenser firing a green egg, and
 * what an egg drops when hit versus killed. Each test opens its own server on a fresh temporary
 * game directory inside try-with-resources, so the server is closed at the end and no world
 * carries over between tests. The eggs and placePurpleEgg helpers share the AROUND box, and
 * placePurpleEgg assumes the placed egg is the first one found there.
 */
package com.fenvivo.poisondragons.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.fenvivo.poisondragons.TestServer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Eggs placed, incubated, hatched and dispensed from the console. */
class PoisonDragonEggEntityTest {
    /**
     * Search box for eggs, drops and dragons, 60 blocks wide around the origin and 100 high, so it
     * covers placements at x 3 and x 11 near y 64.
     */
    private static final AABB AROUND = new AABB(-30, 0, -30, 30, 100, 30);

    /**
     * JUnit gives every test a new temporary directory, used as the server's game directory.
     */
    @TempDir
    Path gameDir;

    /**
     * Returns the eggs inside AROUND; callers rely on the order only when exactly one egg exists.
     */
    private static List<PoisonDragonEggEntity> eggs(TestServer server) {
        return server.level().m_45976_(PoisonDragonEggEntity.class, AROUND);
    }

    /**
     * Gives a purple egg item and uses it on the up face of block 3 63 0, then returns the first
     * egg found, which throws if placement made no egg.
     */
    private static PoisonDragonEggEntity placePurpleEgg(TestServer server) {
        server.type("give poison_dragons:poison_dragon_egg_purple");
        server.type("use_on 3 63 0 up");
        return eggs(server).get(0);
    }

    @Test
    void aSplashOfPoisonHatchesATamedBabyOfTheEggsColourForItsOwner() {
        try (TestServer server = TestServer.start(gameDir, "poisonEggHatchTime = 200")) {
            PoisonDragonEggEntity egg = placePurpleEgg(server);
            // A purple egg carries variant 2 and takes the placing player's UUID as owner; 3.5 is
            // the clicked coordinate 3 plus half a block.
            assertEquals(2, egg.getVariant());
            assertEquals(server.player.m_20148_(), egg.getOwnerId());
            assertEquals(3.5, egg.m_20185_());
            // The grass the egg rests in outlives the hatching.
            server.type("setblock 3 64 0 minecraft:grass");
            server.type("give minecraft:splash_potion{Potion:\"minecraft:poison\"}");
            // Pitch 90 aims the thrown splash potion straight down onto the egg below the player.
            server.type("look 90");
            server.type("use");
            // Ten ticks let the potion land and incubation begin.
            server.tick(10);
            assertTrue(egg.isHatchingStarted());
            // With hatch time 200, ticking 200 minus the age already reached leaves the egg one
            // tick short; for example, age 10 after the splash means 190 more ticks, and still no
            // dragon may exist.
            server.tick(200 - egg.getDragonAge());
            assertTrue(server.level().m_45976_(PoisonDragonEntity.class, AROUND).isEmpty());
            // The one extra tick reaches the configured hatch time, so the baby appears at age 0,
            // tamed to the player, and the egg is gone.
            server.tick(1);
            PoisonDragonEntity baby = server.level().m_45976_(PoisonDragonEntity.class, AROUND).get(0);
            assertEquals(2, baby.getVariant());
            assertEquals(0, baby.getAgeInDays());
            assertTrue(baby.m_21824_());
            assertEquals(server.player.m_20148_(), baby.m_21805_());
            assertTrue(eggs(server).isEmpty());
            assertEquals(Blocks.f_50034_, server.level().m_8055_(new BlockPos(3, 64, 0)).m_60734_());
        }
    }

    @Test
    void onlyPoisonStartsIncubationAndNothingHatchesWhileTheModIsDisabled() {
        // The second config line disables the mod, so incubation and hatching must both be
        // refused.
        try (TestServer server = TestServer.start(gameDir, "poisonEggHatchTime = 200", "enablePoisonDragons = false")) {
            PoisonDragonEggEntity egg = placePurpleEgg(server);
            server.type("give minecraft:splash_potion{Potion:\"minecraft:healing\"}");
            server.type("look 90");
            server.type("use");
            // A healing splash must not start incubation; of the two effects then offered to the
            // egg directly, one is refused and the other accepted, yet startHatching still returns
            // false.
            server.tick(10);
            assertFalse(egg.isHatchingStarted());
            assertFalse(egg.m_147207_(new MobEffectInstance(MobEffects.f_19596_, 200, 0), null));
            assertTrue(egg.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 200, 0), null));
            assertFalse(egg.startHatching());
            // Twice the configured hatch time must leave the same single egg in place.
            server.tick(400);
            assertEquals(List.of(egg), eggs(server));
        }
    }

    @Test
    void aDispenserFiresAGreenEggInFrontOfIt() {
        try (TestServer server = TestServer.start(gameDir)) {
            // The dispenser at x 10 faces east, so the egg lands one block east: 11.5 is 10 + 1
            // plus half a block, at the dispenser's height 64, and a green egg carries variant 1.
            server.type("setblock 10 64 0 minecraft:dispenser[facing=east]");
            server.type("item replace block 10 64 0 container.0 with poison_dragons:poison_dragon_egg_green");
            server.type("power 10 64 0");
            PoisonDragonEggEntity egg = eggs(server).get(0);
            assertEquals(1, egg.getVariant());
            assertEquals(11.5, egg.m_20185_());
            assertEquals(64.0, egg.m_20186_());
        }
    }

    @Test
    void hittingAnEggDropsItsItemButKillingItDropsNothing() {
        try (TestServer server = TestServer.start(gameDir)) {
            PoisonDragonEggEntity egg = placePurpleEgg(server);
            // Attacking by entity id must leave a dropped item whose registry key is the purple
            // egg item.
            server.type("attack " + egg.m_19879_());
            List<ItemEntity> drops = server.level().m_45976_(ItemEntity.class, AROUND);
            assertEquals("poison_dragons:poison_dragon_egg_purple", String.valueOf(net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(drops.get(0).m_32055_().m_41720_())));
            placePurpleEgg(server);
            // Killing the second egg by command removes it without a drop, so the item count stays
            // 1, the drop from the first attack.
            server.type("kill @e[type=poison_dragons:poison_dragon_egg]");
            assertTrue(eggs(server).isEmpty());
            assertEquals(1, server.level().m_45976_(ItemEntity.class, AROUND).size());
        }
    }
}
