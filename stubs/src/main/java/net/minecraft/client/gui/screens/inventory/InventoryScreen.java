// Stand-in for Minecraft's InventoryScreen (the host): the player's own inventory screen; the mod uses its entity preview.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import org.joml.Quaternionf;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(InventoryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /** renderEntityInInventory: draws the entity at x, y of the GUI, scaled and turned by the pose rotation. */
    public static void m_280432_(GuiGraphics graphics, int x, int y, int scale, Quaternionf pose, Quaternionf cameraOrientation, LivingEntity entity) {
        graphics.drawn.add("entity " + entity.m_6095_() + " " + x + "," + y + " scale " + scale);
        PoseStack poseStack = graphics.m_280168_();
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, 50.0D);
        poseStack.m_85841_(scale, scale, -scale);
        poseStack.m_252781_(pose);
        Minecraft.m_91087_().m_91290_().m_114384_(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, poseStack, graphics.m_280091_(), 0xF000F0);
        poseStack.m_85849_();
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }
}
