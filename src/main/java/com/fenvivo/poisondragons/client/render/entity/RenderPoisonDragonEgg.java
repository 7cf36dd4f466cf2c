/*
 * Renders the egg entity with its egg model and a shadow of radius 0.3, picking the texture for
 * each egg from its colour through PoisonDragonTextures.
 */
package com.fenvivo.poisondragons.client.render.entity;

import com.fenvivo.poisondragons.client.model.ModelPoisonDragonEgg;
import com.fenvivo.poisondragons.client.render.PoisonDragonTextures;
import com.fenvivo.poisondragons.entity.PoisonDragonEggEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the egg model with its colour's texture, egg_<variant>.png.
 */
public class RenderPoisonDragonEgg extends MobRenderer<PoisonDragonEggEntity, ModelPoisonDragonEgg> {
    public RenderPoisonDragonEgg(EntityRendererProvider.Context context) {
        super(context, new ModelPoisonDragonEgg(), 0.3F);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull PoisonDragonEggEntity egg) {
        // Asked for each egg as it is drawn, so eggs of different colours share this one renderer.
        return PoisonDragonTextures.getEggTexture(egg);
    }
}
