// Stand-in for Minecraft's Player (the host): only the members this mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    public InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    protected Player() {
    }
    public Inventory m_150109_() {
        return null;
    }
    public Abilities m_150110_() {
        return null;
    }
    public void m_5661_(Component p0, boolean p1) {
    }
    public boolean m_7500_() {
        return false;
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
