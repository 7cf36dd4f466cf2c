/*
 * Generates fresh worlds on a TestServer and checks the mod's roost and cave structures, dragon
 * skeletons, toxic lilies and biome config. locate reads the coordinates from the locate command's
 * reply, and visit teleports to the start chunk so the chunks around it generate. homed narrows
 * the dragons near a structure to those whose home lies within 24 blocks of it. Some tests start a
 * second server on the same directory to check the reloaded world, or servers in subdirectories to
 * compare config lines. The cave height test skips the world and calls the cave structure's
 * m_214086_ directly, with contexts built from chosen seeds and height ranges.
 */
package com.fenvivo.poisondragons.world.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fenvivo.poisondragons.TestServer;
import com.fenvivo.poisondragons.config.PoisonDragonBiomeConfig;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.registry.PDBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Roosts, caves, skeletons and the biome modifiers, generated as the player comes near in fresh worlds. */
class PoisonDragonWorldgenTest {
    @TempDir
    Path gameDir;

    /** The minimum corner of the structure's start chunk, at y 64. */
    private static BlockPos locate(TestServer server, String structure) {
        String found = String.join("\n", server.type("locate structure poison_dragons:" + structure));
        // Captures x and z from "at [x, ~, z]", negatives included. The reply gives no y, so 64 is
        // used.
        Matcher at = Pattern.compile("at \\[(-?\\d+), ~, (-?\\d+)\\]").matcher(found);
        // A reply without coordinates, such as when nothing is found, fails here and shows the
        // reply.
        assertTrue(at.find(), found);
        return new BlockPos(Integer.parseInt(at.group(1)), 64, Integer.parseInt(at.group(2)));
    }

    /** Locates the structure, teleports to its start chunk's centre and lets the chunks around generate. */
    private static BlockPos visit(TestServer server, String structure) {
        // Adding 8 to the chunk's minimum corner gives the middle of the 16-block chunk. For
        // example, a corner at (-32, 64, 48) becomes (-24, 64, 56).
        BlockPos pos = locate(server, structure).m_7918_(8, 0, 8);
        server.type("tp " + pos.m_123341_() + " 64 " + pos.m_123343_());
        server.tick(1);
        return pos;
    }

    private static List<PoisonDragonEntity> dragons(ServerLevel level, BlockPos around, int range) {
        // The box reaches the given range horizontally and 256 blocks up and down, so the dragon's
        // height never excludes it.
        return level.m_6443_(PoisonDragonEntity.class, new AABB(around).m_82377_(range, 256, range), dragon -> true);
    }

    private static List<PoisonDragonEntity> homed(ServerLevel level, BlockPos around) {
        // Only the dragon homed at this structure: a neighbouring structure's dragon may be in range too.
        return dragons(level, around, 48).stream().filter(PoisonDragonEntity::hasHome)
            .filter(dragon -> Math.abs(dragon.m_21534_().m_123341_() - around.m_123341_()) <= 24
                && Math.abs(dragon.m_21534_().m_123343_() - around.m_123343_()) <= 24).toList();
    }

    private static boolean modBlock(ServerLevel level, BlockPos pos) {
        // A block counts as the mod's when its registry key's namespace is poison_dragons.
        return ForgeRegistries.BLOCKS.getKey(level.m_8055_(pos).m_60734_()).m_135827_().equals("poison_dragons");
    }

