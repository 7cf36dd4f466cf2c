// Stand-in for Minecraft's DamageTypes (the host): only the members this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public interface DamageTypes {
    ResourceKey<DamageType> f_268546_ = null;
    ResourceKey<DamageType> f_268612_ = null;
    ResourceKey<DamageType> f_268659_ = null;
    ResourceKey<DamageType> f_268671_ = null;
    ResourceKey<DamageType> f_268722_ = null;
}
