/*
 * Defines the forge recipe: one input ingredient and one blood ingredient yield a result after
 * cookTime. The forge's stack at index 0 is tested against input and the one at index 1 against
 * blood. The nested Serializer builds recipes from JSON and moves them between server and client
 * in a fixed field order.
 */
package com.fenvivo.poisondragons.recipe;

import com.google.gson.JsonObject;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.registry.PDRecipes;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class PoisonDragonForgeRecipe implements Recipe<PoisonDragonforgeBlockEntity> {

    private final ResourceLocation id;
    private final Ingredient input;
    private final Ingredient blood;
    private final ItemStack result;
    private final int cookTime;

    public PoisonDragonForgeRecipe(ResourceLocation id, Ingredient input, Ingredient blood, ItemStack result, int cookTime) {
        this.id = id;
        this.input = input;
        this.blood = blood;
        this.result = result;
        this.cookTime = cookTime;
    }

    public boolean isValidInput(ItemStack stack) {
        return input.test(stack);
    }

    public boolean isValidBlood(ItemStack stack) {
        return blood.test(stack);
    }

    public int getCookTime() {
        return cookTime;
    }

    @Override
    public boolean m_5818_(PoisonDragonforgeBlockEntity forge, Level level) {
        // Both slots must match; an empty or wrong stack in either one makes the whole recipe
        // fail.
        return isValidInput(forge.m_8020_(0)) && isValidBlood(forge.m_8020_(1));
    }

    @Override
    public @NotNull ItemStack m_5874_(PoisonDragonforgeBlockEntity forge, RegistryAccess access) {
        // Returns result.m_41777_(), while m_8043_ below returns the stored field itself. A caller
        // that changes the stack from m_8043_ therefore changes this recipe's result.
        return result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Always true, so grid dimensions never rule this recipe out.
        return true;
    }

    @Override
    public @NotNull ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    public ItemStack getResultItem() {
        return result.m_41777_();
    }

    @Override
    public @NotNull ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public @NotNull RecipeSerializer<?> m_7707_() {
        return PDRecipes.POISON_DRAGON_FORGE_SERIALIZER.get();
    }

    @Override
    public @NotNull RecipeType<?> m_6671_() {
        return PDRecipes.POISON_DRAGON_FORGE_TYPE.get();
    }

    @Override
    public @NotNull NonNullList<Ingredient> m_7527_() {
        // The list is built as input then blood, the same order as the slot checks and the network
        // encoding.
        NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
        ingredients.add(input);
        ingredients.add(blood);
        return ingredients;
    }

    public static class Serializer implements RecipeSerializer<PoisonDragonForgeRecipe> {

        @Override
        public @NotNull PoisonDragonForgeRecipe m_6729_(@NotNull ResourceLocation recipeId, @NotNull JsonObject json) {
            Ingredient input = Ingredient.m_43917_(GsonHelper.m_13930_(json, "input"));
            Ingredient blood = Ingredient.m_43917_(GsonHelper.m_13930_(json, "blood"));
            ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));
            // A recipe JSON without cook_time gets 100, while {"cook_time": 200} gives 200.
            int cookTime = GsonHelper.m_13824_(json, "cook_time", 100);
            return new PoisonDragonForgeRecipe(recipeId, input, blood, result, cookTime);
        }

        @Override
        public PoisonDragonForgeRecipe m_8005_(@NotNull ResourceLocation recipeId, FriendlyByteBuf buffer) {
            // Reads must follow the order m_6178_ writes: input, blood, result, then cookTime as a
            // 4-byte int. Any change to one side needs the same change to the other.
            Ingredient input = Ingredient.m_43940_(buffer);
            Ingredient blood = Ingredient.m_43940_(buffer);
            ItemStack result = buffer.m_130267_();
            int cookTime = buffer.readInt();
            return new PoisonDragonForgeRecipe(recipeId, input, blood, result, cookTime);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, PoisonDragonForgeRecipe recipe) {
            recipe.input.m_43923_(buffer);
            recipe.blood.m_43923_(buffer);
            buffer.m_130055_(recipe.result);
            buffer.writeInt(recipe.cookTime);
        }
    }
}
