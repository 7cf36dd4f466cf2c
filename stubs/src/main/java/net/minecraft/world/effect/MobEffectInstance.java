// Stand-in for Minecraft's MobEffectInstance (the host): only the members this mod calls.
package net.minecraft.world.effect;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    protected MobEffectInstance() {
    }
    public MobEffectInstance(MobEffect p0, int p1, int p2) {
    }
    public MobEffect m_19544_() {
        return null;
    }
    public int compareTo(MobEffectInstance p0) {
        return 0;
    }
}
