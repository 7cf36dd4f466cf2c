// Stand-in for Minecraft's SitWhenOrderedToGoal (the host): a tamed animal ordered to sit stays sitting.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class SitWhenOrderedToGoal extends Goal {
    private final TamableAnimal mob;

    public SitWhenOrderedToGoal(TamableAnimal p0) {
        this.mob = p0;
        m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
    }
    /** canUse: tame, on the ground, not in water, ordered to sit, and the owner is not close by under attack. */
    public boolean m_8036_() {
        if (!mob.m_21824_() || mob.m_20069_() || !mob.m_20096_()) {
            return false;
        }
        LivingEntity owner = mob.m_269323_();
        if (owner != null && mob.m_20280_(owner) < 144.0D && owner.m_21188_() != null) {
            return false;
        }
        return mob.m_21827_();
    }
    public boolean m_8045_() {
        return mob.m_21827_();
    }
    public void m_8056_() {
        mob.m_21573_().m_26573_();
        mob.m_21837_(true);
    }
    public void m_8041_() {
        mob.m_21837_(false);
    }
}
