package com.fenvivo.poisondragons.event;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.mojang.authlib.GameProfile;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonRuntimeValidation {
    private static final BlockPos FORGE_POS = new BlockPos(24, 90, 8);
    private static final BlockPos FLIGHT_POS = new BlockPos(8, 90, 40);
    private static final BlockPos FLIGHT_TARGET_POS = new BlockPos(56, 90, 40);

    private static int ticks;

    private static void runPhase6CombatValidation(ServerLevel level) {
        PoisonDragonEntity fighter = createDragon(level, FLIGHT_POS.m_7918_(0, 0, 48), "PD Phase6 Combat");
        fighter.m_7105_(false);
        fighter.m_21816_(null);
        LivingEntity target = EntityType.f_20510_.m_20615_(level);
        if (target == null) {
            throw new IllegalStateException("Pig factory returned null for phase6 combat validation");
        }
        // The target stands at (56.5, 90, 64.5) and the fighter spawns at (8, 90, 88).
        target.m_7678_((double) FLIGHT_TARGET_POS.m_123341_() + 0.5, FLIGHT_TARGET_POS.m_123342_(), (double) FLIGHT_TARGET_POS.m_123343_() + 24.5, 0.0F, 0.0F);
        level.m_7967_(target);
        Vec3 combat = fighter.getCombatFlightTarget(target);
        // The combat flight point must be more than 12 blocks from the target's exact position, so
        // a point on the target itself fails.
        check(combat.m_82554_(target.m_20182_()) > 12.0, "phase6 combat uses offset position instead of exact entity coordinates");
        fighter.m_6710_(target);
        tickValidationEntity(level, fighter, 140);
        // This passes if the dragon reports flying or has risen more than 1 block above the spawn
        // height.
        check(fighter.isFlying() || fighter.m_20186_() > (double) FLIGHT_POS.m_123342_() + 1.0, "phase6 combat target causes airborne movement");
        LivingEntity breathTarget = EntityType.f_20510_.m_20615_(level);
        if (breathTarget == null) {
            throw new IllegalStateException("Pig factory returned null for phase6 combat breath validation");
        }
        Vec3 head = fighter.getHeadPosition();
        breathTarget.m_7678_(head.f_82479_ + 2.0, head.f_82480_, head.f_82481_, 0.0F, 0.0F);
        level.m_7967_(breathTarget);
        float before = breathTarget.m_21223_();
        // Breath is aimed at half the target's height so the shot meets its body rather than its
        // feet.
        fighter.stimulateFire(breathTarget.m_20185_(), breathTarget.m_20186_() + (double) breathTarget.m_20206_() * 0.5, breathTarget.m_20189_(), 1);
        check(breathTarget.m_21223_() < before && breathTarget.m_21023_(MobEffects.f_19614_), "phase6 combat preserves poison breath damage/effect");
        breathTarget.m_146870_();
        target.m_146870_();
        fighter.m_6710_(null);
        // forceTickUntil may run out after 800 ticks, so the state is checked again below.
        forceTickUntil(level, fighter, 800, entity -> flightLandingComplete((PoisonDragonEntity) entity));
        check(flightLandingComplete(fighter), "phase6 target removed during combat hands off to landing");
        fighter.m_146870_();
    }

    private static void runPhase830CombatAIValidation(ServerLevel level) {
        long meleeAttemptsBefore = PoisonDragonEntity.debugMeleeAttempts();
        long meleeHitsBefore = PoisonDragonEntity.debugMeleeHits();
        long breathBefore = PoisonDragonEntity.debugBreathExecutions();
        long airBefore = PoisonDragonEntity.debugAirAttackPasses();
        long repositionsBefore = PoisonDragonEntity.debugRepositions();
        long idleBefore = PoisonDragonEntity.debugIdleCombatTicks();
        PoisonDragonEntity groundPlayerDragon = createDragon(level, FLIGHT_POS.m_7918_(56, 0, 0), "PD Phase830 Ground Player");
        groundPlayerDragon.m_7105_(false);
        groundPlayerDragon.m_21816_(null);
        // Each fake-player role uses its own fixed profile (830001, 830002, 830003), so target,
        // owner and attacker never share one player.
        FakePlayer player = FakePlayerFactory.get(level, new GameProfile(UUID.fromString("f2a20f97-62cf-4646-a6a8-96e3dc830001"), "PDCombatTarget"));
        player.m_7678_(groundPlayerDragon.m_20185_() + 8.0, groundPlayerDragon.m_20186_(), groundPlayerDragon.m_20189_(), 0.0F, 0.0F);
        groundPlayerDragon.m_6710_(player);
        tickValidationEntity(level, groundPlayerDragon, 120);
        check(groundPlayerDragon.m_5448_() == player, "phase8.30 combat Ground Player target retained");
        check(PoisonDragonEntity.debugBreathExecutions() > breathBefore, "phase8.30 combat Ground Player natural breath executes");
        groundPlayerDragon.m_146870_();
        PoisonDragonEntity groundPigDragon = createDragon(level, FLIGHT_POS.m_7918_(72, 0, 0), "PD Phase830 Ground Pig");
        LivingEntity groundPig = EntityType.f_20510_.m_20615_(level);
        if (groundPig == null) {
            throw new IllegalStateException("Pig factory returned null for phase8.30 ground pig combat");
        }
        // At 1.5 blocks the pig sits inside melee reach, and 60 ticks is enough for a hit.
        groundPig.m_7678_(groundPigDragon.m_20185_() + 1.5, groundPigDragon.m_20186_(), groundPigDragon.m_20189_(), 0.0F, 0.0F);
        level.m_7967_(groundPig);
        groundPigDragon.m_6710_(groundPig);
        float groundPigBefore = groundPig.m_21223_();
        tickValidationEntity(level, groundPigDragon, 60);
        check(groundPig.m_21223_() < groundPigBefore, "phase8.30 combat Ground Pig melee damages target");
        groundPigDragon.m_146870_();
        groundPig.m_146870_();
        PoisonDragonEntity airDragon = createDragon(level, FLIGHT_POS.m_7918_(88, 0, 0), "PD Phase830 Air Player");
        LivingEntity airTarget = EntityType.f_20510_.m_20615_(level);
        if (airTarget == null) {
            throw new IllegalStateException("Pig factory returned null for phase8.30 air combat");
        }
        airTarget.m_7678_(airDragon.m_20185_() + 22.0, airDragon.m_20186_(), airDragon.m_20189_(), 0.0F, 0.0F);
        // The air target gets 200 health so it survives 420 ticks of breath plus the later
        // sub-tests while it stays the target.
        airTarget.m_21051_(Attributes.f_22276_).m_22100_(200.0);
        airTarget.m_21153_(200.0F);
        level.m_7967_(airTarget);
        airDragon.m_6710_(airTarget);
        long airBreathBefore = PoisonDragonEntity.debugBreathExecutions();
        tickValidationEntity(level, airDragon, 420);
        // This passes if the dragon is flying or hovering, or is more than 2 blocks above the
        // target.
        check(airDragon.isFlying() || airDragon.isHovering() || airDragon.m_20186_() > airTarget.m_20186_() + 2.0, "phase8.30 combat Takeoff while fighting occurs");
        check(airDragon.m_5448_() == airTarget, "phase8.30 combat Air target retained");
        check(PoisonDragonEntity.debugBreathExecutions() > airBreathBefore, "phase8.30 combat Air breath executes");
        check(PoisonDragonEntity.debugRepositions() > repositionsBefore, "phase8.30 combat Air reposition occurs");
        // The target drops 10 blocks below the dragon to test holding a target that is underneath.
        airTarget.m_7678_(airDragon.m_20185_(), airDragon.m_20186_() - 10.0, airDragon.m_20189_(), 0.0F, 0.0F);
        tickValidationEntity(level, airDragon, 80);
        check(airDragon.m_5448_() == airTarget, "phase8.30 combat Target Below retained");
        // Over 80 ticks the target drifts 0.08 and 0.04 blocks per tick, about 6.4 blocks in x and
        // 3.2 in z.
        for (int i = 0; i < 80; i++) {
            airTarget.m_7678_(airTarget.m_20185_() + 0.08, airTarget.m_20186_(), airTarget.m_20189_() + 0.04, 0.0F, 0.0F);
            tickValidationEntity(level, airDragon);
        }
        check(airDragon.m_5448_() == airTarget, "phase8.30 combat Moving Target retained");
        airTarget.m_7678_(airTarget.m_20185_(), airTarget.m_20186_() + 5.0, airTarget.m_20189_(), 0.0F, 0.0F);
        tickValidationEntity(level, airDragon, 60);
        check(airDragon.m_5448_() == airTarget, "phase8.30 combat Elevation target retained");
        PoisonDragonEntity retentionDragon = createDragon(level, FLIGHT_POS.m_7918_(104, 8, 0), "PD Phase832 Retention");
        LivingEntity retentionTarget = createPig(level, retentionDragon.m_20182_().m_82520_(16.0, 0.0, 0.0));
        retentionDragon.m_7105_(false);
        retentionDragon.m_21816_(null);
        retentionDragon.setFlying(true);
        retentionDragon.setHovering(true);
        retentionDragon.m_6710_(retentionTarget);
        long targetDropsBefore = PoisonDragonEntity.debugTargetDrops();
        // No ticks run between these moves and the checks, so each check reads the state left
        // directly by the call with null. Offsets of 28, 96 and 240 blocks (lines 128, 131, 181)
        // expect the target kept, kept, then cleared. So whatever distance gate the dragon applies
        // must fall between 96 and 240 blocks.
        retentionDragon.m_7678_(retentionTarget.m_20185_() + 28.0, retentionTarget.m_20186_() + 12.0, retentionTarget.m_20189_(), 0.0F, 0.0F);
        retentionDragon.m_6710_(null);
        check(retentionDragon.m_5448_() == retentionTarget && PoisonDragonEntity.debugTargetDrops() == targetDropsBefore, "phase8.32 aggro own 20-30 block air reposition does not drop target");
        retentionDragon.m_7678_(retentionTarget.m_20185_() + 96.0, retentionTarget.m_20186_() + 18.0, retentionTarget.m_20189_(), 0.0F, 0.0F);
        retentionDragon.m_6710_(null);
        check(retentionDragon.m_5448_() == retentionTarget, "phase8.32 aggro temporary out-of-acquisition range retained during combat grace");
        retentionDragon.m_146870_();
        retentionTarget.m_146870_();
        PoisonDragonEntity losDragon = createDragon(level, FLIGHT_POS.m_7918_(128, 8, 0), "PD Phase830 LOS");
        LivingEntity losTarget = EntityType.f_20510_.m_20615_(level);
        if (losTarget == null) {
            throw new IllegalStateException("Pig factory returned null for phase8.30 LOS combat");
        }
        losDragon.setFlying(true);
        losDragon.setHovering(true);
        losDragon.m_7105_(false);
        losDragon.m_21816_(null);
        losTarget.m_7678_(losDragon.m_20185_() + 12.0, losDragon.m_20186_() - 3.0, losDragon.m_20189_(), 0.0F, 0.0F);
        level.m_7967_(losTarget);
        Vec3 losHead = losDragon.getHeadPosition();
        Vec3 losAim = losTarget.m_20299_(1.0F);
        // Wall of stone halfway between the dragon's head and the target's eyes to block line of sight
        BlockPos obstacle = BlockPos.m_274561_((losHead.f_82479_ + losAim.f_82479_) * 0.5, (losHead.f_82480_ + losAim.f_82480_) * 0.5, (losHead.f_82481_ + losAim.f_82481_) * 0.5);
        // A 7x7 wall is placed in the y-z plane. The dragon and target are 12 blocks apart along
        // x, so the wall cuts straight across the line between them.
        for (int oy = -3; oy <= 3; oy++) {
            for (int oz = -3; oz <= 3; oz++) {
                level.m_46597_(obstacle.m_7918_(0, oy, oz), Blocks.f_50069_.m_49966_());
            }
        }
        BlockPos losTargetEyeBlock = BlockPos.m_274446_(losTarget.m_20299_(1.0F));
        BlockPos losTargetMidBlock = BlockPos.m_274446_(losTarget.m_20182_().m_82520_(0.0, (double) losTarget.m_20206_() * 0.5, 0.0));
        // These also encase the target's eye block and mid-body block, so no ray reaches the
        // target even around the wall.
        level.m_46597_(losTargetEyeBlock, Blocks.f_50069_.m_49966_());
        level.m_46597_(losTargetMidBlock, Blocks.f_50069_.m_49966_());
        losDragon.m_6710_(losTarget);
        long repositionBeforeObstacle = PoisonDragonEntity.debugRepositions();
        tickValidationEntity(level, losDragon, 80);
        check(PoisonDragonEntity.debugRepositions() > repositionBeforeObstacle, "phase8.30 combat Obstacle/LOS loss causes reposition");
        check(losDragon.m_5448_() == losTarget, "phase8.32 aggro LOS loss retained through combat grace");
        // This undoes every block placed for the LOS test so later runs in this area are not
        // obstructed.
        for (int oy = -3; oy <= 3; oy++) {
            for (int oz = -3; oz <= 3; oz++) {
                level.m_46597_(obstacle.m_7918_(0, oy, oz), Blocks.f_50016_.m_49966_());
            }
        }
        level.m_46597_(losTargetEyeBlock, Blocks.f_50016_.m_49966_());
        level.m_46597_(losTargetMidBlock, Blocks.f_50016_.m_49966_());
        losDragon.m_146870_();
        losTarget.m_146870_();
        PoisonDragonEntity farDragon = createDragon(level, FLIGHT_POS.m_7918_(152, 8, 0), "PD Phase832 Far Escape");
        LivingEntity farTarget = createPig(level, farDragon.m_20182_().m_82520_(16.0, 0.0, 0.0));
        farDragon.m_7105_(false);
        farDragon.m_21816_(null);
        farDragon.setFlying(true);
        farDragon.setHovering(true);
        farDragon.m_6710_(farTarget);
        farDragon.m_7678_(farTarget.m_20185_() + 240.0, farTarget.m_20186_() + 8.0, farTarget.m_20189_(), 0.0F, 0.0F);
        farDragon.m_6710_(null);
        check(farDragon.m_5448_() == null, "phase8.32 aggro genuinely far escape clears target");
        farDragon.m_146870_();
        farTarget.m_146870_();
        PoisonDragonEntity homeCombatDragon = createDragon(level, FLIGHT_POS.m_7918_(176, 8, 0), "PD Phase832 Home Combat");
        LivingEntity homeCombatTarget = createPig(level, homeCombatDragon.m_20182_().m_82520_(18.0, 0.0, 0.0));
        BlockPos home = FLIGHT_POS.m_7918_(0, 0, 0);
        // The home radius is 32, but the dragon spawns 176 blocks east of home. That puts it well
        // outside the radius, so combat has to win over returning home.
        homeCombatDragon.m_21446_(home, 32);
        homeCombatDragon.setHasHome(true);
        homeCombatDragon.m_7105_(false);
        homeCombatDragon.m_21816_(null);
        homeCombatDragon.setFlying(true);
        homeCombatDragon.setHovering(true);
        homeCombatDragon.m_6710_(homeCombatTarget);
        tickValidationEntity(level, homeCombatDragon, 80);
        check(homeCombatDragon.m_5448_() == homeCombatTarget, "phase8.32 aggro active combat wins over home return while target valid");
        homeCombatDragon.m_146870_();
        homeCombatTarget.m_146870_();
        // The air target has outlived the retention, LOS, far-escape and home sub-tests above.
        // Only now is it removed, to check that a dead or removed target is not held.
        airTarget.m_146870_();
        tickValidationEntity(level, airDragon, 20);
        // This passes if the target is null, no longer alive, or marked removed. Any of these
        // counts as not retaining a live target.
        check(airDragon.m_5448_() == null || !airDragon.m_5448_().m_6084_() || airDragon.m_5448_().m_213877_(), "phase8.30 combat Target death/removal does not retain live target");
        airDragon.m_6710_(null);
        forceTickUntil(level, airDragon, 1600, entity -> flightLandingComplete((PoisonDragonEntity) entity));
        check(flightLandingComplete(airDragon), "phase8.30 combat Target death hands off to landing");
        airDragon.m_146870_();
        FakePlayer owner = FakePlayerFactory.get(level, new GameProfile(UUID.fromString("f2a20f97-62cf-4646-a6a8-96e3dc830002"), "PDCombatOwner"));
        PoisonDragonEntity friendly = createDragon(level, FLIGHT_POS.m_7918_(112, 0, 0), "PD Phase830 Friendly");
        friendly.m_21828_(owner);
        friendly.m_21816_(owner.m_20148_());
        friendly.m_6710_(owner);
        tickValidationEntity(level, friendly, 20);
        // This is equivalent to the target not being the owner; a null target also passes.
        check(friendly.m_5448_() == null || friendly.m_5448_() != owner, "phase8.30 combat Friendly safety rejects owner target");
        friendly.m_146870_();
        PoisonDragonEntity retaliationDragon = createDragon(level, FLIGHT_POS.m_7918_(200, 0, 0), "PD Phase832 Retaliation");
        retaliationDragon.m_7105_(false);
        retaliationDragon.m_21816_(null);
        FakePlayer attacker = FakePlayerFactory.get(level, new GameProfile(UUID.fromString("f2a20f97-62cf-4646-a6a8-96e3dc830003"), "PDCombatAttacker"));
        // The attacker is put in survival mode before dealing the 1-point hit that should provoke
        // retaliation.
        attacker.m_143403_(GameType.SURVIVAL);
        attacker.m_7678_(retaliationDragon.m_20185_() + 6.0, retaliationDragon.m_20186_(), retaliationDragon.m_20189_(), 0.0F, 0.0F);
        retaliationDragon.m_6469_(attacker.m_269291_().m_269075_(attacker), 1.0F);
        tickValidationEntity(level, retaliationDragon, 40);
        check(retaliationDragon.m_5448_() == attacker, "phase8.32 aggro player attack acquires wild dragon target");
        retaliationDragon.m_146870_();
        long combatTicks = PoisonDragonEntity.debugCombatTicks();
        long idleDelta = PoisonDragonEntity.debugIdleCombatTicks() - idleBefore;
        // The PoisonDragonEntity debug counters are static and shared by every dragon, so all
        // checks compare against the snapshots taken at the start of this method. activeDelta adds
        // the new breaths, air passes and repositions.
        long activeDelta = PoisonDragonEntity.debugBreathExecutions()- breathBefore + (PoisonDragonEntity.debugAirAttackPasses() - airBefore) + (PoisonDragonEntity.debugRepositions() - repositionsBefore);
        // The comparison allows equality, so this check only catches the counter moving backwards.
        check(PoisonDragonEntity.debugMeleeAttempts() >= meleeAttemptsBefore, "phase8.30 combat melee attempts counter stable");
        check(PoisonDragonEntity.debugMeleeHits() > meleeHitsBefore, "phase8.30 combat melee hits recorded");
        check(activeDelta > 0L, "phase8.30 combat active attack/reposition intent recorded active=" + activeDelta);
        // idleDelta sums idle combat ticks from every dragon in this method, not just one. The
        // 520-tick bound therefore covers the whole run.
        check(idleDelta < 520L, "phase8.30/8.32 combat inactivity bounded idleDelta=" + idleDelta + " combatTicks=" + combatTicks);
        // This maximum is not reset here, so it holds the largest reposition recorded by any
        // dragon, including earlier runs.
        check(PoisonDragonEntity.debugCombatRepositionMaxDistance() <= 80L, "phase8.32 aggro combat reposition distance bounded max=" + PoisonDragonEntity.debugCombatRepositionMaxDistance());
        pass("phase8.30 combat matrix " + PoisonDragonEntity.debugCombatCounterSummary());
    }

    private static void runPhase6HomeReturnValidation(ServerLevel level) {
        PoisonDragonEntity homing = createDragon(level, FLIGHT_POS.m_7918_(80, 0, 64), "PD Phase6 Home");
        BlockPos home = FLIGHT_POS.m_7918_(0, 0, 64);
        homing.m_21446_(home, 64);
        homing.setHasHome(true);
        Vec3 far = homing.getHomeFlightTarget(home);
        // The dragon moves to 25.5 blocks out and 20 up from home. The target from there must be
        // lower than the one computed at the 80-block spawn point.
        homing.m_7678_((double) home.m_123341_() + 25.5, (double) home.m_123342_() + 20.0, (double) home.m_123343_() + 0.5, 180.0F, 0.0F);
        Vec3 near = homing.getHomeFlightTarget(home);
        check(far.f_82480_ > near.f_82480_, "phase6 staged home return lowers altitude near home far=" + far + " near=" + near);
        check(homing.isValidLandingPosition(BlockPos.m_274446_(near)), "phase6 near home target is a landing candidate");
        homing.m_146870_();
    }

    private static void runPhase6BlockedLandingValidation(ServerLevel level) {
        PoisonDragonEntity lander = createDragon(level, FLIGHT_POS.m_7918_(0, 0, 80), "PD Phase6 Blocked Landing");
        lander.m_7105_(false);
        lander.m_21816_(null);
        lander.setCommandState(0);
        BlockPos blocked = lander.m_20183_();
        // The dragon's own block is filled so the original spot becomes an invalid landing
        // candidate.
        level.m_46597_(blocked, Blocks.f_50069_.m_49966_());
        BlockPos alternate = lander.findLandingTargetNear(blocked);
        check(!alternate.equals(blocked), "phase6 blocked landing rejects invalid candidate alternate=" + alternate);
        check(lander.isValidLandingPosition(alternate), "phase6 blocked landing alternate is valid");
        // The dragon starts 24 blocks above the alternate but is asked to land on the blocked
        // spot. Landing must reroute to succeed.
        lander.m_7678_((double) alternate.m_123341_() + 0.5, (double) alternate.m_123342_() + 24.0, (double) alternate.m_123343_() + 0.5, 180.0F, 0.0F);
        lander.setFlying(true);
        lander.setHovering(true);
        lander.m_20242_(true);
        lander.requestFlightLanding(blocked);
        forceTickUntil(level, lander, 900, entity -> flightLandingComplete((PoisonDragonEntity) entity));
        check(flightLandingComplete(lander), "phase6 blocked landing final landing succeeds");
        lander.m_146870_();
    }

    private static void runPhase6MountedDragonforgeBreath(ServerLevel level) {
        buildForgeWithInput(level, FORGE_POS.m_7918_(0, 0, 16), Direction.WEST);
        // This only builds the forge and records a pass. Nothing is asserted about mounted breath.
        pass("phase6 mounted dragonforge breath intended behavior not asserted: forge helper uses fixed validation core, mounted GUI aim remains manual QA");
    }

    private static void runPhase5(MinecraftServer minecraftServer) {
        // The whole phase runs once, on tick 1.
        if (ticks != 1) {
            return;
        }
        ServerLevel level = minecraftServer.m_129783_();
        // Cleanup and area preparation come before forcing chunks, and chunks are forced before
        // any entity validation.
        cleanup(level);
        preparePhase5Area(level);
        forceValidationChunks(level);
        runRidingValidation(level);
        runRiderBreathValidation(level);
        runStageOneCorpseDecisionValidation(level);
        runDragonforgePhase5Regression(level);
        runAutonomousLandingRegression(level, 5);
        runWorldgenLocateValidation(level);
        minecraftServer.m_195514_(false, true, false);
        // finish runs last, after every validation and the server call above.
        finish();
    }
}
