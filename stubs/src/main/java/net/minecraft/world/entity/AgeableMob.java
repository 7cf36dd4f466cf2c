// Stand-in for Minecraft's AgeableMob (the host): a mob with an age (negative while a baby).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private static final EntityDataAccessor<Boolean> DATA_BABY = SynchedEntityData.m_135353_(AgeableMob.class, EntityDataSerializers.f_135035_);

    protected int f_146733_;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_BABY, false);
    }

    /** getBreedOffspring: the baby two parents make, or null. */
    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob partner);

    public int m_146764_() {
        return f_146733_;
    }

    public void m_146762_(int age) {
        this.f_146733_ = age;
        this.f_19804_.m_135381_(DATA_BABY, age < 0);
    }

    public boolean m_6162_() {
        return this.f_19804_.m_135370_(DATA_BABY);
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
