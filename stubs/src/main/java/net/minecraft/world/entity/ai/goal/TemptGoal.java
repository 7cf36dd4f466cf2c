// Stand-in for Minecraft's TemptGoal (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.crafting.Ingredient;

public class TemptGoal extends Goal {
    protected TemptGoal() {
    }
    public TemptGoal(PathfinderMob p0, double p1, Ingredient p2, boolean p3) {
    }
    public boolean m_8036_() {
        return false;
    }
}
