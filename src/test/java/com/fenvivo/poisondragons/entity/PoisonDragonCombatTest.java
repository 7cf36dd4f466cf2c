/*
 * Checks a poison dragon's breath, targets, bites, cave block clearing and corpse harvesting on a
 * TestServer started per test with debug commands on. Dragons come from the debug spawn command
 * and are found again by dragon. Pigs are summoned by command and looked up by the id parsed from
 * the last printed line. Breath is fired at a point through stimulateFire, and the static debug
 * counters on PoisonDragonEntity are compared with a value read just before, so earlier counts do
 * not matter.
 */
package com.fenvivo.poisondragons.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.fenvivo.poisondragons.TestServer;
import com.fenvivo.poisondragons.item.PoisonDragonEggItem;
import com.fenvivo.poisondragons.registry.PDEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Breath, targeting and combat, cave clearing and the corpse of a poison dragon. */
class PoisonDragonCombatTest {
    /**
     * Config line given to every TestServer here, so the debug spawn, tame and kill commands work.
     */
    private static final String DEBUG = "enableDebugCommands = true";

    @TempDir
    Path gameDir;

    private static PoisonDragonEntity dragon(TestServer server) {
        // The box spans -300 to 300 on x and z and 0 to 300 in height; get(0) throws if no dragon
        // is in it and takes the first listed if several are.
        return server.level().m_45976_(PoisonDragonEntity.class, new AABB(-300, 0, -300, 300, 300, 300)).get(0);
    }

    /** A pig summoned with its middle at the point. */
    private static LivingEntity pigAt(TestServer server, Vec3 middle) {
        // y is lowered by 0.45, half of a pig's 0.9 height, so the pig's middle sits on the point;
        // the id is the last word of the last printed line, so the summon must print it last.
        List<String> printed = server.type("summon minecraft:pig " + middle.f_82479_ + " " + (middle.f_82480_ - 0.45) + " " + middle.f_82481_);
        String last = printed.get(printed.size() - 1);
        return (LivingEntity) server.level().m_6815_(Integer.parseInt(last.substring(last.lastIndexOf(' ') + 1)));
    }

    private static void breatheAt(PoisonDragonEntity dragon, Vec3 point) {
        dragon.stimulateFire(point.f_82479_, point.f_82480_, point.f_82481_, 1);
    }

    private static int items(TestServer server) {
        return server.level().m_45976_(ItemEntity.class, new AABB(-300, 0, -300, 300, 300, 300)).stream().mapToInt(item -> item.m_32055_().m_41613_()).sum();
    }

    @Test
    void aWildDragonsBreathHurtsAndPoisonsAPigTwoBlocksFromItsHeadButNotThroughStone() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons debug spawn green 50 male");
            PoisonDragonEntity dragon = dragon(server);
            Vec3 head = dragon.getHeadPosition();
            // The pig's middle and the breath's aim are the same point, 2 blocks along +x from the
            // head.
            LivingEntity pig = pigAt(server, head.m_82520_(2.0, 0.0, 0.0));
            breatheAt(dragon, head.m_82520_(2.0, 0.0, 0.0));
            assertEquals(7.0F, pig.m_21223_());
            MobEffectInstance poison = pig.m_21124_(MobEffects.f_19614_);
            assertEquals(300, poison.m_19557_());
            assertEquals(0, poison.m_19564_());

