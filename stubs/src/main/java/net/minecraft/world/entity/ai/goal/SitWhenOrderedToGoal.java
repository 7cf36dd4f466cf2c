// Stand-in for Minecraft's SitWhenOrderedToGoal (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class SitWhenOrderedToGoal extends Goal {
    protected SitWhenOrderedToGoal() {
    }
    public SitWhenOrderedToGoal(TamableAnimal p0) {
    }
    public boolean m_8036_() {
        return false;
    }
}
