// Stand-in for Minecraft's EntityRendererProvider (the host): makes an entity type's renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create. */
    EntityRenderer<T> m_174009_(EntityRendererProvider.Context context);

    /** What a renderer is made with. */
    class Context {
        private final EntityRenderDispatcher dispatcher;

        public Context(EntityRenderDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        /** getEntityRenderDispatcher. */
        public EntityRenderDispatcher m_174022_() {
            return dispatcher;
        }
    }
}
