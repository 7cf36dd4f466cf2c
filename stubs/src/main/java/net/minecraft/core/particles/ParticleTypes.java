// Stand-in for Minecraft's ParticleTypes (the host): the vanilla particles the mod shows, registered as minecraft:<id>.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only three of the game's many particle types exist in this stub.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123795_ = register("bubble");
    public static final SimpleParticleType f_123811_ = register("entity_effect");
    public static final SimpleParticleType f_123762_ = register("smoke");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String id) {
        ResourceKey<Registry<ParticleType<?>>> key = ResourceKey.m_135788_(new ResourceLocation("particle_type"));
        return (SimpleParticleType) ForgeRegistries.get(key).register(new ResourceLocation("minecraft", id), new SimpleParticleType(false));
    }
}
