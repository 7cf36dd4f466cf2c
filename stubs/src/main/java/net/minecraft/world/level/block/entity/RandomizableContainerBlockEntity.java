// Stand-in for Minecraft's RandomizableContainerBlockEntity (the host): only the members this mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;

public class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    protected RandomizableContainerBlockEntity() {
    }
    public void m_59626_(ResourceLocation p0, long p1) {
    }
}
