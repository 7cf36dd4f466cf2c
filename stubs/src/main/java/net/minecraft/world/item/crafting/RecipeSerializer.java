// Stand-in for Minecraft's RecipeSerializer (the host): only the members this mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    default void m_6178_(FriendlyByteBuf p0, T p1) {
    }
    default T m_6729_(ResourceLocation p0, JsonObject p1) {
        return null;
    }
    default T m_8005_(ResourceLocation p0, FriendlyByteBuf p1) {
        return null;
    }
}
