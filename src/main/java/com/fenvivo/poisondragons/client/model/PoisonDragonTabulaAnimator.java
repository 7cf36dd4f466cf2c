/*
 * Poses the live dragon model each frame by blending pose models into it. After a reset it applies
 * one base posture (dead, airborne or walking), then the sleeping, sitting, attack, breath, dive
 * and tackle overlays, then head tracking and procedural idle motion. Each blend moves every cube
 * part of the way from its current values toward a pose, so later blends override earlier ones in
 * proportion to their weight. Progress values count up to 20 and become 0..1 weights. Pose models
 * are loaded on first use and kept in one static cache shared by all instances.
 */
package com.fenvivo.poisondragons.client.model;

import com.github.alexthe666.citadel.client.model.AdvancedModelBox;
import com.github.alexthe666.citadel.client.model.ITabulaModelAnimator;
import com.github.alexthe666.citadel.client.model.TabulaModel;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

public class PoisonDragonTabulaAnimator implements ITabulaModelAnimator<PoisonDragonEntity> {
    /**
     * The arrays hold four and six frames, which match the frame counts passed to blendCycle.
     */
    private static final String[] WALK_POSES = new String[]{"walk1", "walk2", "walk3", "walk4"};
    private static final String[] FLIGHT_POSES = new String[]{"flight1", "flight2", "flight3", "flight4", "flight5", "flight6"};
    private static final Map<String, TabulaModel> POSE_CACHE = new HashMap<>();

    @Override
    public void setRotationAngles(TabulaModel model, PoisonDragonEntity dragon, float limbSwing, float limbSwingAmount, float ageInTicks, float rotationYaw, float rotationPitch, float scale) {
        // blendCube adds to the cube's current values, so without this reset each frame would
        // build on the previous frame's result.
        model.resetToDefaultPose();
        float partialTick = Minecraft.m_91087_().m_91296_();
        // Any leftover fly or hover progress still counts, so the airborne poses keep blending out
        // after landing.
        boolean aboveGround = dragon.isFlying() || dragon.isHovering() || dragon.flyProgress > 0.0F || dragon.hoverProgress > 0.0F;

        // Death takes precedence over the airborne and walking postures.
        if (dragon.modelDeadProgress > 0.0F || dragon.isModelDead()) {
            blendToPose(model, pose("dead"), progress(dragon.prevModelDeadProgress, dragon.modelDeadProgress, partialTick));
        } else if (aboveGround) {
            float flyProgress = progress(dragon.prevFlyProgress, dragon.flyProgress, partialTick);
            float hoverProgress = progress(dragon.prevHoverProgress, dragon.hoverProgress, partialTick);
            blendToPose(model, pose(dragon.isHovering() ? "hovering" : "flying"), flyProgress);
            if (dragon.hoverProgress > 0.0F) {
                blendToPose(model, pose("hovering"), hoverProgress);
            }
            // The cycle weight follows the larger of the two progresses: a flyProgress of 10 gives
            // 10 / 20 = 0.5.
            float t = Mth.m_14036_(Math.max(flyProgress, hoverProgress) / 20.0F, 0.0F, 1.0F);
            blendCycle(model, FLIGHT_POSES, dragon.flightCycle, 6, t);
        } else if (limbSwingAmount > 0.05F) {
            // A limbSwingAmount of 0.3 gives 0.54, and anything from about 0.56 up gives full
            // weight.
            float t = Mth.m_14036_(limbSwingAmount * 1.8F, 0.0F, 1.0F);
            blendCycle(model, WALK_POSES, dragon.walkCycle, 4, t);
        }

        if (dragon.sleepProgress > 0.0F) {
            blendToPose(model, pose("sleeping"), progress(dragon.prevSleepProgress, dragon.sleepProgress, partialTick));
        }
        // Sitting is skipped while m_20159_() is true.
        if (dragon.sitProgress > 0.0F && !dragon.m_20159_()) {
            blendToPose(model, pose("sitting"), progress(dragon.prevSitProgress, dragon.sitProgress, partialTick));
        }

        // Attack animations are blended after the posture, so they override it in proportion to
        // their weight.
        AnimationPose animationPose = getAnimationPose(dragon);
        if (animationPose != null) {
            // blendToPose takes a progress out of 20, and the weight is already 0..1.
            blendToPose(model, pose(animationPose.pose), animationPose.weight(dragon.getAnimationTick()) * 20.0F);
        }

        if (dragon.fireBreathProgress > 0.0F) {
            blendToPose(model, pose("attack_stream_breath"), progress(dragon.prevFireBreathProgress, dragon.fireBreathProgress, partialTick));
        }
        if (dragon.diveProgress > 0.0F) {
            blendToPose(model, pose("diving"), progress(dragon.prevDiveProgress, dragon.diveProgress, partialTick));
        }
        // Unlike the other overlays, tackleProgress is used without partial-tick interpolation.
        if (dragon.tackleProgress > 0.0F) {
            blendToPose(model, pose("attack_tackle"), dragon.tackleProgress);
        }

        AdvancedModelBox[] neck = {model.getCube("Neck1"), model.getCube("Neck2"), model.getCube("Neck3"), model.getCube("Head")};
        // This runs after every pose blend, so the rotation it gives the neck chain and head is
        // not replaced by them.
        model.faceTarget(rotationYaw, rotationPitch, 2.0F, neck);
        applyIdle(model, dragon, aboveGround, limbSwing, limbSwingAmount, ageInTicks);
    }

