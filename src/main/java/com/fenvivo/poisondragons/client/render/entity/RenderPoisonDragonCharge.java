/*
 * Draws a poison dragon charge as a single textured square, one block wide. The render method
 * saves the pose, lifts it to half the charge's height and turns it by the renderer's camera
 * orientation. It then writes four corners through the vertex helper into a render type built from
 * the texture that m_5478_ returns. Finally it restores the pose and hands on to the base
 * renderer.
 */
package com.fenvivo.poisondragons.client.render.entity;

import com.fenvivo.poisondragons.client.render.PoisonDragonTextures;
import com.fenvivo.poisondragons.entity.PoisonDragonChargeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the charge as one square of the poison breath texture, one block wide, at the middle of its
 * box and always facing the camera.
 */
public class RenderPoisonDragonCharge extends EntityRenderer<PoisonDragonChargeEntity> {
    public RenderPoisonDragonCharge(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull PoisonDragonChargeEntity charge, float yaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        // Each transform between this push and the pop is local to the square; without the pop,
        // the base call and the next entities drawn would inherit the lift and turn.
        poseStack.m_85836_();
        // Centres the square on the box, e.g. a charge 1.0 tall has its middle 0.5 above its feet.
        poseStack.m_252880_(0.0F, charge.m_20206_() * 0.5F, 0.0F);
        poseStack.m_252781_(this.f_114476_.m_253208_());
        PoseStack.Pose pose = poseStack.m_85850_();
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(m_5478_(charge)));
        // Corners run counter-clockwise from the bottom left, each with its texture corner.
        vertex(consumer, pose, packedLight, -0.5F, -0.5F, 0.0F, 1.0F);
        vertex(consumer, pose, packedLight, 0.5F, -0.5F, 1.0F, 1.0F);
        vertex(consumer, pose, packedLight, 0.5F, 0.5F, 1.0F, 0.0F);
        vertex(consumer, pose, packedLight, -0.5F, 0.5F, 0.0F, 0.0F);
        poseStack.m_85849_();
        // Comes after the pop, so the base renderer works from the untransformed pose.
        super.m_7392_(charge, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Writes one corner at depth 0 in the pose's space: white and fully opaque, no overlay, the
     * given light and an upward normal.
     */
    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, int light, float x, float y, float u, float v) {
        consumer.m_252986_(pose.m_252922_(), x, y, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(pose.m_252943_(), 0.0F, 1.0F, 0.0F).m_5752_();
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull PoisonDragonChargeEntity charge) {
        return PoisonDragonTextures.BREATH;
    }
}
