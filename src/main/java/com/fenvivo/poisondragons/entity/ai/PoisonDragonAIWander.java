package com.fenvivo.poisondragons.entity.ai;

import com.fenvivo.poisondragons.entity.base.PoisonDragonBaseEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Idle walking on the ground: now and then picks a surface spot nearby, inside the home area when
 * the dragon has a home, and walks there. Sitting, sleeping, ridden, fighting, flying and
 * forge-fueling dragons stay put, and so does a dragon ordered to sit (command 1).
 */
public class PoisonDragonAIWander extends Goal {
    /**
     * On average one walk is started every 120 tries.
     */
    private static final int INTERVAL = 120;
    /**
     * Ten tries to find a spot before giving up until the next roll.
     */
    private static final int ATTEMPTS = 10;

    private final PoisonDragonBaseEntity dragon;
    private final double speedModifier;
    private Vec3 destination;

    public PoisonDragonAIWander(PoisonDragonBaseEntity dragon, double speedModifier) {
        this.dragon = dragon;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!mayWander()) {
            return false;
        }
        if (this.dragon.m_217043_().m_188503_(INTERVAL) != 0) {
            return false;
        }
        this.destination = findDestination();
        return this.destination != null;
    }

    @Override
    public boolean m_8045_() {
        return !this.dragon.m_21573_().m_26571_() && mayWander();
    }

    @Override
    public void m_8056_() {
        this.dragon.m_21573_().m_26519_(this.destination.f_82479_, this.destination.f_82480_, this.destination.f_82481_, this.speedModifier);
    }

    @Override
    public void m_8041_() {
        this.dragon.m_21573_().m_26573_();
        this.destination = null;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    private boolean mayWander() {
        return this.dragon.canMove()
                && !this.dragon.isFlying()
                && !this.dragon.isHovering()
                && this.dragon.m_5448_() == null
                && !this.dragon.isFuelingForge()
                && this.dragon.getCommandState() != 1;
    }

    /**
     * A random surface column within 10 + 2 * stage blocks (12 at stage 1, 20 at stage 5). With a
     * home, the spot must lie inside the home radius.
     */
    private Vec3 findDestination() {
        int range = 10 + this.dragon.getDragonStage() * 2;
        BlockPos origin = this.dragon.m_20183_();
        for (int i = 0; i < ATTEMPTS; i++) {
            int x = origin.m_123341_() + this.dragon.m_217043_().m_188503_(range * 2 + 1) - range;
            int z = origin.m_123343_() + this.dragon.m_217043_().m_188503_(range * 2 + 1) - range;
            BlockPos column = new BlockPos(x, origin.m_123342_(), z);
            if (!this.dragon.m_9236_().m_46749_(column)) {
                continue;
            }
            BlockPos ground = this.dragon.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column);
            // Walking is for small steps; a spot far above or below would need flight.
            if (Math.abs(ground.m_123342_() - origin.m_123342_()) > 4) {
                continue;
            }
            if (this.dragon.hasHome() && this.dragon.m_21536_() && !this.dragon.m_21444_(ground)) {
                continue;
            }
            return Vec3.m_82539_(ground);
        }
        return null;
    }
}
