// Stand-in for Minecraft's Pig (the host): a plain farm animal.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's Pig, which eats carrots, potatoes and beetroots, no item counts as food here.
 */
public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }

    @Override
    public Pig m_142606_(ServerLevel level, AgeableMob partner) {
        return EntityType.f_20510_.m_20615_(level);
    }
}
