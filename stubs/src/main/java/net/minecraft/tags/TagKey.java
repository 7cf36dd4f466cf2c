// Stand-in for Minecraft's TagKey (the host): only the members this mod calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {
    protected TagKey() {
    }
    public ResourceLocation f_203868_() {
        return null;
    }
}
