// Stand-in for Minecraft's TargetGoal (the host): base of the goals that choose a mob's attack target and keep it while valid.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    protected LivingEntity targetMob;
    protected int unseenMemoryTicks = 60;
    private int unseenTicks;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }
    /** canContinueToUse: the target stays attackable, within follow range and (if it must be seen) not out of sight too long. */
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_() != null ? mob.m_5448_() : targetMob;
        if (target == null || !canAttack(target, false)) {
            return false;
        }
        if (mustSee) {
            if (hasLineOfSight(target)) {
                unseenTicks = 0;
            } else if (++unseenTicks > unseenMemoryTicks) {
                return false;
            }
        }
        mob.m_6710_(target);
        return true;
    }
    public void m_8056_() {
        unseenTicks = 0;
    }
    public void m_8041_() {
        mob.m_6710_(null);
        targetMob = null;
    }

    /** Follow range of the mob (16 when it has no such attribute). */
    protected double getFollowDistance() {
        AttributeInstance range = mob.m_21051_(Attributes.f_22277_);
        return range == null ? 16.0D : range.m_22135_();
    }

    /** Alive, not the mob itself, not a protected player, allowed by the mob, in range and, if asked, in sight. */
    protected boolean canAttack(LivingEntity target, boolean checkSight) {
        if (target == null || target == mob || !target.m_6084_() || target.m_213877_() || !mob.m_6779_(target)) {
            return false;
        }
        if (target instanceof Player player
                && (player.m_5833_() || player.m_7500_() || player.m_150110_().f_35934_)) {
            return false;
        }
        double range = getFollowDistance();
        if (mob.m_20280_(target) > range * range) {
            return false;
        }
        return !checkSight || hasLineOfSight(target);
    }

    /** No colliding block between the mob's eyes and the target's eyes. */
    protected boolean hasLineOfSight(LivingEntity target) {
        Vec3 from = mob.m_20299_(1.0F);
        Vec3 to = target.m_20299_(1.0F);
        return mob.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob))
                .m_6662_() == HitResult.Type.MISS;
    }
}
