// Stand-in for Minecraft's HurtByTargetGoal (the host): a mob targets whatever last hurt it.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob p0, Class<?>... p1) {
        super(p0, true);
        this.toIgnoreDamage = p1;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }
    /** canUse: hurt again since last time, by an attacker not of an ignored class that may be attacked. */
    public boolean m_8036_() {
        LivingEntity attacker = mob.m_21188_();
        if (mob.m_21213_() == timestamp || attacker == null) {
            return false;
        }
        for (Class<?> ignored : toIgnoreDamage) {
            if (ignored.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        return canAttack(attacker, false);
    }
    public void m_8056_() {
        mob.m_6710_(mob.m_21188_());
        targetMob = mob.m_5448_();
        timestamp = mob.m_21213_();
        unseenMemoryTicks = 300;
        super.m_8056_();
    }
}
