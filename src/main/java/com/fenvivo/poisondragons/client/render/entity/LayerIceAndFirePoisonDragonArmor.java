/*
 * Draws poison dragonsteel armor over a living entity's model. It checks four equipment slots for
 * the poison head, neck, body and tail items, then renders the whole model once with a single
 * combined texture. That texture is built from the four piece textures and registered with the
 * texture manager. It is kept in a static cache keyed by which pieces are present, so each
 * combination is registered once and then reused. A second static set limits the info log to the
 * first time each entity shows each combination.
 */
package com.fenvivo.poisondragons.client.render.entity;

import com.fenvivo.poisondragons.client.texture.PoisonArrayLayeredTexture;
import com.fenvivo.poisondragons.registry.PDItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LayerIceAndFirePoisonDragonArmor extends RenderLayer<LivingEntity, EntityModel<LivingEntity>> {
    private static final Logger LOGGER = LoggerFactory.getLogger(LayerIceAndFirePoisonDragonArmor.class);
    /**
     * Maps keys such as if_poison_1_0_0_1 to the registered combined texture; nothing here ever
     * removes entries.
     */
    private static final Map<String, ResourceLocation> LAYERED_ARMOR_CACHE = new HashMap<>();
    /**
     * Holds the entity UUID and cache key pairs already logged; Set.add returning true is what
     * lets a log line through.
     */
    private static final Set<String> LOGGED_ARMOR_SELECTIONS = new HashSet<>();

    private static final ResourceLocation HEAD_TEXTURE =
            new ResourceLocation("poison_dragons", "textures/models/poisondragon/armor_poisondragonsteel_head_9.png");
    private static final ResourceLocation NECK_TEXTURE =
            new ResourceLocation("poison_dragons", "textures/models/poisondragon/armor_poisondragonsteel_neck_9.png");
    private static final ResourceLocation BODY_TEXTURE =
            new ResourceLocation("poison_dragons", "textures/models/poisondragon/armor__poisondragonsteel_body_9.png");
    private static final ResourceLocation TAIL_TEXTURE =
            new ResourceLocation("poison_dragons", "textures/models/poisondragon/armor_poisondragonsteel_tail_9.png");
    /**
     * Stands in for any slot that lacks its poison piece, so the combined texture always gets four
     * layers.
     */
    private static final ResourceLocation EMPTY_TEXTURE =
            new ResourceLocation("poison_dragons", "textures/models/poisondragon/empty.png");

    public LayerIceAndFirePoisonDragonArmor(RenderLayerParent<LivingEntity, EntityModel<LivingEntity>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(@NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight,
                        @NotNull LivingEntity dragon, float limbSwing, float limbSwingAmount, float partialTicks,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // The neck, body and tail pieces are read from the CHEST, LEGS and FEET slots. Each flag
        // is true only when m_150930_ matches that slot's poison item, so any other armor in the
        // slot counts as absent.
        boolean head = dragon.m_6844_(EquipmentSlot.HEAD).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get());
        boolean neck = dragon.m_6844_(EquipmentSlot.CHEST).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_NECK.get());
        boolean body = dragon.m_6844_(EquipmentSlot.LEGS).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_BODY.get());
        boolean tail = dragon.m_6844_(EquipmentSlot.FEET).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get());
        // When no poison piece is worn nothing is drawn, and no all-empty combined texture is ever
        // registered.
        if (!head && !neck && !body && !tail) {
            return;
        }

        // One combined texture is registered per combination of equipped pieces
        String cacheKey = "if_poison_" + (head ? 1 : 0) + "_" + (neck ? 1 : 0) + "_" + (body ? 1 : 0) + "_" + (tail ? 1 : 0);
        ResourceLocation texture = LAYERED_ARMOR_CACHE.get(cacheKey);
        if (texture == null) {
            texture = new ResourceLocation("poison_dragons", "dragon_armor/" + cacheKey);
            List<ResourceLocation> layers = new ArrayList<>();
            // The list always has four entries in head, neck, body, tail order, with EMPTY_TEXTURE
            // filling unworn slots.
            layers.add(head ? HEAD_TEXTURE : EMPTY_TEXTURE);
            layers.add(neck ? NECK_TEXTURE : EMPTY_TEXTURE);
            layers.add(body ? BODY_TEXTURE : EMPTY_TEXTURE);
            layers.add(tail ? TAIL_TEXTURE : EMPTY_TEXTURE);
            Minecraft.m_91087_().m_91097_().m_118495_(texture, new PoisonArrayLayeredTexture(layers));
            // The key is cached only after m_118495_ returns. If registration throws, the key
            // stays uncached and the next call tries again.
            LAYERED_ARMOR_CACHE.put(cacheKey, texture);
        }

        // Keyed by entity UUID and combination, so the same entity logs again only when it wears a
        // combination not yet logged for it.
        String logKey = dragon.m_20148_() + "|" + cacheKey;
        if (LOGGED_ARMOR_SELECTIONS.add(logKey)) {
            LOGGER.info("Ice & Fire dragon Poison armor resources uuid={} type={} armorKey={} layered={} head={} neck={} body={} tail={}",
                    dragon.m_20148_(),
                    dragon.m_6095_(),
                    cacheKey,
                    texture,
                    head ? HEAD_TEXTURE : EMPTY_TEXTURE,
                    neck ? NECK_TEXTURE : EMPTY_TEXTURE,
                    body ? BODY_TEXTURE : EMPTY_TEXTURE,
                    tail ? TAIL_TEXTURE : EMPTY_TEXTURE);
        }

        // The full model is drawn once with the combined texture and all four colour factors at
        // 1.0.
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(texture));
        m_117386_().m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
    }

}
