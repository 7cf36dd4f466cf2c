// Stand-in for Minecraft's AbstractContainerMenu (the host): only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public NonNullList<Slot> f_38839_;
    protected AbstractContainerMenu() {
    }
    protected AbstractContainerMenu(MenuType<?> p0, int p1) {
    }
    public Slot m_38853_(int p0) {
        return null;
    }
    protected void m_38884_(ContainerData p0) {
    }
    protected Slot m_38897_(Slot p0) {
        return null;
    }
    protected boolean m_38903_(ItemStack p0, int p1, int p2, boolean p3) {
        return false;
    }
    public void m_38946_() {
    }
    public abstract boolean m_6875_(Player p0);
    public abstract ItemStack m_7648_(Player p0, int p1);
}
