// Stand-in for Minecraft's GuiGraphics (the host): GUI drawing; each call is recorded as a line in `drawn` (no GL).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource buffers;
    /** What was drawn, in order: "blit <texture> x,y uv u,v wxh", "text \"...\" x,y", "item <stack> x,y", "fill ...". */
    public final List<String> drawn = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {
        this.minecraft = minecraft;
        this.buffers = buffers;
    }

    /** pose. */
    public PoseStack m_280168_() {
        return pose;
    }

    /** bufferSource. */
    public MultiBufferSource.BufferSource m_280091_() {
        return buffers;
    }

    /** drawString: returns the x after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add("text \"" + text + "\" " + x + "," + y);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    /** drawString of a component. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** blit: a region of a texture (256x256 sheet) at x, y. */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        minecraft.m_91097_().m_118506_(texture);
        drawn.add("blit " + texture + " " + x + "," + y + " uv " + u + "," + v + " " + width + "x" + height);
    }

    /** fill: a coloured rectangle. */
    public void m_280509_(int x0, int y0, int x1, int y1, int color) {
        drawn.add("fill " + x0 + "," + y0 + " " + x1 + "," + y1 + " #" + Integer.toHexString(color));
    }

    /** renderItem: a stack's icon. */
    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add("item " + stack + " " + x + "," + y);
    }
}
