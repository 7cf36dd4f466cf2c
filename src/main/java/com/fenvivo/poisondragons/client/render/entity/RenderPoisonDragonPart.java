/*
 * Gives poison dragon part entities a renderer that draws nothing. The draw method is empty and
 * the texture is always the fixed empty.png location.
 */
package com.fenvivo.poisondragons.client.render.entity;

import com.fenvivo.poisondragons.entity.PoisonDragonPartEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class RenderPoisonDragonPart extends EntityRenderer<PoisonDragonPartEntity> {
    private static final ResourceLocation EMPTY_TEXTURE = new ResourceLocation("poison_dragons", "textures/models/poisondragon/empty.png");

    public RenderPoisonDragonPart(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Empty body, so none of the superclass draw logic runs for parts.
     */
    @Override
    public void m_7392_(@NotNull PoisonDragonPartEntity entity, float yaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
    }

    /**
     * Returned only to satisfy the contract, since the empty draw method never uses a texture.
     */
    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull PoisonDragonPartEntity entity) {
        return EMPTY_TEXTURE;
    }
}
