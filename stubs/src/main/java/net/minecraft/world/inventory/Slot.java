// Stand-in for Minecraft's Slot (the host): only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public Container f_40218_;
    public int f_40220_;
    public int f_40221_;
    protected Slot() {
    }
    public Slot(Container p0, int p1, int p2, int p3) {
    }
    public int getSlotIndex() {
        return 0;
    }
    public void m_142406_(Player p0, ItemStack p1) {
    }
    public void m_40234_(ItemStack p0, ItemStack p1) {
    }
    public void m_5852_(ItemStack p0) {
    }
    public boolean m_5857_(ItemStack p0) {
        return false;
    }
    public int m_6641_() {
        return 0;
    }
    public void m_6654_() {
    }
    public boolean m_6657_() {
        return false;
    }
    public ItemStack m_7993_() {
        return null;
    }
    public boolean m_8010_(Player p0) {
        return false;
    }
}
