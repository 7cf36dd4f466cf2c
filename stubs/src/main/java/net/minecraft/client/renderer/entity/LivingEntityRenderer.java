// Stand-in for Minecraft's LivingEntityRenderer (the host): only the members this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T,M> {
    protected LivingEntityRenderer() {
    }
    protected boolean m_115326_(RenderLayer<T,M> p0) {
        return false;
    }
    protected void m_7546_(T p0, PoseStack p1, float p2) {
    }
    public ResourceLocation m_5478_(T p0) {
        return null;
    }
}
