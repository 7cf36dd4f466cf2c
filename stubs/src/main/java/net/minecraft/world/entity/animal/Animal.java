// Stand-in for Minecraft's Animal (the host): only the members this mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Animal extends AgeableMob {
    protected Animal() {
    }
    protected Animal(EntityType<? extends Animal> p0, Level p1) {
    }
    public boolean m_6898_(ItemStack p0) {
        return false;
    }
    public AgeableMob m_142606_(ServerLevel p0, AgeableMob p1) {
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
