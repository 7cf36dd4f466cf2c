// Stand-in for Minecraft's EntityModel (the host): only the members this mod calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
    protected EntityModel() {
    }
    public abstract void m_6973_(T p0, float p1, float p2, float p3, float p4, float p5);
}
