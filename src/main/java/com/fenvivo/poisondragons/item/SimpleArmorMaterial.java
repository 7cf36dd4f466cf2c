/*
 * Once constructed, the material does not change. Each getter returns a final field directly,
 * except three: defense and durability are looked up by piece type, and the repair ingredient
 * comes from calling the stored supplier.
 */
package com.fenvivo.poisondragons.item;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * An ArmorMaterial that returns the values it was built with. Durability per piece is the
 * vanilla-style base per type times the multiplier; the repair ingredient is read when asked for.
 */
public class SimpleArmorMaterial implements ArmorMaterial {
    /**
     * Example: with a multiplier of 33, a chestplate gets 16 * 33 = 528 durability and boots get
     * 13 * 33 = 429.
     */
    private static final Map<ArmorItem.Type, Integer> BASE_DURABILITY = Map.of(
            ArmorItem.Type.HELMET, 11, ArmorItem.Type.CHESTPLATE, 16, ArmorItem.Type.LEGGINGS, 15, ArmorItem.Type.BOOTS, 13);

    private final String name;
    private final int durabilityMultiplier;
    /**
     * Kept as the caller passed it. Every type asked for in m_7366_ needs an entry, because a
     * missing key returns null and unboxing that null throws NullPointerException.
     */
    private final Map<ArmorItem.Type, Integer> defense;
    private final int enchantmentValue;
    private final SoundEvent equipSound;
    private final Supplier<Ingredient> repairIngredient;
    private final float toughness;
    private final float knockbackResistance;

    public SimpleArmorMaterial(String name, int durabilityMultiplier, Map<ArmorItem.Type, Integer> defense, int enchantmentValue,
                               SoundEvent equipSound, Supplier<Ingredient> repairIngredient, float toughness, float knockbackResistance) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
        this.enchantmentValue = enchantmentValue;
        this.equipSound = equipSound;
        this.repairIngredient = repairIngredient;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // All four piece types are in BASE_DURABILITY, so this lookup always finds an entry; the
        // product is not checked for overflow.
        return BASE_DURABILITY.get(type) * this.durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return this.defense.get(type);
    }

    @Override
    public int m_6646_() {
        return this.enchantmentValue;
    }

    @Override
    public SoundEvent m_7344_() {
        return this.equipSound;
    }

    @Override
    public Ingredient m_6230_() {
        // Nothing is cached: each call runs the supplier again.
        return this.repairIngredient.get();
    }

    @Override
    public String m_6082_() {
        return this.name;
    }

    @Override
    public float m_6651_() {
        return this.toughness;
    }

    @Override
    public float m_6649_() {
        return this.knockbackResistance;
    }
}
