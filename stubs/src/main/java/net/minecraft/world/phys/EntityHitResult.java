// Stand-in for Minecraft's EntityHitResult (the host): only the members this mod calls.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    protected EntityHitResult() {
    }
    public EntityHitResult(Entity p0) {
    }
    public Entity m_82443_() {
        return null;
    }
}
