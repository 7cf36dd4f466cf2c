// Stand-in for Minecraft's MobEffectInstance (the host): an active effect with duration and amplifier.
package net.minecraft.world.effect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible);
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }

    public int m_19564_() {
        return amplifier;
    }

    /** update: a stronger or (at the same strength) longer instance replaces this one's values. */
    public boolean m_19558_(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        // Ambient and visible are copied whenever either differs. The game takes a new ambient
        // value only when the other instance is not ambient and this one is, or when something
        // else changed. It also keeps a replaced longer instance hidden so it can resume later.
        if (other.ambient != ambient || other.visible != visible) {
            ambient = other.ambient;
            visible = other.visible;
            changed = true;
        }
        return changed;
    }

    /** tick: applies the effect on its effective ticks and counts down; false once it has run out. */
    public boolean m_19552_(LivingEntity entity, Runnable onChange) {
        // onChange is never run here; the game runs it when a hidden effect takes over.
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) {
                effect.m_6742_(entity, amplifier);
            }
            duration--;
        }
        return duration > 0;
    }

    public CompoundTag m_19555_(CompoundTag tag) {
        tag.m_128359_("Id", String.valueOf(MobEffects.REGISTRY.getKey(effect)));
        tag.m_128344_("Amplifier", (byte) amplifier);
        tag.m_128405_("Duration", duration);
        tag.m_128379_("Ambient", ambient);
        tag.m_128379_("ShowParticles", visible);
        return tag;
    }

    public static MobEffectInstance m_19560_(CompoundTag tag) {
        MobEffect effect = MobEffects.REGISTRY.getValue(new ResourceLocation(tag.m_128461_("Id")));
        if (effect == null) {
            return null;
        }
        return new MobEffectInstance(effect, tag.m_128451_("Duration"), tag.m_128445_("Amplifier"), tag.m_128471_("Ambient"), tag.m_128471_("ShowParticles"));
    }

    @Override
    public int compareTo(MobEffectInstance other) {
        return duration != other.duration ? Integer.compare(duration, other.duration) : Integer.compare(amplifier, other.amplifier);
    }

    @Override
    public String toString() {
        return MobEffects.REGISTRY.getKey(effect) + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