    private static void applyIdle(TabulaModel model, PoisonDragonEntity dragon, boolean aboveGround, float limbSwing, float limbSwingAmount, float ageInTicks) {
        AdvancedModelBox[] tail = {model.getCube("Tail1"), model.getCube("Tail2"), model.getCube("Tail3"), model.getCube("Tail4")};
        AdvancedModelBox[] neck = {model.getCube("Neck1"), model.getCube("Neck2"), model.getCube("Neck3"), model.getCube("Head")};
        // Speed and swing are halved while m_5803_() is true.
        float baseSpeed = dragon.m_5803_() ? 0.025F : 0.05F;
        float baseDegree = dragon.m_5803_() ? 0.25F : 0.5F;

        model.chainSwing(tail, baseSpeed, baseDegree * 0.25F, -2.0, ageInTicks, 1.0F);
        model.chainWave(tail, baseSpeed, baseDegree * 0.15F, -2.0, ageInTicks, 1.0F);
        model.chainWave(neck, baseSpeed, -baseDegree * 0.15F, -3.0, ageInTicks, 1.0F);

        // In the air the motion runs on ageInTicks with 1.0. On the ground, limbSwing and
        // limbSwingAmount take the place of ageInTicks and 1.0.
        if (aboveGround) {
            model.bob(model.getCube("BodyUpper"), 0.2F, 2.5F, false, ageInTicks, 1.0F);
            model.chainWave(neck, 0.2F, 0.1F, -4.0, ageInTicks, 1.0F);
            model.chainWave(tail, 0.2F, -0.05F, 0.0, ageInTicks, 1.0F);
        } else {
            model.bob(model.getCube("BodyUpper"), 0.4F, 0.85F, false, limbSwing, limbSwingAmount);
            model.chainSwing(tail, 0.2F, 0.125F, -2.0, limbSwing, limbSwingAmount);
            model.chainWave(neck, 0.2F, 0.025F, -2.0, limbSwing, limbSwingAmount);
        }

        model.bob(model.getCube("armR1"), baseSpeed, -baseDegree * 1.3F, false, ageInTicks, 1.0F);
        model.bob(model.getCube("armL1"), baseSpeed, -baseDegree * 1.3F, false, ageInTicks, 1.0F);
        if (dragon.isBreathingFire()) {
            model.chainFlap(neck, 0.7F, 0.1F, 2.0, ageInTicks, 1.0F);
        }
    }

    // Each pose frame lasts 10 cycle ticks; blends from the previous frame into the current one.
    private static void blendCycle(TabulaModel target, String[] poses, int cycle, int frameCount, float weight) {
        // With a cycle of 25 and four frames, index = 2, previous = 1 and delta = 0.5, so the pose
        // is halfway from walk2 to walk3. At a cycle of 0, delta is 0, so the result is the last
        // frame, walk4.
        int index = Math.floorMod(cycle / 10, frameCount);
        int previous = index == 0 ? frameCount - 1 : index - 1;
        float delta = cycle / 10.0F % 1.0F;
        blendBetween(target, pose(poses[previous]), pose(poses[index]), delta, weight);
    }

    private static void blendBetween(TabulaModel target, TabulaModel fromPose, TabulaModel toPose, float delta, float weight) {
        // Each target cube gets a mix of the two poses at delta, with angles turning the short
        // way, and is then pulled toward that mix by weight. Cubes missing from either pose are
        // left as they are.
        for (var cube : target.getCubes().values()) {
            AdvancedModelBox from = fromPose.getCube(cube.boxName);
            AdvancedModelBox to = toPose.getCube(cube.boxName);
            if (from != null && to != null) {
                blendCube(cube, lerpAngle(from.rotateAngleX, to.rotateAngleX, delta), lerpAngle(from.rotateAngleY, to.rotateAngleY, delta), lerpAngle(from.rotateAngleZ, to.rotateAngleZ, delta), Mth.m_14179_(delta, from.rotationPointX, to.rotationPointX), Mth.m_14179_(delta, from.rotationPointY, to.rotationPointY), Mth.m_14179_(delta, from.rotationPointZ, to.rotationPointZ), weight);
            }
        }
    }

