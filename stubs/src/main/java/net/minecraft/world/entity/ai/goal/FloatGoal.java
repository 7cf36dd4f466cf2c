// Stand-in for Minecraft's FloatGoal (the host): a mob in water keeps swimming up.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob p0) {
        this.mob = p0;
        m_7021_(EnumSet.of(Goal.Flag.JUMP));
    }
    public boolean m_8036_() {
        return mob.m_20069_();
    }
    public boolean m_183429_() {
        return true;
    }
    /** Jumps in the water (0.04 up) on most ticks. */
    public void m_8037_() {
        if (mob.m_217043_().m_188501_() < 0.8F) {
            mob.m_20256_(mob.m_20184_().m_82520_(0.0D, 0.04D, 0.0D));
        }
    }
}
