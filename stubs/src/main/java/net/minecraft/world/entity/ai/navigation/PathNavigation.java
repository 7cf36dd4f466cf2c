// Stand-in for Minecraft's PathNavigation (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public class PathNavigation {
    protected PathNavigation() {
    }
    public boolean m_26519_(double p0, double p1, double p2, double p3) {
        return false;
    }
    public boolean m_5624_(Entity p0, double p1) {
        return false;
    }
}
