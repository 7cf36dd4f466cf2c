// Stand-in for Forge's PartEntity (the host): only the members this mod calls.
package net.minecraftforge.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public class PartEntity<T extends Entity> extends Entity {
    protected PartEntity() {
    }
    public T getParent() {
        return null;
    }
    protected void m_7378_(CompoundTag p0) {
    }
    protected void m_7380_(CompoundTag p0) {
    }
    protected void m_8097_() {
    }
}
