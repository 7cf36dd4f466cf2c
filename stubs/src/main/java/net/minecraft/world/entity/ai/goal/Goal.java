// Stand-in for Minecraft's Goal (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public Goal() {
    }
    public void m_7021_(EnumSet<Goal.Flag> p0) {
    }
    public abstract boolean m_8036_();
    public void m_8037_() {
    }
    public void m_8041_() {
    }
    public boolean m_8045_() {
        return false;
    }
    public void m_8056_() {
    }

    public enum Flag {
        MOVE, LOOK;

    }

}
