// Stand-in for Minecraft's LookControl (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    protected LookControl() {
    }
    public void m_24950_(double p0, double p1, double p2, float p3, float p4) {
    }
    public void m_24960_(Entity p0, float p1, float p2) {
    }
}
