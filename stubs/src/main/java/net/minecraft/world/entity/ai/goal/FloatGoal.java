// Stand-in for Minecraft's FloatGoal (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    protected FloatGoal() {
    }
    public FloatGoal(Mob p0) {
    }
    public boolean m_8036_() {
        return false;
    }
}
