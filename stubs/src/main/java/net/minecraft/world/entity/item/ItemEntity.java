// Stand-in for Minecraft's ItemEntity (the host): only the members this mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public class ItemEntity extends Entity {
    protected ItemEntity() {
    }
    protected void m_7378_(CompoundTag p0) {
    }
    protected void m_7380_(CompoundTag p0) {
    }
    protected void m_8097_() {
    }
}
