// Stand-in for Minecraft's LookAtPlayerGoal (the host): now and then a mob looks at the nearest entity of a type for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final float lookDistance;
    protected final float probability;
    protected Entity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob p0, Class<? extends LivingEntity> p1, float p2) {
        this.mob = p0;
        this.lookAtType = p1;
        this.lookDistance = p2;
        this.probability = 0.02F;
        m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }
    /** canUse: with a small chance, picks the mob's target or else the nearest living entity of the type in range. */
    public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= probability) {
            return false;
        }
        lookAt = mob.m_5448_() != null ? mob.m_5448_() : findNearest();
        return lookAt != null;
    }
    public boolean m_8045_() {
        return lookAt != null && lookAt.m_6084_() && !lookAt.m_213877_()
                && mob.m_20280_(lookAt) <= (double) (lookDistance * lookDistance) && lookTime > 0;
    }
    public void m_8056_() {
        lookTime = 40 + mob.m_217043_().m_188503_(40);
    }
    public void m_8041_() {
        lookAt = null;
    }
    public void m_8037_() {
        if (lookAt != null && lookAt.m_6084_()) {
            Vec3 eyes = lookAt.m_20299_(1.0F);
            mob.m_21563_().m_24950_(eyes.f_82479_, eyes.f_82480_, eyes.f_82481_, 10.0F, 40.0F);
            lookTime--;
        }
    }

    private Entity findNearest() {
        double range = (double) (lookDistance * lookDistance);
        Entity nearest = null;
        double best = Double.MAX_VALUE;
        Iterable<? extends Entity> candidates = lookAtType == Player.class
                ? mob.m_9236_().m_6907_()
                : mob.m_9236_().m_45976_(lookAtType, mob.m_20191_().m_82377_(lookDistance, 3.0D, lookDistance));
        for (Entity entity : candidates) {
            // Candidates pass here without any line-of-sight test, whereas Minecraft's goal takes
            // only entities the mob can see, through its non-combat targeting conditions.
            if (entity == mob || !entity.m_6084_() || entity.m_213877_() || mob.m_20197_().contains(entity)
                    || (entity instanceof Player player && player.m_5833_())) {
                continue;
            }
            double distance = mob.m_20280_(entity);
            if (distance <= range && distance < best) {
                best = distance;
                nearest = entity;
            }
        }
        return nearest;
    }
}
