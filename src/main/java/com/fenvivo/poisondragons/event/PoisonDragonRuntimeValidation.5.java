package com.fenvivo.poisondragons.event;
import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.entity.ai.PoisonDragonAIFlight;
import com.mojang.authlib.GameProfile;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge event-bus subscriber that builds in-world validation scenarios for the poison dragon and
 * reports each result through check and pass.
 */
@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonRuntimeValidation {
    /**
     * Anchor for every scenario. Each case offsets from here so the test dragons stand apart
     * instead of overlapping.
     */
    private static final BlockPos DRAGON_POS = new BlockPos(8, 90, 8);

    /**
     * Tick counter shared by the phases. Both phase entry points act only when it equals 1, so
     * each scenario is built once.
     */
    private static int ticks;

    /**
     * Fall-damage cases: a grounded dragon that is wild, tamed, mounted, or never flying must take
     * damage, and one set flying must not.
     */
    private static void runPhase826FallDamage(ServerLevel level) {
        // This row sits at z+96, and each case steps x by 8 (0, 8, 16, 24, 32).
        PoisonDragonEntity wildFall = createDragon(level, DRAGON_POS.m_7918_(0, 0, 96),
                "PD Phase826 Wild Fall");
        wildFall.m_7105_(false);
        wildFall.m_21816_(null);
        wildFall.setFlying(false);
        wildFall.setHovering(false);
        wildFall.m_20242_(false);
        wildFall.m_21153_(wildFall.m_21233_());
        float wildBefore = wildFall.m_21223_();
        // A distance of 24 is expected to hurt a grounded wild dragon. The boolean result and the
        // health drop must both agree.
        boolean wildDamaged = wildFall.m_142535_(24.0F, 1.0F,
                level.m_269111_().m_268989_());
        check(wildDamaged && wildFall.m_21223_() < wildBefore,
                "phase8.26 fall wild grounded damage distance=24 health="
                + wildBefore + "->" + wildFall.m_21223_()
                + " flying=" + wildFall.isFlying()
                + " hovering=" + wildFall.isHovering());

        // Fixed profile so this owner keeps the same identity. The same instance owns both the
        // tamed and the mounted dragon below.
        FakePlayer owner = FakePlayerFactory.get(level,
                new GameProfile(UUID.fromString("65ffed4b-a6f2-46fa-9f50-3ae1b4bc3c24"),
                        "PDFallOwner"));
        PoisonDragonEntity tamedFall = createDragon(level, DRAGON_POS.m_7918_(8, 0, 96),
                "PD Phase826 Tamed Fall");
        ownPoisonDragon(tamedFall, owner);
        tamedFall.setFlying(false);
        tamedFall.setHovering(false);
        tamedFall.m_20242_(false);
        tamedFall.m_21153_(tamedFall.m_21233_());
        float tamedBefore = tamedFall.m_21223_();
        boolean tamedDamaged = tamedFall.m_142535_(24.0F, 1.0F,
                level.m_269111_().m_268989_());
        check(tamedDamaged && tamedFall.m_21223_() < tamedBefore,
                "phase8.26 fall tamed grounded damage distance=24 health="
                + tamedBefore + "->" + tamedFall.m_21223_()
                + " flying=" + tamedFall.isFlying()
                + " hovering=" + tamedFall.isHovering());

        PoisonDragonEntity mountedFall = createDragon(level,
                DRAGON_POS.m_7918_(16, 0, 96), "PD Phase826 Mounted Fall");
        ownPoisonDragon(mountedFall, owner);
        // The owner is moved one block above the dragon before mounting. If the mount fails, the
        // mounted damage result would not test a ridden dragon.
        owner.m_7678_(mountedFall.m_20185_(), mountedFall.m_20186_() + 1.0D,
                mountedFall.m_20189_(), 0.0F, 0.0F);
        check(owner.m_7998_(mountedFall, true),
                "phase8.26 fall mounted owner mount succeeds");
        mountedFall.setFlying(false);
        mountedFall.setHovering(false);
        mountedFall.m_20242_(false);
        mountedFall.m_21153_(mountedFall.m_21233_());
        float mountedBefore = mountedFall.m_21223_();
        boolean mountedDamaged = mountedFall.m_142535_(24.0F, 1.0F,
                level.m_269111_().m_268989_());
        check(mountedDamaged && mountedFall.m_21223_() < mountedBefore,
                "phase8.26 fall mounted grounded damage distance=24 health="
                + mountedBefore + "->" + mountedFall.m_21223_()
                + " flying=" + mountedFall.isFlying()
                + " hovering=" + mountedFall.isHovering());

        // This dragon is never set flying. The shorter distance of 18 must still cause damage.
        PoisonDragonEntity postFlight = createDragon(level,
                DRAGON_POS.m_7918_(24, 0, 96), "PD Phase826 Post Flight Fall");
        postFlight.setFlying(false);
        postFlight.setHovering(false);
        postFlight.m_20242_(false);
        postFlight.m_21153_(postFlight.m_21233_());
        float postBefore = postFlight.m_21223_();
        boolean postDamaged = postFlight.m_142535_(18.0F, 1.0F,
                level.m_269111_().m_268989_());
        check(postDamaged && postFlight.m_21223_() < postBefore,
                "phase8.26 fall post-flight uncontrolled damage distance=18 health="
                + postBefore + "->" + postFlight.m_21223_()
                + " flying=" + postFlight.isFlying()
                + " hovering=" + postFlight.isHovering());

        PoisonDragonEntity controlledLanding = createDragon(level,
                DRAGON_POS.m_7918_(32, 0, 96), "PD Phase826 Controlled Landing");
        // This is the only case set flying, and it skips the m_20242_ call. It expects no damage
        // and nearly unchanged health at distance 24.
        controlledLanding.setFlying(true);
        controlledLanding.setHovering(false);
        controlledLanding.m_21153_(controlledLanding.m_21233_());
        float controlledBefore = controlledLanding.m_21223_();
        boolean controlledDamaged = controlledLanding.m_142535_(24.0F, 1.0F,
                level.m_269111_().m_268989_());
        check(!controlledDamaged
                && nearly(controlledBefore, controlledLanding.m_21223_()),
                "phase8.26 fall controlled flight landing suppresses absurd damage distance=24 health="
                + controlledBefore + "->" + controlledLanding.m_21223_()
                + " flying=" + controlledLanding.isFlying()
                + " hovering=" + controlledLanding.isHovering());
    }

    /**
     * AoE breath cases: wild dragons poison a player and a pig but not a pig out of reach. Tamed
     * dragons spare the owner or rider but still poison other mobs.
     */
    private static void runPhase824AoE(MinecraftServer minecraftServer) {
        ServerLevel level = minecraftServer.m_129783_();
        // Runs only on tick 1. Cleanup and area setup come first so earlier entities cannot absorb
        // or skew the breath.
        if (ticks != 1) {
            return;
        }
        cleanup(level);
        preparePhase5Area(level);

        // The dragon never receives this value. It only places the outside pig and appears in the
        // messages.
        double radius = 1.7;
        int duration = PoisonDragonConfig.POISON_EFFECT_DURATION.get();
        int amplifier = PoisonDragonConfig.POISON_EFFECT_AMPLIFIER.get();

        PoisonDragonEntity wildPlayerDragon = createDragon(level,
                DRAGON_POS.m_7918_(0, 0, 64), "PD Phase824 Wild Player AoE");
        wildPlayerDragon.setAgeInDays(50);
        wildPlayerDragon.m_7105_(false);
        wildPlayerDragon.m_21816_(null);
        FakePlayer wildPlayer = FakePlayerFactory.get(level,
                new GameProfile(UUID.fromString("6fd0845b-ef66-4c76-8887-850eec35d824"),
                        "PDAoeWild"));
        // Every target sits 2 blocks along x from the dragon's head. Subtracting half the target's
        // height centres it on the point passed to stimulateFire.
        Vec3 wildPlayerPoint = wildPlayerDragon.getHeadPosition()
                .m_82520_(2.0D, 0.0D, 0.0D);
        wildPlayer.m_7678_(
                wildPlayerPoint.f_82479_,
                wildPlayerPoint.f_82480_ - wildPlayer.m_20206_() * 0.5D,
                wildPlayerPoint.f_82481_,
                0.0F, 0.0F);
        float wildPlayerBefore = wildPlayer.m_21223_();
        wildPlayerDragon.stimulateFire(
                wildPlayerPoint.f_82479_,
                wildPlayerPoint.f_82480_,
                wildPlayerPoint.f_82481_,
                1);
        check(wildPlayer.m_21223_() < wildPlayerBefore
                        && wildPlayer.m_21023_(MobEffects.f_19614_),
                "phase8.24 aoe wild dragon poisons player radius="
                        + radius + " duration=" + duration + " amplifier=" + amplifier);

        PoisonDragonEntity wildMobDragon = createDragon(level,
                DRAGON_POS.m_7918_(12, 0, 64), "PD Phase824 Wild Mob AoE");
        wildMobDragon.setAgeInDays(50);
        wildMobDragon.m_7105_(false);
        wildMobDragon.m_21816_(null);
        LivingEntity wildPig = EntityType.f_20510_.m_20615_(level);
        LivingEntity outsidePig = EntityType.f_20510_.m_20615_(level);
        // The pig factory may return null. Throwing here stops the run before any check reads a
        // null entity.
        if (wildPig == null || outsidePig == null) {
            throw new IllegalStateException(
                    "Pig factory returned null during phase8.24 aoe validation");
        }
        Vec3 wildMobPoint = wildMobDragon.getHeadPosition()
                .m_82520_(2.0D, 0.0D, 0.0D);
        wildPig.m_7678_(
                wildMobPoint.f_82479_,
                wildMobPoint.f_82480_ - wildPig.m_20206_() * 0.5D,
                wildMobPoint.f_82481_,
                0.0F, 0.0F);
        // 1.7 + 3.0 puts this pig 4.7 blocks along x past the hit point, clearly outside the
        // radius.
        outsidePig.m_7678_(
                wildMobPoint.f_82479_ + radius + 3.0D,
                wildMobPoint.f_82480_ - outsidePig.m_20206_() * 0.5D,
                wildMobPoint.f_82481_,
                0.0F, 0.0F);
        level.m_7967_(wildPig);
        level.m_7967_(outsidePig);
        float wildPigBefore = wildPig.m_21223_();
        float outsideBefore = outsidePig.m_21223_();
        wildMobDragon.stimulateFire(
                wildMobPoint.f_82479_,
                wildMobPoint.f_82480_,
                wildMobPoint.f_82481_,
                1);
        check(wildPig.m_21223_() < wildPigBefore
                        && wildPig.m_21023_(MobEffects.f_19614_),
                "phase8.24 aoe wild dragon poisons pig");
        check(nearly(outsideBefore, outsidePig.m_21223_())
                        && !outsidePig.m_21023_(MobEffects.f_19614_),
                "phase8.24 aoe target outside radius is unaffected");

        FakePlayer owner = FakePlayerFactory.get(level,
                new GameProfile(UUID.fromString("0e63b366-c09e-41f0-81ea-b0c7b40a8d2d"),
                        "PDAoeOwner"));
        PoisonDragonEntity tamedOwnerDragon = createDragon(level,
                DRAGON_POS.m_7918_(24, 0, 64), "PD Phase824 Tamed Owner AoE");
        tamedOwnerDragon.setAgeInDays(50);
        Vec3 ownerPoint = tamedOwnerDragon.getHeadPosition()
                .m_82520_(2.0D, 0.0D, 0.0D);
        // The owner is placed in the blast point before the dragon is owned. The check expects no
        // health loss and no poison on the owner.
        owner.m_7678_(
                ownerPoint.f_82479_,
                ownerPoint.f_82480_ - owner.m_20206_() * 0.5D,
                ownerPoint.f_82481_,
                0.0F, 0.0F);
        // Ownership is set after positioning but before the breath, so the owner exclusion is in
        // force when stimulateFire runs.
        ownPoisonDragon(tamedOwnerDragon, owner);
        float ownerBefore = owner.m_21223_();
        tamedOwnerDragon.stimulateFire(
                ownerPoint.f_82479_,
                ownerPoint.f_82480_,
                ownerPoint.f_82481_,
                1);
        check(nearly(ownerBefore, owner.m_21223_())
                        && !owner.m_21023_(MobEffects.f_19614_),
                "phase8.24 aoe tamed dragon excludes owner");

        PoisonDragonEntity tamedMobDragon = createDragon(level,
                DRAGON_POS.m_7918_(36, 0, 64), "PD Phase824 Tamed Mob AoE");
        tamedMobDragon.setAgeInDays(50);
        // Owned by the same owner as above. The pig has no tie to that owner, so it must still be
        // poisoned.
        ownPoisonDragon(tamedMobDragon, owner);
        LivingEntity tamedPig = EntityType.f_20510_.m_20615_(level);
        if (tamedPig == null) {
            throw new IllegalStateException(
                    "Pig factory returned null during phase8.24 tamed mob validation");
        }
        Vec3 tamedMobPoint = tamedMobDragon.getHeadPosition()
                .m_82520_(2.0D, 0.0D, 0.0D);
        tamedPig.m_7678_(
                tamedMobPoint.f_82479_,
                tamedMobPoint.f_82480_ - tamedPig.m_20206_() * 0.5D,
                tamedMobPoint.f_82481_,
                0.0F, 0.0F);
        level.m_7967_(tamedPig);
        float tamedPigBefore = tamedPig.m_21223_();
        tamedMobDragon.stimulateFire(
                tamedMobPoint.f_82479_,
                tamedMobPoint.f_82480_,
                tamedMobPoint.f_82481_,
                1);
        check(tamedPig.m_21223_() < tamedPigBefore
                        && tamedPig.m_21023_(MobEffects.f_19614_),
                "phase8.24 aoe tamed dragon poisons non-allied mob");

        FakePlayer rider = FakePlayerFactory.get(level,
                new GameProfile(UUID.fromString("860f56cc-15d3-4a73-b27a-c0414499233b"),
                        "PDAoeRider"));
        PoisonDragonEntity mountedDragon = createDragon(level,
                DRAGON_POS.m_7918_(48, 0, 64), "PD Phase824 Mounted AoE");
        mountedDragon.setAgeInDays(50);
        ownPoisonDragon(mountedDragon, rider);
        rider.m_7678_(mountedDragon.m_20185_(), mountedDragon.m_20186_() + 1.0D,
                mountedDragon.m_20189_(), 0.0F, 0.0F);
        rider.m_146922_(0.0F);
        rider.m_146926_(0.0F);
        check(rider.m_7998_(mountedDragon, true),
                "phase8.24 aoe mounted owner mount succeeds");
        LivingEntity mountedPig = EntityType.f_20510_.m_20615_(level);
        if (mountedPig == null) {
            throw new IllegalStateException(
                    "Pig factory returned null during phase8.24 mounted validation");
        }
        // The pig is placed 4.0 out from the rider's eye point and centred vertically like the
        // other targets.
        Vec3 eye = rider.m_20299_(1.0F);
        Vec3 targetPos = eye.m_82549_(rider.m_20154_().m_82541_().m_82490_(4.0D));
        mountedPig.m_7678_(
                targetPos.f_82479_,
                targetPos.f_82480_ - mountedPig.m_20206_() * 0.5D,
                targetPos.f_82481_,
                0.0F, 0.0F);
        level.m_7967_(mountedPig);
        float riderBefore = rider.m_21223_();
        float mountedPigBefore = mountedPig.m_21223_();
        // Control state 1 is set before riderShootFire. The checks then expect the rider unharmed
        // and the pig poisoned.
        mountedDragon.setControlState((byte) 1);
        mountedDragon.riderShootFire(rider);
        check(nearly(riderBefore, rider.m_21223_())
                        && !rider.m_21023_(MobEffects.f_19614_),
                "phase8.24 aoe mounted breath excludes rider");
        check(mountedPig.m_21223_() < mountedPigBefore
                        && mountedPig.m_21023_(MobEffects.f_19614_),
                "phase8.24 aoe mounted breath poisons target mob");

        pass("phase8.24 aoe settings radius=" + radius
                + " duration=" + duration + " amplifier=" + amplifier);
        finish();
    }

    /**
     * Full phase 8 run: it resets counters, prepares the world, runs every scenario in a fixed
     * order, and reports counter summaries.
     */
    private static void runPhase8(MinecraftServer minecraftServer) {
        ServerLevel level = minecraftServer.m_129783_();
        if (ticks != 1) {
            return;
        }
        // Counters are reset before any scenario, so the summaries at the end cover only this run.
        PoisonDragonAIFlight.resetDebugCounters();
        PoisonDragonEntity.resetCombatDebugCounters();
        cleanup(level);
        preparePhase5Area(level);
        // Validation chunks are forced before any scenario spawns entities in them.
        forceValidationChunks(level);
        // Roosts and caves are enabled before the worldgen scenarios below. Nothing here resets
        // them afterwards.
        PoisonDragonConfig.ENABLE_POISON_DRAGON_ROOSTS.set(true);
        PoisonDragonConfig.ENABLE_POISON_DRAGON_CAVES.set(true);
        // Logs world name, seed and dimension so a failing run can be tied to its world.
        pass("phase8 world=" + minecraftServer.m_129910_().m_5462_()
                + " seed=" + level.m_7328_()
                + " dimension=" + level.m_46472_().m_135782_()
                + " config roost=true cave=true");
        runPhase6TargetLossRegression(level, 10);
        runPhase6CombatValidation(level);
        runPhase830CombatAIValidation(level);
        runPhase831BreathOcclusionValidation(level);
        runPhase831CaveStuckValidation(level);
        runPhase6HomeReturnValidation(level);
        runPhase6BlockedLandingValidation(level);
        runRidingValidation(level);
        runRiderBreathValidation(level);
        runDragonforgePhase5Regression(level);
        runDragonforgePartialCookNbtValidation(level);
        runMountedDragonforgeBreathValidation(level);
        runPhase8WorldgenPhysicalValidation(level);
        runPhase836StructureHitboxValidation(level);
        runPhase811SpawnHealthValidation(level);
        runPhase811MultipartDamageValidation(level);
        runPhase811MultipartPositionValidation(level);
        runPhase817CorpseCleanupValidation(level);
        runPhase817DragonMealEntityInteractionValidation(level);
        runPhase811LootValidation(level);
        runPhase7WorldgenConfigValidation(level);
        // These summaries run only after every scenario, so they include all counts from this run.
        pass("phase8 counters " + PoisonDragonAIFlight.debugCounterSummary());
        pass("phase8.30 combat counters " + PoisonDragonEntity.debugCombatCounterSummary());
        // Called after the summaries are logged, then finish ends the run.
        minecraftServer.m_195514_(false, true, false);
        finish();
    }
}
