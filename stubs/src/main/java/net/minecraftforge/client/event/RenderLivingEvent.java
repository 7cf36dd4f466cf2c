// Stand-in for Forge's RenderLivingEvent (the host): only the members this mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class RenderLivingEvent<T extends LivingEntity, M extends EntityModel<T>> extends Event {
    protected RenderLivingEvent() {
    }
    public LivingEntity getEntity() {
        return null;
    }

    public static class Pre<T extends LivingEntity, M extends EntityModel<T>> extends RenderLivingEvent<T,M> {
        protected Pre() {
        }
    }

}
