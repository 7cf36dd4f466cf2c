package com.fenvivo.poisondragons.event;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.registry.PDBlocks;
import com.fenvivo.poisondragons.registry.PDEntities;
import com.fenvivo.poisondragons.registry.PDItems;
import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Pair;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonRuntimeValidation {
    /**
     * Every fake player here uses this same UUID with a different name.
     */
    private static final UUID OWNER = UUID.fromString("3b61a4b4-8834-4cf0-ad1b-8bb9d751fa22");
    /**
     * Test areas are 16 or 32 blocks apart on x or z, so entities from different validations do
     * not overlap.
     */
    private static final BlockPos DRAGON_POS = new BlockPos(8, 90, 8);
    private static final BlockPos FORGE_POS = new BlockPos(24, 90, 8);
    private static final BlockPos FLIGHT_POS = new BlockPos(8, 90, 40);
    private static final BlockPos FLIGHT_TARGET_POS = new BlockPos(56, 90, 40);
    private static final BlockPos PARTIAL_CORPSE_POS = new BlockPos(8, 90, 72);
    private static final BlockPos RIDING_POS = new BlockPos(8, 90, 104);
    private static PoisonDragonEntity dragon;

    private static void runRidingValidation(ServerLevel level) {
        PoisonDragonEntity ridden = createDragon(level, RIDING_POS, "PD Phase5 Riding Dragon");
        FakePlayer rider = FakePlayerFactory.get(level, new GameProfile(OWNER, "PDRider"));
        rider.m_7678_(ridden.m_20185_(), ridden.m_20186_(), ridden.m_20189_(), 0.0F, 0.0F);
        rider.m_146922_(0.0F);
        rider.m_146926_(0.0F);
        check(rider.m_7998_(ridden, true), "phase5 owner fake player can mount adult tamed dragon");
        check(ridden.m_6688_() == rider && ridden.m_20197_().size() == 1,
                "phase5 mount creates one controlling passenger");

        Vec3 before = ridden.m_20182_();
        rider.f_20902_ = 1.0F;
        rider.f_20900_ = 0.0F;
        rideTravel(ridden, rider, (byte) 0, 60);
        // This compares squared distance, so the dragon only has to move more than 0.01 blocks.
        check(ridden.m_20182_().m_82557_(before) > 1.0E-4D, "phase5 grounded riding forward moves dragon");

        rider.m_146922_(90.0F);
        rideTravel(ridden, rider, (byte) 0, 2);
        // The yaw difference is wrapped into the -180 to 180 range, so an equivalent angle such as
        // 450 still counts as 90. The dragon gets 5 degrees of tolerance after two ticks.
        check(Math.abs(Mth.m_14177_(ridden.m_146908_() - 90.0F)) < 5.0F,
                "phase5 rider turning controls dragon yaw");

        rider.f_20902_ = 0.0F;
        rider.f_20900_ = 0.0F;
        rideTravel(ridden, rider, (byte) 0, 5);
        // Only the two low control bits are checked; bit value 2 is the ascend request used below
        // and bit value 1 is the breath request.
        check((ridden.getControlState() & 3) == 0, "phase5 released ground controls leave no control bits");

        double groundY = ridden.m_20186_();
        rideTravel(ridden, rider, (byte) 2, 25);
        check(ridden.isFlying() && ridden.isHovering() && ridden.m_20186_() > groundY + 0.5D,
                "phase5 rider ascend requests takeoff and raises dragon");

        double airY = ridden.m_20186_();
        // Zeroing velocity first means a drop in height must come from the flight logic, not from
        // momentum left over from the ascent.
        ridden.m_20256_(Vec3.f_82478_);
        rider.f_20902_ = 1.0F;
        rideTravel(ridden, rider, (byte) 0, 160);
        check(ridden.m_20186_() < airY, "phase5 rider forward flight descends when ascend is released");

        // Setting both low bits and breath just before dismount proves that stopping riding clears
        // each of them, not just the passenger.
        ridden.setControlState((byte) 3);
        ridden.setBreathingFire(true);
        rider.m_8127_();
        check(ridden.m_6688_() == null, "phase5 airborne dismount clears controlling passenger");
        check(ridden.getControlState() == 0, "phase5 airborne dismount clears rider control bits");
        check(!ridden.isBreathingFire(), "phase5 airborne dismount clears breath state");

        forceTickUntil(level, ridden, 700, entity -> flightLandingComplete((PoisonDragonEntity) entity));
        check(flightLandingComplete(ridden), "phase5 AI resumes and lands after airborne dismount");

        ridden.m_146870_();
    }

    private static void runRiderBreathValidation(ServerLevel level) {
        PoisonDragonEntity breather = createDragon(level, RIDING_POS.m_7918_(16, 0, 0),
                "PD Phase5 Rider Breath Dragon");
        FakePlayer rider = FakePlayerFactory.get(level, new GameProfile(OWNER, "PDBreathRider"));
        rider.m_7678_(breather.m_20185_(), breather.m_20186_(), breather.m_20189_(), 0.0F, 0.0F);
        rider.m_146922_(0.0F);
        rider.m_146926_(0.0F);
        check(rider.m_7998_(breather, true), "phase5 rider breath mount succeeds");

        LivingEntity target = EntityType.f_20510_.m_20615_(level);
        if (target == null) {
            throw new IllegalStateException("Pig factory returned null during phase5 rider breath validation");
        }
        Vec3 eye = rider.m_20299_(1.0F);
        Vec3 targetPos = eye.m_82549_(rider.m_20154_().m_82541_().m_82490_(4.0D));
        // The pig sits 4 blocks along the rider's look direction from the eye. It is lowered by
        // half its height so that its centre, not its feet, lies on that line.
        target.m_7678_(targetPos.f_82479_, targetPos.f_82480_ - target.m_20206_() * 0.5D, targetPos.f_82481_, 0.0F, 0.0F);
        level.m_7967_(target);
        float before = target.m_21223_();

        breather.setControlState((byte) 1);
        breather.riderShootFire(rider);
        check(breather.isBreathingFire(), "phase5 rider breath activates breathing state");
        check(target.m_21223_() < before,
                "phase5 rider breath damages pig target healthBefore=" + before
                        + " healthAfter=" + target.m_21223_());
        check(target.m_21023_(MobEffects.f_19614_), "phase5 rider breath applies poison to pig target");

        float afterBreath = target.m_21223_();
        breather.setControlState((byte) 0);
        breather.setBreathingFire(false);
        forceTickValidationEntity(breather, 10);
        check(!breather.isBreathingFire(), "phase5 rider breath stops on release");
        check(nearly(afterBreath, target.m_21223_()),
                "phase5 released rider breath does not keep damaging target");

        breather.setControlState((byte) 1);
        breather.setBreathingFire(true);
        rider.m_8127_();
        check(breather.getControlState() == 0 && !breather.isBreathingFire(),
                "phase5 dismount during rider breath clears state");

        target.m_146870_();
        breather.m_146870_();
    }

    private static void runStageOneCorpseDecisionValidation(ServerLevel level) {
        // Harvest stages use integer division capped at 25. Age 0 gives 0, age 24 gives 4, age 100
        // gives 20, and the cap is first reached at age 125.
        for (int age : new int[] {0, 5, 24, 25, 50, 75, 100}) {
            pass("phase5 corpse formula age=" + age + " stage=" + stageForAge(age)
                    + " harvestStages=" + Math.min(age / 5, 25));
        }

        PoisonDragonEntity newborn = createCorpse(level, 0, RIDING_POS.m_7918_(32, 0, 0),
                "PD Phase5 Newborn Corpse");
        FakePlayer fake = FakePlayerFactory.get(level, new GameProfile(OWNER, "PDCorpseValidator"));
        fake.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        newborn.m_7111_(fake, Vec3.f_82478_, InteractionHand.MAIN_HAND);
        // With zero harvest stages, one interaction must leave the death stage at 0 and the corpse
        // in the world.
        check(newborn.getDeathStage() == 0 && !newborn.m_213877_(),
                "phase5 age-0 stage-1 corpse intentionally has zero harvest stages like reference formula");
        newborn.m_146870_();

        PoisonDragonEntity olderStageOne = createCorpse(level, 24, RIDING_POS.m_7918_(40, 0, 0),
                "PD Phase5 Older Stage1 Corpse");
        int before = olderStageOne.getDeathStage();
        olderStageOne.m_7111_(fake, Vec3.f_82478_, InteractionHand.MAIN_HAND);
        // Age 24 yields 4 harvest stages, so a single interaction is expected to advance the death
        // stage while it is still stage 1.
        check(olderStageOne.getDeathStage() > before,
                "phase5 older stage-1 corpse has limited harvesting before stage 2");
        olderStageOne.m_146870_();

        validateCorpseStage(level, 50, 3, RIDING_POS.m_7918_(48, 0, 0));
        validateCorpseStage(level, 100, 5, RIDING_POS.m_7918_(56, 0, 0));
    }

    private static void runDragonforgePhase5Regression(ServerLevel level) {
        buildForgeWithInput(level, FORGE_POS, Direction.WEST);
        PoisonDragonforgeBlockEntity forge = forge(level);
        check(forge != null && forge.assembled(), "phase5 forge regression assembled");
        // The check has already recorded a null forge, and returning here keeps the rest of the
        // method from dereferencing it.
        if (forge == null) {
            return;
        }

        forge.m_6836_(0, new ItemStack(Items.f_42329_));
        forge.m_6836_(1, new ItemStack(PDItems.POISON_DRAGON_BLOOD.get()));
        // Power and tick count are equal here, so the invalid recipe gets every chance to run and
        // must still produce nothing.
        forge.transferPower(80);
        for (int i = 0; i < 80; i++) {
            PoisonDragonforgeBlockEntity.tick(level, FORGE_POS, level.m_8055_(FORGE_POS), forge);
        }
        check(forge.m_8020_(2).m_41619_() && forge.m_8020_(0).m_150930_(Items.f_42329_),
                "phase5 invalid forge recipe produces no output and preserves input");

        forge.m_6836_(0, new ItemStack(Items.f_42416_));
        forge.m_6836_(1, new ItemStack(PDItems.POISON_DRAGON_BLOOD.get()));
        forge.m_6836_(2, ItemStack.f_41583_);
        forge.transferPower(40);
        for (int i = 0; i < 40; i++) {
            PoisonDragonforgeBlockEntity.tick(level, FORGE_POS, level.m_8055_(FORGE_POS), forge);
        }
        // Cook time is only logged, before and after the break, and never asserted.
        int partial = forge.cookTime;
        // Replacing the block above the core with air breaks the structure. The next tick must
        // notice this, switch the core to its disabled block and keep all slots as they were.
        level.m_46597_(FORGE_POS.m_7494_(), Blocks.f_50016_.m_49966_());
        PoisonDragonforgeBlockEntity.tick(level, FORGE_POS, level.m_8055_(FORGE_POS), forge);
        check(!forge.assembled() && level.m_8055_(FORGE_POS)
                        .m_60713_(PDBlocks.DRAGONFORGE_POISON_CORE_DISABLED.get()),
                "phase5 breaking forge while cooking deactivates core");
        check(forge.m_8020_(2).m_41619_() && forge.m_8020_(0).m_150930_(Items.f_42416_)
                        && forge.m_8020_(1).m_150930_(PDItems.POISON_DRAGON_BLOOD.get()),
                "phase5 broken forge preserves partial-cook inventory without output");
        pass("phase5 partial cook progress before break=" + partial + " afterBreak=" + forge.cookTime);

        // Putting the brick back and ticking once must reassemble the forge without any other
        // action.
        level.m_46597_(FORGE_POS.m_7494_(), PDBlocks.DRAGONFORGE_POISON_BRICK.get().m_49966_());
        PoisonDragonforgeBlockEntity.tick(level, FORGE_POS, level.m_8055_(FORGE_POS), forge);
        check(forge.assembled() && level.m_8055_(FORGE_POS)
                        .m_60713_(PDBlocks.DRAGONFORGE_POISON_CORE.get()),
                "phase5 repaired forge reactivates");
    }

    private static void runAutonomousLandingRegression(ServerLevel level, int runs) {
        int successes = 0;
        for (int i = 0; i < runs; i++) {
            // Each run is offset 4 blocks along x so that successive flyers do not spawn inside
            // each other.
            PoisonDragonEntity flyer = createDragon(level, FLIGHT_POS.m_7918_(i * 4, 0, 0),
                    "PD Phase5 Flight Regression " + i);
            // An untamed, ownerless dragon has no owner to follow, so the flight is driven by its
            // own targeting.
            flyer.m_7105_(false);
            flyer.m_21816_(null);
            flyer.setCommandState(0);
            LivingEntity target = EntityType.f_20458_.m_20615_(level);
            if (target == null) {
                throw new IllegalStateException("Husk factory returned null during phase5 flight regression");
            }
            target.m_7678_(FLIGHT_TARGET_POS.m_123341_() + 0.5D, FLIGHT_TARGET_POS.m_123342_(),
                    FLIGHT_TARGET_POS.m_123343_() + 0.5D, 0.0F, 0.0F);
            level.m_7967_(target);
            flyer.m_6710_(target);
            // The target is re-applied on every one of the 120 ticks, so it stays set for the
            // whole chase whatever the AI does with it in between.
            for (int tick = 0; tick < 120; tick++) {
                flyer.m_6710_(target);
                forceTickValidationEntity(flyer, 1);
            }
            target.m_146870_();
            // Clearing the target after discarding the husk creates the target-loss condition
            // whose landing is measured.
            flyer.m_6710_(null);
            forceTickUntil(level, flyer, 700, entity -> flightLandingComplete((PoisonDragonEntity) entity));
            if (flightLandingComplete(flyer)) {
                successes++;
            }
            flyer.m_146870_();
        }
        // The check passes only if every run lands within its 700-tick limit; partial success is
        // reported in the message.
        check(successes == runs, "phase5 autonomous target-loss landing regression successful="
                + successes + " failed=" + (runs - successes) + " total=" + runs);
    }

    private static void runWorldgenLocateValidation(ServerLevel level) {
        locateStructure(level, "poison_dragon_roost", 128);
        locateStructure(level, "poison_dragon_cave", 128);
    }

    private static void locateStructure(ServerLevel level, String path, int radius) {
        ResourceKey<Structure> key = ResourceKey.m_135785_(
                Registries.f_256944_,
                new ResourceLocation("poison_dragons", path)
        );
        Optional<Holder.Reference<Structure>> holder = level.m_9598_()
                .m_175515_(Registries.f_256944_).m_203636_(key);
        check(holder.isPresent(), "phase5 worldgen registry contains " + path);
        // The failure is already recorded by the check above; returning avoids dereferencing an
        // empty holder.
        if (holder.isEmpty()) {
            return;
        }
        // Searching starts from the world origin; passing false means structures found earlier are
        // not skipped.
        Pair<BlockPos, Holder<Structure>> located = level.m_7726_()
                .m_8481_().m_223037_(
                        level,
                        HolderSet.m_205809_(holder.get()),
                        BlockPos.f_121853_,
                        radius,
                        false
                );
        check(located != null, "phase5 locate found " + path + " within radius " + radius);
        if (located == null) {
            return;
        }

        BlockPos pos = located.getFirst();
        // Loading the chunk first ensures the biome lookup and the entity scan cover the located
        // position.
        level.m_46865_(pos);
        String biome = level.m_204166_(pos).m_203543_()
                .map(found -> found.m_135782_().toString())
                .orElse("unknown");
        // Only untamed dragons within 96 blocks of the structure position are counted.
        int dragons = level.m_6443_(PoisonDragonEntity.class,
                new AABB(pos).m_82400_(96.0D), entity -> !entity.m_21824_()).size();
        pass("phase5 worldgen sample structure=" + path + " pos=" + pos
                + " biome=" + biome + " y=" + pos.m_123342_() + " nearbyWildDragons=" + dragons);
    }

    /**
     * The control byte is set once, before the loop. Each tick calls travel with a zero vector, so
     * any movement comes from the rider's own input fields and the control bits, not from the
     * argument.
     */
    private static void rideTravel(PoisonDragonEntity dragon, FakePlayer rider, byte controlState, int ticks) {
        dragon.setControlState(controlState);
        for (int i = 0; i < ticks; i++) {
            dragon.m_7023_(Vec3.f_82478_);
            dragon.m_8119_();
        }
    }

    private static void forceTickValidationEntity(Entity entity, int ticks) {
        for (int i = 0; i < ticks && entity != null && !entity.m_213877_(); i++) {
            entity.m_8119_();
        }
    }

    private static void tickValidationEntity(ServerLevel level, Entity entity, int count) {
        for (int i = 0; i < count && entity != null && !entity.m_213877_(); i++) {
            tickValidationEntity(level, entity);
        }
    }

    private static boolean flightLandingComplete(PoisonDragonEntity dragon) {
        return dragon != null && !dragon.isFlying() && !dragon.isHovering() && !dragon.isOverAirForFlight();
    }

    private static void forceTickUntil(ServerLevel level, Entity entity, int maxTicks,
                                       Predicate<Entity> done) {
        // The predicate is tested before every tick, so a dragon that has already landed gets zero
        // ticks. The loop also stops early on a null or removed entity, and never runs more than
        // maxTicks.
        for (int i = 0; i < maxTicks && entity != null && !entity.m_213877_() && !done.test(entity); i++) {
            entity.m_8119_();
            // Apply gravity by hand to an unridden, non-flying dragon that is still airborne
            if (entity instanceof PoisonDragonEntity dragon && dragon.m_6688_() == null
                    && !dragon.isFlying() && !dragon.isHovering()
                    && !dragon.m_20096_() && !dragon.m_20068_()) {
                // Worked example from rest: the velocity becomes -0.08 before the move, then
                // -0.0784 after the 0.98 drag. Drag applies on all three axes, so any horizontal
                // drift also decays.
                dragon.m_20256_(dragon.m_20184_().m_82520_(0.0D, -0.08D, 0.0D));
                dragon.m_6478_(MoverType.SELF, dragon.m_20184_());
                dragon.m_20256_(dragon.m_20184_().m_82542_(0.98D, 0.98D, 0.98D));
            }
        }
    }

    /**
     * Each stage spans 25 days and the top stage is open-ended: 24 maps to 1, 25 to 2, 99 to 4,
     * and 100 or more to 5. Any age below 25, including a negative one, maps to 1.
     */
    private static int stageForAge(int age) {
        if (age >= 100) {
            return 5;
        }
        if (age >= 75) {
            return 4;
        }
        if (age >= 50) {
            return 3;
        }
        if (age >= 25) {
            return 2;
        }
        return 1;
    }

    private static void runBreathValidation(ServerLevel level) {
        PoisonDragonEntity breather = createDragon(level, DRAGON_POS.m_7918_(0, 0, 24), "PD Breath Dragon");
        LivingEntity target = EntityType.f_20510_.m_20615_(level);
        if (target == null) {
            throw new IllegalStateException("Pig factory returned null for breath validation");
        }
        Vec3 head = breather.getHeadPosition();
        target.m_7678_(head.f_82479_ + 2.0D, head.f_82480_, head.f_82481_, 0.0F, 0.0F);
        level.m_7967_(target);

        float before = target.m_21223_();
        // The aim point is the target's vertical midpoint, not its feet.
        breather.stimulateFire(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(), 1);
        check(target.m_21223_() < before, "poison breath damages living target");
        check(target.m_21023_(MobEffects.f_19614_), "poison breath applies poison effect");
        check(breather.hasPoisonTarget(), "poison breath synchronizes target vector state");

        // Stopping the breath must also clear the synced target flag.
        breather.setBreathingFire(false);
        check(!breather.hasPoisonTarget(), "poison breath stop clears client target state");

        target.m_146870_();
        breather.m_146870_();
    }

    private static void runGrowthValidation(ServerLevel level) {
        // Samples sit one below, at and one above each stage threshold.
        int[][] samples = {
                {24, 1}, {25, 2}, {26, 2}, {49, 2}, {50, 3}, {51, 3},
                {74, 3}, {75, 4}, {76, 4}, {99, 4}, {100, 5}, {101, 5}
        };
        for (int[] sample : samples) {
            PoisonDragonEntity grown = PDEntities.POISON_DRAGON.get().m_20615_(level);
            if (grown == null) {
                throw new IllegalStateException("Poison dragon factory returned null during growth validation");
            }
            grown.setAgeInDays(sample[0]);
            double health = grown.m_21133_(Attributes.f_22276_);
            double damage = grown.m_21133_(Attributes.f_22281_);
            double armor = grown.m_21133_(Attributes.f_22284_);
            double speed = grown.m_21133_(Attributes.f_22279_);

            // The save-and-load round trip into a fresh entity catches attribute bonuses being
            // applied a second time on load. All four values must match the values before saving.
            CompoundTag tag = new CompoundTag();
            grown.m_20240_(tag);
            PoisonDragonEntity loaded = PDEntities.POISON_DRAGON.get().m_20615_(level);
            if (loaded == null) {
                throw new IllegalStateException("Poison dragon factory returned null during growth reload validation");
            }
            loaded.m_20258_(tag);
            check(grown.getDragonStage() == sample[1], "age " + sample[0] + " maps to stage " + sample[1]);
            check(nearly(health, loaded.m_21133_(Attributes.f_22276_))
                            && nearly(damage, loaded.m_21133_(Attributes.f_22281_))
                            && nearly(armor, loaded.m_21133_(Attributes.f_22284_))
                            && nearly(speed, loaded.m_21133_(Attributes.f_22279_)),
                    "attributes do not stack after save/load at age " + sample[0]);
        }

        PoisonDragonEntity armored = createDragon(level, DRAGON_POS.m_7918_(0, 0, 36), "PD Armor Cap Dragon");
        // The equipment bonus is only logged, so a change to the armor cap does not fail
        // validation.
        int equipmentBonus = armored.getArmorOrdinal(armored.m_6844_(EquipmentSlot.HEAD))
                + armored.getArmorOrdinal(armored.m_6844_(EquipmentSlot.CHEST))
                + armored.getArmorOrdinal(armored.m_6844_(EquipmentSlot.LEGS))
                + armored.getArmorOrdinal(armored.m_6844_(EquipmentSlot.FEET));
        pass("armor cap review base=" + armored.m_21051_(Attributes.f_22284_).m_22115_()
                + " equipmentBonus=" + equipmentBonus + " final=" + armored.m_21133_(Attributes.f_22284_));
        armored.m_146870_();
    }

    private static void runCorpseValidation(ServerLevel level) {
        validateCorpseStage(level, 0, 1, DRAGON_POS.m_7918_(0, 0, 48));
        validateCorpseStage(level, 50, 3, DRAGON_POS.m_7918_(8, 0, 48));
        validateCorpseStage(level, 100, 5, DRAGON_POS.m_7918_(16, 0, 48));

        PoisonDragonEntity partial = createCorpse(level, 100, PARTIAL_CORPSE_POS, "PD Partial Corpse");
        // Setting the death stage directly creates a corpse that looks partly harvested without
        // any interactions.
        partial.setDeathStage(5);
        pass("created partially harvested stage-5 corpse deathStage=" + partial.getDeathStage());
    }

}
