// Stand-in for Minecraft's AbstractContainerScreen (the host): only the members this mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_;
    protected int f_97727_;
    protected int f_97731_;
    protected T f_97732_;
    protected int f_97735_;
    protected int f_97736_;
    protected AbstractContainerScreen() {
    }
    public AbstractContainerScreen(T p0, Inventory p1, Component p2) {
    }
    protected void m_280072_(GuiGraphics p0, int p1, int p2) {
    }
    protected void m_280003_(GuiGraphics p0, int p1, int p2) {
    }
    protected abstract void m_7286_(GuiGraphics p0, float p1, int p2, int p3);
}
