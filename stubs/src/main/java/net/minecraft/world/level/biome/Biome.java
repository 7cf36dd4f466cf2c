// Stand-in for Minecraft's Biome (the host): a biome; the superflat level is all plains.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Biome {
    public static final ResourceKey<Biome> PLAINS = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains"));
    private static final Biome PLAINS_BIOME = new Biome();
    private static final Holder.Reference<Biome> PLAINS_HOLDER = new Holder.Reference<>(PLAINS, PLAINS_BIOME);

    protected Biome() {
    }

    public static Biome plains() {
        return PLAINS_BIOME;
    }

    /** The plains biome as a registry holder (it belongs to no tag). */
    public static Holder<Biome> plainsHolder() {
        return PLAINS_HOLDER;
    }
}
