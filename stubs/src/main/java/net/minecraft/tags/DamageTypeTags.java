// Stand-in for Minecraft's DamageTypeTags (the host): tags of damage types, with the vanilla members the host uses.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

import java.util.Map;
import java.util.Set;

public interface DamageTypeTags {
    TagKey<DamageType> f_268490_ = tag("bypasses_armor");
    TagKey<DamageType> f_268738_ = tag("bypasses_invulnerability");
    TagKey<DamageType> f_268745_ = tag("is_fire");
    TagKey<DamageType> f_268524_ = tag("is_projectile");

    /** Which damage types each tag holds (vanilla tag files, for the types the host makes). */
    Map<TagKey<DamageType>, Set<ResourceKey<DamageType>>> MEMBERS = Map.of(
            f_268490_, Set.of(DamageTypes.f_268671_, DamageTypes.f_268612_, DamageTypes.f_268659_, DamageTypes.f_268722_, DamageTypes.f_268515_, DamageTypes.f_286979_),
            f_268738_, Set.of(DamageTypes.f_286979_),
            f_268745_, Set.of(DamageTypes.f_268546_),
            f_268524_, Set.of(DamageTypes.f_268739_));

    private static TagKey<DamageType> tag(String name) {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("minecraft", name));
    }
}
