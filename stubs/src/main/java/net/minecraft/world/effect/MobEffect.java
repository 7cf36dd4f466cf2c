// Stand-in for Minecraft's MobEffect (the host): only the members this mod calls.
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect() {
    }
}
