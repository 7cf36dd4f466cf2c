// Stand-in for Minecraft's Projectile (the host): an entity with an owner that hits blocks and entities.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }
    /** setOwner */
    public void m_5602_(Entity p0) {
        cachedOwner = p0;
        ownerUUID = p0 == null ? null : p0.m_20148_();
    }
    /** getOwner: the shooter, found again by its UUID after loading; null when gone. */
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) {
            return cachedOwner;
        }
        if (ownerUUID != null && m_9236_() instanceof ServerLevel level) {
            Entity entity = level.m_8791_(ownerUUID);
            if (entity != null) {
                cachedOwner = entity;
                return entity;
            }
        }
        return null;
    }
    /** tick: notices once the projectile has left its owner's box (until then it cannot hit the owner). */
    public void m_8119_() {
        if (!leftOwner) {
            Entity owner = m_19749_();
            leftOwner = owner == null
                    || !m_20191_().m_82369_(m_20184_()).m_82400_(1.0D).m_82381_(owner.m_20191_());
        }
        super.m_8119_();
    }
    /** shoot: sets the motion along (x, y, z) at the given speed, spread by inaccuracy, and faces it. */
    public void m_6686_(double p0, double p1, double p2, float p3, float p4) {
        double spread = 0.0172275D * p4;
        Vec3 motion = new Vec3(p0, p1, p2).m_82541_()
                .m_82520_(spread * (f_19796_.m_188500_() - f_19796_.m_188500_()),
                        spread * (f_19796_.m_188500_() - f_19796_.m_188500_()),
                        spread * (f_19796_.m_188500_() - f_19796_.m_188500_()))
                .m_82490_(p3);
        m_20256_(motion);
        double horizontal = motion.m_165924_();
        m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, horizontal)));
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }
    /** canHitEntity: living, pickable targets; not the owner until the projectile has left it. */
    protected boolean m_5603_(Entity p0) {
        if (!p0.m_6084_() || !p0.m_6087_() || (p0 instanceof Player player && player.m_5833_())) {
            return false;
        }
        return leftOwner || p0 != m_19749_();
    }
    /** onHit: dispatches to the entity or block handler. */
    protected void m_6532_(HitResult p0) {
        if (p0.m_6662_() == HitResult.Type.ENTITY) {
            m_5790_((EntityHitResult) p0);
        } else if (p0.m_6662_() == HitResult.Type.BLOCK) {
            m_8060_((BlockHitResult) p0);
        }
    }
    /** onHitEntity */
    protected void m_5790_(EntityHitResult p0) {
    }
    /** onHitBlock */
    protected void m_8060_(BlockHitResult p0) {
    }
    protected void m_7378_(CompoundTag p0) {
        if (p0.m_128403_("Owner")) {
            ownerUUID = p0.m_128342_("Owner");
            cachedOwner = null;
        }
        leftOwner = p0.m_128471_("LeftOwner");
    }
    protected void m_7380_(CompoundTag p0) {
        if (ownerUUID != null) {
            p0.m_128362_("Owner", ownerUUID);
        }
        if (leftOwner) {
            p0.m_128379_("LeftOwner", true);
        }
    }
    protected void m_8097_() {
    }
}
