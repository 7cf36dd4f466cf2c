// Stand-in for Minecraft's ItemStack (the host): only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack f_41583_ = null;
    protected ItemStack() {
    }
    public ItemStack(ItemLike p0) {
    }
    public ItemStack(ItemLike p0, int p1) {
    }
    public boolean m_150930_(Item p0) {
        return false;
    }
    public ItemStack m_255036_(int p0) {
        return null;
    }
    public int m_41613_() {
        return 0;
    }
    public boolean m_41619_() {
        return false;
    }
    public ItemStack m_41620_(int p0) {
        return null;
    }
    public static ItemStack m_41712_(CompoundTag p0) {
        return null;
    }
    public Item m_41720_() {
        return null;
    }
    public CompoundTag m_41739_(CompoundTag p0) {
        return null;
    }
    public void m_41751_(CompoundTag p0) {
    }
    public void m_41774_(int p0) {
    }
    public ItemStack m_41777_() {
        return null;
    }
    public String m_41778_() {
        return null;
    }
    public CompoundTag m_41783_() {
        return null;
    }
    public CompoundTag m_41784_() {
        return null;
    }
    public Component m_41786_() {
        return null;
    }
    public boolean m_41788_() {
        return false;
    }
}
