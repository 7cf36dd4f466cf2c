// Stand-in for Minecraft's Item (the host): only the members this mod calls.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public class Item implements ItemLike {
    public static final UUID f_41374_ = null;
    public static final UUID f_41375_ = null;
    protected Item() {
    }
    public Item(Item.Properties p0) {
    }
    public String m_5524_() {
        return null;
    }
    public boolean m_5812_(ItemStack p0) {
        return false;
    }
    public InteractionResult m_6880_(ItemStack p0, Player p1, LivingEntity p2, InteractionHand p3) {
        return null;
    }
    public Multimap<Attribute,AttributeModifier> m_7167_(EquipmentSlot p0) {
        return null;
    }
    public void m_7373_(ItemStack p0, Level p1, List<Component> p2, TooltipFlag p3) {
    }
    public boolean m_7579_(ItemStack p0, LivingEntity p1, LivingEntity p2) {
        return false;
    }
    public String getArmorTexture(ItemStack p0, Entity p1, EquipmentSlot p2, String p3) {
        return null;
    }
    public int getMaxDamage(ItemStack p0) {
        return 0;
    }
    public void initializeClient(Consumer<IClientItemExtensions> p0) {
    }
    public InteractionResult m_6225_(UseOnContext p0) {
        return null;
    }
    public void m_6883_(ItemStack p0, Level p1, Entity p2, int p3, boolean p4) {
    }
    public void m_7836_(ItemStack p0, Level p1, Player p2) {
    }

    public static class Properties {
        public Properties() {
        }
        public Item.Properties m_41487_(int p0) {
            return null;
        }
    }

}
