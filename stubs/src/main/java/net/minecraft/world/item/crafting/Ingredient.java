// Stand-in for Minecraft's Ingredient (the host): only the members this mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import java.util.function.Predicate;

public class Ingredient implements Predicate<ItemStack> {
    protected Ingredient() {
    }
    public static Ingredient m_43917_(JsonElement p0) {
        return null;
    }
    public void m_43923_(FriendlyByteBuf p0) {
    }
    public static Ingredient m_43929_(ItemLike... p0) {
        return null;
    }
    public static Ingredient m_43940_(FriendlyByteBuf p0) {
        return null;
    }
    public boolean test(ItemStack p0) {
        return false;
    }
}
