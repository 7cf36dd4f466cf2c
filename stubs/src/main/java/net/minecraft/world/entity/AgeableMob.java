// Stand-in for Minecraft's AgeableMob (the host): a mob with an age (negative while a baby).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected int f_146733_;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    /** getBreedOffspring: the baby two parents make, or null. */
    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob partner);

    public void m_146762_(int age) {
        this.f_146733_ = age;
    }

    /** aiStep: the age moves one tick toward 0 (a baby grows up, a parent's breeding cooldown ends). */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!m_9236_().f_46443_ && m_6084_() && f_146733_ != 0) {
            m_146762_(f_146733_ < 0 ? f_146733_ + 1 : f_146733_ - 1);
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Age", f_146733_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_146762_(tag.m_128451_("Age"));
    }
}
