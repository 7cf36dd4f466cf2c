// Stand-in for Minecraft's EntityRendererProvider (the host): only the members this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {

    public static class Context {
        protected Context() {
        }
    }

}
