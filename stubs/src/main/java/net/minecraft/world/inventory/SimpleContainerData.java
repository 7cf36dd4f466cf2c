// Stand-in for Minecraft's SimpleContainerData (the host): only the members this mod calls.
package net.minecraft.world.inventory;

public class SimpleContainerData implements ContainerData {
    protected SimpleContainerData() {
    }
    public SimpleContainerData(int p0) {
    }
}
