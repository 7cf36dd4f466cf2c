package com.fenvivo.poisondragons.entity.ai;

import com.github.alexthe666.citadel.animation.Animation;
import com.github.alexthe666.citadel.animation.IAnimatedEntity;
import com.fenvivo.poisondragons.entity.base.PoisonDragonAttacks;
import com.fenvivo.poisondragons.entity.base.PoisonDragonBaseEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Ground combat: walks to the target and, once within reach, uses the dragon's current ground
 * attack. Air combat belongs to PoisonDragonAIFlight, so this goal never runs while flying or
 * hovering. It never clears the target itself; dropping a target is the entity's decision.
 */
public class PoisonDragonAIAttackMelee extends Goal {
    /**
     * 20 ticks (one second) between two attacks.
     */
    private static final int ATTACK_INTERVAL = 20;
    /**
     * The route to a moving target is renewed every 10 ticks.
     */
    private static final int REPATH_INTERVAL = 10;

    private final PoisonDragonBaseEntity dragon;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int attackCooldown;
    private int repathTicks;

    public PoisonDragonAIAttackMelee(PoisonDragonBaseEntity dragon, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.dragon = dragon;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.dragon.m_5448_();
        return target != null
                && target.m_6084_()
                && this.dragon.canMove()
                && !this.dragon.isFlying()
                && !this.dragon.isHovering()
                && this.dragon.m_6779_(target);
    }

    /**
     * Without followingTargetEvenIfNotSeen the chase ends once the target is out of sight.
     */
    @Override
    public boolean m_8045_() {
        LivingEntity target = this.dragon.m_5448_();
        if (target == null || !target.m_6084_() || !this.dragon.canMove() || this.dragon.isFlying() || this.dragon.isHovering()) {
            return false;
        }
        return this.followingTargetEvenIfNotSeen || hasLineOfSight(target);
    }

    @Override
    public void m_8056_() {
        LivingEntity target = this.dragon.m_5448_();
        if (target != null) {
            this.dragon.m_21573_().m_5624_(target, this.speedModifier);
        }
        this.repathTicks = REPATH_INTERVAL;
        // No wind-up on the first attack: a target already within reach is hit on the first tick.
        this.attackCooldown = 0;
    }

    @Override
    public void m_8041_() {
        this.dragon.m_21573_().m_26573_();
    }

    /**
     * Runs every tick: goals are otherwise ticked only on every other server tick, which would halve
     * the cooldown's pace.
     */
    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.dragon.m_5448_();
        if (target == null) {
            return;
        }
        this.dragon.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (--this.repathTicks <= 0) {
            this.repathTicks = REPATH_INTERVAL;
            this.dragon.m_21573_().m_5624_(target, this.speedModifier);
        }
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }
        if (this.attackCooldown <= 0 && this.dragon.m_20280_(target) <= attackReachSqr(target)) {
            this.attackCooldown = ATTACK_INTERVAL;
            attack(target);
        }
    }

    /**
     * A clear line (no colliding block) from the dragon's eyes to the target's eyes.
     */
    private boolean hasLineOfSight(LivingEntity target) {
        Vec3 from = this.dragon.m_20299_(1.0F);
        Vec3 to = target.m_20299_(1.0F);
        return this.dragon.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this.dragon)).m_6662_() == HitResult.Type.MISS;
    }

    /**
     * Twice the dragon's width, at least 2 blocks, plus the target's width, as a squared distance.
     * The head of a dragon sits about that far ahead of its centre, so the reach grows with it: 100
     * days (width 5.2) reaches about 10.4 blocks.
     */
    private double attackReachSqr(LivingEntity target) {
        double reach = Math.max(2.0D, this.dragon.m_20205_() * 2.0D);
        return reach * reach + target.m_20205_();
    }

    /**
     * BITE, TAIL_WHIP and WING_BLAST hit through m_7327_ with their animation; FIRE breathes at the
     * target's centre instead. A new attack is rolled after each one.
     */
    private void attack(LivingEntity target) {
        PoisonDragonAttacks.Ground attack = this.dragon.groundAttack == null ? PoisonDragonAttacks.Ground.BITE : this.dragon.groundAttack;
        if (attack == PoisonDragonAttacks.Ground.FIRE) {
            this.dragon.stimulateFire(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(), 1);
        } else {
            Animation animation = switch (attack) {
                case TAIL_WHIP -> PoisonDragonBaseEntity.ANIMATION_TAILWHACK;
                case WING_BLAST -> PoisonDragonBaseEntity.ANIMATION_WINGBLAST;
                default -> PoisonDragonBaseEntity.ANIMATION_BITE;
            };
            if (this.dragon.getAnimation() == IAnimatedEntity.NO_ANIMATION) {
                this.dragon.setAnimation(animation);
                this.dragon.setAnimationTick(0);
            }
            this.dragon.m_7327_(target);
        }
        this.dragon.randomizeAttacks();
    }
}
