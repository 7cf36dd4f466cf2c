package com.fenvivo.poisondragons.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Armor made of one colour of poison dragon scales, in the form of PoisonDragonsteelArmorItem.
 */
public class PoisonScaleArmorItem extends ArmorItem {
    private final String colour;

    public PoisonScaleArmorItem(ArmorMaterial material, ArmorItem.Type type, String colour) {
        super(material, type, new Item.Properties());
        this.colour = colour;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, List<Component> tooltip, @NotNull TooltipFlag flag) {
        // The first line names the scales the piece is made of.
        tooltip.add(Component.m_237115_("item.poison_dragons.poison_dragon_scales_" + colour).m_130940_(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.m_237115_("item.dragonscales_armor.desc").m_130940_(ChatFormatting.GRAY));
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // As the material armor_<colour>: leggings use "_legs.png", every other slot ".png".
        return "poison_dragons:textures/models/armor/armor_" + colour + (slot == EquipmentSlot.LEGS ? "_legs.png" : ".png");
    }
}
