// Stand-in for Minecraft's TamableAnimal (the host): an animal with a tame flag, an owner UUID and a sit order.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    protected static final EntityDataAccessor<Byte> f_21798_ = SynchedEntityData.m_135353_(TamableAnimal.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<Optional<UUID>> f_21799_ = SynchedEntityData.m_135353_(TamableAnimal.class, EntityDataSerializers.f_135041_);
    private static final int FLAG_SITTING = 1;
    private static final int FLAG_TAME = 4;

    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(f_21798_, (byte) 0);
        this.f_19804_.m_135372_(f_21799_, Optional.empty());
    }

    private boolean flag(int bit) {
        return (this.f_19804_.m_135370_(f_21798_) & bit) != 0;
    }

    private void setFlag(int bit, boolean value) {
        byte flags = this.f_19804_.m_135370_(f_21798_);
        this.f_19804_.m_135381_(f_21798_, (byte) (value ? flags | bit : flags & ~bit));
    }

    public boolean m_21824_() {
        return flag(FLAG_TAME);
    }

    public void m_7105_(boolean tame) {
        setFlag(FLAG_TAME, tame);
    }

    public void m_21837_(boolean sitting) {
        setFlag(FLAG_SITTING, sitting);
    }

    public boolean m_21827_() {
        return orderedToSit;
    }

    public void m_21839_(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }

    @Override
    public UUID m_21805_() {
        return this.f_19804_.m_135370_(f_21799_).orElse(null);
    }

    public void m_21816_(UUID owner) {
        this.f_19804_.m_135381_(f_21799_, Optional.ofNullable(owner));
    }

    /** tame: becomes tame and owned by the player. */
    public void m_21828_(Player player) {
        // Unlike Minecraft, taming here triggers no tame-animal advancement for a server player;
        // it only sets the tame flag and the owner.
        m_7105_(true);
        m_21816_(player.m_20148_());
    }

    public boolean m_21830_(LivingEntity entity) {
        UUID owner = m_21805_();
        return entity != null && owner != null && owner.equals(entity.m_20148_());
    }

    /** getOwner: the living entity in this level whose UUID is the owner's (players first), or null. */
    @Override
    public LivingEntity m_269323_() {
        UUID owner = m_21805_();
        if (owner == null) {
            return null;
        }
        for (Player player : m_9236_().m_6907_()) {
            if (owner.equals(player.m_20148_())) {
                return player;
            }
        }
        if (m_9236_() instanceof ServerLevel level) {
            return level.m_8791_(owner) instanceof LivingEntity living ? living : null;
        }
        AABB everywhere = new AABB(-3.0E7D, -4096.0D, -3.0E7D, 3.0E7D, 4096.0D, 3.0E7D);
        List<LivingEntity> found = m_9236_().m_6443_(LivingEntity.class, everywhere, entity -> owner.equals(entity.m_20148_()));
        return found.isEmpty() ? null : found.get(0);
    }

    /** wantsToAttack: whether the owner-defence goals may attack this target (always, unless overridden). */
    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        return true;
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        return !m_21830_(target) && super.m_6779_(target);
    }

    /** isAlliedTo: a tame animal is allied to its owner and to whatever its owner is allied to. */
    @Override
    public boolean m_7307_(Entity other) {
        if (m_21824_()) {
            LivingEntity owner = m_269323_();
            if (other == owner) {
                return true;
            }
            if (owner != null) {
                return owner.m_7307_(other);
            }
        }
        return super.m_7307_(other);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (m_21805_() != null) {
            tag.m_128362_("Owner", m_21805_());
        }
        tag.m_128379_("Sitting", orderedToSit);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Unlike Minecraft, which also accepts an owner saved as a name string and leaves owner
        // and tame state alone when there is none, this stub clears both when the tag has no Owner
        // UUID.
        if (tag.m_128403_("Owner")) {
            m_21816_(tag.m_128342_("Owner"));
            m_7105_(true);
        } else {
            m_21816_(null);
            m_7105_(false);
        }
        this.orderedToSit = tag.m_128471_("Sitting");
        m_21837_(orderedToSit);
    }
}
