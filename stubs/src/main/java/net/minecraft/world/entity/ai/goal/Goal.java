// Stand-in for Minecraft's Goal (the host): one AI behaviour with its control flags, run by a GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Goal.Flag> flags = EnumSet.noneOf(Goal.Flag.class);

    public Goal() {
    }
    /** setFlags: the controls this goal needs while running. */
    public void m_7021_(EnumSet<Goal.Flag> p0) {
        flags.clear();
        flags.addAll(p0);
    }
    /** getFlags */
    public EnumSet<Goal.Flag> m_7684_() {
        return flags;
    }
    /** canUse: may start. */
    public abstract boolean m_8036_();
    /** tick: once per tick while running. */
    public void m_8037_() {
    }
    /** stop */
    public void m_8041_() {
    }
    /** canContinueToUse: by default as long as it could start. */
    public boolean m_8045_() {
        return m_8036_();
    }
    /** start */
    public void m_8056_() {
    }
    /** isInterruptable: a goal with a smaller priority number may take its flags. */
    public boolean m_6767_() {
        return true;
    }
    /** requiresUpdateEveryTick: ticked also on the ticks the selector does not re-evaluate. */
    public boolean m_183429_() {
        return false;
    }

    public enum Flag {
        MOVE, LOOK, JUMP, TARGET;
    }
}
