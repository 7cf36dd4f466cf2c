// Stand-in for Minecraft's OwnerHurtByTargetGoal (the host): a tamed animal targets whatever last hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity ownerLastHurtBy;
    private int timestamp;

    public OwnerHurtByTargetGoal(TamableAnimal p0) {
        super(p0, false);
        this.tameAnimal = p0;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }
    /** canUse: tame, not sitting, and the owner was hurt again since last time by something it may attack. */
    public boolean m_8036_() {
        if (!tameAnimal.m_21824_() || tameAnimal.m_21827_()) {
            return false;
        }
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner == null) {
            return false;
        }
        ownerLastHurtBy = owner.m_21188_();
        return owner.m_21213_() != timestamp && canAttack(ownerLastHurtBy, true)
                && tameAnimal.m_7757_(ownerLastHurtBy, owner);
    }
    public void m_8056_() {
        mob.m_6710_(ownerLastHurtBy);
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner != null) {
            timestamp = owner.m_21213_();
        }
        super.m_8056_();
    }
}
