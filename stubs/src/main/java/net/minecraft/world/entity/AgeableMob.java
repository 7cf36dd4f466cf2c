// Stand-in for Minecraft's AgeableMob (the host): only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;

public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob() {
    }
    public abstract AgeableMob m_142606_(ServerLevel p0, AgeableMob p1);
}
