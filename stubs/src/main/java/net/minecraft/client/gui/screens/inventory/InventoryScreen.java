// Stand-in for Minecraft's InventoryScreen (the host): only the members this mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import org.joml.Quaternionf;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    protected InventoryScreen() {
    }
    public static void m_280432_(GuiGraphics p0, int p1, int p2, int p3, Quaternionf p4, Quaternionf p5, LivingEntity p6) {
    }
    protected void m_7286_(GuiGraphics p0, float p1, int p2, int p3) {
    }
}
