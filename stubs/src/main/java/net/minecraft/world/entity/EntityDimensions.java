// Stand-in for Minecraft's EntityDimensions (the host): only the members this mod calls.
package net.minecraft.world.entity;

public class EntityDimensions {
    public float f_20377_;
    public float f_20378_;
    protected EntityDimensions() {
    }
    public EntityDimensions m_20388_(float p0) {
        return null;
    }
    public static EntityDimensions m_20395_(float p0, float p1) {
        return null;
    }
}
