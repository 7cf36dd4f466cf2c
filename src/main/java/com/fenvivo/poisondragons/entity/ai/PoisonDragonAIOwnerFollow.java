/*
 * Keeps a dragon whose command state is 2 close to its owner. The goal starts when m_20280_ to the
 * owner exceeds 36 and continues while it exceeds 16. Beyond 144, a dragon of stage 3 or more
 * flies straight at a point above the owner. Otherwise, a dragon that is neither flying nor
 * hovering is sent to the owner through m_21573_.
 */
package com.fenvivo.poisondragons.entity.ai;

import com.fenvivo.poisondragons.entity.base.PoisonDragonBaseEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class PoisonDragonAIOwnerFollow extends Goal {
    private final PoisonDragonBaseEntity dragon;
    /**
     * This is cached by m_8036_ so that m_8045_ and m_8037_ follow the same owner.
     */
    private LivingEntity owner;

    public PoisonDragonAIOwnerFollow(PoisonDragonBaseEntity dragon) {
        this.dragon = dragon;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity possibleOwner = this.dragon.m_269323_();
        if (possibleOwner == null || this.dragon.m_21827_() || this.dragon.isModelDead() || this.dragon.m_6688_() != null) {
            return false;
        }
        if (this.dragon.getCommandState() != 2) {
            return false;
        }
        this.owner = possibleOwner;
        // The gap between 36 to start and 16 to continue means a dragon at 20 keeps following but
        // would not start.
        return this.dragon.m_20280_(possibleOwner) > 36.0d;
    }

    @Override
    public boolean m_8045_() {
        return this.owner != null
                && this.owner.m_6084_()
                && !this.dragon.m_21827_()
                && !this.dragon.isModelDead()
                && this.dragon.m_6688_() == null
                && this.dragon.getCommandState() == 2
                && this.dragon.m_20280_(this.owner) > 16.0d;
    }

    @Override
    public void m_8037_() {
        if (this.owner == null) {
            return;
        }

        this.dragon.m_21563_().m_24960_(this.owner, 20.0f, 20.0f);
        double distance = this.dragon.m_20280_(this.owner);
        // At stage 4 the point sits 11 above the owner and the push is 0.26. The old velocity is
        // scaled by 0.86 before the push is added.
        if (this.dragon.getDragonStage() >= 3 && distance > 144.0d) {
            Vec3 destination = this.owner.m_20182_().m_82520_(0.0d, 7.0d + this.dragon.getDragonStage(), 0.0d);
            Vec3 direction = destination.m_82546_(this.dragon.m_20182_());
            if (direction.m_82556_() > 1.0d) {
                this.dragon.setFlying(true);
                this.dragon.setHovering(true);
                this.dragon.m_20242_(true);
                this.dragon.f_19789_ = 0.0f;
                Vec3 motion = direction.m_82541_().m_82490_(0.16d + this.dragon.getDragonStage() * 0.025d);
                this.dragon.m_20256_(this.dragon.m_20184_().m_82490_(0.86d).m_82549_(motion));
            }
            return;
        }

        // A dragon still flying or hovering inside 144 only turns its look toward the owner.
        if (!this.dragon.isFlying() && !this.dragon.isHovering()) {
            this.dragon.m_21573_().m_5624_(this.owner, 1.1d);
        }
    }
}
