// Stand-in for Minecraft's BlockEntity (the host): only the members this mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;

public abstract class BlockEntity {
    protected BlockEntity() {
    }
    public void m_142466_(CompoundTag p0) {
    }
    public CompoundTag m_187480_() {
        return null;
    }
}
