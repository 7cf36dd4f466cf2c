// Stand-in for Minecraft's SoundEvent (the host): only the members this mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    protected SoundEvent() {
    }
    public static SoundEvent m_262824_(ResourceLocation p0) {
        return null;
    }
}
