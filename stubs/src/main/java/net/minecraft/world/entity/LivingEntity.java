// Stand-in for Minecraft's LivingEntity (the host): only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20885_;
    public float f_20900_;
    public float f_20902_;
    public int f_20919_;
    protected LivingEntity() {
    }
    public void m_147240_(double p0, double p1, double p2) {
    }
    public void m_21008_(InteractionHand p0, ItemStack p1) {
    }
    public boolean m_21023_(MobEffect p0) {
        return false;
    }
    public AttributeInstance m_21051_(Attribute p0) {
        return null;
    }
    public ItemStack m_21120_(InteractionHand p0) {
        return null;
    }
    public double m_21133_(Attribute p0) {
        return 0.0D;
    }
    public void m_21153_(float p0) {
    }
    public ItemStack m_21205_() {
        return null;
    }
    public float m_21223_() {
        return 0.0F;
    }
    public float m_21233_() {
        return 0.0F;
    }
    public RandomSource m_217043_() {
        return null;
    }
    public void m_267651_(boolean p0) {
    }
    public float m_6113_() {
        return 0.0F;
    }
    public boolean m_6779_(LivingEntity p0) {
        return false;
    }
    public abstract ItemStack m_6844_(EquipmentSlot p0);
    public void m_7023_(Vec3 p0) {
    }
    public boolean m_7292_(MobEffectInstance p0) {
        return false;
    }
    public void m_7910_(float p0) {
    }
    public abstract void m_8061_(EquipmentSlot p0, ItemStack p1);
    public boolean m_147207_(MobEffectInstance p0, Entity p1) {
        return false;
    }
    public abstract HumanoidArm m_5737_();
    public boolean m_5803_() {
        return false;
    }
    public boolean m_6040_() {
        return false;
    }
    public float m_6134_() {
        return 0.0F;
    }
    protected void m_6153_() {
    }
    public abstract Iterable<ItemStack> m_6168_();
    public boolean m_7301_(MobEffectInstance p0) {
        return false;
    }
    protected void m_7324_(Entity p0) {
    }
    protected SoundEvent m_7975_(DamageSource p0) {
        return null;
    }
}
