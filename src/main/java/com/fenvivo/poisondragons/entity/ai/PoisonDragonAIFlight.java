/*
 * Keeps a dragon of stage 3 or higher in the air by choosing a destination for one of four intents
 * and steering toward it every tick. The start and continue checks first try a combat, owner or
 * home destination through selectNonLandingDestination; otherwise they pick a cruise point or
 * request a landing. Once flyTicks passes 120 a landing is forced. Each tick the destination goes
 * to flightManager, velocity is blended toward it, and yaw and pitch turn gradually. A collision
 * or a stall swaps in a fresh target for the current intent. The intent, destination and
 * landingRequested fields carry over between all of these calls, and static counters tally how
 * often each path runs.
 */
package com.fenvivo.poisondragons.entity.ai;

import com.fenvivo.poisondragons.entity.base.PoisonDragonBaseEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class PoisonDragonAIFlight extends Goal {
    /**
     * The chosen intent sets the turn rate, the speed cap, whether the dragon hovers, and which
     * target recoverTargetForIntent builds.
     */
    private enum FlightIntent {
        CRUISE,
        COMBAT,
        RETURN_HOME,
        LANDING
    }

    private final PoisonDragonBaseEntity dragon;
    private FlightIntent intent = FlightIntent.CRUISE;
    /**
     * A destination that is still the very f_82478_ object, compared by reference, is treated as
     * having none, so m_8036_ then returns false.
     */
    private Vec3 destination = Vec3.f_82478_;
    /**
     * Starting at MAX_VALUE lets the first comparison count as progress; m_8056_ reseeds it with
     * the real distance.
     */
    private double lastDistance = Double.MAX_VALUE;
    /**
     * This counts consecutive ticks in which the distance failed to shrink by more than 0.75. Past
     * 80 such ticks the stall recovery in m_8037_ runs.
     */
    private int noProgressTicks;
    /**
     * This only grows on calls that keep an existing combat destination. When it passes 60 a fresh
     * combat target is forced.
     */
    private int combatRepositionTicks;
    private boolean landingRequested;

    public PoisonDragonAIFlight(PoisonDragonBaseEntity dragon) {
        this.dragon = dragon;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * The method returns false below stage 3 or when m_21827_ or m_6688_ rule it out. Combat,
     * owner and home destinations can start the goal even from the ground, but cruising or landing
     * starts only while the dragon is flying and m_20096_ is false.
     */
    public boolean m_8036_() {
        if (this.dragon.getDragonStage() < 3 || this.dragon.m_21827_() || this.dragon.m_6688_() != null) {
            return false;
        }

        if (this.selectNonLandingDestination()) {
            return true;
        }

        if (!this.dragon.isFlying() || this.dragon.m_20096_()) {
            return false;
        }

        if (this.shouldLandWithoutActiveTarget()) {
            this.requestLanding(this.dragon.m_20183_());
        } else {
            this.intent = FlightIntent.CRUISE;
            this.destination = this.nextFlightTarget();
        }
        return this.destination != Vec3.f_82478_;
    }

    public boolean m_8045_() {
        if (this.dragon.getDragonStage() < 3 || this.dragon.m_21827_() || this.dragon.m_6688_() != null) {
            return false;
        }

        // Once a landing has been requested it persists. The landing spot is probed again only if
        // there is no destination yet or the current one is blocked.
        if (this.landingRequested) {
            this.intent = FlightIntent.LANDING;
            if (this.destination == Vec3.f_82478_ || this.dragon.isTargetBlockedForFlight(this.destination)) {
                blockedChecks++;
                this.destination = findLandingTarget();
            }
        } else if (this.dragon.flyTicks <= 120 && !this.shouldLandWithoutActiveTarget()) {
            if (!this.selectNonLandingDestination()
                    && (this.dragon.m_20238_(this.destination) < 16.0d || this.dragon.isTargetBlockedForFlight(this.destination))) {
                blockedChecks++;
                this.intent = FlightIntent.CRUISE;
                this.destination = nextFlightTarget();
            }
        } else {
            this.requestLanding(this.dragon.m_20183_());
        }
        // While isFlying holds, the goal runs on. Only the touchdown in m_8037_ clears that flag,
        // after which the goal continues just while the destination is more than 64 away.
        return this.dragon.isFlying() || (this.destination != Vec3.f_82478_ && this.dragon.m_20238_(this.destination) > 64.0d);
    }

    /**
     * Hovering is off when the goal starts for a landing. If m_20096_ holds, 0.42 is added to the
     * vertical velocity.
     */
    public void m_8056_() {
        this.dragon.setFlying(true);
        this.dragon.setHovering(!this.landingRequested);
        this.dragon.flightManager.setFlightTarget(this.destination);
        this.lastDistance = this.dragon.m_20182_().m_82554_(this.destination);
        this.noProgressTicks = 0;
        this.combatRepositionTicks = 0;
        if (this.dragon.m_20096_()) {
            this.dragon.m_20256_(this.dragon.m_20184_().m_82520_(0.0d, 0.42d, 0.0d));
        }
    }

    /**
     * Flight state is cleared only if m_20096_ holds. The landing request survives while still
     * airborne, so a restarted goal resumes that landing.
     */
    public void m_8041_() {
        if (this.dragon.m_20096_()) {
            this.dragon.setFlying(false);
            this.dragon.setHovering(false);
            this.dragon.flyTicks = 0;
        }
        if (!this.dragon.isFlying()) {
            this.landingRequested = false;
            this.intent = FlightIntent.CRUISE;
        }
    }

    public void m_8037_() {
        // Both landing flags are aligned here so the rest of the tick reads a single landing
        // state.
        boolean landing = this.landingRequested || this.intent == FlightIntent.LANDING;
        if (landing) {
            this.landingRequested = true;
            this.intent = FlightIntent.LANDING;
        }
        this.dragon.flightManager.setFlightTarget(this.destination);
        this.dragon.flightManager.update();
        // For a landing, the target is set again after update, so flightManager ends the tick
        // holding this destination.
        if (landing) {
            this.dragon.flightManager.setFlightTarget(this.destination);
        }

        // On f_19862_ the dragon turns by 75 plus 60 times m_188501_ degrees, gains 0.24 of lift
        // and takes a new target. Steering is skipped for this tick.
        if (this.dragon.f_19862_) {
            this.dragon.m_146922_(this.dragon.m_146908_() + 75.0f + this.dragon.m_217043_().m_188501_() * 60.0f);
            this.dragon.m_20256_(this.dragon.m_20184_().m_82520_(0.0d, 0.24d, 0.0d));
            this.destination = recoverTargetForIntent();
            this.dragon.flightManager.setFlightTarget(this.destination);
            this.noProgressTicks = 0;
            recoveries++;
            return;
        }

        double dx = this.destination.f_82479_ - this.dragon.m_20185_();
        double dy = this.destination.f_82480_ - this.dragon.m_20186_();
        double dz = this.destination.f_82481_ - this.dragon.m_20189_();
        double plane = Math.sqrt(dx * dx + dz * dz);
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // For example, a last distance of 40 and a new distance of 39.5 gives 40.25 >= 40, which
        // counts as stalled. A new distance of 39.0 gives 39.75, which resets the count.
        if (distance + 0.75d >= this.lastDistance) {
            this.noProgressTicks++;
        } else {
            this.noProgressTicks = 0;
        }
        this.lastDistance = distance;
        if (this.noProgressTicks > 80) {
            stuckDetections++;
            this.destination = recoverTargetForIntent();
            this.dragon.flightManager.setFlightTarget(this.destination);
            this.dragon.m_20256_(this.dragon.m_20184_().m_82520_(0.0d, 0.18d, 0.0d));
            this.noProgressTicks = 0;
            recoveries++;
            // The offsets are recomputed so the steering below aims at the recovered target rather
            // than the abandoned one.
            dx = this.destination.f_82479_ - this.dragon.m_20185_();
            dy = this.destination.f_82480_ - this.dragon.m_20186_();
            dz = this.destination.f_82481_ - this.dragon.m_20189_();
            plane = Math.sqrt(dx * dx + dz * dz);
            distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        }

        // Within 0.5 of the destination, yaw, pitch and velocity are left untouched.
        if (distance > 0.5d) {
            // 57.2957763671875 is the float-precision radians-to-degrees factor
            float desiredYaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875d) - 90.0f;
            // The base rate is 7 minus 0.55 per stage, floored at 3. Stage 3 gives 5.35, combat
            // gives 9.35 and landing gives 4.85.
            float turnRate = turnRateForIntent();
            this.dragon.m_146922_(approachDegrees(this.dragon.m_146908_(), desiredYaw, turnRate));
            this.dragon.f_20883_ = this.dragon.m_146908_();

            // Floor the horizontal distance at 0.01 so the pitch stays defined when the
            // destination is straight above or below. m_14036_ is then given -35 and 35.
            float pitch = (float) -(Mth.m_14136_(dy, Math.max(0.01d, plane)) * 57.2957763671875d);
            this.dragon.m_146926_(Mth.m_14036_(pitch, -35.0f, 35.0f));

            // At distance 40 the raw value is 40/50 + 0.25 = 1.05, which m_14008_ then bounds by
            // 0.25 and the intent's cap. At stage 4 the multiplier below is 0.18 + 0.1 = 0.28.
            float speed = (float) Mth.m_14008_(distance / 50.0d + 0.25d, 0.25d, this.intent == FlightIntent.COMBAT ? 1.2d : 0.95d);
            speed *= (0.18f + this.dragon.getDragonStage() * 0.025f);
            if (landing && distance < 30.0d) {
                speed *= 0.65f;
            }
            Vec3 direction = new Vec3(dx, dy, dz).m_82541_().m_82490_(speed);
            // Scaling the old velocity and adding the push means that, for a steady push, velocity
            // settles near push/(1-damping). That is about 4.2 times the push when landing and 5.6
            // times otherwise.
            double damping = landing ? 0.76d : 0.82d;
            this.dragon.m_20256_(this.dragon.m_20184_().m_82490_(damping).m_82549_(direction));

            this.dragon.m_21563_().m_24950_(this.destination.f_82479_, this.destination.f_82480_, this.destination.f_82481_, 20.0f, 20.0f);
        }

        this.dragon.setFlying(true);
        // Hovering is only turned on for combat within 80 of the destination and more than 2
        // blocks above it.
        this.dragon.setHovering(!landing
                && this.intent == FlightIntent.COMBAT
                && distance < 80.0d
                && this.dragon.m_20186_() > this.destination.f_82480_ + 2.0d);
        BlockPos landingPos = BlockPos.m_274446_(this.destination);
        // Any intent touches down within 25 when not over air. A landing dragon also needs contact
        // at the destination block, or touches down where it already rests on a block.
        if (distance < 25.0d && !this.dragon.isOverAirForFlight() && (!landing || this.dragon.hasFlightLandingContact(landingPos))
                || landing && this.restsOnBlock()) {
            // Touchdown clears the flight target and intent. With isFlying now false, m_8045_
            // keeps the goal only while the destination is more than 64 away.
            this.dragon.setFlying(false);
            this.dragon.setHovering(false);
            this.dragon.flyTicks = 0;
            this.dragon.flightManager.setFlightTarget(null);
            this.landingRequested = false;
            this.intent = FlightIntent.CRUISE;
        }
    }

    /**
     * True when a block with a collision shape lies right under the dragon's box, as under a
     * dragon whose wide box rests on a ledge while its own column drops away.
     */
    private boolean restsOnBlock() {
        AABB box = this.dragon.m_20191_();
        // This samples the block layer 0.01 below the box bottom across every column the box
        // spans. A block counts when m_83281_ is false for its shape.
        int y = Mth.m_14107_(box.f_82289_ - 0.01d);
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(Mth.m_14107_(box.f_82288_), y, Mth.m_14107_(box.f_82290_)),
                new BlockPos(Mth.m_14107_(box.f_82291_), y, Mth.m_14107_(box.f_82293_)))) {
            if (!this.dragon.m_9236_().m_8055_(pos).m_60812_(this.dragon.m_9236_(), pos).m_83281_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Priority runs live target first, then distant owner, then distant home. When it returns
     * false, no field is changed.
     */
    private boolean selectNonLandingDestination() {
        LivingEntity target = this.dragon.m_5448_();
        if (target != null && target.m_6084_() && this.dragon.m_20280_(target) > 36.0d) {
            // Because of short-circuiting, the counter grows only when the other three tests fail.
            // From 0, the 62nd such call sees 61 > 60 and replans.
            if (this.intent != FlightIntent.COMBAT
                    || this.destination == Vec3.f_82478_
                    || this.dragon.m_20238_(this.destination) < 64.0d
                    || this.combatRepositionTicks++ > 60) {
                this.intent = FlightIntent.COMBAT;
                this.destination = this.dragon.getCombatFlightTarget(target);
                this.combatRepositionTicks = 0;
                combatTargetGenerations++;
            }
            this.landingRequested = false;
            return true;
        }

        LivingEntity owner = this.dragon.m_269323_();
        if (owner != null && this.dragon.m_20280_(owner) > 144.0d) {
            this.intent = FlightIntent.RETURN_HOME;
            // At stage 4 the point sits 12 blocks above the owner.
            this.destination = owner.m_20182_().m_82520_(0.0d, 8.0d + this.dragon.getDragonStage(), 0.0d);
            this.landingRequested = false;
            flightTargetGenerations++;
            return true;
        }

        // This threshold is 64*64 = 4096, against the same m_20238_ that other checks here compare
        // to 64.
        if (this.dragon.hasHome()
                && this.dragon.m_21534_() != null
                && this.dragon.m_20238_(Vec3.m_82512_(this.dragon.m_21534_())) > 64.0d * 64.0d) {
            this.intent = FlightIntent.RETURN_HOME;
            this.destination = this.dragon.getHomeFlightTarget(this.dragon.m_21534_());
            this.landingRequested = false;
            flightTargetGenerations++;
            return true;
        }

        return false;
    }

    /**
     * Landing is chosen only when there is no target and the owner is absent or within 64 by
     * m_20280_.
     */
    private boolean shouldLandWithoutActiveTarget() {
        if (this.dragon.m_5448_() != null) {
            return false;
        }
        LivingEntity owner = this.dragon.m_269323_();
        return owner == null || this.dragon.m_20280_(owner) <= 64.0d;
    }

    /**
     * This is public, so other callers can force a landing near any anchor. m_8045_ later keeps
     * that landing even after flyTicks resets.
     */
    public void requestLanding(BlockPos anchor) {
        this.landingRequested = true;
        this.intent = FlightIntent.LANDING;
        this.destination = findLandingTarget(anchor);
    }

    /**
     * Combat falls back to a landing spot once the target is gone or m_6084_ fails. Return-home
     * without a home falls back to a cruise point.
     */
    private Vec3 recoverTargetForIntent() {
        return switch (this.intent) {
            case LANDING -> findLandingTarget();
            case COMBAT -> {
                LivingEntity target = this.dragon.m_5448_();
                yield target != null && target.m_6084_()
                        ? this.dragon.getCombatFlightTarget(target)
                        : findLandingTarget();
            }
            case RETURN_HOME -> this.dragon.hasHome() && this.dragon.m_21534_() != null
                    ? this.dragon.getHomeFlightTarget(this.dragon.m_21534_())
                    : nextFlightTarget();
            case CRUISE -> nextFlightTarget();
        };
    }

    private Vec3 nextFlightTarget() {
        flightTargetGenerations++;
        terrainQueries++;
        candidateAttempts += 12;
        // Passes whether the command state is 2. A null block result falls back to a landing spot
        // near the dragon.
        BlockPos next = this.dragon.getBlockInViewForFlight(this.dragon.getCommandState() == 2);
        return next == null ? findLandingTarget() : Vec3.m_82512_(next);
    }

    private Vec3 findLandingTarget() {
        return findLandingTarget(this.dragon.m_20183_());
    }

    private Vec3 findLandingTarget(BlockPos anchor) {
        landingProbes++;
        return Vec3.m_82539_(this.dragon.findLandingTargetNear(anchor));
    }

    private float turnRateForIntent() {
        float base = Math.max(3.0f, 7.0f - this.dragon.getDragonStage() * 0.55f);
        return switch (this.intent) {
            case COMBAT -> base + 4.0f;
            case LANDING -> Math.max(3.0f, base - 0.5f);
            case RETURN_HOME, CRUISE -> base;
        };
    }

    /**
     * The step's sign is dropped, and m_14036_ is given value and target as its bounds, so the
     * move heads toward target by step.
     */
    private static float approach(float value, float target, float step) {
        step = Math.abs(step);
        return value < target ? Mth.m_14036_(value + step, value, target) : Mth.m_14036_(value - step, target, value);
    }

    private static float approachDegrees(float value, float target, float step) {
        // Aiming at value plus the m_14177_ result, rather than at target itself, makes the turn
        // follow that delta.
        float delta = Mth.m_14177_(target - value);
        return approach(value, value + delta, step);
    }

    /**
     * These are static, so the totals span every dragon using this goal until resetDebugCounters
     * runs.
     */
    private static long flightTargetGenerations;
    private static long terrainQueries;
    private static long candidateAttempts;
    private static long combatTargetGenerations;
    private static long blockedChecks;
    private static long landingProbes;
    private static long stuckDetections;
    private static long recoveries;

    public static void resetDebugCounters() {
        flightTargetGenerations = 0;
        terrainQueries = 0;
        candidateAttempts = 0;
        combatTargetGenerations = 0;
        blockedChecks = 0;
        landingProbes = 0;
        stuckDetections = 0;
        recoveries = 0;
    }

    /**
     * Produces one line of name=value pairs in the same order as the fields.
     */
    public static String debugCounterSummary() {
        return "flightTargetGenerations=" + flightTargetGenerations
                + " terrainQueries=" + terrainQueries
                + " candidateAttempts=" + candidateAttempts
                + " combatTargetGenerations=" + combatTargetGenerations
                + " blockedChecks=" + blockedChecks
                + " landingProbes=" + landingProbes
                + " stuckDetections=" + stuckDetections
                + " recoveries=" + recoveries;
    }
}
