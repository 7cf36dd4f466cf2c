package com.fenvivo.poisondragons.event;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonPartEntity;
import com.fenvivo.poisondragons.registry.PDBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.common.Mod;

/**
 * Validation scenarios for poison dragon combat obstruction clearing in caves. Each scenario
 * spawns its own dragon and pig, places blocks inside or near dragon parts, then asserts through
 * check.
 */
@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonRuntimeValidation {
    /**
     * Scenarios are laid out from here at x offsets 0 to 216, each at least 12 apart, all at y 98
     * (90 + 8) and z 168 (40 + 128).
     */
    private static final BlockPos FLIGHT_POS = new BlockPos(8, 90, 40);

    private static void runPhase831CaveStuckValidation(ServerLevel level) {
        // The rule the check messages call mobGriefing is forced on first, because every
        // natural-stone scenario before the grief case expects broken > 0.
        level.m_46469_().m_46170_(GameRules.f_46132_).m_46246_(true, level.m_7654_());

        PoisonDragonEntity headDragon = createDragon(level, FLIGHT_POS.m_7918_(0, 8, 128), "PD Phase832 Head Ceiling");
        headDragon.m_7105_(false);
        headDragon.m_21816_(null);
        LivingEntity headTarget = createPig(level, headDragon.m_20182_().m_82520_(10.0D, -4.0D, 0.0D));
        headDragon.m_6710_(headTarget);
        headDragon.setFlying(true);
        headDragon.setHovering(true);

        BlockPos headBlock = placeObstructionInPart(level, headDragon, "head", Blocks.f_50069_.m_49966_());
        // Detection must see the head block and also count at least one blocked critical part
        // before clearing is attempted.
        check(headDragon.hasCombatObstructionForValidation(headTarget)
                        && headDragon.blockedCriticalCombatPartsForValidation(headTarget) > 0,
                "phase8.32 cave parent-clear head ceiling obstruction detected criticalParts="
                        + headDragon.blockedCriticalCombatPartsForValidation(headTarget));
        int headBroken = headDragon.clearCombatObstructionForValidation(headTarget);
        // The broken count alone is not enough; the exact block placed at the head centre must
        // also be gone.
        check(headBroken > 0 && level.m_8055_(headBlock).m_60795_(),
                "phase8.32 cave head ceiling obstruction clears bounded natural stone blocks broken=" + headBroken);
        check(!headDragon.hasCombatObstructionForValidation(headTarget),
                "phase8.32 cave post-clear head obstruction recheck free");
        // The dragon must still hold the same pig as target after clearing.
        check(headDragon.m_5448_() == headTarget,
                "phase8.32 cave clearing retains combat target after head clear");
        headDragon.m_146870_();
        headTarget.m_146870_();

        PoisonDragonEntity neckDragon = createDragon(level, FLIGHT_POS.m_7918_(24, 8, 128), "PD Phase832 Neck Ceiling");
        neckDragon.m_7105_(false);
        neckDragon.m_21816_(null);
        LivingEntity neckTarget = createPig(level, neckDragon.m_20182_().m_82520_(10.0D, -4.0D, 0.0D));
        neckDragon.m_6710_(neckTarget);
        neckDragon.setFlying(true);
        neckDragon.setHovering(true);

        BlockPos neckBlock = placeObstructionInPart(level, neckDragon, "neck", Blocks.f_50069_.m_49966_());
        check(neckDragon.hasCombatObstructionForValidation(neckTarget),
                "phase8.32 cave parent-clear neck obstruction triggers recovery");
        int neckBroken = neckDragon.clearCombatObstructionForValidation(neckTarget);
        check(neckBroken > 0 && level.m_8055_(neckBlock).m_60795_(),
                "phase8.32 cave neck obstruction clears bounded natural stone blocks broken=" + neckBroken);
        neckDragon.m_146870_();
        neckTarget.m_146870_();

        PoisonDragonEntity bodyDragon = createDragon(level, FLIGHT_POS.m_7918_(36, 8, 128),
                "PD Phase833 Body Core Ceiling");
        bodyDragon.m_7105_(false);
        bodyDragon.m_21816_(null);
        LivingEntity bodyTarget = createPig(level, bodyDragon.m_20182_().m_82520_(10.0D, -3.0D, 0.0D));
        bodyDragon.m_6710_(bodyTarget);
        bodyDragon.setFlying(true);
        bodyDragon.setHovering(true);
        BlockPos bodyCeiling = placeObstructionInBodyCore(level, bodyDragon, Blocks.f_50069_.m_49966_(), true);
        // This count is taken before clearing so it can be compared with the count after.
        int bodyCriticalBefore = bodyDragon.blockedCriticalCombatPartsForValidation(bodyTarget);
        check(bodyDragon.hasCombatObstructionForValidation(bodyTarget) && bodyCriticalBefore > 0,
                "phase8.34 cave upper body ceiling obstruction detected criticalParts=" + bodyCriticalBefore
                        + " bodyBox=" + bodyDragon.centralBodyCombatBoxForValidation());
        Vec3 bodyBefore = bodyDragon.m_20182_();
        int bodyBroken = bodyDragon.clearCombatObstructionForValidation(bodyTarget);
        // This is read before the 40 ticks below, so movement during ticking cannot change the
        // comparison.
        int bodyCriticalAfter = bodyDragon.blockedCriticalCombatPartsForValidation(bodyTarget);
        tickValidationEntity(level, bodyDragon, 40);
        double bodyMoved = bodyDragon.m_20182_().m_82554_(bodyBefore);
        // The upper limit of 6 matches the per-burst broken allowance used in the budget checks at
        // the end.
        check(bodyBroken > 0 && bodyBroken <= 6 && level.m_8055_(bodyCeiling).m_60795_(),
                "phase8.34 cave upper body ceiling clears bounded natural stone blocks broken=" + bodyBroken);
        check(bodyCriticalAfter < bodyCriticalBefore && !bodyDragon.hasCombatObstructionForValidation(bodyTarget),
                "phase8.34 cave upper body obstruction recheck free before=" + bodyCriticalBefore
                        + " after=" + bodyCriticalAfter);
        // The body must have moved at least 0.05 over 40 ticks to count as resumed movement.
        check(bodyMoved >= 0.05D, "phase8.34 cave upper body movement resumes after clear moved=" + bodyMoved);
        check(bodyDragon.m_5448_() == bodyTarget,
                "phase8.34 cave upper body clearing retains combat target");
        bodyDragon.m_146870_();
        bodyTarget.m_146870_();

        PoisonDragonEntity upwardDragon = createDragon(level, FLIGHT_POS.m_7918_(60, 8, 128),
                "PD Phase834 Upward Body Sweep");
        upwardDragon.m_7105_(false);
        upwardDragon.m_21816_(null);
        // Unlike the other scenarios, this target sits 4 above the dragon, which makes it an
        // upward case.
        LivingEntity upwardTarget = createPig(level, upwardDragon.m_20182_().m_82520_(8.0D, 4.0D, 0.0D));
        upwardDragon.m_6710_(upwardTarget);
        upwardDragon.setFlying(true);
        upwardDragon.setHovering(true);
        // The 0.35 vertical value is set before placement, so detection has to catch a block above
        // the body box rather than one already inside it.
        upwardDragon.m_20334_(0.0D, 0.35D, 0.0D);
        BlockPos upwardCeiling = placeObstructionAboveBodyCore(level, upwardDragon, Blocks.f_50069_.m_49966_());
        check(upwardDragon.hasCombatObstructionForValidation(upwardTarget),
                "phase8.34 cave upward swept body volume detects ceiling before deep embed");
        int upwardBroken = upwardDragon.clearCombatObstructionForValidation(upwardTarget);
        check(upwardBroken > 0 && upwardBroken <= 6 && level.m_8055_(upwardCeiling).m_60795_(),
                "phase8.34 cave upward swept ceiling clears bounded natural block broken=" + upwardBroken);
        upwardDragon.m_146870_();
        upwardTarget.m_146870_();

        PoisonDragonEntity wingDragon = createDragon(level, FLIGHT_POS.m_7918_(48, 8, 128), "PD Phase832 Wing Wall");
        wingDragon.m_7105_(false);
        wingDragon.m_21816_(null);
        LivingEntity wingTarget = createPig(level, wingDragon.m_20182_().m_82520_(10.0D, 0.0D, 0.0D));
        wingDragon.m_6710_(wingTarget);
        wingDragon.setFlying(true);
        wingDragon.setHovering(true);

        BlockPos wingBlock = placeObstructionInPart(level, wingDragon, "left_wing_upper", Blocks.f_50069_.m_49966_());
        check(wingDragon.hasCombatObstructionForValidation(wingTarget),
                "phase8.32 cave upper wing wall obstruction triggers bounded side recovery");
        int wingBroken = wingDragon.clearCombatObstructionForValidation(wingTarget);
        check(wingBroken > 0 && wingBroken <= 6 && level.m_8055_(wingBlock).m_60795_(),
                "phase8.32 cave upper wing clears direct intersecting blocks only broken=" + wingBroken);
        wingDragon.m_146870_();
        wingTarget.m_146870_();

        PoisonDragonEntity tailDragon = createDragon(level, FLIGHT_POS.m_7918_(72, 8, 128), "PD Phase832 Tail Only");
        tailDragon.m_7105_(false);
        tailDragon.m_21816_(null);
        LivingEntity tailTarget = createPig(level, tailDragon.m_20182_().m_82520_(10.0D, 0.0D, 0.0D));
        tailDragon.m_6710_(tailTarget);
        tailDragon.setFlying(true);
        tailDragon.setHovering(true);

        // This is a negative case: a single block in tail_4 alone must not count as an
        // obstruction.
        placeObstructionInPart(level, tailDragon, "tail_4", Blocks.f_50069_.m_49966_());
        check(!tailDragon.hasCombatObstructionForValidation(tailTarget),
                "phase8.32 cave tail-only single block does not trigger excessive recovery");
        tailDragon.m_146870_();
        tailTarget.m_146870_();

        PoisonDragonEntity lowerWingDragon = createDragon(level, FLIGHT_POS.m_7918_(84, 8, 128),
                "PD Phase834 Lower Wing Only");
        lowerWingDragon.m_7105_(false);
        lowerWingDragon.m_21816_(null);
        LivingEntity lowerWingTarget = createPig(level, lowerWingDragon.m_20182_().m_82520_(10.0D, 0.0D, 0.0D));
        lowerWingDragon.m_6710_(lowerWingTarget);
        lowerWingDragon.setFlying(true);
        lowerWingDragon.setHovering(true);
        // This is a negative case: light clipping of the lower wing alone must not trigger
        // recovery.
        placeObstructionInPart(level, lowerWingDragon, "left_wing_lower", Blocks.f_50069_.m_49966_());
        check(!lowerWingDragon.hasCombatObstructionForValidation(lowerWingTarget),
                "phase8.34 cave lower-wing-only light clipping does not trigger excessive recovery");
        lowerWingDragon.m_146870_();
        lowerWingTarget.m_146870_();

        PoisonDragonEntity combinedDragon = createDragon(level, FLIGHT_POS.m_7918_(96, 8, 128), "PD Phase832 Head Wing");
        combinedDragon.m_7105_(false);
        combinedDragon.m_21816_(null);
        LivingEntity combinedTarget = createPig(level, combinedDragon.m_20182_().m_82520_(10.0D, -2.0D, 0.0D));
        combinedDragon.m_6710_(combinedTarget);
        combinedDragon.setFlying(true);
        combinedDragon.setHovering(true);
        placeObstructionInPart(level, combinedDragon, "head", Blocks.f_50069_.m_49966_());
        placeObstructionInPart(level, combinedDragon, "right_wing_upper", Blocks.f_50069_.m_49966_());
        int combinedBefore = combinedDragon.blockedCriticalCombatPartsForValidation(combinedTarget);
        int combinedBroken = combinedDragon.clearCombatObstructionForValidation(combinedTarget);
        int combinedAfter = combinedDragon.blockedCriticalCombatPartsForValidation(combinedTarget);
        // Head and right upper wing must both register, so before >= 2. After only has to drop,
        // not reach zero.
        check(combinedBefore >= 2 && combinedBroken > 0 && combinedAfter < combinedBefore,
                "phase8.32 cave head+wing priority clears critical parts before=" + combinedBefore
                        + " after=" + combinedAfter + " broken=" + combinedBroken);
        combinedDragon.m_146870_();
        combinedTarget.m_146870_();

        PoisonDragonEntity griefDragon = createDragon(level, FLIGHT_POS.m_7918_(120, 8, 128), "PD Phase832 MobGriefing Off");
        griefDragon.m_7105_(false);
        griefDragon.m_21816_(null);
        LivingEntity griefTarget = createPig(level, griefDragon.m_20182_().m_82520_(10.0D, 0.0D, 0.0D));
        griefDragon.m_6710_(griefTarget);
        griefDragon.setFlying(true);
        griefDragon.setHovering(true);
        BlockPos griefBlock = placeObstructionInPart(level, griefDragon, "head", Blocks.f_50069_.m_49966_());
        // mobGriefing is switched off only for this clear attempt
        level.m_46469_().m_46170_(GameRules.f_46132_).m_46246_(false, level.m_7654_());
        // Motion is captured so an alternate reposition can be detected as a change greater than
        // 0.01.
        Vec3 griefMotionBefore = griefDragon.m_20184_();
        int griefBroken = griefDragon.clearCombatObstructionForValidation(griefTarget);
        // The rule is restored before the checks. The combined combat scenario later expects
        // blocks to break again.
        level.m_46469_().m_46170_(GameRules.f_46132_).m_46246_(true, level.m_7654_());
        check(griefBroken == 0 && level.m_8055_(griefBlock).m_60713_(Blocks.f_50069_),
                "phase8.32 cave mobGriefing=false prevents combat block destruction");
        check(griefDragon.m_20184_().m_82554_(griefMotionBefore) > 0.01D
                        && griefDragon.m_5448_() == griefTarget,
                "phase8.32 cave mobGriefing=false uses alternate reposition and retains target");
        griefDragon.m_146870_();
        griefTarget.m_146870_();

        // Each protected block is tried against the head and against the body ceiling. Both runs
        // expect 0 broken and the block left in place.
        validateProtectedCaveObstruction(level, FLIGHT_POS.m_7918_(144, 8, 128), Blocks.f_50752_.m_49966_(), "bedrock");
        validateProtectedBodyCeilingObstruction(level, FLIGHT_POS.m_7918_(156, 8, 128),
                Blocks.f_50752_.m_49966_(), "bedrock ceiling");
        validateProtectedCaveObstruction(level, FLIGHT_POS.m_7918_(168, 8, 128), Blocks.f_50087_.m_49966_(), "block entity chest");
        validateProtectedBodyCeilingObstruction(level, FLIGHT_POS.m_7918_(180, 8, 128),
                Blocks.f_50087_.m_49966_(), "block entity chest ceiling");
        validateProtectedCaveObstruction(level, FLIGHT_POS.m_7918_(192, 8, 128),
                PDBlocks.DRAGONFORGE_POISON_BRICK.get().m_49966_(), "Dragonforge brick");
        validateProtectedBodyCeilingObstruction(level, FLIGHT_POS.m_7918_(204, 8, 128),
                PDBlocks.DRAGONFORGE_POISON_BRICK.get().m_49966_(), "Dragonforge brick ceiling");

        PoisonDragonEntity combatDragon = createDragon(level, FLIGHT_POS.m_7918_(216, 8, 128),
                "PD Phase832 Cave Combat Combined");
        combatDragon.m_7105_(false);
        combatDragon.m_21816_(null);
        LivingEntity combatTarget = createPig(level, combatDragon.m_20182_().m_82520_(12.0D, -2.0D, 0.0D));
        combatDragon.m_6710_(combatTarget);
        combatDragon.setFlying(true);
        combatDragon.setHovering(true);
        placeObstructionInPart(level, combatDragon, "head", Blocks.f_50069_.m_49966_());
        // This baseline lets breath executions be compared after 120 ticks.
        long breathBefore = PoisonDragonEntity.debugBreathExecutions();
        int caveBroken = combatDragon.clearCombatObstructionForValidation(combatTarget);
        tickValidationEntity(level, combatDragon, 120);
        check(caveBroken > 0 && combatDragon.m_5448_() == combatTarget,
                "phase8.32 combined cave combat clears obstruction and retains target broken=" + caveBroken);
        // The air-attack counter is a running total compared with zero, not a delta from this
        // scenario.
        check(PoisonDragonEntity.debugBreathExecutions() > breathBefore
                        || PoisonDragonEntity.debugAirAttackPasses() > 0L,
                "phase8.32 combined cave combat resumes attack after recovery");
        combatDragon.m_146870_();
        combatTarget.m_146870_();

        // The budget allows 96 inspected blocks per burst, plus 8 bursts of slack. For example, 2
        // bursts allow 96 * 10 = 960.
        check(PoisonDragonEntity.debugCombatBlockClearInspected()
                        <= 96L * Math.max(1L, PoisonDragonEntity.debugCombatBlockClearBursts() + 8L),
                "phase8.32 cave block clear inspected budget bounded total="
                        + PoisonDragonEntity.debugCombatBlockClearInspected());
        // The budget allows 6 broken blocks per burst, plus 8 bursts of slack. For example, 2
        // bursts allow 6 * 10 = 60.
        check(PoisonDragonEntity.debugCombatBlockClearBroken()
                        <= 6L * Math.max(1L, PoisonDragonEntity.debugCombatBlockClearBursts() + 8L),
                "phase8.32 cave block clear broken budget bounded total="
                        + PoisonDragonEntity.debugCombatBlockClearBroken());
    }

    /**
     * The head is obstructed by a block that must never break. Clearing must report 0 broken and
     * leave the block. The dragon must still change motion and keep its target.
     */
    private static void validateProtectedCaveObstruction(ServerLevel level, BlockPos dragonPos,
                                                         BlockState state, String label) {
        PoisonDragonEntity dragon = createDragon(level, dragonPos, "PD Phase832 Protected " + label);
        dragon.m_7105_(false);
        dragon.m_21816_(null);
        LivingEntity target = createPig(level, dragon.m_20182_().m_82520_(10.0D, 0.0D, 0.0D));
        dragon.m_6710_(target);
        dragon.setFlying(true);
        dragon.setHovering(true);
        BlockPos obstruction = placeObstructionInPart(level, dragon, "head", state);
        Vec3 motionBefore = dragon.m_20184_();
        int broken = dragon.clearCombatObstructionForValidation(target);
        check(broken == 0 && level.m_8055_(obstruction).m_60713_(state.m_60734_()),
                "phase8.32 cave protected " + label + " remains unbroken");
        check(dragon.m_20184_().m_82554_(motionBefore) > 0.01D && dragon.m_5448_() == target,
                "phase8.32 cave protected " + label + " uses alternate route and retains target");
        dragon.m_146870_();
        target.m_146870_();
    }

    /**
     * This is the same protected-block rule as above, but the block sits just under the top of the
     * central body combat box.
     */
    private static void validateProtectedBodyCeilingObstruction(ServerLevel level, BlockPos dragonPos,
                                                                BlockState state, String label) {
        PoisonDragonEntity dragon = createDragon(level, dragonPos, "PD Phase834 Protected Body " + label);
        dragon.m_7105_(false);
        dragon.m_21816_(null);
        LivingEntity target = createPig(level, dragon.m_20182_().m_82520_(10.0D, -2.0D, 0.0D));
        dragon.m_6710_(target);
        dragon.setFlying(true);
        dragon.setHovering(true);
        BlockPos obstruction = placeObstructionInBodyCore(level, dragon, state, true);
        Vec3 motionBefore = dragon.m_20184_();
        int broken = dragon.clearCombatObstructionForValidation(target);
        check(broken == 0 && level.m_8055_(obstruction).m_60713_(state.m_60734_()),
                "phase8.34 cave protected " + label + " remains unbroken in upper body ceiling");
        check(dragon.m_20184_().m_82554_(motionBefore) > 0.01D && dragon.m_5448_() == target,
                "phase8.34 cave protected " + label + " uses alternate route and retains target");
        dragon.m_146870_();
        target.m_146870_();
    }

    /**
     * Places one block at the centre of the named part's box and returns its position.
     */
    private static BlockPos placeObstructionInPart(ServerLevel level, PoisonDragonEntity dragon,
                                                    String partName, BlockState state) {
        PoisonDragonPartEntity part = findPart(dragon, partName);
        // An unknown part name fails the whole run instead of silently placing nothing.
        if (part == null) {
            throw new IllegalStateException("Missing poison dragon part " + partName);
        }
        AABB box = part.m_20191_();
        BlockPos pos = BlockPos.m_274561_(
                (box.f_82288_ + box.f_82291_) * 0.5D,
                (box.f_82289_ + box.f_82292_) * 0.5D,
                (box.f_82290_ + box.f_82293_) * 0.5D);
        level.m_46597_(pos, state);
        return pos;
    }

    /**
     * Places one block in the central body combat box, centred horizontally, and returns its
     * position.
     */
    private static BlockPos placeObstructionInBodyCore(ServerLevel level, PoisonDragonEntity dragon,
                                                        BlockState state, boolean ceiling) {
        AABB box = dragon.centralBodyCombatBoxForValidation();
        // ceiling: just below the top of the body box, otherwise its vertical center
        double y = ceiling ? box.f_82292_ - 0.08D : (box.f_82289_ + box.f_82292_) * 0.5D;
        // For example, a box top of 92.0 gives y 91.92, so the block lands in row 91, inside the
        // box.
        BlockPos pos = BlockPos.m_274561_(
                (box.f_82288_ + box.f_82291_) * 0.5D,
                y,
                (box.f_82290_ + box.f_82293_) * 0.5D);
        level.m_46597_(pos, state);
        return pos;
    }

    /**
     * Places one block just above the central body combat box and returns its position.
     */
    private static BlockPos placeObstructionAboveBodyCore(ServerLevel level, PoisonDragonEntity dragon,
                                                          BlockState state) {
        AABB box = dragon.centralBodyCombatBoxForValidation();
        // The +0.55 may land in the row holding the box top or the one above it. A top of 92.3
        // gives row 92; a top of 92.5 gives row 93.
        BlockPos pos = BlockPos.m_274561_(
                (box.f_82288_ + box.f_82291_) * 0.5D,
                box.f_82292_ + 0.55D,
                (box.f_82290_ + box.f_82293_) * 0.5D);
        level.m_46597_(pos, state);
        return pos;
    }

    /**
     * Spawns a pig with the given point as its centre and returns it. A null from the factory
     * fails the run.
     */
    private static LivingEntity createPig(ServerLevel level, Vec3 center) {
        LivingEntity pig = EntityType.f_20510_.m_20615_(level);
        if (pig == null) {
            throw new IllegalStateException("Pig factory returned null during phase8.31 validation");
        }
        pig.m_7678_(center.f_82479_, center.f_82480_ - pig.m_20206_() * 0.5D, center.f_82481_, 0.0F, 0.0F);
        level.m_7967_(pig);
        return pig;
    }

    /**
     * Fills a wall one block thick in x and 3 by 3 in y and z around center, which is 9 stone
     * blocks.
     */
    private static void placeWall(ServerLevel level, BlockPos center) {
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(0, -1, -1), center.m_7918_(0, 1, 1))) {
            level.m_46597_(pos, Blocks.f_50069_.m_49966_());
        }
    }

}
