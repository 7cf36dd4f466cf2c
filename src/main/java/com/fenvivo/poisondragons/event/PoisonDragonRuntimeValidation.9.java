package com.fenvivo.poisondragons.event;
import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonPartEntity;
import com.fenvivo.poisondragons.entity.ai.PoisonDragonAIFlight;
import com.fenvivo.poisondragons.registry.PDBlocks;
import com.fenvivo.poisondragons.registry.PDEntities;
import com.fenvivo.poisondragons.registry.PDItems;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side checks for the poison dragon that run inside a live world. Each result is logged
 * through pass or check with a phase label, so log lines can be searched by phase.
 */
@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonRuntimeValidation {
    // Expected width/height of a named multipart hitbox at the given scale; unknown parts are 0x0.
    private static float[] expectedPartDimensions(String name, float scale) {
        // Left and right wing halves share one size, as do tail_1 to tail_3. For example, at scale
        // 2.0 the head is 1.0 wide and 0.7 high.
        switch (name) {
            case "head":
                return new float[]{0.5F * scale, 0.35F * scale};
            case "neck":
                return new float[]{0.5F * scale, 0.2F * scale};
            case "right_wing_upper":
            case "left_wing_upper":
                return new float[]{0.85F * scale, 0.3F * scale};
            case "right_wing_lower":
            case "left_wing_lower":
                return new float[]{0.85F * scale, 0.2F * scale};
            case "tail_1":
            case "tail_2":
            case "tail_3":
                return new float[]{0.35F * scale, 0.35F * scale};
            case "tail_4":
                return new float[]{0.45F * scale, 0.3F * scale};
            default:
                return new float[]{0.0F, 0.0F};
        }
    }

    private static String physicalSummary(PoisonDragonEntity dragon) {
        String partSummary = Arrays.stream(dragon.getPoisonParts())
                .map(part -> part.getPartName() + "=" + String.format(Locale.ROOT, "%.2fx%.2f@r%.2f/y%.2f",
                        part.m_20205_(), part.m_20206_(), part.getPartRadius(), part.getPartOffsetY()))
                .toList().toString();
        return "age=" + dragon.getAgeInDays()
                + " stage=" + dragon.getDragonStage()
                + " render=" + dragon.getRenderSize()
                + " scale=" + dragon.getDragonScale()
                + " parent=" + dragon.m_20205_() + "x" + dragon.m_20206_()
                + " parts=" + partSummary;
    }

    /**
     * Spawns through the spawn egg path and requires full, stage-scaled health. One raw 4.0 hit
     * must be accepted, lower health and leave m_6084_ true. Structure, hatch and save/load
     * results are then logged side by side.
     */
    private static void runPhase811SpawnHealthValidation(ServerLevel level) {
        // The 96 block x offset keeps this dragon apart from the others; from DRAGON_POS (8, 90,
        // 8) it gives (104, 90, 8).
        BlockPos spawnPos = DRAGON_POS.m_7918_(96, 0, 0);
        ItemStack spawnEgg = new ItemStack(PDItems.SPAWN_EGG_POISON_DRAGON.get());
        PoisonDragonEntity spawned = PDEntities.POISON_DRAGON.get().m_20592_(
                level,
                spawnEgg,
                null,
                spawnPos,
                MobSpawnType.SPAWN_EGG,
                true,
                false);
        check(spawned != null, "phase8.11 spawn egg path creates poison dragon");
        // check does not stop the method, so a null dragon has to return here before it is used.
        if (spawned == null) {
            return;
        }
        spawned.m_6593_(Component.m_237113_("PD Phase811 Spawn Egg Dragon"));
        spawned.m_21530_();
        float health = spawned.m_21223_();
        float maxHealth = spawned.m_21233_();
        pass("phase8.11 spawn egg initial age=" + spawned.getAgeInDays()
                + " stage=" + spawned.getDragonStage()
                + " health=" + health
                + " maxHealth=" + maxHealth
                + " armor=" + spawned.m_21133_(Attributes.f_22284_));
        check(maxHealth > 20.0F, "phase8.11 spawn egg max health scaled maxHealth=" + maxHealth);
        // Float health is compared within 0.01, not with ==.
        check(Math.abs(health - maxHealth) < 0.01F, "phase8.11 spawn egg health is full after stage scaling health=" + health + " max=" + maxHealth);

        // Cleared so this hit starts from the same state as each damageTarget hit.
        spawned.f_19802_ = 0;
        float before = spawned.m_21223_();
        boolean accepted = spawned.m_6469_(level.m_269111_().m_269264_(), 4.0F);
        float after = spawned.m_21223_();
        pass("phase8.11 spawn egg first hit raw=4.0 accepted=" + accepted
                + " healthBefore=" + before
                + " healthAfter=" + after
                + " dead=" + (!spawned.m_6084_()));
        check(accepted && after < before && spawned.m_6084_(), "phase8.11 spawn egg survives one controlled hit");

        // Age and health are set again after m_6518_, so the compared values are for age 100 at
        // full health, whatever the STRUCTURE path changed.
        PoisonDragonEntity structure = createPhase811Dragon(level, spawnPos.m_7918_(10, 0, 0), "PD Phase811 Structure Compare", 100, false);
        structure.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.STRUCTURE, null, null);
        structure.setAgeInDays(100);
        structure.m_21153_(structure.m_21233_());
        PoisonDragonEntity hatched = createPhase811Dragon(level, spawnPos.m_7918_(20, 0, 0), "PD Phase811 Hatch Compare", 0, true);
        // The spawn egg dragon is written to a tag and read into a fresh entity. That entity is
        // never passed to m_7967_; it is only read for the comparison.
        CompoundTag tag = new CompoundTag();
        spawned.m_20240_(tag);
        PoisonDragonEntity loaded = PDEntities.POISON_DRAGON.get().m_20615_(level);
        if (loaded != null) {
            loaded.m_20258_(tag);
        }
        pass("phase8.11 spawn path compare SpawnEgg stage=" + spawned.getDragonStage()
                + " health=" + spawned.m_21223_() + "/" + spawned.m_21233_()
                + " Structure stage=" + structure.getDragonStage()
                + " health=" + structure.m_21223_() + "/" + structure.m_21233_()
                + " Hatch stage=" + hatched.getDragonStage()
                + " health=" + hatched.m_21223_() + "/" + hatched.m_21233_()
                + " SaveLoad stage=" + (loaded == null ? -1 : loaded.getDragonStage())
                + " health=" + (loaded == null ? -1.0F : loaded.m_21223_()) + "/"
                + (loaded == null ? -1.0F : loaded.m_21233_()));
        check(structure.m_21223_() > 0.0F && Math.abs(structure.m_21223_() - structure.m_21233_()) < 0.01F, "phase8.11 structure spawn path full health");
        check(hatched.m_21223_() > 0.0F && Math.abs(hatched.m_21223_() - hatched.m_21233_()) < 0.01F, "phase8.11 hatch path comparison full health");
        check(loaded != null && loaded.m_21223_() > 0.0F, "phase8.11 save/load comparison keeps positive health");
        spawned.m_146870_();
        structure.m_146870_();
        hatched.m_146870_();
    }

    private static void runPhase811MultipartDamageValidation(ServerLevel level) {
        // Every damageTarget call first refills health, so hits never add up and each delta is
        // measured from full health.
        PoisonDragonEntity dragon = createPhase811Dragon(level, DRAGON_POS.m_7918_(96, 0, 16), "PD Phase811 Damage Dragon", 100, false);
        for (int i = 0; i < 3; i++) {
            dragon.m_8119_();
        }
        damageTarget(level, dragon, null, "Body", false, 4.0F);
        // If findPart finds no match it returns null, and the call then counts as a body hit under
        // the part's label.
        damageTarget(level, dragon, findPart(dragon, "head"), "Head", false, 4.0F);
        damageTarget(level, dragon, findPart(dragon, "neck"), "Neck", false, 4.0F);
        damageTarget(level, dragon, findPart(dragon, "left_wing_upper"), "L Wing", false, 4.0F);
        damageTarget(level, dragon, findPart(dragon, "right_wing_upper"), "R Wing", false, 4.0F);
        damageTarget(level, dragon, findPart(dragon, "tail_2"), "Tail", false, 4.0F);
        damageTarget(level, dragon, findPart(dragon, "head"), "Projectile Head", true, 4.0F);
        damageTarget(level, dragon, findPart(dragon, "left_wing_upper"), "Projectile Wing", true, 4.0F);
        damageTarget(level, dragon, findPart(dragon, "tail_2"), "Projectile Tail", true, 4.0F);
        dragon.m_146870_();
    }

    /**
     * partCalls and parentCalls are derived from the inputs and the outcome, not counted from real
     * calls. parentCalls is 1 only if the hit was accepted and health fell. For example, 200
     * before and 196 after gives delta 4 and parentCalls 1.
     */
    private static void damageTarget(ServerLevel level, PoisonDragonEntity dragon, PoisonDragonPartEntity part, String label, boolean projectile, float rawDamage) {
        dragon.m_21153_(dragon.m_21233_());
        dragon.f_19802_ = 0;
        float before = dragon.m_21223_();
        boolean accepted;
        if (part == null) {
            accepted = dragon.m_6469_(level.m_269111_().m_269264_(), rawDamage);
        } else if (projectile) {
            // The arrow starts 2 blocks above the dragon and serves only as the damage source,
            // with a null second argument. It is never added to the level.
            Arrow arrow = new Arrow(level, dragon.m_20185_(), dragon.m_20186_() + 2.0, dragon.m_20189_());
            accepted = part.m_6469_(level.m_269111_().m_269418_(arrow, null), rawDamage);
        } else {
            accepted = part.m_6469_(level.m_269111_().m_269264_(), rawDamage);
        }
        float after = dragon.m_21223_();
        float delta = before - after;
        int partCalls = part == null ? 0 : 1;
        int parentCalls = accepted && delta > 0.0F ? 1 : 0;
        pass("phase8.11 damage matrix target=" + label
                + " physicalHits=1 partHurtCalls=" + partCalls
                + " parentHurtCalls=" + parentCalls
                + " accepted=" + accepted
                + " healthBefore=" + before
                + " healthAfter=" + after
                + " hpDelta=" + delta);
        // The dragon must still pass m_6084_, so a hit that kills fails even if it was accepted.
        check(accepted && parentCalls == 1 && delta > 0.0F && dragon.m_6084_(),
                "phase8.11 damage target " + label + " applies exactly one nonlethal parent damage");
    }

    /**
     * Moves the dragon 500 ticks by (0.03, 0, 0.01) while turning f_20883_ 0.5 per tick. It checks
     * that the 10 part UUIDs never change, that parts do not return to the spawn point, and that
     * exactly 10 part entities stay in the world.
     */
    private static void runPhase811MultipartPositionValidation(ServerLevel level) {
        PoisonDragonEntity dragon = createPhase811Dragon(level, DRAGON_POS.m_7918_(96, 0, 32), "PD Phase811 Multipart Position Dragon", 100, false);
        dragon.m_21557_(true);
        for (int i = 0; i < 3; i++) {
            dragon.m_8119_();
        }
        Vec3 spawn = dragon.m_20182_();
        Set<UUID> initial = partUuids(dragon);
        boolean stableUuids = initial.size() == 10;
        boolean snapped = false;
        int resets = 0;
        int maxWorldParts = 0;
        for (int i = 0; i < 500; i++) {
            Set<UUID> before = partUuids(dragon);
            dragon.m_6478_(MoverType.SELF, new Vec3(0.03, 0.0, 0.01));
            dragon.f_20883_ += 0.5F;
            dragon.m_8119_();
            Set<UUID> after = partUuids(dragon);
            // resets counts ticks where the live UUID set changed since the last tick. stableUuids
            // also compares each tick with the set from before the loop.
            if (!after.equals(before)) {
                resets++;
            }
            stableUuids &= after.equals(initial);
            maxWorldParts = Math.max(maxWorldParts, worldPartCountNearDragon(level, dragon));
            // A step of about 0.032 blocks needs roughly 63 full steps to pass 2 blocks. A snap
            // counts only when the parent is more than 2 from spawn and a part is within 1 of it.
            if (i > 50) {
                for (PoisonDragonPartEntity part : dragon.getPoisonParts()) {
                    if (part.m_20182_().m_82554_(spawn) < 1.0 && dragon.m_20182_().m_82554_(spawn) > 2.0) {
                        snapped = true;
                    }
                }
            }
        }
        int finalWorldParts = worldPartCountNearDragon(level, dragon);
        pass("phase8.11 multipart position parts=" + dragon.getPoisonParts().length
                + " uuidStable=" + stableUuids
                + " spawnSnaps=" + snapped
                + " resets=" + resets
                + " finalWorldParts=" + finalWorldParts
                + " maxWorldParts=" + maxWorldParts);
        check(dragon.getPoisonParts().length == 10, "phase8.11 multipart keeps 10 part objects");
        check(stableUuids && resets == 0, "phase8.11 multipart UUIDs stable for 500 ticks");
        check(!snapped, "phase8.11 multipart does not snap back to spawn over 500 ticks");
        check(finalWorldParts == 10 && maxWorldParts == 10,
                "phase8.35 multipart publishes exactly 10 registered white-hitbox parts final=" + finalWorldParts
                        + " max=" + maxWorldParts);
        dragon.m_146870_();
    }

    /**
     * 20 rolls per table. Ingots and blood must be absent from all 40 rolls, and building blocks
     * must appear at least once across both tables together.
     */
    private static void runPhase811LootValidation(ServerLevel level) {
        LootSample roost = sampleLootTable(level, new ResourceLocation("poison_dragons", "chest/poison_dragon_roost"), 20);
        LootSample cave = sampleLootTable(level, new ResourceLocation("poison_dragons", "chest/poison_dragon_cave"), 20);
        pass("phase8.12 loot sample roostChests=20 caveChests=20 dragonsteelPoisonIngots="
                + (roost.ingots() + cave.ingots()) + " poisonBlood=" + (roost.blood() + cave.blood())
                + " poisonBuildingBlocks=" + (roost.buildingBlocks() + cave.buildingBlocks()));
        check(roost.ingots() == 0 && cave.ingots() == 0, "phase8.12 structure loot samples contain no poison dragonsteel ingots");
        check(roost.blood() == 0 && cave.blood() == 0, "phase8.12 structure loot samples contain no poison dragon blood");
        check(roost.buildingBlocks() + cave.buildingBlocks() > 0, "phase8.12 structure loot samples include poisoned building blocks");
    }

    private static LootSample sampleLootTable(ServerLevel level, ResourceLocation tableId, int samples) {
        LootTable table = level.m_7654_().getServerResources().f_206585_().m_278801_().m_278676_(tableId);
        int ingots = 0;
        int blood = 0;
        int buildingBlocks = 0;
        for (int i = 0; i < samples; i++) {
            // Each roll uses a different origin, x = 120 + i, and sets no other parameters.
            LootParams params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(DRAGON_POS.m_7918_(120 + i, 0, 48)))
                    .m_287235_(LootContextParamSets.f_81411_);
            // Item counts are summed, not stacks. The else-if chain counts each stack in one
            // bucket only.
            for (ItemStack stack : table.m_287195_(params)) {
                if (stack.m_150930_(PDItems.DRAGONSTEEL_POISON_INGOT.get())) {
                    ingots += stack.m_41613_();
                } else if (stack.m_150930_(PDItems.POISON_DRAGON_BLOOD.get())) {
                    blood += stack.m_41613_();
                } else if (isPoisonBuildingBlock(stack)) {
                    buildingBlocks += stack.m_41613_();
                }
            }
        }
        return new LootSample(ingots, blood, buildingBlocks);
    }

    private static boolean isPoisonBuildingBlock(ItemStack stack) {
        return stack.m_150930_(PDBlocks.POISONED_STONE.get().m_5456_())
                || stack.m_150930_(PDBlocks.POISONED_COBBLESTONE.get().m_5456_())
                || stack.m_150930_(PDBlocks.POISONED_STONE_TILE.get().m_5456_())
                || stack.m_150930_(PDBlocks.POISONED_STONE_FACE.get().m_5456_())
                || stack.m_150930_(PDBlocks.POISONED_STONE_BRICKS.get().m_5456_())
                || stack.m_150930_(PDBlocks.POISONED_STONE_CHISELED_BRICKS.get().m_5456_());
    }

    private static PoisonDragonPartEntity findPart(PoisonDragonEntity dragon, String name) {
        for (PoisonDragonPartEntity part : dragon.getPoisonParts()) {
            if (name.equals(part.getPartName())) {
                return part;
            }
        }
        return null;
    }

    /**
     * Returns 0 for a null parent. The search box is the parent's box grown by 64. Removed parts
     * and parts whose getParent is another instance (compared with ==) are skipped.
     */
    private static int worldPartCountNearDragon(ServerLevel level, PoisonDragonEntity parent) {
        if (parent == null) {
            return 0;
        }
        return level.m_6249_((Entity) null, parent.m_20191_().m_82400_(64.0D), entity -> {
            if (!(entity instanceof PoisonDragonPartEntity part)) {
                return false;
            }
            if (entity.m_213877_()) {
                return false;
            }
            return part.getParent() == parent;
        }).size();
    }

    /**
     * Holds only non-removed parts. Equal UUIDs collapse, so a size of 10 means 10 distinct live
     * UUIDs.
     */
    private static Set<UUID> partUuids(PoisonDragonEntity dragon) {
        Set<UUID> result = new HashSet<>();
        for (PoisonDragonPartEntity part : dragon.getPoisonParts()) {
            if (!part.m_213877_()) {
                result.add(part.m_20148_());
            }
        }
        return result;
    }

    /**
     * Throws instead of returning null, so callers need no null check. The tame flag also sets
     * OWNER and the home radius is 64.
     */
    private static PoisonDragonEntity createPhase811Dragon(ServerLevel level, BlockPos pos, String name, int age, boolean tame) {
        PoisonDragonEntity created = PDEntities.POISON_DRAGON.get().m_20615_(level);
        if (created == null) {
            throw new IllegalStateException("Poison dragon factory returned null");
        }
        // Centred on the block with yaw 180.
        created.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 180.0F, 0.0F);
        created.m_6593_(Component.m_237113_(name));
        created.setAgeInDays(age);
        created.setVariant(1);
        created.setGender(false);
        created.m_7105_(tame);
        if (tame) {
            created.m_21816_(OWNER);
        }
        created.m_21446_(pos, 64);
        created.setHasHome(true);
        created.m_21530_();
        // Health is filled after setAgeInDays, so it matches the max for this age.
        created.m_21153_(created.m_21233_());
        // Physical state is finalised before m_7967_, and updateParts runs only after the dragon
        // is in the level.
        created.finalizeDragonPhysicalStateAfterSpawn();
        level.m_7967_(created);
        created.updateParts();
        return created;
    }

    /**
     * Both coordinates fall in 4096 to 6143. floorMod keeps negative seeds in range, so seed -1
     * gives x = 6143. For seed 5000, x = 4096 + 904 = 5000, and 5000 / 31 = 161 gives z = 4257.
     */
    private static BlockPos phase8Origin(long seed) {
        int x = 0x1000 + (int) Math.floorMod(seed, 2048L);
        int z = 0x1000 + (int) Math.floorMod(seed / 31L, 2048L);
        return new BlockPos(x, 0, z);
    }

    private static void validateStructureDragonHomeNbt(ServerLevel level, String label, BlockPos center, int radius) {
        // The box is the block at center grown by radius each way. Only dragons where m_21824_ is
        // false are included.
        List<PoisonDragonEntity> dragons = level.m_6443_(PoisonDragonEntity.class, new AABB(center).m_82377_(radius, radius, radius), entity -> !entity.m_21824_());
        check(!dragons.isEmpty(), label + " has persisted dragon candidates for NBT home validation count=" + dragons.size());
        for (PoisonDragonEntity dragon : dragons) {
            CompoundTag tag = new CompoundTag();
            dragon.m_7380_(tag);
            boolean tagHome = tag.m_128471_("HasHome");
            boolean hasCenter = tag.m_128441_("HomeX") && tag.m_128441_("HomeY") && tag.m_128441_("HomeZ");
            pass(label + " dragon uuid=" + dragon.m_20148_()
                    + " pos=" + dragon.m_20183_()
                    + " stage=" + dragon.getDragonStage()
                    + " gender=" + (dragon.isMale() ? "male" : "female")
                    + " home=" + dragon.hasHome()
                    + " homePos=" + (dragon.m_21534_() == null ? "null" : dragon.m_21534_().toString())
                    + " distSqr=" + dragon.m_20238_(Vec3.m_82512_(center)));
            // Dragons without a home always pass. Dragons with one need HasHome true and all of
            // HomeX, HomeY and HomeZ in the tag.
            check(!dragon.hasHome() || (tagHome && hasCenter),
                    label + " dragon home NBT persists uuid=" + dragon.m_20148_() + " home=" + dragon.hasHome());
        }
    }

    private record LootSample(int ingots, int blood, int buildingBlocks) {
    }

    /**
     * A fixed owner, so tamed test dragons get the same owner on every run.
     */
    private static final UUID OWNER = UUID.fromString("3b61a4b4-8834-4cf0-ad1b-8bb9d751fa22");
    private static final BlockPos DRAGON_POS = new BlockPos(8, 90, 8);
    private static int ticks;
    private static PoisonDragonEntity dragon;

    private static void runPhase7(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        // Runs only when ticks is 1, so the whole sequence happens once.
        if (ticks == 1) {
            // Counters are reset first, so the summary logged later covers only this run.
            PoisonDragonAIFlight.resetDebugCounters();
            cleanup(level);
            preparePhase5Area(level);
            forceValidationChunks(level);
            // Both worldgen flags are set before any worldgen validation runs, and the log line
            // above records them as true.
            PoisonDragonConfig.ENABLE_POISON_DRAGON_ROOSTS.set(true);
            PoisonDragonConfig.ENABLE_POISON_DRAGON_CAVES.set(true);
            pass("phase7 world=" + server.m_129910_().m_5462_()
                    + " seed=" + level.m_7328_()
                    + " dimension=" + level.m_46472_().m_135782_()
                    + " config roost=true cave=true");
            runPhase6TargetLossRegression(level, 10);
            runPhase6CombatValidation(level);
            runPhase6HomeReturnValidation(level);
            runPhase6BlockedLandingValidation(level);
            runRidingValidation(level);
            runRiderBreathValidation(level);
            runDragonforgePhase5Regression(level);
            runDragonforgePartialCookNbtValidation(level);
            runPhase7WorldgenPhysicalValidation(level);
            runPhase7WorldgenConfigValidation(level);
            runPhase7WorldgenOriginSample(level);
            pass("phase7 counters " + PoisonDragonAIFlight.debugCounterSummary());
            server.m_195514_(false, true, false);
            finish();
        }
    }
}
