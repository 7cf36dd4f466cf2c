/*
 * Draws a poison dragon skull entity by rendering only the Head cube of a Tabula model with a
 * stage-numbered skeleton texture. The pose is flipped, turned by the skull's yaw, and scaled from
 * its stage and age. Wall and floor skulls get different offsets, and the head is tilted 50
 * degrees on walls.
 */
package com.fenvivo.poisondragons.client.render.entity;

import com.github.alexthe666.citadel.client.model.TabulaModel;
import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;
import com.fenvivo.poisondragons.entity.PoisonDragonSkullEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class RenderPoisonDragonSkull extends EntityRenderer<PoisonDragonSkullEntity> {
    /**
     * Its pose is reset before every draw because the Head cube's angles are changed here.
     */
    private final TabulaModel model;

    public RenderPoisonDragonSkull(EntityRendererProvider.Context context, TabulaModel model) {
        super(context);
        this.model = model;
    }

    @Override
    public void m_7392_(PoisonDragonSkullEntity skull, float yaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        VertexConsumer vertexBuilder = buffer.m_6299_(RenderType.m_110473_(m_5478_(skull)));
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-180.0F));
        poseStack.m_252781_(Axis.f_252392_.m_252977_(-180.0F - skull.getYaw()));
        float scale = getRenderSize(skull) / 3.0F;
        poseStack.m_85841_(scale, scale, scale);
        // Wall skulls sit at y -0.24 and z 0.4, floor skulls at y -0.12 and z 0.5, in already
        // scaled units.
        poseStack.m_85837_(0.0, skull.isOnWall() ? -0.24 : -0.12, skull.isOnWall() ? 0.4 : 0.5);
        // Resetting first keeps angles left by an earlier use of the model from carrying over into
        // this skull.
        model.resetToDefaultPose();
        BasicModelPart head = model.getCube("Head");
        head.rotateAngleX = skull.isOnWall() ? (float) Math.toRadians(50.0) : 0.0F;
        head.rotateAngleY = 0.0F;
        head.rotateAngleZ = 0.0F;
        head.render(poseStack, vertexBuilder, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(PoisonDragonSkullEntity skull) {
        // Stage is clamped to 1..5, so stage 0 uses poison_skeleton_1 and stage 7 uses
        // poison_skeleton_5.
        int stage = Math.max(1, Math.min(5, skull.getDragonStage()));
        return new ResourceLocation("poison_dragons", "textures/models/poisondragon/poison_skeleton_" + stage + ".png");
    }

    // Interpolates within the stage's size range by age, 25 age units per stage
    private float getRenderSize(PoisonDragonSkullEntity skull) {
        // Index is clamped to 0..4, and age is taken relative to the stage start and clamped to
        // 0..25. Example: stage 3 at age 60 gives index 2, perAge (12.5-7)/25 = 0.22, local age 10
        // and size 9.2, which is about 3.07 after the division by 3.
        int index = Math.max(0, Math.min(4, skull.getDragonStage() - 1));
        float perAge = (GROWTH_STAGES[index][1] - GROWTH_STAGES[index][0]) / 25.0F;
        int age = skull.getDragonStage() > 1 ? skull.getDragonAge() - 25 * (skull.getDragonStage() - 1) : skull.getDragonAge();
        return GROWTH_STAGES[index][0] + perAge * Math.max(0, Math.min(25, age));
    }

    /**
     * Minimum and maximum render size per stage, stage 1 first; each row's maximum equals the next
     * row's minimum, so size stays continuous across stage boundaries.
     */
    private static final float[][] GROWTH_STAGES = new float[][] {
            {1.0F, 3.0F},
            {3.0F, 7.0F},
            {7.0F, 12.5F},
            {12.5F, 20.0F},
            {20.0F, 30.0F}
    };
}
