// Stand-in for Minecraft's EntityRenderDispatcher (the host): only the members this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    protected EntityRenderDispatcher() {
    }
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T p0) {
        return null;
    }
}
