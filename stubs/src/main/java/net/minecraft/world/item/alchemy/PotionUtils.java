// Stand-in for Minecraft's PotionUtils (the host): only the members this mod calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

import java.util.List;

public class PotionUtils {
    protected PotionUtils() {
    }
    public static List<MobEffectInstance> m_43547_(ItemStack p0) {
        return new java.util.ArrayList<>();
    }
}
