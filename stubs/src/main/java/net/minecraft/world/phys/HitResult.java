// Stand-in for Minecraft's HitResult (the host): only the members this mod calls.
package net.minecraft.world.phys;

public class HitResult {
    protected HitResult() {
    }
    public HitResult.Type m_6662_() {
        return null;
    }
    public Vec3 m_82450_() {
        return null;
    }

    public enum Type {
        MISS;

    }

}
