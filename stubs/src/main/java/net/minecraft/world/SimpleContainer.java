// Stand-in for Minecraft's SimpleContainer (the host): only the members this mod calls.
package net.minecraft.world;

public class SimpleContainer implements Container {
    protected SimpleContainer() {
    }
    public SimpleContainer(int p0) {
    }
    public void m_19164_(ContainerListener p0) {
    }
}
