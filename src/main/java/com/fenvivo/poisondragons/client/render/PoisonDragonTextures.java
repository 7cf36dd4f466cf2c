/*
 * Maps Poison Dragon entities and eggs to texture locations in the poison_dragons namespace. Every
 * dragon texture is built by poisonDragonTexture under the dragon texture folder. variantName
 * turns variant numbers into colour names and validateStage checks stages. Both log and throw
 * IllegalArgumentException on out-of-range input instead of falling back, so getTexture, getEyes,
 * getMaleOverlay and getEggTexture throw for a bad variant or stage.
 */
package com.fenvivo.poisondragons.client.render;

import com.fenvivo.poisondragons.entity.PoisonDragonEggEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PoisonDragonTextures {

    private static final Logger LOGGER = LoggerFactory.getLogger(PoisonDragonTextures.class);
    private static final String MOD_ID = "poison_dragons";
    private static final String DRAGON_TEXTURE_ROOT = "textures/models/poisondragon/";

    public static final ResourceLocation BREATH = new ResourceLocation(MOD_ID, "textures/particle/poison.png");
    public static final ResourceLocation BREATH_CORE =
            new ResourceLocation(MOD_ID, "textures/particle/dragon_poison.png");

    private PoisonDragonTextures() {
    }

    /**
     * Variant and stage are validated before any branch, so even a skeleton dragon throws for a
     * bad variant. With integer division the skeleton threshold is age/10. A 57-day dragon gives
     * 57/5=11, then 11/2=5, so a death stage of 5 or more selects poison_skeleton_<stage>.png.
     * Ages under 10 give a threshold of 0.
     */
    public static ResourceLocation getTexture(PoisonDragonEntity dragon) {
        String variant = variantName(dragon.getVariant());
        int stage = validateStage(dragon.getDragonStage());
        // A dead dragon turns into a skeleton once its death stage reaches a share of its age
        if (dragon.isModelDead() && dragon.getDeathStage() >= dragon.getAgeInDays() / 5 / 2) {
            return poisonDragonTexture("poison_skeleton_" + stage + ".png");
        }
        // Sleeping, blinking and dead-but-not-yet-skeleton dragons share the sleeping texture.
        // Variant 1 at stage 3 gives green_3_sleeping.png here and green_3.png otherwise.
        if (dragon.m_5803_() || dragon.isBlinking() || dragon.isModelDead()) {
            return poisonDragonTexture(variant + "_" + stage + "_sleeping.png");
        }
        return poisonDragonTexture(variant + "_" + stage + ".png");
    }

    public static ResourceLocation getEyes(PoisonDragonEntity dragon) {
        return poisonDragonTexture(variantName(dragon.getVariant()) + "_" + validateStage(dragon.getDragonStage())
                + "_eyes.png");
    }

    /**
     * The name carries no stage, so one overlay per variant serves every stage.
     */
    public static ResourceLocation getMaleOverlay(PoisonDragonEntity dragon) {
        return poisonDragonTexture(variantName(dragon.getVariant()) + "_male.png");
    }

    public static ResourceLocation getEggTexture(PoisonDragonEggEntity egg) {
        return poisonDragonTexture("egg_" + variantName(egg.getVariant()) + ".png");
    }

    public static String variantName(int variant) {
        return switch (variant) {
            case 0 -> "brown";
            case 1 -> "green";
            case 2 -> "purple";
            case 3 -> "yellow";
            default -> {
                LOGGER.error("Invalid Poison Dragon variant {}. Poison Dragon rendering has no elemental fallback.",
                        variant);
                throw new IllegalArgumentException("Invalid Poison Dragon variant: " + variant);
            }
        };
    }

    /**
     * Accepts only 1 to 5 inclusive and returns the value unchanged, so callers can use it inline.
     */
    private static int validateStage(int stage) {
        if (stage < 1 || stage > 5) {
            LOGGER.error("Invalid Poison Dragon stage {}. Poison Dragon rendering has no elemental fallback.", stage);
            throw new IllegalArgumentException("Invalid Poison Dragon stage: " + stage);
        }
        return stage;
    }

    private static ResourceLocation poisonDragonTexture(String fileName) {
        return new ResourceLocation(MOD_ID, DRAGON_TEXTURE_ROOT + fileName);
    }

}
