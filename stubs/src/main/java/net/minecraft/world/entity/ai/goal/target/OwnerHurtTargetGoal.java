// Stand-in for Minecraft's OwnerHurtTargetGoal (the host): a tamed animal targets whatever its owner last attacked.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity ownerLastHurt;
    private int timestamp;

    public OwnerHurtTargetGoal(TamableAnimal p0) {
        super(p0, false);
        this.tameAnimal = p0;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }
    /** canUse: tame, not sitting, and the owner attacked something new since last time that it may attack. */
    public boolean m_8036_() {
        if (!tameAnimal.m_21824_() || tameAnimal.m_21827_()) {
            return false;
        }
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner == null) {
            return false;
        }
        ownerLastHurt = owner.m_21214_();
        return owner.m_21215_() != timestamp && canAttack(ownerLastHurt, true)
                && tameAnimal.m_7757_(ownerLastHurt, owner);
    }
    public void m_8056_() {
        mob.m_6710_(ownerLastHurt);
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner != null) {
            timestamp = owner.m_21215_();
        }
        super.m_8056_();
    }
}
