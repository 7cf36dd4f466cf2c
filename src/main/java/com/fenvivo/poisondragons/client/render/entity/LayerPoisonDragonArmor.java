/*
 * Draws dragon armor on Poison Dragons by resolving one texture for each of the HEAD, CHEST, LEGS
 * and FEET slots. The four are combined into one registered texture, and the model is rendered
 * once with it. resolveArmorTexture prefers this mod's poison dragonsteel pieces. It then falls
 * back to Ice and Fire dragon armor, found by registry id and mapped to an ordinal that picks an
 * iceandfire fire dragon armor texture. Anything else becomes EMPTY_TEXTURE. The static cache is
 * keyed by the four resolved names, so mixed sets from both sources share one entry per distinct
 * combination.
 */
package com.fenvivo.poisondragons.client.render.entity;

import com.github.alexthe666.citadel.client.model.AdvancedEntityModel;
import com.fenvivo.poisondragons.client.texture.PoisonArrayLayeredTexture;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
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
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LayerPoisonDragonArmor extends RenderLayer<PoisonDragonEntity, AdvancedEntityModel<PoisonDragonEntity>> {
    private static final Logger LOGGER = LoggerFactory.getLogger(LayerPoisonDragonArmor.class);
    /**
     * Keys are the four resolved locations joined by |; values are the dragon_armor/<hex> location
     * registered for them.
     */
    private static final Map<String, ResourceLocation> LAYERED_ARMOR_CACHE = new HashMap<>();
    private static final Set<String> LOGGED_ARMOR_SELECTIONS = new HashSet<>();
    private static final ResourceLocation POISON_HEAD_TEXTURE =
            new ResourceLocation("poison_dragons", "textures/models/poisondragon/armor_poisondragonsteel_head_9.png");
    private static final ResourceLocation POISON_NECK_TEXTURE =
            new ResourceLocation("poison_dragons", "textures/models/poisondragon/armor_poisondragonsteel_neck_9.png");
    private static final ResourceLocation POISON_BODY_TEXTURE =
            new ResourceLocation("poison_dragons", "textures/models/poisondragon/armor__poisondragonsteel_body_9.png");
    private static final ResourceLocation POISON_TAIL_TEXTURE =
            new ResourceLocation("poison_dragons", "textures/models/poisondragon/armor_poisondragonsteel_tail_9.png");
    /**
     * Returned for empty stacks and unrecognised items; isEmpty compares against it to decide
     * whether anything is worn.
     */
    private static final ResourceLocation EMPTY_TEXTURE =
            new ResourceLocation("poison_dragons", "textures/models/poisondragon/empty.png");

    public LayerPoisonDragonArmor(RenderPoisonDragon renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(@NotNull PoseStack matrixStack, @NotNull MultiBufferSource buffer, int light,
                        PoisonDragonEntity dragon, float limbSwing, float limbSwingAmount, float partialTicks,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack headStack = dragon.m_6844_(EquipmentSlot.HEAD);
        ItemStack neckStack = dragon.m_6844_(EquipmentSlot.CHEST);
        ItemStack bodyStack = dragon.m_6844_(EquipmentSlot.LEGS);
        ItemStack tailStack = dragon.m_6844_(EquipmentSlot.FEET);
        ResourceLocation headTexture = resolveArmorTexture(EquipmentSlot.HEAD, headStack);
        ResourceLocation neckTexture = resolveArmorTexture(EquipmentSlot.CHEST, neckStack);
        ResourceLocation bodyTexture = resolveArmorTexture(EquipmentSlot.LEGS, bodyStack);
        ResourceLocation tailTexture = resolveArmorTexture(EquipmentSlot.FEET, tailStack);

        // This early return also skips items that are worn but unrecognised, since they resolve to
        // EMPTY_TEXTURE as well.
        if (isEmpty(headTexture) && isEmpty(neckTexture) && isEmpty(bodyTexture) && isEmpty(tailTexture)) {
            return;
        }

        // One combined texture is registered per combination of piece textures
        String cacheKey = headTexture + "|" + neckTexture + "|" + bodyTexture + "|" + tailTexture;
        ResourceLocation texture = LAYERED_ARMOR_CACHE.get(cacheKey);
        if (texture == null) {
            // The name is the key's hashCode as unsigned hex, so a negative hash still gives a
            // plain path: a hash of -1 becomes ffffffff.
            texture = new ResourceLocation("poison_dragons",
                    "dragon_armor/" + Integer.toUnsignedString(cacheKey.hashCode(), 16));
            // There are always four layers, in head, neck, body, tail order, and each one may come
            // from this mod or from iceandfire.
            List<ResourceLocation> layers = new ArrayList<>();
            layers.add(headTexture);
            layers.add(neckTexture);
            layers.add(bodyTexture);
            layers.add(tailTexture);
            Minecraft.m_91087_().m_91097_().m_118495_(texture, new PoisonArrayLayeredTexture(layers));
            LAYERED_ARMOR_CACHE.put(cacheKey, texture);
        }

        String logKey = dragon.m_20148_() + "|" + cacheKey;
        // Set.add returns false for a UUID and key pair already seen, so each entity logs each
        // distinct armor set once.
        if (LOGGED_ARMOR_SELECTIONS.add(logKey)) {
            LOGGER.info("Poison Dragon armor resources uuid={} armorKey={} layered={} head={} neck={} body={} tail={}",
                    dragon.m_20148_(),
                    cacheKey,
                    texture,
                    headTexture,
                    neckTexture,
                    bodyTexture,
                    tailTexture);
        }

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(texture));
        m_117386_().m_7695_(matrixStack, consumer, light, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
    }

    private static boolean isEmpty(ResourceLocation texture) {
        // Because it is written as EMPTY_TEXTURE.equals(texture), a null argument yields false
        // rather than throwing.
        return EMPTY_TEXTURE.equals(texture);
    }

    /**
     * An empty stack per m_41619_ returns EMPTY_TEXTURE first, and a poison piece wins next. An
     * Ice and Fire piece is used only with a known material and an id suffix that matches the
     * slot. Example: iceandfire:dragonarmor_gold_head in HEAD gives ordinal 2 and
     * iceandfire:textures/models/firedragon/armor_head_2.png. The same item in FEET gives
     * EMPTY_TEXTURE.
     */
    private static ResourceLocation resolveArmorTexture(EquipmentSlot slot, ItemStack stack) {
        if (stack.m_41619_()) {
            return EMPTY_TEXTURE;
        }
        ResourceLocation poisonTexture = resolvePoisonArmorTexture(slot, stack);
        if (poisonTexture != null) {
            return poisonTexture;
        }

        int iceAndFireOrdinal = getIceAndFireArmorOrdinal(stack);
        if (iceAndFireOrdinal > 0 && isIceAndFireArmorSlot(slot, stack)) {
            return new ResourceLocation("iceandfire",
                    "textures/models/firedragon/armor_" + armorTexturePart(slot) + "_" + iceAndFireOrdinal + ".png");
        }
        return EMPTY_TEXTURE;
    }

    /**
     * Returns null rather than EMPTY_TEXTURE when the stack is not this slot's poison piece, which
     * lets the caller go on to the Ice and Fire check. Any slot other than the four armor slots
     * gives null.
     */
    private static ResourceLocation resolvePoisonArmorTexture(EquipmentSlot slot, ItemStack stack) {
        return switch (slot) {
            case HEAD -> stack.m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get()) ? POISON_HEAD_TEXTURE : null;
            case CHEST -> stack.m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_NECK.get()) ? POISON_NECK_TEXTURE : null;
            case LEGS -> stack.m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_BODY.get()) ? POISON_BODY_TEXTURE : null;
            case FEET -> stack.m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get()) ? POISON_TAIL_TEXTURE : null;
            default -> null;
        };
    }

    /**
     * Only items in the iceandfire namespace whose path starts with dragonarmor_ qualify. The
     * suffix then ties each piece to a slot: neck to CHEST, body to LEGS and tail to FEET.
     */
    private static boolean isIceAndFireArmorSlot(EquipmentSlot slot, ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null || !"iceandfire".equals(id.m_135827_()) || !id.m_135815_().startsWith("dragonarmor_")) {
            return false;
        }
        return switch (slot) {
            case HEAD -> id.m_135815_().endsWith("_head");
            case CHEST -> id.m_135815_().endsWith("_neck");
            case LEGS -> id.m_135815_().endsWith("_body");
            case FEET -> id.m_135815_().endsWith("_tail");
            default -> false;
        };
    }

    /**
     * Returns 0 for items outside Ice and Fire and for unknown materials, and resolveArmorTexture
     * treats 0 as no texture. The values 1 to 8 become the number in the texture file name. Every
     * prefix ends in an underscore, so dragonarmor_dragonsteel_fire_head matches only the fire
     * check.
     */
    private static int getIceAndFireArmorOrdinal(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null || !"iceandfire".equals(id.m_135827_()) || !id.m_135815_().startsWith("dragonarmor_")) {
            return 0;
        }
        String path = id.m_135815_();
        if (path.startsWith("dragonarmor_iron_")) {
            return 1;
        }
        if (path.startsWith("dragonarmor_gold_")) {
            return 2;
        }
        if (path.startsWith("dragonarmor_diamond_")) {
            return 3;
        }
        if (path.startsWith("dragonarmor_silver_")) {
            return 4;
        }
        if (path.startsWith("dragonarmor_dragonsteel_fire_")) {
            return 5;
        }
        if (path.startsWith("dragonarmor_dragonsteel_ice_")) {
            return 6;
        }
        if (path.startsWith("dragonarmor_copper_")) {
            return 7;
        }
        if (path.startsWith("dragonarmor_dragonsteel_lightning_")) {
            return 8;
        }
        return 0;
    }

    /**
     * Gives the file name part for Ice and Fire textures. The body default is never reached from
     * resolveArmorTexture, because isIceAndFireArmorSlot already rejects other slots.
     */
    private static String armorTexturePart(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> "head";
            case CHEST -> "neck";
            case LEGS -> "body";
            case FEET -> "tail";
            default -> "body";
        };
    }
}
