package com.fenvivo.poisondragons.entity.base;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Holds where a flying dragon is heading. PoisonDragonAIFlight sets the target and steers; update()
 * only keeps the target and the dragon's body pitch in step with the flight.
 */
public class PoisonDragonFlightManager {
    /**
     * Within this distance (1.5 blocks, compared squared) the target counts as reached and is
     * dropped.
     */
    private static final double REACHED_DISTANCE_SQR = 2.25D;
    /**
     * The same ±35 degree limit the flight goal puts on the head pitch.
     */
    private static final float MAX_PITCH = 35.0F;
    /**
     * At most 5 degrees of body pitch change per update, so the model tilts smoothly.
     */
    private static final float PITCH_STEP = 5.0F;

    private final PoisonDragonBaseEntity dragon;
    @Nullable
    private Vec3 target;

    public PoisonDragonFlightManager(PoisonDragonBaseEntity dragon) {
        this.dragon = dragon;
    }

    public void setFlightTarget(@Nullable Vec3 target) {
        this.target = target;
    }

    @Nullable
    public Vec3 getFlightTarget() {
        return this.target;
    }

    /**
     * Drops a reached target (or any target once the dragon has stopped flying and hovering), then
     * turns the body pitch toward the climb or dive angle of the current motion: nose up while
     * climbing, down while diving, level when on the ground.
     */
    public void update() {
        boolean airborne = this.dragon.isFlying() || this.dragon.isHovering();
        if (this.target != null && (!airborne || this.dragon.m_20238_(this.target) < REACHED_DISTANCE_SQR)) {
            this.target = null;
        }
        float desiredPitch = 0.0F;
        if (airborne) {
            Vec3 motion = this.dragon.m_20184_();
            double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
            if (horizontal > 1.0E-4D || Math.abs(motion.f_82480_) > 1.0E-4D) {
                // Positive pitch tilts the nose down, so a climb (positive y) gives a negative value.
                desiredPitch = (float) -(Mth.m_14136_(motion.f_82480_, Math.max(0.01D, horizontal)) * (180.0D / Math.PI));
            }
        }
        desiredPitch = Mth.m_14036_(desiredPitch, -MAX_PITCH, MAX_PITCH);
        float current = this.dragon.getDragonPitch();
        float next = current + Mth.m_14036_(desiredPitch - current, -PITCH_STEP, PITCH_STEP);
        if (Math.abs(next - current) > 1.0E-3F) {
            this.dragon.setDragonPitch(next);
        }
    }
}
