/*
 * Boots a fresh TestServer per test and drives it through typed console commands, plus direct
 * calls on the forge block entity. Most tests first build the 3x3x3 forge around core with build,
 * whose hotbar slots rely on the four give commands filling slots 0 to 3 in order. fill then loads
 * the input and blood slots. The tests cover assembly and its loss, the menu, power-driven
 * cooking, dragon and charge fueling, rejected input, persistence across a restart, pile layers
 * and the drop of every mod block.
 */
package com.fenvivo.poisondragons.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.fenvivo.poisondragons.TestServer;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonChargeEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.inventory.PoisonDragonForgeMenu;
import com.fenvivo.poisondragons.registry.PDBlocks;
import com.fenvivo.poisondragons.registry.PDEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The poison dragonforge and the mod's blocks, built and used from the console. */
class PoisonDragonforgeTest {
    /**
     * JUnit gives each test its own empty folder, so the config written by TestServer.start is
     * fresh for every test, while the two starts inside one test share it.
     */
    @TempDir
    Path gameDir;
    /** The core of a forge standing on the ground 5 blocks south of the spawn. */
    private BlockPos core;

    private TestServer start(String... configLines) {
        TestServer server = TestServer.start(gameDir, configLines);
        // Recomputed on each start. The restart test relies on the saved world keeping its spawn,
        // so that core points at the same block again.
        core = server.level().m_220360_().m_7918_(0, 1, 5);
        return server;
    }

    /** The position at this offset from the core, as typed. */
    private String at(int dx, int dy, int dz) {
        BlockPos pos = core.m_7918_(dx, dy, dz);
        return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
    }

