// Stand-in for Minecraft's MobEffects (the host): only the members this mod calls.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19614_ = null;
    protected MobEffects() {
    }
}
