// Stand-in for Minecraft's DamageTypeTags (the host): only the members this mod calls.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> f_268738_ = null;
    TagKey<DamageType> f_268745_ = null;
}
