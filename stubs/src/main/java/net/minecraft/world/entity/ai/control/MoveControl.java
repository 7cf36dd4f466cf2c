// Stand-in for Minecraft's MoveControl (the host): steers a mob straight toward a wanted position.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected boolean moving;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }
    /** setWantedPosition: where to walk next tick, at speedModifier times the mob's movement speed. */
    public void m_6849_(double p0, double p1, double p2, double p3) {
        wantedX = p0;
        wantedY = p1;
        wantedZ = p2;
        speedModifier = p3;
        moving = true;
    }
    /**
     * tick: turn toward the wanted position and set the forward input (zza) and speed that
     * LivingEntity's travel moves by; a wanted position lasts one tick (navigation sets it again).
     * Hops (0.42 up) when blocked on the ground or when the target is a step higher close by.
     */
    public void m_8126_() {
        if (!moving) {
            mob.f_20902_ = 0.0F;
            return;
        }
        moving = false;
        double dx = wantedX - mob.m_20185_();
        double dy = wantedY - mob.m_20186_();
        double dz = wantedZ - mob.m_20189_();
        double horizontal = dx * dx + dz * dz;
        if (horizontal + dy * dy < 2.5E-7D) {
            mob.f_20902_ = 0.0F;
            return;
        }
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);
        mob.m_146922_(mob.m_146908_() + Mth.m_14036_(Mth.m_14177_(yaw - mob.m_146908_()), -90.0F, 90.0F));
        float speed = (float) (speedModifier * mob.m_21133_(Attributes.f_22279_));
        mob.m_7910_(speed);
        mob.f_20902_ = speed;
        double reach = Math.max(1.0D, mob.m_20205_());
        boolean stepUp = dy > 0.6D && horizontal < reach * reach;
        if (mob.m_20096_() && (mob.f_19862_ || stepUp)) {
            mob.m_20334_(mob.m_20184_().f_82479_, 0.42D, mob.m_20184_().f_82481_);
        }
    }
}
