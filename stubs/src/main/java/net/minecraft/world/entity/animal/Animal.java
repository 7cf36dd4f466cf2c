// Stand-in for Minecraft's Animal (the host): an ageable creature with a food item.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /** isFood: the stack breeds and heals this animal (none unless a subclass says so). */
    public boolean m_6898_(ItemStack stack) {
        return false;
    }
}