    /** Places the 27 blocks by hand, bottom layer first: bone corners, bricks, the disabled core, an input to the west. */
    private PoisonDragonforgeBlockEntity build(TestServer server) {
        server.type("give poison_dragons:poison_dragon_bone_block 8");
        server.type("give poison_dragons:dragonforge_poison_brick 17");
        server.type("give poison_dragons:dragonforge_poison_core_disabled");
        server.type("give poison_dragons:dragonforge_poison_input");
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    // off counts the axes on which a position differs from the core: 3 for the
                    // eight corners, 0 for the core, 1 for the six face centres and 2 for the
                    // twelve edges.
                    int off = Math.abs(dx) + Math.abs(dy) + Math.abs(dz);
                    // Slots follow the give order: 0 for bone corners, 2 for the core, 3 for the
                    // input at the west face centre, and 1 for bricks at the other 17 positions
                    // (12 edges plus 5 face centres).
                    int slot = off == 3 ? 0 : off == 0 ? 2 : dx == -1 && dy == 0 && dz == 0 ? 3 : 1;
                    server.type("select " + slot);
                    // Right on the core opens its menu; sneaking puts the brick on top of it.
                    server.type("sneak " + (off == 1 && dy == 1));
                    // Clicking the top of the block below puts each block at (dx, dy, dz). dy
                    // starts at -1, so the bottom layer rests on the ground and every later block
                    // has one under it.
                    server.type("use_on " + at(dx, dy - 1, dz) + " up");
                }
            }
        }
        // The instance is returned so tests can check with assertSame that it survives later
        // changes to the core block.
        return (PoisonDragonforgeBlockEntity) server.level().m_7702_(core);
    }

    private void fill(TestServer server, String input) {
        // Slot 0 takes the item to cook and slot 1 the blood. Both are overwritten, so a second
        // fill replaces what was there.
        server.type("item replace block " + at(0, 0, 0) + " container.0 with " + input);
        server.type("item replace block " + at(0, 0, 0) + " container.1 with poison_dragons:poison_dragon_blood");
    }

    private static Block block(TestServer server, BlockPos pos) {
        return server.level().m_8055_(pos).m_60734_();
    }

    @Test
    void buildingTheForgeEnablesTheCoreAndBreakingABrickDisablesItKeepingTheSameForge() {
        try (TestServer server = start()) {
            PoisonDragonforgeBlockEntity forge = build(server);
            assertTrue(forge.assembled());
            server.tick(1);
            // assembled() is true at once, but the swap to the enabled core block shows only after
            // a tick.
            assertSame(PDBlocks.DRAGONFORGE_POISON_CORE.get(), block(server, core));
            fill(server, "minecraft:iron_ingot");
            // destroy breaks the brick above the core and drops it, which the drop check below
            // looks for.
            server.type("setblock " + at(0, 1, 0) + " minecraft:air destroy");
            server.tick(1);
            assertSame(PDBlocks.DRAGONFORGE_POISON_CORE_DISABLED.get(), block(server, core));
            // The core reverts to the disabled block, while the block entity object and the iron
            // in slot 0 stay the same.
            assertSame(forge, server.level().m_7702_(core));
            assertEquals("1 iron_ingot", forge.m_8020_(0).toString());
            // The broken brick should be the only item entity within two blocks of the core, so
            // get(0) is it.
            List<ItemEntity> drops = server.level().m_45976_(ItemEntity.class, new AABB(core).m_82400_(2));
            assertEquals("1 dragonforge_poison_brick", drops.get(0).m_32055_().toString());
            server.type("setblock " + at(0, 1, 0) + " poison_dragons:dragonforge_poison_brick");
            server.tick(1);
            assertSame(PDBlocks.DRAGONFORGE_POISON_CORE.get(), block(server, core));
        }
    }

    @Test
    void theStructureNeedsBoneCornersAndTakesAnInputOnlyBesideTheCore() {
        try (TestServer server = start()) {
            PoisonDragonforgeBlockEntity forge = build(server);
            server.type("setblock " + at(-1, 1, 0) + " poison_dragons:dragonforge_poison_input");
            // An input on the top-layer edge at (-1, 1, 0) is not beside the core, so assembly
            // fails.
            assertFalse(forge.assembled());
            server.type("setblock " + at(-1, 1, 0) + " poison_dragons:dragonforge_poison_brick");
            server.type("setblock " + at(1, 1, 1) + " poison_dragons:dragonforge_poison_brick");
            // A brick in the (1, 1, 1) corner fails as well, because corners need bone blocks.
            assertFalse(forge.assembled());
            server.type("setblock " + at(1, 1, 1) + " poison_dragons:poison_dragon_bone_block");
            server.type("setblock " + at(1, 0, 0) + " poison_dragons:dragonforge_poison_input");
            // A second input on the east face is accepted while the west one stays.
            assertTrue(forge.assembled());
        }
    }

    @Test
    void theMenuOpensFromTheCoreWithItsThreeSlotsAndProgress() {
        try (TestServer server = start()) {
            build(server);
            fill(server, "minecraft:iron_ingot");
            // Slot 8 is empty, so the click on the core opens the menu instead of placing a block.
            server.type("select 8");
            List<String> printed = server.type("use_on " + at(0, 0, 0) + " up");
            assertTrue(printed.contains("[menu] Poison Dragonforge (0: 1 iron_ingot, 1: 1 poison_dragon_blood, 2: empty) data [0, 100]"), printed.toString());
            PoisonDragonForgeMenu menu = (PoisonDragonForgeMenu) server.player.f_36096_;
            // 39 is the forge's 3 slots plus the player's 36 inventory slots.
            assertEquals(39, menu.f_38839_.size());
        }
    }

    /** One unit of power is one tick of cooking; the recipe's 100 ticks make exactly one ingot. */
    @Test
    void powerIsSpentOneUnitATickUntilTheCookTimeMakesOneIngot() {
        try (TestServer server = start()) {
            PoisonDragonforgeBlockEntity forge = build(server);
            fill(server, "minecraft:iron_ingot");
            assertTrue(forge.canSmelt());
            // With no power nothing cooks, even though the recipe matches.
            server.tick(20);
            assertEquals(0, forge.cookTime);
            forge.transferPower(40);
            server.tick(60);
            // 40 power over 60 ticks: cooking stops after 40 ticks, so cookTime rests at 40 and 20
            // ticks pass idle. The flame timer stays 0 because power given directly is not dragon
            // flame.
            assertEquals(40, forge.cookTime);
            assertEquals(0, forge.lastDragonFlameTimer);
            forge.transferPower(70);
            // 70 more covers the 60 still needed (100 - 40). At 100 the ingot appears, both inputs
            // are used up and cookTime resets.
            server.tick(100);
            assertEquals("1 dragonsteel_poison_ingot", forge.m_8020_(2).toString());
            assertTrue(forge.m_8020_(0).m_41619_() && forge.m_8020_(1).m_41619_());
            assertEquals(0, forge.cookTime);
            assertFalse(forge.canSmelt());
        }
    }

    @Test
    void anActiveInputCallsATamedDragonWhoseBreathMakesOneIngotButNotThroughStone() {
        try (TestServer server = start("enableDebugCommands = true")) {
            PoisonDragonforgeBlockEntity forge = build(server);
            // Seven blocks west of the core on the bottom forge layer, so west of the input at
            // (-1, 0, 0).
            server.type("summon poison_dragons:poison_dragon " + at(-7, -1, 0));
            // This debug command needs enableDebugCommands, which this test's config sets.
            server.type("poisondragons debug tame");
            PoisonDragonEntity dragon = server.level().m_45976_(PoisonDragonEntity.class, new AABB(core).m_82400_(16)).get(0);
            fill(server, "minecraft:iron_ingot");
            server.tick(1);
            // One tick after filling, the input west of the core turns ACTIVE.
            assertTrue(server.level().m_8055_(core.m_122024_()).m_61143_(PoisonDragonforgeInputBlock.ACTIVE));
            server.tick(1);
            // One tick later the dragon has that input as its burning target.
            assertEquals(core.m_122024_(), dragon.getPoisonForgeBurningTarget());
            // 100 breaths cook the ingot; a few ticks more, so the freed dragon does not wander off.
            server.tick(105);
            assertEquals("1 dragonsteel_poison_ingot", forge.m_8020_(2).toString());
            assertTrue(forge.m_8020_(0).m_41619_() && forge.m_8020_(1).m_41619_());
            assertFalse(dragon.isFuelingForge());
            for (int dy = -1; dy <= 2; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    // A stone wall 3 wide and 4 high at x offset -4 stands between the dragon at
                    // -7 and the input at -1.
                    server.type("setblock " + at(-4, dy, dz) + " minecraft:stone");
                }
            }
            fill(server, "minecraft:iron_ingot");
            server.tick(200);
            // The dragon still tries to fuel the forge, but its breath never arrives, so cookTime
            // and the flame timer stay 0 after 200 ticks.
            assertTrue(dragon.isFuelingForge());
            assertEquals(0, forge.cookTime);
            assertEquals(0, forge.lastDragonFlameTimer);
        }
    }

    @Test
    void aChargeThatStrikesTheEastFaceOfAnInputPowersTheForge() {
        try (TestServer server = start()) {
            PoisonDragonforgeBlockEntity forge = build(server);
            // The west input becomes a brick and a new input goes on the east face, so only the
            // east side can take the charge.
            server.type("setblock " + at(-1, 0, 0) + " poison_dragons:dragonforge_poison_brick");
            server.type("setblock " + at(1, 0, 0) + " poison_dragons:dragonforge_poison_input");
            PoisonDragonChargeEntity charge = PDEntities.POISON_DRAGON_CHARGE.get().m_20615_(server.level());
            charge.m_7678_(core.m_123341_() + 5.5D, core.m_123342_() + 0.5D, core.m_123343_() + 0.5D, 0.0F, 0.0F);
            // The charge starts 5.5 east of the core and moves west at 0.5 a tick. The input's
            // east face is 2 east of the core's minimum x, so at that speed it closes the 3.5 gap
            // in about 7 ticks, and 20 ticks leave room.
            charge.m_20256_(new Vec3(-0.5D, 0.0D, 0.0D));
            server.level().m_7967_(charge);
            server.tick(20);
            // The charge is gone after impact, and the forge's flame timer has been set.
            assertTrue(charge.m_213877_());
            assertTrue(forge.lastDragonFlameTimer > 0);
        }
    }

    @Test
    void aStackThatMatchesNoRecipeOrAFullOutputStaysPut() {
        try (TestServer server = start()) {
            PoisonDragonforgeBlockEntity forge = build(server);
            fill(server, "minecraft:dirt");
            forge.transferPower(80);
            // Dirt matches no recipe, so 80 power over 80 ticks leaves the dirt in place and the
            // output empty, and no input lights up to call a dragon.
            server.tick(80);
            assertEquals("1 dirt", forge.m_8020_(0).toString());
            assertTrue(forge.m_8020_(2).m_41619_());
            assertFalse(server.level().m_8055_(core.m_122024_()).m_61143_(PoisonDragonforgeInputBlock.ACTIVE));
            fill(server, "minecraft:iron_ingot");
            // Iron now matches, but dirt in output slot 2 blocks the result, so neither slot
            // changes.
            server.type("item replace block " + at(0, 0, 0) + " container.2 with minecraft:dirt");
            server.tick(80);
            assertEquals("1 dirt", forge.m_8020_(2).toString());
            assertEquals("1 iron_ingot", forge.m_8020_(0).toString());
        }
    }

    @Test
    void theForgeKeepsItsItemsAndProgressAcrossARestart() {
        try (TestServer server = start()) {
            PoisonDragonforgeBlockEntity forge = build(server);
            fill(server, "minecraft:iron_ingot");
            // 30 power over 30 ticks leaves cookTime at 30, and closing the server saves it.
            forge.transferPower(30);
            server.tick(30);
        }
        // Same folder: the existing config is not rewritten and the world loads from the save.
        try (TestServer server = start()) {
            PoisonDragonforgeBlockEntity forge = (PoisonDragonforgeBlockEntity) server.level().m_7702_(core);
            assertEquals(30, forge.cookTime);
            assertEquals("1 iron_ingot", forge.m_8020_(0).toString());
            assertTrue(forge.m_8020_(2).m_41619_());
            // 70 more finishes the 100 ticks split across the restart.
            forge.transferPower(70);
            server.tick(70);
            assertEquals("1 dragonsteel_poison_ingot", forge.m_8020_(2).toString());
        }
    }

    @Test
    void poisonedPilesTakeOneToEightLayers() {
        try (TestServer server = start()) {
            server.type("setblock " + at(0, -1, 0) + " poison_dragons:poisoned_pile[layers=8]");
            assertEquals(8, server.level().m_8055_(core.m_7495_()).m_61143_(PoisonedPileBlock.LAYERS));
            // Layers run from 1 to 8, so 9 is refused with an error and the pile keeps 8.
            List<String> printed = server.type("setblock " + at(0, -1, 0) + " poison_dragons:poisoned_pile[layers=9]");
            assertTrue(printed.get(0).contains("Value 9 is not allowed"), printed.toString());
            assertEquals(8, server.level().m_8055_(core.m_7495_()).m_61143_(PoisonedPileBlock.LAYERS));
        }
    }

    @Test
    void everyBlockOfTheModPlacesAndDropsItself() {
        try (TestServer server = start()) {
            int x = 0;
            for (Block block : ForgeRegistries.BLOCKS) {
                ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
                if (!id.m_135827_().equals("poison_dragons")) {
                    continue;
                }
                // Each block gets its own spot 3 blocks apart in x, 15 blocks north of the core,
                // away from the forge.
                x += 3;
                server.type("give " + id);
                // Clicking the top of the block at dy -2 places the block at dy -1.
                server.type("use_on " + at(x, -2, -15) + " up");
                assertSame(block, block(server, core.m_7918_(x, -1, -15)), id.toString());
                server.type("setblock " + at(x, -1, -15) + " minecraft:air destroy");
                // The box of that one block catches its drop, and get(0) expects a single stack
                // named by the block's path.
                List<ItemEntity> drops = server.level().m_45976_(ItemEntity.class, new AABB(core.m_7918_(x, -1, -15)));
                assertEquals("1 " + id.m_135815_(), drops.get(0).m_32055_().toString());
                drops.get(0).m_146870_();
            }
            // 54 is 18 mod blocks times 3, so adding or removing a block changes this count.
            assertEquals(54, x);
        }
    }
}
