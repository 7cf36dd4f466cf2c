// Stand-in for Minecraft's MobRenderer (the host): only the members this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Mob;

public class MobRenderer<T extends Mob, M extends EntityModel<T>> extends LivingEntityRenderer<T,M> {
    protected MobRenderer() {
    }
    public MobRenderer(EntityRendererProvider.Context p0, M p1, float p2) {
    }
}
