// Stand-in for Minecraft's GoalSelector (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
    protected GoalSelector() {
    }
    public void m_25352_(int p0, Goal p1) {
    }
}
