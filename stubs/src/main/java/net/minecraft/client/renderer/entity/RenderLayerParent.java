// Stand-in for Minecraft's RenderLayerParent (the host): only the members this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    default M m_7200_() {
        return null;
    }
}
