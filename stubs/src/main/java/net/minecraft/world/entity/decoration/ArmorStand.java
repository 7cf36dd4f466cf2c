// Stand-in for Minecraft's ArmorStand (the host): only the members this mod calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.Rotations;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ArmorStand extends LivingEntity {
    protected ArmorStand() {
    }
    public Rotations m_31680_() {
        return null;
    }
    public Rotations m_31685_() {
        return null;
    }
    public Rotations m_31688_() {
        return null;
    }
    public Rotations m_31689_() {
        return null;
    }
    public Rotations m_31691_() {
        return null;
    }
    public Rotations m_31694_() {
        return null;
    }
    public ItemStack m_6844_(EquipmentSlot p0) {
        return null;
    }
    public void m_8061_(EquipmentSlot p0, ItemStack p1) {
    }
    public HumanoidArm m_5737_() {
        return null;
    }
    public Iterable<ItemStack> m_6168_() {
        return new java.util.ArrayList<>();
    }
    protected void m_7378_(CompoundTag p0) {
    }
    protected void m_7380_(CompoundTag p0) {
    }
    protected void m_8097_() {
    }
}
