/*
 * Renders the dragon's inventory screen as a fixed-size background, a mouse-rotated view of the
 * dragon taken from the menu, and a column of centered stat lines below it. The render entry point
 * wraps the inherited rendering between two extra calls. The background pass does all of the
 * drawing, because the label pass is left empty.
 */
package com.fenvivo.poisondragons.client.gui;

import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.inventory.PoisonDragonInventoryMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;

public class PoisonDragonInventoryScreen extends AbstractContainerScreen<PoisonDragonInventoryMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("poison_dragons", "textures/gui/dragon.png");

    public PoisonDragonInventoryScreen(PoisonDragonInventoryMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The 176 by 214 values are the size passed when drawing the background texture, and 176
        // is also the width that drawCentered centers across.
        this.f_97726_ = 176;
        this.f_97727_ = 214;
        this.f_97731_ = 104;
    }

    @Override
    protected void m_7286_(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        PoisonDragonEntity dragon = this.f_97732_.getDragon();
        if (dragon != null) {
            // The floor of 0.0001 avoids dividing by zero. A m_6134_() of 2 gives a scale of 0.5
            // and a size argument of (int)(0.5 * 23) = 11.
            float scale = 1.0F / Math.max(0.0001F, dragon.m_6134_());
            // Math.max(1, ...) keeps a zero f_96543_ from dividing by zero, and both mouse
            // coordinates are divided by f_96543_.
            Quaternionf rotation = new Quaternionf().rotateY((float) Mth.m_14139_((float) mouseX / (float) Math.max(1, this.f_96543_), 0.0, Math.PI)).rotateZ((float) Mth.m_14139_((float) mouseY / (float) Math.max(1, this.f_96543_), Math.PI, Math.PI + 0.2F));
            // The dragon is drawn 88 pixels in and lowered by half its flyProgress, so a
            // flyProgress of 20 shifts it down 10 pixels.
            InventoryScreen.m_280432_(guiGraphics, x + 88, y + (int) (0.5F * dragon.flyProgress) + 55, (int) (scale * 23F), rotation, null, dragon);
            String name = dragon.m_7770_() == null ? Component.m_237115_("dragon.poison_dragons.unnamed").getString() : Component.m_237110_("dragon.poison_dragons.name", dragon.m_7770_().getString()).getString();
            drawCentered(guiGraphics, name, x, y + 75);
            // Math.min caps the shown health at the maximum, so 30 of 25 reads as 25 of 25.
            drawCentered(guiGraphics, Component.m_237110_("dragon.poison_dragons.health", (int) Math.min(dragon.m_21223_(), dragon.m_21233_()), (int) dragon.m_21233_()).getString(), x, y + 84);
            drawCentered(guiGraphics, Component.m_237110_("dragon.poison_dragons.gender", Component.m_237115_(dragon.isMale() ? "dragon.poison_dragons.gender.male" : "dragon.poison_dragons.gender.female")).getString(), x, y + 93);
            drawCentered(guiGraphics, Component.m_237110_("dragon.poison_dragons.hunger", dragon.getHunger()).getString(), x, y + 102);
            drawCentered(guiGraphics, Component.m_237110_("dragon.poison_dragons.stage", dragon.getDragonStage(), dragon.getAgeInDays()).getString(), x, y + 111);
            // Falls back to the untamed text when m_269323_() returns null.
            drawCentered(guiGraphics, dragon.m_269323_() != null ? Component.m_237110_("dragon.poison_dragons.owner", dragon.m_269323_().m_7755_().getString()).getString() : Component.m_237115_("dragon.poison_dragons.untamed").getString(), x, y + 120);
        }
    }

    /**
     * The empty body replaces the inherited behaviour, so this pass draws nothing.
     */
    @Override
    protected void m_280003_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    private void drawCentered(GuiGraphics guiGraphics, String text, int x, int y) {
        // Centers the text in the panel width: a 40-pixel-wide string starts at x + 88 - 20 = x +
        // 68.
        guiGraphics.m_280056_(this.f_96547_, text, x + this.f_97726_ / 2 - this.f_96547_.m_92895_(text) / 2, y, 0xFFFFFF, false);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before the inherited rendering and m_280072_ runs after it, so what they
        // draw lies beneath and above it.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
