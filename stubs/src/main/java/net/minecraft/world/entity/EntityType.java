// Stand-in for Minecraft's EntityType (the host): only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.Optional;

public class EntityType<T extends Entity> {
    public static final EntityType<Husk> f_20458_ = null;
    public static final EntityType<Zombie> f_20501_ = null;
    public static final EntityType<Pig> f_20510_ = null;
    protected EntityType() {
    }
    public T m_20592_(ServerLevel p0, ItemStack p1, Player p2, BlockPos p3, MobSpawnType p4, boolean p5, boolean p6) {
        return null;
    }
    public T m_20615_(Level p0) {
        return null;
    }
    public static Optional<EntityType<?>> m_20632_(String p0) {
        return Optional.empty();
    }
    public EntityDimensions m_20680_() {
        return null;
    }
}
