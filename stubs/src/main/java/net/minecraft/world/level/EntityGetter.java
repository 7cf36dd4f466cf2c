// Stand-in for Minecraft's EntityGetter (the host): only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import java.util.List;
import java.util.function.Predicate;

public interface EntityGetter {
    default <T extends Entity> List<T> m_45976_(Class<T> p0, AABB p1) {
        return new java.util.ArrayList<>();
    }
    default List<Entity> m_6249_(Entity p0, AABB p1, Predicate<? super Entity> p2) {
        return new java.util.ArrayList<>();
    }
    default <T extends Entity> List<T> m_6443_(Class<T> p0, AABB p1, Predicate<? super T> p2) {
        return new java.util.ArrayList<>();
    }
    default List<? extends Player> m_6907_() {
        return new java.util.ArrayList<>();
    }
}
