// Stand-in for Minecraft's ClipContext (the host): a block ray cast from one point to another.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    /** getFrom. */
    public Vec3 m_45702_() {
        return from;
    }

    /** getTo. */
    public Vec3 m_45693_() {
        return to;
    }

    /** Which block shape the ray tests: collision shapes only. */
    public enum Block {
        COLLIDER
    }

    /** Which fluids the ray stops at: none. */
    public enum Fluid {
        NONE
    }
}
