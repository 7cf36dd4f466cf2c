// Stand-in for Minecraft's SoundEvents (the host): only the members this mod calls.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11672_ = null;
    public static final SoundEvent f_11673_ = null;
    public static final SoundEvent f_11772_ = null;
    protected SoundEvents() {
    }
}
