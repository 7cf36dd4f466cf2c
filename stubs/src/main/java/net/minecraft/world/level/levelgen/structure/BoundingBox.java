// Stand-in for Minecraft's BoundingBox (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Vec3i;

public class BoundingBox {
    protected BoundingBox() {
    }
    public BoundingBox(int p0, int p1, int p2, int p3, int p4, int p5) {
    }
    public int m_162395_() {
        return 0;
    }
    public int m_162396_() {
        return 0;
    }
    public int m_162398_() {
        return 0;
    }
    public boolean m_71051_(Vec3i p0) {
        return false;
    }
}
