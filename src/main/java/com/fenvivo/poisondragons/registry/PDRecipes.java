/*
 * Registers the forge recipe's serializer and its recipe type, each in its own deferred register,
 * both under poison_dragons:poison_dragon_forge.
 */
package com.fenvivo.poisondragons.registry;

import com.fenvivo.poisondragons.recipe.PoisonDragonForgeRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class PDRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "poison_dragons");
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "poison_dragons");

    /**
     * Registry ids do not clash across different registries, so the serializer and the type can
     * share this path. Recipe JSON files name the serializer through their type field.
     */
    public static final RegistryObject<RecipeSerializer<PoisonDragonForgeRecipe>> POISON_DRAGON_FORGE_SERIALIZER = RECIPE_SERIALIZERS.register(
        "poison_dragon_forge",
        PoisonDragonForgeRecipe.Serializer::new
    );

    /**
     * The location is spelled out again here, so it must stay equal to the registry name above;
     * RecipeType.simple builds a type identified by it.
     */
    public static final RegistryObject<RecipeType<PoisonDragonForgeRecipe>> POISON_DRAGON_FORGE_TYPE = RECIPE_TYPES.register(
        "poison_dragon_forge",
        () -> RecipeType.simple(new ResourceLocation("poison_dragons", "poison_dragon_forge"))
    );

    private PDRecipes() {
    }
}
