/*
 * Renders the poison dragon mob and attaches eye, armor and rider layers unless the
 * poison_dragons.phase837_base_texture_only system property is true. Each frame the setup step
 * tilts the pose by the dragon's interpolated pitch and scales it by its dragon scale. The texture
 * step builds a two-layer texture on first use, made of the variant base plus a male overlay or an
 * empty image. Built textures are registered under a generated name and cached per state key in
 * layeredTextureCache, while loggedTextureSelections makes each uuid and key pair log only once.
 */
package com.fenvivo.poisondragons.client.render.entity;

import com.github.alexthe666.citadel.client.model.AdvancedEntityModel;
import com.fenvivo.poisondragons.client.render.PoisonDragonTextures;
import com.fenvivo.poisondragons.client.texture.PoisonArrayLayeredTexture;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenderPoisonDragon extends MobRenderer<PoisonDragonEntity, AdvancedEntityModel<PoisonDragonEntity>> {
    private static final Logger LOGGER = LoggerFactory.getLogger(RenderPoisonDragon.class);
    /**
     * Second layer for any dragon without a male overlay, so every layered texture has exactly two
     * entries.
     */
    private static final ResourceLocation EMPTY_TEXTURE = new ResourceLocation("poison_dragons", "textures/models/poisondragon/empty.png");
    /**
     * Only written into log lines; nothing here loads this path.
     */
    private static final String MODEL_RESOURCE = "/assets/poison_dragons/models/tabula/poisondragon/poisondragon_ground.tbl";
    /**
     * Read with Boolean.getBoolean, so only the value "true", ignoring case, enables it. It is
     * read in the constructor and again on every texture lookup, so setting it later changes
     * textures but not the attached layers.
     */
    private static final String PHASE837_BASE_TEXTURE_ONLY = "poison_dragons.phase837_base_texture_only";
    /**
     * Maps a state key to its generated texture name; entries are never removed, so each distinct
     * key is registered once.
     */
    private final Map<String, ResourceLocation> layeredTextureCache = new HashMap<>();
    /**
     * Grows with each new uuid and state combination and is never cleared.
     */
    private final Set<String> loggedTextureSelections = new HashSet<>();

    public RenderPoisonDragon(EntityRendererProvider.Context context, AdvancedEntityModel<PoisonDragonEntity> model) {
        super(context, model, 0.15F);
        // With the base-texture-only system property set, no extra layers are attached
        if (!Boolean.getBoolean(PHASE837_BASE_TEXTURE_ONLY)) {
            m_115326_(new LayerPoisonDragonEyes(this));
            m_115326_(new LayerPoisonDragonArmor(this));
            m_115326_(new LayerPoisonDragonRider(this));
        }
    }

    @Override
    protected void m_7546_(PoisonDragonEntity dragon, PoseStack poseStack, float partialTicks) {
        // Writes getDragonScale() into the inherited f_114477_ before scaling, so that field holds
        // this dragon's value every frame.
        f_114477_ = dragon.getDragonScale();
        // Interpolated pitch: with a previous value of 0, a current value of 10 and partialTicks
        // 0.25 it gives 2.5 degrees.
        float pitch = dragon.prevDragonPitch + (dragon.getDragonPitch() - dragon.prevDragonPitch) * partialTicks;
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
        poseStack.m_85841_(f_114477_, f_114477_, f_114477_);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(PoisonDragonEntity dragon) {
        // In base-only mode no layered texture is built; the plain variant texture is returned and
        // logged once per dragon and texture.
        if (Boolean.getBoolean(PHASE837_BASE_TEXTURE_ONLY)) {
            ResourceLocation baseTexture = PoisonDragonTextures.getTexture(dragon);
            String loggedKey = dragon.m_20148_() + "|phase837_base_only|" + baseTexture;
            if (loggedTextureSelections.add(loggedKey)) {
                LOGGER.info(
                        "PD_PHASE837_HEAD_DIAGNOSTIC mode=base_texture_only uuid={} variant={} gender={} stage={} model={} base={}",
                        dragon.m_20148_(),
                        PoisonDragonTextures.variantName(dragon.getVariant()),
                        dragon.isMale() ? "male" : "female",
                        dragon.getDragonStage(),
                        MODEL_RESOURCE,
                        baseTexture);
            }
            return baseTexture;
        }
        // Dragons with equal keys share the first texture built for that key, so the key combines
        // variant, stage and six flags. Locale.ROOT keeps the formatting the same under any user
        // locale.
        String key = String.format(Locale.ROOT,
                "variant=%s|stage=%d|dead=%s|male=%s|skeletal=%s|sleeping=%s|blinking=%s",
                PoisonDragonTextures.variantName(dragon.getVariant()),
                dragon.getDragonStage(),
                dragon.isModelDead(),
                dragon.isMale(),
                dragon.isSkeletal(),
                dragon.m_5803_(),
                dragon.isBlinking());
        ResourceLocation textureLocation = layeredTextureCache.get(key);
        if (textureLocation == null) {
            // Pipes and equals signs are not valid in resource paths, so variant=x|stage=2 becomes
            // variant_x_stage_2.
            String sanitizedKey = key.replace('|', '_').replace('=', '_');
            textureLocation = new ResourceLocation("poison_dragons", "dragon_texture_" + sanitizedKey);
            List<ResourceLocation> textures = new ArrayList<>();
            textures.add(PoisonDragonTextures.getTexture(dragon));

            // Skeletal males get EMPTY_TEXTURE like females, and the base texture always comes
            // first.
            textures.add(dragon.isMale() && !dragon.isSkeletal()
                    ? PoisonDragonTextures.getMaleOverlay(dragon)
                    : EMPTY_TEXTURE);
            // Registers the layered texture under the generated name through
            // Minecraft.m_91087_().m_91097_() before the name is cached, so later frames with the
            // same key reuse it.
            Minecraft.m_91087_().m_91097_().m_118495_(textureLocation, new PoisonArrayLayeredTexture(textures));
            layeredTextureCache.put(key, textureLocation);
        }
        // Logged once per uuid and key, so a dragon that changes stage or blinking state logs
        // again once for each new state.
        String loggedKey = dragon.m_20148_() + "|" + key;
        if (loggedTextureSelections.add(loggedKey)) {
            LOGGER.info(
                    "Poison Dragon render resources uuid={} variant={} gender={} stage={} model={} layered={} base={} maleOverlay={}",
                    dragon.m_20148_(),
                    PoisonDragonTextures.variantName(dragon.getVariant()),
                    dragon.isMale() ? "male" : "female",
                    dragon.getDragonStage(),
                    MODEL_RESOURCE,
                    textureLocation,
                    PoisonDragonTextures.getTexture(dragon),
                    dragon.isMale() && !dragon.isSkeletal()
                            ? PoisonDragonTextures.getMaleOverlay(dragon)
                            : EMPTY_TEXTURE);
        }
        return textureLocation;
    }
}
