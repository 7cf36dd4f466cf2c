// Stand-in for Minecraft's PotionUtils (the host): the potion a stack carries, kept by id in its "Potion" tag.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils {
    private PotionUtils() {
    }

    /** getMobEffects: the effects of the stack's potion. */
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        return m_43579_(stack).m_43488_();
    }

    /** getPotion: the potion named in the "Potion" tag, the empty potion when none or unknown. */
    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        Potion potion = tag == null || !tag.m_128441_("Potion") ? null
                : ForgeRegistries.get(Potions.REGISTRY).getValue(new ResourceLocation(tag.m_128461_("Potion")));
        return potion == null ? Potions.EMPTY : potion;
    }
}
