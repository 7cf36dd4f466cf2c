/*
 * Declares the mod's sound events in a deferred register: two breath sounds, plus idle, hurt,
 * death and roar for each of three growth stages (child, teen and adult). Every entry goes through
 * register(), which uses the given path both as the registry name and as the sound's own location.
 */
package com.fenvivo.poisondragons.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class PDSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "poison_dragons");

    /**
     * There are fourteen entries. Each path string is also the key the game uses to find the sound
     * in the mod's sound definitions, so a rename must be mirrored there.
     */
    public static final RegistryObject<SoundEvent> POISONDRAGON_BREATH = register("poisondragon_breath");
    public static final RegistryObject<SoundEvent> POISONDRAGON_BREATH_CRACKLE = register("poisondragon_breath_crackle");
    public static final RegistryObject<SoundEvent> POISONDRAGON_CHILD_IDLE = register("poisondragon_child_idle");
    public static final RegistryObject<SoundEvent> POISONDRAGON_CHILD_HURT = register("poisondragon_child_hurt");
    public static final RegistryObject<SoundEvent> POISONDRAGON_CHILD_DEATH = register("poisondragon_child_death");
    public static final RegistryObject<SoundEvent> POISONDRAGON_CHILD_ROAR = register("poisondragon_child_roar");
    public static final RegistryObject<SoundEvent> POISONDRAGON_TEEN_IDLE = register("poisondragon_teen_idle");
    public static final RegistryObject<SoundEvent> POISONDRAGON_TEEN_HURT = register("poisondragon_teen_hurt");
    public static final RegistryObject<SoundEvent> POISONDRAGON_TEEN_DEATH = register("poisondragon_teen_death");
    public static final RegistryObject<SoundEvent> POISONDRAGON_TEEN_ROAR = register("poisondragon_teen_roar");
    public static final RegistryObject<SoundEvent> POISONDRAGON_ADULT_IDLE = register("poisondragon_adult_idle");
    public static final RegistryObject<SoundEvent> POISONDRAGON_ADULT_HURT = register("poisondragon_adult_hurt");
    public static final RegistryObject<SoundEvent> POISONDRAGON_ADULT_DEATH = register("poisondragon_adult_death");
    public static final RegistryObject<SoundEvent> POISONDRAGON_ADULT_ROAR = register("poisondragon_adult_roar");

    private PDSounds() {
    }

    /**
     * Builds the SoundEvent inside the supplier, so it is created only when the register fires.
     * Its location is poison_dragons:<name>, the same id it is registered under, so the two cannot
     * drift apart.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("poison_dragons", name)));
    }
}