    @Test
    void roostAndCaveEachHoldTheirBlocksAndOneHomedDragonThatAReloadDoesNotRepeat() {
        try (TestServer server = TestServer.start(gameDir)) {
            BlockPos roost = visit(server, "poison_dragon_roost");
            List<PoisonDragonEntity> roostDragons = homed(server.level(), roost);
            assertEquals(1, roostDragons.size());
            assertEquals(64.0F, roostDragons.get(0).m_21535_());
            // The top block of the centre column is the one just under the surface heightmap.
            BlockPos floor = server.level().m_5452_(Heightmap.Types.WORLD_SURFACE, roost).m_7495_();
            // A chest may stand on the roost's centre: the floor is under it.
            floor = server.level().m_8055_(floor).m_60713_(Blocks.f_50087_) ? floor.m_7495_() : floor;
            assertTrue(modBlock(server.level(), floor));

            BlockPos cave = visit(server, "poison_dragon_cave");
            List<PoisonDragonEntity> caveDragons = homed(server.level(), cave);
            assertEquals(1, caveDragons.size());
            PoisonDragonEntity dragon = caveDragons.get(0);
            BlockPos home = dragon.m_21534_();
            // The cave dragon's home height must lie between -16 and 16. m_21827_ must be true and
            // the dragon stage must be 5.
            assertTrue(home.m_123342_() >= -16 && home.m_123342_() <= 16 && dragon.m_21827_() && dragon.getDragonStage() == 5, home.toString());
            assertEquals(80.0F, dragon.m_21535_());
            int top = Integer.MIN_VALUE;
            boolean chest = false;
            boolean pile = false;
            // The scan covers a 29 × 18 × 29 box around the home (x and z within 14, y from -2 to
            // +15). It records the highest mod block and whether a poisoned_pile block appears.
            for (BlockPos pos : BlockPos.m_121940_(home.m_7918_(-14, -2, -14), home.m_7918_(14, 15, 14))) {
                top = modBlock(server.level(), pos) ? Math.max(top, pos.m_123342_()) : top;
                pile |= ForgeRegistries.BLOCKS.getKey(server.level().m_8055_(pos).m_60734_()).m_135815_().equals("poisoned_pile");
                BlockEntity blockEntity = server.level().m_7702_(pos);
                // A chest counts only when its saved tag names exactly the cave's loot table.
                chest |= blockEntity instanceof ChestBlockEntity
                        && blockEntity.m_187480_().m_128461_("LootTable").equals("poison_dragons:chest/poison_dragon_cave");
            }
            assertTrue(chest && pile);
            // The surface above the home column must be at least 8 blocks higher than the highest
            // mod block found.
            assertTrue(server.level().m_6924_(Heightmap.Types.WORLD_SURFACE, home.m_123341_(), home.m_123343_()) - top >= 8);
        }
        // A second server on the same directory loads the saved world. Each structure must still
        // have exactly one homed dragon, so revisiting does not add another.
        try (TestServer server = TestServer.start(gameDir)) {
            for (String structure : List.of("poison_dragon_roost", "poison_dragon_cave")) {
                assertEquals(1, homed(server.level(), visit(server, structure)).size());
            }
        }
    }

