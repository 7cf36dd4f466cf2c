// Stand-in for Minecraft's MobEffect (the host): a status effect kind and what it does each effective tick.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    protected MobEffect(boolean beneficial, int color) {
    }

    /** applyEffectTick: what the effect does on an effective tick (nothing by default). */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** isDurationEffectTick: whether this remaining duration is an effective tick. */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