    private static void blendToPose(TabulaModel target, TabulaModel pose, float progress) {
        // A progress of 10 gives a weight of 0.5. A progress of 20 or more snaps to the pose, and
        // 0 or less leaves the cube unchanged.
        float weight = Mth.m_14036_(progress / 20.0F, 0.0F, 1.0F);
        for (var cube : target.getCubes().values()) {
            AdvancedModelBox posed = pose.getCube(cube.boxName);
            if (posed != null) {
                blendCube(cube, posed.rotateAngleX, posed.rotateAngleY, posed.rotateAngleZ, posed.rotationPointX, posed.rotationPointY, posed.rotationPointZ, weight);
            }
        }
    }

    private static void blendCube(AdvancedModelBox cube, float rotateAngleX, float rotateAngleY, float rotateAngleZ, float rotationPointX, float rotationPointY, float rotationPointZ, float weight) {
        // Angles move by the wrapped difference: going from 3.0 toward -3.0 radians, the step is
        // about +0.283 rather than -6.0, so the angle turns through PI.
        cube.rotateAngleX += wrappedDistance(cube.rotateAngleX, rotateAngleX) * weight;
        cube.rotateAngleY += wrappedDistance(cube.rotateAngleY, rotateAngleY) * weight;
        cube.rotateAngleZ += wrappedDistance(cube.rotateAngleZ, rotateAngleZ) * weight;
        cube.rotationPointX += (rotationPointX - cube.rotationPointX) * weight;
        cube.rotationPointY += (rotationPointY - cube.rotationPointY) * weight;
        cube.rotationPointZ += (rotationPointZ - cube.rotationPointZ) * weight;
    }

    private static float progress(float prev, float current, float partialTick) {
        // With prev 10, current 12 and partialTick 0.5, the result is 11.
        return Mth.m_14179_(partialTick, prev, current);
    }

    private static float lerpAngle(float first, float second, float delta) {
        // Halfway from 3.0 to -3.0 radians gives about 3.142, near PI, rather than 0.
        return first + wrappedDistance(first, second) * delta;
    }

    // Shortest signed angle from start to finish, in the range -PI..PI.
    private static float wrappedDistance(float start, float finish) {
        // Taking atan2 of the sine and cosine normalizes the difference, so 6.0 radians becomes
        // about -0.283.
        return (float) Math.atan2(Mth.m_14031_(finish - start), Mth.m_14089_(finish - start));
    }

    private static TabulaModel pose(String name) {
        // Each pose file is loaded once, on first request, and the same model is returned
        // afterwards. If loading throws, nothing is cached and the next request tries again.
        return POSE_CACHE.computeIfAbsent(name, PoisonDragonTabulaModels::createPoisonDragonPoseModel);
    }

    private static AnimationPose getAnimationPose(PoisonDragonEntity dragon) {
        // Maps the current animation to a pose name and its length in ticks, and returns null when
        // none of the six animations is playing.
        if (dragon.getAnimation() == PoisonDragonEntity.ANIMATION_BITE) {
            return new AnimationPose("bite2", 35);
        }
        if (dragon.getAnimation() == PoisonDragonEntity.ANIMATION_TAILWHACK) {
            return new AnimationPose("tail2", 40);
        }
        if (dragon.getAnimation() == PoisonDragonEntity.ANIMATION_WINGBLAST) {
            return new AnimationPose("wing_blast4", 50);
        }
        if (dragon.getAnimation() == PoisonDragonEntity.ANIMATION_ROAR) {
            return new AnimationPose("roar2", 40);
        }
        if (dragon.getAnimation() == PoisonDragonEntity.ANIMATION_EPIC_ROAR) {
            return new AnimationPose("epic_roar2", 60);
        }
        if (dragon.getAnimation() == PoisonDragonEntity.ANIMATION_FIRECHARGE) {
            return new AnimationPose("attack_blast_charge2", 30);
        }
        return null;
    }

    private record AnimationPose(String pose, int length) {
        /**
         * The weight rises linearly to 1 at half the length and falls back to 0 at the end. For a
         * length of 40, ticks 10, 20 and 30 give 0.5, 1 and 0.5, and ticks past the length clamp
         * to 0.
         */
        private float weight(int tick) {
            if (tick <= 0) {
                return 0.0F;
            }
            float half = this.length * 0.5F;
            return Mth.m_14036_(tick <= half ? tick / half : (this.length - tick) / half, 0.0F, 1.0F);
        }
    }
}