    @Test
    void aRoostIsBuiltAlikeOnEverySideWhicheverChunkGeneratesFirst() {
        try (TestServer server = TestServer.start(gameDir)) {
            ServerLevel level = server.level();
            // The roost's center is the middle of its start chunk.
            BlockPos center = locate(server, "poison_dragon_roost").m_7918_(7, 0, 7);
            ChunkPos chunk = new ChunkPos(center);
            // The chunk east before the center's, the ones west and north after it.
            for (int[] offset : new int[][] {{1, 0}, {0, 0}, {-1, 0}, {0, -1}}) {
                // The true flag forces each chunk to status f_62326_, one after another in the
                // list's order.
                level.m_6522_(chunk.f_45578_ + offset[0], chunk.f_45579_ + offset[1], ChunkStatus.f_62326_, true);
            }
            // The bowl's rim 8 blocks west and north of the center stands as high as 8 east and south.
            assertEquals(lowestTop(level, center.m_7918_(8, 0, -3), 0, 1), lowestTop(level, center.m_7918_(-8, 0, -3), 0, 1));
            assertEquals(lowestTop(level, center.m_7918_(-3, 0, 8), 1, 0), lowestTop(level, center.m_7918_(-3, 0, -8), 1, 0));
            // Past the shell, the decoration turns some of the ground 15 to 22 blocks east (over 17 rows, so a
            // small roost, whose decoration reaches least far, still shows it).
            int turned = 0;
            // Row y - 1, x +15 to +22 and z -8 to +8 holds 8 × 17 = 136 blocks, of which more than
            // 10 must be poisoned stone.
            for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(15, -1, -8), center.m_7918_(22, -1, 8))) {
                turned += level.m_8055_(pos).m_60713_(PDBlocks.POISONED_STONE.get()) ? 1 : 0;
            }
            assertTrue(turned > 10, "turned=" + turned);
        }
    }

    /** The lowest top, over 7 columns stepping (dx, dz) from first, of the blocks that are no pile or chest. */
    private static int lowestTop(ServerLevel level, BlockPos first, int dx, int dz) {
        int lowest = Integer.MAX_VALUE;
        for (int i = 0; i < 7; i++) {
            // Each column starts 16 above first and walks down. It passes blocks that are
            // m_60795_, poisoned piles or chests, and the first other block's y is that column's
            // top.
            BlockPos pos = first.m_7918_(dx * i, 16, dz * i);
            while (level.m_8055_(pos).m_60795_() || level.m_8055_(pos).m_60713_(PDBlocks.POISONED_PILE.get())
                    || level.m_8055_(pos).m_60713_(Blocks.f_50087_)) {
                pos = pos.m_7495_();
            }
            lowest = Math.min(lowest, pos.m_123342_());
        }
        return lowest;
    }

    @Test
    void skeletonsLiliesAndSpawnsComeToEveryListedBiomeAndNoOther() {
        // A skeleton chance of 1 means every listed chunk should hold exactly one skeleton.
        try (TestServer server = TestServer.start(gameDir, "poisonDragonSkeletonChance = 1")) {
            server.tick(1);
            // Around the world origin none of the 9 × 9 chunks is listed, yet the checks still
            // prove nothing appears there.
            assertEquals(0, listedChunksChecked(server.level(), BlockPos.f_121853_));
            BlockPos roost = visit(server, "poison_dragon_roost");
            // Near a roost at least one listed chunk must exist, so the listed-biome branch of the
            // checks actually runs.
            assertTrue(listedChunksChecked(server.level(), roost) > 0);
        }
    }

    /**
     * Checks the 9 x 9 generated chunks around the position: one skeleton in each chunk whose biome
     * the biome config lists and none elsewhere, toxic lilies and live dragons only in listed
     * biomes. Returns the number of listed chunks.
     */
    private static int listedChunksChecked(ServerLevel level, BlockPos around) {
        ChunkPos centre = new ChunkPos(around);
        int listedChunks = 0;
        for (int cx = centre.f_45578_ - 4; cx <= centre.f_45578_ + 4; cx++) {
            for (int cz = centre.f_45579_ - 4; cz <= centre.f_45579_ + 4; cz++) {
                // Shifting by 4 gives the chunk's minimum block, for example chunk 3 starts at x
                // 48.
                BlockPos corner = new BlockPos(cx << 4, 0, cz << 4);
                // One biome, sampled at the corner at y 0, stands for the whole chunk.
                Holder<Biome> biome = level.m_204166_(corner);
                boolean listed = PoisonDragonBiomeConfig.test(PoisonDragonBiomeConfig.poisonDragonBiomes, biome);
                listedChunks += listed ? 1 : 0;
                // Skeletons are dragons for which isModelDead holds, within 7 blocks horizontally
                // of the chunk's middle (corner + 8).
                long skeletons = dragons(level, corner.m_7918_(8, 0, 8), 7).stream().filter(PoisonDragonEntity::isModelDead).count();
                assertEquals(listed ? 1 : 0, skeletons, corner + " " + biome);
                // Both corners are at y 0, so this walks all 256 columns of the chunk. In unlisted
                // chunks no surface block may be a toxic_lily.
                for (BlockPos column : BlockPos.m_121940_(corner, corner.m_7918_(15, 0, 15))) {
                    BlockPos top = level.m_5452_(Heightmap.Types.WORLD_SURFACE, column).m_7495_();
                    assertTrue(listed || !ForgeRegistries.BLOCKS.getKey(level.m_8055_(top).m_60734_()).m_135815_().equals("toxic_lily"));
                }
            }
        }
        // Every dragon within 64 blocks, skeleton or live, must stand in a listed biome.
        for (PoisonDragonEntity dragon : dragons(level, around, 64)) {
            assertTrue(PoisonDragonBiomeConfig.test(PoisonDragonBiomeConfig.poisonDragonBiomes, level.m_204166_(dragon.m_20183_())));
        }
        return listedChunks;
    }

    @Test
    void configGatesTurnRoostsCavesAndSkeletonsOff() {
        // In world "a" the roosts are switched off and the skeleton chance is 0. The roost locate
        // must fail, and no skeleton may lie within 80 blocks of a cave.
        try (TestServer server = TestServer.start(gameDir.resolve("a"), "enablePoisonDragonRoosts = false", "poisonDragonSkeletonChance = 0")) {
            assertTrue(String.join("\n", server.type("locate structure poison_dragons:poison_dragon_roost")).contains("Could not find"));
            assertTrue(dragons(server.level(), visit(server, "poison_dragon_cave"), 80).stream().noneMatch(PoisonDragonEntity::isModelDead));
        }
        // In world "b" the caves and the skeleton-generation flag are switched off instead,
        // checking the other way of turning skeletons off.
        try (TestServer server = TestServer.start(gameDir.resolve("b"), "enablePoisonDragonCaves = false", "generatePoisonDragonSkeletons = false")) {
            assertTrue(String.join("\n", server.type("locate structure poison_dragons:poison_dragon_cave")).contains("Could not find"));
            assertTrue(dragons(server.level(), visit(server, "poison_dragon_roost"), 80).stream().noneMatch(PoisonDragonEntity::isModelDead));
        }
    }

    @Test
    void biomeListsAndCaveHeightFollowTheirRules() {
        try (TestServer server = TestServer.start(gameDir)) {
            ServerLevel level = server.level();
            for (String biome : List.of("swamp", "jungle", "desert", "plains")) {
                Holder<Biome> holder = level.m_9598_().m_175515_(Registries.f_256952_)
                        .m_203636_(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(biome))).orElseThrow();
                // Swamp and jungle must be in the toxic lily list, and desert and plains must not.
                assertEquals(biome.equals("swamp") || biome.equals("jungle"), PoisonDragonBiomeConfig.test(PoisonDragonBiomeConfig.toxicLilyBiomes, holder));
            }
            // resolve gives null for an id that is not registered.
            assertNull(PoisonDragonBiomeConfig.resolve("poison_dragons:nope"));

            PoisonDragonCaveStructure cave = (PoisonDragonCaveStructure) level.m_9598_().m_175515_(Registries.f_256944_)
                    .m_203636_(ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation("poison_dragons", "poison_dragon_cave"))).orElseThrow().m_203334_();
            for (long seed = 0; seed < 40; seed++) {
                // With the full height (minimum -64, 384 tall), 40 seeds must each place the cave
                // between -16 and 16.
                int y = cave.m_214086_(context(level, seed, -64, 384)).orElseThrow().f_226675_().m_123342_();
                assertTrue(y >= -16 && y <= 16, "y=" + y);
                // Top 56: the centre is held at 56 - 72 = -16; floor 0: 24 above it is over the cap of 20.
                assertEquals(-16, cave.m_214086_(context(level, seed, -64, 120)).orElseThrow().f_226675_().m_123342_());
                // With a floor at 0 and a height of 256, no seed yields a placement.
                assertFalse(cave.m_214086_(context(level, seed, 0, 256)).isPresent());
            }
        }
    }

    private static Structure.GenerationContext context(ServerLevel level, long seed, int minY, int height) {
        // The accessor reports only the chosen minimum y and height, so a test can set the limits
        // the cave sees.
        LevelHeightAccessor heights = new LevelHeightAccessor() {
            @Override
            public int m_141937_() {
                return minY;
            }

            @Override
            public int m_141928_() {
                return height;
            }
        };
        // The chunk is fixed at (3, 5), so only the seed and the height limits change between
        // calls.
        return new Structure.GenerationContext(level.m_7726_().m_8481_(), new RandomState(seed), new WorldgenRandom(seed), new ChunkPos(3, 5), heights);
    }
}
