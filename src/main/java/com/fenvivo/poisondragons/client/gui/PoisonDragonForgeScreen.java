package com.fenvivo.poisondragons.client.gui;

import com.fenvivo.poisondragons.inventory.PoisonDragonForgeMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

/**
 * The dragonforge screen: the menu's slots (inputs at 68 and 86, result at 148) over the standard
 * 176 x 166 background, with a progress arrow between the inputs and the result.
 */
public class PoisonDragonForgeScreen extends AbstractContainerScreen<PoisonDragonForgeMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("poison_dragons", "textures/gui/dragonforge_poison.png");

    public PoisonDragonForgeScreen(PoisonDragonForgeMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void m_7286_(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
        // The arrow's sprite sits right of the background at u 176; it grows to 24 pixels as the
        // cook time reaches its maximum, so half the cook time draws 12.
        int progress = this.f_97732_.getCookTimeScaled(24);
        if (progress > 0) {
            guiGraphics.m_280218_(TEXTURE, this.f_97735_ + 113, this.f_97736_ + 34, 176, 0, progress, 17);
        }
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
