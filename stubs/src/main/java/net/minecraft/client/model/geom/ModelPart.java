// Stand-in for Minecraft's ModelPart (the host): only the members this mod calls.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    protected ModelPart() {
    }
    public void m_104315_(ModelPart p0) {
    }
}
