// Stand-in for Minecraft's PathNavigation (the host): no path-finding, a straight walk to the target through the MoveControl.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private boolean active;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double speedModifier;
    private int ticksSinceCheck;
    private double checkX;
    private double checkZ;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }
    /** moveTo a point at speedModifier times the mob's movement speed; true when a route was set. */
    public boolean m_26519_(double p0, double p1, double p2, double p3) {
        targetX = p0;
        targetY = p1;
        targetZ = p2;
        speedModifier = p3;
        active = true;
        ticksSinceCheck = 0;
        checkX = mob.m_20185_();
        checkZ = mob.m_20189_();
        return true;
    }
    /** moveTo where an entity stands now. */
    public boolean m_5624_(Entity p0, double p1) {
        return m_26519_(p0.m_20185_(), p0.m_20186_(), p0.m_20189_(), p1);
    }
    /** stop */
    public void m_26573_() {
        active = false;
    }
    /** isDone: no target left (reached, stopped or stuck). */
    public boolean m_26571_() {
        return !active;
    }
    /**
     * tick: done once the mob stands within reach of the target horizontally; given up when it made
     * under 1.5 blocks of progress in 100 ticks; otherwise asks the MoveControl to walk there.
     */
    public void m_7638_() {
        if (!active) {
            return;
        }
        double dx = targetX - mob.m_20185_();
        double dz = targetZ - mob.m_20189_();
        double width = mob.m_20205_();
        double reach = width > 0.75D ? width / 2.0D : 0.75D - width / 2.0D;
        if (dx * dx + dz * dz < reach * reach) {
            active = false;
            return;
        }
        if (++ticksSinceCheck >= 100) {
            double mx = mob.m_20185_() - checkX;
            double mz = mob.m_20189_() - checkZ;
            if (mx * mx + mz * mz < 1.5D * 1.5D) {
                active = false;
                return;
            }
            ticksSinceCheck = 0;
            checkX = mob.m_20185_();
            checkZ = mob.m_20189_();
        }
        mob.m_21566_().m_6849_(targetX, targetY, targetZ, speedModifier);
    }
}
