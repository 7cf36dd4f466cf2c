/*
 * ArmorItem that supplies its own tooltip, texture path and client model. getArmorTexture chooses
 * between two texture files by slot. initializeClient registers an IClientItemExtensions whose
 * getHumanoidArmorModel builds a new ModelPoisonDragonsteelArmor on every call.
 */
package com.fenvivo.poisondragons.item;

import com.fenvivo.poisondragons.client.model.armor.ModelPoisonDragonsteelArmor;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

public class PoisonDragonsteelArmorItem extends ArmorItem {
    public PoisonDragonsteelArmorItem(ArmorMaterial armorMaterial, ArmorItem.Type type) {
        super(armorMaterial, type, new Item.Properties());
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, List<Component> tooltip, @NotNull TooltipFlag flag) {
        // The first tooltip line is a fixed literal rather than a translation key, so it shows the
        // same English text in every language.
        tooltip.add(Component.m_237113_("Poison Dragonsteel").m_130940_(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.m_237115_("item.dragonscales_armor.desc").m_130940_(ChatFormatting.GRAY));
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // For example, LEGS gives the path ending armor_dragonsteel_poison_legs.png, while HEAD,
        // CHEST or FEET give armor_dragonsteel_poison.png. The stack, entity and type arguments
        // are ignored.
        return "poison_dragons:textures/models/armor/armor_dragonsteel_poison" + (slot == EquipmentSlot.LEGS ? "_legs.png" : ".png");
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @NotNull
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> defaultModel) {
                // The boolean passed to the model is true for LEGS and HEAD and false for the
                // other slots; defaultModel is not used.
                return new ModelPoisonDragonsteelArmor(slot == EquipmentSlot.LEGS || slot == EquipmentSlot.HEAD);
            }
        });
    }
}