            // Three stone blocks across the line 1.4 blocks out; the pig behind them stays whole.
            BlockPos wall = BlockPos.m_274561_(head.f_82479_ - 1.4, head.f_82480_, head.f_82481_);
            for (int dy = -1; dy <= 1; dy++) {
                server.type("setblock " + wall.m_123341_() + " " + (wall.m_123342_() + dy) + " " + wall.m_123343_() + " minecraft:stone");
            }
            // The hidden pig is 3.6 blocks along -x, behind the wall at 1.4, so its expected 10.0
            // and lack of poison show that the stone stopped the breath.
            LivingEntity hidden = pigAt(server, head.m_82520_(-3.6, 0.0, 0.0));
            breatheAt(dragon, head.m_82520_(-3.6, 0.0, 0.0));
            assertEquals(10.0F, hidden.m_21223_());
            assertFalse(hidden.m_21023_(MobEffects.f_19614_));
            // A block at x spans x to x + 1, and the head lies on the + side, so the breath's end
            // must be within 0.2 of the wall's face toward the head.
            assertTrue(Math.abs(dragon.getPoisonTargetX() - (wall.m_123341_() + 1)) < 0.2, "the breath ends at the wall");
            assertTrue(dragon.hasPoisonTarget());
            dragon.setBreathingFire(false);
            assertFalse(dragon.hasPoisonTarget());
        }
    }

    @Test
    void theBreathSparesTheOwnerSameOwnerDragonsItsPartsAndProtectedPlayers() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons debug spawn green 50 male");
            PoisonDragonEntity dragon = dragon(server);
            // Before tame the player can be hit; afterwards the owner is spared even when standing
            // in the path.
            assertTrue(dragon.canPoisonBreathAffect(server.player));
            server.type("poisondragons debug tame");
            Vec3 mouth = dragon.getHeadPosition().m_82520_(2.0, 0.0, 0.0);
            // The player's feet are 0.9 below the mouth and the pig is 0.5 along z, both in the
            // breath; only the pig may end poisoned, and the player must keep 20.0.
            server.player.m_6027_(mouth.f_82479_, mouth.f_82480_ - 0.9, mouth.f_82481_);
            LivingEntity pig = pigAt(server, mouth.m_82520_(0.0, 0.0, 0.5));
            breatheAt(dragon, mouth);
            assertEquals(20.0F, server.player.m_21223_());
            assertFalse(server.player.m_21023_(MobEffects.f_19614_));
            assertTrue(pig.m_21023_(MobEffects.f_19614_));

            // A second dragon with the same owner and the dragon's own first part are both
            // refused; after the two calls with null and false, the player can be hit again,
            // unless in creative mode.
            PoisonDragonEntity sibling = PDEntities.POISON_DRAGON.get().m_20615_(server.level());
            sibling.m_21828_(server.player);
            assertFalse(dragon.canPoisonBreathAffect(sibling));
            assertFalse(dragon.canPoisonBreathAffect(dragon.getPoisonParts()[0]));
            dragon.m_21816_(null);
            dragon.m_7105_(false);
            assertTrue(dragon.canPoisonBreathAffect(server.player));
            server.player.m_143403_(GameType.CREATIVE);
            assertFalse(dragon.canPoisonBreathAffect(server.player));
        }
    }

    @Test
    void aWildDragonFightsThePlayerWhoHitItKeepsItNinetyBlocksAwayDropsItAt240AndLands() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            // Each of the four dragonsteel poison pieces is given and then used from the hand
            // before the fight.
            for (String piece : new String[] {"helmet", "chestplate", "leggings", "boots"}) {
                server.type("give poison_dragons:dragonsteel_poison_" + piece);
                server.type("use");
            }
            server.type("poisondragons debug spawn green 100 male");
            PoisonDragonEntity dragon = dragon(server);
            // The player moves 30 blocks along -z, so the fight starts at range and 120 ticks must
            // bring at least one breath and poison.
            server.type("tp ~ ~ ~-30");
            long breaths = PoisonDragonEntity.debugBreathExecutions();
            server.type("attack " + dragon.m_19879_());
            assertSame(server.player, dragon.m_5448_());
            server.tick(120);
            assertTrue(PoisonDragonEntity.debugBreathExecutions() > breaths);
            assertTrue(server.player.m_21023_(MobEffects.f_19614_));
            assertTrue(dragon.isFlying());

            // 90 blocks out on x from the dragon, the target is still held after 40 ticks; 240
            // blocks out, it is dropped after one tick.
            server.type("tp " + (dragon.m_20185_() + 90) + " 64 " + dragon.m_20189_());
            server.tick(40);
            assertSame(server.player, dragon.m_5448_());
            server.type("tp " + (dragon.m_20185_() + 240) + " 64 " + dragon.m_20189_());
            server.tick(1);
            assertNull(dragon.m_5448_());
            // Up to 40 rounds of 20 ticks, 800 ticks in all, for flying and hovering to stop; the
            // loop ends as soon as both do.
            for (int i = 0; i < 40 && (dragon.isFlying() || dragon.isHovering()); i++) {
                server.tick(20);
            }
            assertFalse(dragon.isFlying() || dragon.isHovering() || dragon.isOverAirForFlight());
        }
    }

    @Test
    void aLandingDragonThatComesDownOnALedgeOverItsSpotTouchesDownThere() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons debug spawn green 100 male");
            PoisonDragonEntity dragon = dragon(server);
            // Stone at y 80 over x -12 to 0 and z -12 to 12; its top is at y 81, so the assert
            // needs the dragon at rest on the slab even though it starts at x 2.5, past the slab's
            // last column at x 0.
            for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-12, 80, -12), new BlockPos(0, 80, 12))) {
                server.level().m_46597_(pos, Blocks.f_50069_.m_49966_());
            }
            dragon.m_7678_(2.5D, 84.0D, 0.5D, 0.0F, 0.0F);
            dragon.setFlying(true);
            server.tick(200);
            assertTrue(dragon.m_20096_() && dragon.m_20186_() >= 81.0D);
            assertFalse(dragon.isFlying() || dragon.isHovering());
        }
    }

    @Test
    void aNearTargetIsBittenAtMostOnceASecond() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons debug spawn green 100 male");
            PoisonDragonEntity dragon = dragon(server);
            LivingEntity pig = pigAt(server, dragon.m_20182_().m_82520_(1.5, 0.45, 0.0));
            // Both values are raised to 400 so that 60 ticks of attacks cannot kill the pig; 60
            // ticks are three seconds, so one bite a second allows 1 to 3 hits.
            pig.m_21051_(Attributes.f_22276_).m_22100_(400.0);
            pig.m_21153_(400.0F);
            long hits = PoisonDragonEntity.debugMeleeHits();
            dragon.m_6710_(pig);
            server.tick(60);
            assertTrue(pig.m_21223_() < 400.0F);
            long landed = PoisonDragonEntity.debugMeleeHits() - hits;
            assertTrue(landed >= 1 && landed <= 3, "hits " + landed);
        }
    }

    @Test
    void aClearedTargetIsKeptWithinTheFollowRangeAndTheOwnerIsNeverTaken() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons debug spawn green 100 male");
            PoisonDragonEntity dragon = dragon(server);
            dragon.m_21557_(true);
            LivingEntity pig = pigAt(server, dragon.m_20182_().m_82520_(16.0, 0.45, 0.0));
            dragon.m_6710_(pig);
            long drops = PoisonDragonEntity.debugTargetDrops();
            // Moved 96 blocks along x and 18 up from the pig, the dragon keeps it when called with
            // null, and the drop counter does not move; at 240 blocks the same call drops it and
            // counts one drop.
            dragon.m_6027_(pig.m_20185_() + 96.0, pig.m_20186_() + 18.0, pig.m_20189_());
            dragon.m_6710_(null);
            assertSame(pig, dragon.m_5448_());
            assertEquals(drops, PoisonDragonEntity.debugTargetDrops());
            dragon.m_6027_(pig.m_20185_() + 240.0, pig.m_20186_(), pig.m_20189_());
            dragon.m_6710_(null);
            assertNull(dragon.m_5448_());
            assertEquals(drops + 1, PoisonDragonEntity.debugTargetDrops());

            dragon.m_6710_(pig);
            // After m_146870_ on the pig, the null call clears the target; once the dragon belongs
            // to the player, the player cannot be set as its target.
            pig.m_146870_();
            dragon.m_6710_(null);
            assertNull(dragon.m_5448_());
            dragon.m_21828_(server.player);
            dragon.m_6710_(server.player);
            assertNull(dragon.m_5448_());
        }
    }

    @Test
    void aTargetThatDiesIntoACorpseIsDroppedAndNotTakenAgain() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons debug spawn green 100 male");
            PoisonDragonEntity dragon = dragon(server);
            List<String> printed = server.type("summon poison_dragons:poison_dragon 0.5 64 25.5");
            String last = printed.get(printed.size() - 1);
            // Parsed the same way as in pigAt: the id is the last word of the last printed line.
            PoisonDragonEntity baby = (PoisonDragonEntity) server.level().m_6815_(Integer.parseInt(last.substring(last.lastIndexOf(' ') + 1)));
            dragon.m_6710_(baby);
            // The baby dies into a corpse before the dragon next ticks.
            baby.m_21153_(0.0F);
            baby.m_8119_();
            // Both flags hold for the baby, a corpse that still remains; one server tick must make
            // the dragon drop it and refuse it as a new target.
            assertTrue(baby.isModelDead() && baby.m_6084_());
            server.tick(1);
            assertNull(dragon.m_5448_());
            dragon.m_6710_(baby);
            assertNull(dragon.m_5448_());
        }
    }

    @Test
    void inAStoneCaveTheDragonBreaksAtMostSixBlocksABurstAndNeverAChest() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons debug spawn green 50 male");
            PoisonDragonEntity dragon = dragon(server);
            BlockPos at = dragon.m_20183_();
            // Rock all round, with a hollow just the size of the body's lower half and a chest over it.
            for (BlockPos pos : BlockPos.m_121940_(at.m_7918_(-6, 0, -6), at.m_7918_(6, 6, 6))) {
                // The build box is 13 × 7 × 13 = 1183 positions; all get stone except a 3 by 3
                // hollow two blocks high around the dragon, 18 positions, and the chest then takes
                // one stone's place above it.
                if (Math.abs(pos.m_123341_() - at.m_123341_()) > 1 || Math.abs(pos.m_123343_() - at.m_123343_()) > 1 || pos.m_123342_() > at.m_123342_() + 1) {
                    server.level().m_46597_(pos.m_7949_(), Blocks.f_50069_.m_49966_());
                }
            }
            BlockPos chest = at.m_6630_(2);
            server.level().m_46597_(chest, Blocks.f_50087_.m_49966_());
            // The player stands 10.5 blocks along -z, outside the rock, which reaches only 6
            // blocks out.
            server.player.m_6027_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() - 10.5);
            // With mobGriefing off, 20 ticks after the attack nothing may break; with it on, each
            // tick may remove at most 6 stone, some must be gone after 60 ticks, and the total is
            // at most 6 for each burst counted.
            server.type("gamerule mobGriefing false");
            long broken = PoisonDragonEntity.debugCombatBlockClearBroken();
            server.type("attack " + dragon.m_19879_());
            server.tick(20);
            assertEquals(broken, PoisonDragonEntity.debugCombatBlockClearBroken());

            server.type("gamerule mobGriefing true");
            long bursts = PoisonDragonEntity.debugCombatBlockClearBursts();
            int before = stone(server, at);
            int previous = before;
            for (int i = 0; i < 60; i++) {
                server.tick(1);
                int now = stone(server, at);
                assertTrue(previous - now <= 6);
                previous = now;
            }
            assertTrue(previous < before);
            assertTrue(before - previous <= 6 * (PoisonDragonEntity.debugCombatBlockClearBursts() - bursts));
            assertTrue(server.level().m_8055_(chest).m_60713_(Blocks.f_50087_));
        }
    }

    private static int stone(TestServer server, BlockPos at) {
        // Counts stone over the same box the test built, so it also covers the chest's position
        // and the hollow.
        int count = 0;
        for (BlockPos pos : BlockPos.m_121940_(at.m_7918_(-6, 0, -6), at.m_7918_(6, 6, 6))) {
            count += server.level().m_8055_(pos).m_60713_(Blocks.f_50069_) ? 1 : 0;
        }
        return count;
    }

    @Test
    void aHundredDayCorpseIsHarvestedInTwentyStagesWithDropsAFourDayOneGivesNothing() {
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons debug spawn green 100 male");
            server.type("poisondragons debug kill");
            server.tick(1);
            PoisonDragonEntity corpse = dragon(server);
            // The numbers here fit stages = days / 5 rounded down: 100 days give 20 interacts,
            // each SUCCESS and one stage, and after the last m_213877_ holds and at least 20 items
            // lie around.
            for (int stage = 1; stage <= 20; stage++) {
                assertEquals(List.of("[chat] Result: SUCCESS"), server.type("interact " + corpse.m_19879_()));
                assertEquals(stage, corpse.getDeathStage());
            }
            assertTrue(corpse.m_213877_());
            assertTrue(items(server) >= 20);
            // The items are cleared, so the 4-day corpse's count starts from 0.
            server.type("kill @e[type=minecraft:item]");

            server.type("poisondragons debug spawn green 4 male");
            server.type("poisondragons debug kill");
            server.tick(1);
            PoisonDragonEntity young = dragon(server);
            // At 4 days, 4 / 5 rounds down to 0: the interact answers PASS, the stage stays 0 and
            // nothing drops.
            assertEquals(List.of("[chat] Result: PASS"), server.type("interact " + young.m_19879_()));
            assertEquals(0, young.getDeathStage());
            assertFalse(young.m_213877_());
            assertEquals(0, items(server));
        }
    }

    @Test
    void aPartlyHarvestedCorpseKeepsItsStageAcrossARestart() {
        // The first server closes at the end of its try block, and the second opens on the same
        // directory, so the stage must come from saved data: a 24-day corpse has 4 stages, 1 taken
        // here and 3 after the restart.
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            server.type("poisondragons debug spawn green 24 male");
            server.type("poisondragons debug kill");
            server.tick(1);
            server.type("interact " + dragon(server).m_19879_());
        }
        try (TestServer server = TestServer.start(gameDir, DEBUG)) {
            PoisonDragonEntity corpse = dragon(server);
            assertEquals(1, corpse.getDeathStage());
            for (int i = 0; i < 3; i++) {
                server.type("interact " + corpse.m_19879_());
            }
            assertTrue(corpse.m_213877_());
        }
    }

    @Test
    void lootFollowsTheDropChanceAndTheCountMultiplier() {
        // With the count multiplier at 3.0, every stack that is not an egg must have a size
        // divisible by 3; the 25 interacts match 125 / 5 stages.
        try (TestServer server = TestServer.start(gameDir, DEBUG, "poisonLootCountMultiplier = 3.0")) {
            server.type("poisondragons debug spawn green 125 male");
            server.type("poisondragons debug kill");
            server.tick(1);
            PoisonDragonEntity corpse = dragon(server);
            for (int i = 0; i < 25; i++) {
                server.type("interact " + corpse.m_19879_());
            }
            List<ItemEntity> drops = server.level().m_45976_(ItemEntity.class, new AABB(-300, 0, -300, 300, 300, 300));
            assertFalse(drops.isEmpty());
            assertTrue(drops.stream().map(ItemEntity::m_32055_)
                .allMatch(stack -> stack.m_41720_() instanceof PoisonDragonEggItem || stack.m_41613_() % 3 == 0));
        }
        // A subdirectory gives the second server a fresh world and config; with both chances at 0,
        // the 25 interacts still finish the corpse but leave no items.
        try (TestServer server = TestServer.start(gameDir.resolve("none"), DEBUG, "poisonLootDropChance = 0", "poisonEggDropChance = 0")) {
            server.type("poisondragons debug spawn green 125 male");
            server.type("poisondragons debug kill");
            server.tick(1);
            PoisonDragonEntity corpse = dragon(server);
            for (int i = 0; i < 25; i++) {
                server.type("interact " + corpse.m_19879_());
            }
            assertTrue(corpse.m_213877_());
            assertEquals(0, items(server));
        }
    }
}
