/*
 * Draws the Poison Dragon eye texture as a separate pass over the same model, only when the dragon
 * reports its eyes should show.
 */
package com.fenvivo.poisondragons.client.render.entity;

import com.github.alexthe666.citadel.client.model.AdvancedEntityModel;
import com.fenvivo.poisondragons.client.render.PoisonDragonTextures;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.jetbrains.annotations.NotNull;

public class LayerPoisonDragonEyes extends RenderLayer<PoisonDragonEntity, AdvancedEntityModel<PoisonDragonEntity>> {
    public LayerPoisonDragonEyes(RenderPoisonDragon renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(@NotNull PoseStack matrixStack, @NotNull MultiBufferSource buffer, int light,
                        PoisonDragonEntity dragon, float limbSwing, float limbSwingAmount, float partialTicks,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // When shouldRenderEyes is true, getEyes picks a file such as purple_2_eyes.png for
        // variant 2 at stage 2.
        if (!dragon.shouldRenderEyes()) {
            return;
        }
        // getEyes throws IllegalArgumentException for an invalid variant or a stage outside 1 to
        // 5, and that exception propagates out of this method.
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110488_(PoisonDragonTextures.getEyes(dragon)));
        m_117386_().m_7695_(matrixStack, consumer, light, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
    }
}
