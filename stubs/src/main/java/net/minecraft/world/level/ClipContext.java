// Stand-in for Minecraft's ClipContext (the host): only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    protected ClipContext() {
    }
    public ClipContext(Vec3 p0, Vec3 p1, ClipContext.Block p2, ClipContext.Fluid p3, Entity p4) {
    }

    public enum Block {
        COLLIDER;

    }


    public enum Fluid {
        NONE;

    }

}
