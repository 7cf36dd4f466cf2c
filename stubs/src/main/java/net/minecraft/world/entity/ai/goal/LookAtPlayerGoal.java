// Stand-in for Minecraft's LookAtPlayerGoal (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected LookAtPlayerGoal() {
    }
    public LookAtPlayerGoal(Mob p0, Class<? extends LivingEntity> p1, float p2) {
    }
    public boolean m_8036_() {
        return false;
    }
}
