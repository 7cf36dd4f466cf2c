// Stand-in for Forge's IClientItemExtensions (the host): only the members this mod calls.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity p0, ItemStack p1, EquipmentSlot p2, HumanoidModel<?> p3) {
        return null;
    }
}
