package com.fenvivo.poisondragons.entity.ai;

import com.fenvivo.poisondragons.entity.base.PoisonDragonBaseEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * An idle dragon on the ground now and then looks around: it picks a random direction and keeps
 * looking that way for 20 to 39 ticks.
 */
public class PoisonDragonAILookIdle extends Goal {
    /**
     * A 2% chance per try to start looking around.
     */
    private static final float CHANCE = 0.02F;

    private final PoisonDragonBaseEntity dragon;
    private double lookX;
    private double lookZ;
    private int idleTime;

    public PoisonDragonAILookIdle(PoisonDragonBaseEntity dragon) {
        this.dragon = dragon;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return mayLook() && this.dragon.m_217043_().m_188501_() < CHANCE;
    }

    @Override
    public boolean m_8045_() {
        return this.idleTime >= 0 && mayLook();
    }

    @Override
    public void m_8056_() {
        double angle = Math.PI * 2.0D * this.dragon.m_217043_().m_188500_();
        this.lookX = Math.cos(angle);
        this.lookZ = Math.sin(angle);
        this.idleTime = 20 + this.dragon.m_217043_().m_188503_(20);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    /**
     * The point looked at lies a render size away from the head, at head height, so bigger dragons
     * look farther.
     */
    @Override
    public void m_8037_() {
        this.idleTime--;
        Vec3 head = this.dragon.getHeadPosition();
        double distance = Math.max(2.0D, this.dragon.getRenderSize());
        this.dragon.m_21563_().m_24950_(head.f_82479_ + this.lookX * distance, head.f_82480_, head.f_82481_ + this.lookZ * distance, 10.0F, 40.0F);
    }

    private boolean mayLook() {
        return this.dragon.canMove()
                && this.dragon.m_5448_() == null
                && !this.dragon.isFuelingForge()
                && !this.dragon.isFlying()
                && !this.dragon.isHovering();
    }
}
