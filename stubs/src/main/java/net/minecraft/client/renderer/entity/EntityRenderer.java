// Stand-in for Minecraft's EntityRenderer (the host): only the members this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;
    protected EntityRenderer() {
    }
    protected EntityRenderer(EntityRendererProvider.Context p0) {
    }
    public void m_7392_(T p0, float p1, float p2, PoseStack p3, MultiBufferSource p4, int p5) {
    }
    public abstract ResourceLocation m_5478_(T p0);
}
