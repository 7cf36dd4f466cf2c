/*
 * Acts as one hitbox piece of a larger PoisonDragonBaseEntity. Each update, the part places itself
 * on a circle around the parent, at its own radius and angle, turned by the parent's f_20883_ and
 * raised by offsetY, and it rebuilds its box there. Damage sent to the part goes to the parent,
 * scaled by damageMultiplier, and interactions go to the parent unchanged. The part's size is kept
 * both in the local dimensions field and in two synced floats. The client therefore gets the size
 * from the spawn packet, whose write and read order must match, and again from synced-data
 * updates. The parent link is kept as a reference plus an entity id and a UUID. When the reference
 * is gone or removed, a throttled search of nearby PoisonDragonEntity instances restores it.
 */
package com.fenvivo.poisondragons.entity;

import com.fenvivo.poisondragons.entity.base.PoisonDragonBaseEntity;
import com.fenvivo.poisondragons.event.PoisonDragonProfiler;
import com.fenvivo.poisondragons.event.PoisonDragonServerEvents;
import com.fenvivo.poisondragons.registry.PDEntities;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PoisonDragonPartEntity extends Entity implements IEntityAdditionalSpawnData {

    private static final Logger LOGGER = LoggerFactory.getLogger(PoisonDragonPartEntity.class);
    /**
     * Synced copies of the part size, defaulting to 0.5 in m_8097_. resize writes them. On the
     * client (f_46443_ true, as trace's side label shows), a change to either one reapplies it to
     * dimensions.
     */
    private static final EntityDataAccessor<Float> SCALE_WIDTH = SynchedEntityData.m_135353_(PoisonDragonPartEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> SCALE_HEIGHT = SynchedEntityData.m_135353_(PoisonDragonPartEntity.class, EntityDataSerializers.f_135029_);

    /**
     * A cached reference backed by the id and UUID below. An id of -1 or a null UUID means that
     * key is absent and is skipped by the search in getParent.
     */
    private PoisonDragonBaseEntity parent;
    private UUID parentUuid;
    private int parentEntityId = -1;

    private String name = "part";
    /**
     * The local size that m_6972_ returns and that movePart builds the box from. Its 0.5 by 0.5
     * default matches the synced defaults.
     */
    private EntityDimensions dimensions = EntityDimensions.m_20395_(0.5F, 0.5F);
    private float radius;
    /**
     * Stored in radians with 90 degrees already added by configure. readSpawnData copies it as is,
     * without converting it again.
     */
    private float angleYaw;
    private float offsetY;
    private float damageMultiplier = 1.0F;

    /**
     * Set by markPublishedToWorld and cleared on removal. This class only stores it.
     */
    private boolean publishedToWorld;
    /**
     * False until the first movePart after construction or clearPartCollision. It makes the first
     * move start from the target point instead of a stale position.
     */
    private boolean positionInitialized;
    private boolean parentResolved;
    /**
     * Drives the client throttle in shouldAttemptParentResolve. lastParentResolveAttemptTick keeps
     * it to one increment per f_19797_ value on the client.
     */
    private int unresolvedParentTicks;
    private int lastParentResolveAttemptTick = -1;

    /**
     * These early-client-tick size records all start at -1, meaning not yet seen, and are filled
     * only by recordClientDimensionMilestone.
     */
    private int firstClientTickSeen = -1;
    private float spawnPacketWidth = -1.0F;
    private float spawnPacketHeight = -1.0F;
    private float firstClientWidth = -1.0F;
    private float firstClientHeight = -1.0F;
    private float clientTick1Width = -1.0F;
    private float clientTick1Height = -1.0F;
    private float clientTick5Width = -1.0F;
    private float clientTick5Height = -1.0F;
    private float clientTick20Width = -1.0F;
    private float clientTick20Height = -1.0F;

    public PoisonDragonPartEntity(EntityType<? extends PoisonDragonPartEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    /**
     * With radius and offsetY at 0, the part sits on the parent's own position and passes damage
     * on at full strength.
     */
    public PoisonDragonPartEntity(PoisonDragonBaseEntity parent, String name, float width, float height) {
        this(parent, name, 0.0F, 0.0F, 0.0F, width, height, 1.0F);
    }

    public PoisonDragonPartEntity(PoisonDragonBaseEntity parent, String name, float radius, float angleYaw, float offsetY, float width, float height, float damageMultiplier) {
        // The part is created in the parent's level, so the parent must not be null here, even
        // though setParent accepts null.
        this(PDEntities.POISON_DRAGON_PART.get(), parent.m_9236_());
        setParent(parent);
        configure(name, radius, angleYaw, offsetY, width, height, damageMultiplier);
    }

    public void setParent(PoisonDragonBaseEntity parent) {
        // Passing null clears all three keys. A non-null parent counts as resolved right away and
        // resets the unresolved counter.
        this.parent = parent;
        this.parentUuid = parent == null ? null : parent.m_20148_();
        this.parentEntityId = parent == null ? -1 : parent.m_19879_();
        this.parentResolved = parent != null;
        this.unresolvedParentTicks = 0;
    }

    public PoisonDragonBaseEntity getParent() {
        long profileStart = PoisonDragonProfiler.start();
        // The cached reference is returned for as long as m_213877_ stays false on it. Once that
        // turns true, the cache is dropped so that a stale parent is never handed out.
        if (this.parent != null && !this.parent.m_213877_()) {
            PoisonDragonProfiler.record("part.getParent.cached", profileStart);
            return this.parent;
        }
        this.parent = null;
        this.parentResolved = false;
        if (!shouldAttemptParentResolve()) {
            return null;
        }
        // The search only matches PoisonDragonEntity instances near the part's box, so a parent of
        // any other base subclass cannot be found again. Either key matching is enough. Both keys
        // are then overwritten from the candidate, and parentResolved is left for syncWithParent
        // to set.
        if (this.parentEntityId >= 0 || this.parentUuid != null) {
            for (PoisonDragonEntity candidate : this.m_9236_().m_45976_(PoisonDragonEntity.class, this.m_20191_().m_82400_(512.0D))) {
                boolean idMatches = this.parentEntityId >= 0 && candidate.m_19879_() == this.parentEntityId;
                boolean uuidMatches = this.parentUuid != null && this.parentUuid.equals(candidate.m_20148_());
                if (idMatches || uuidMatches) {
                    this.parent = candidate;
                    this.parentUuid = candidate.m_20148_();
                    this.parentEntityId = candidate.m_19879_();
                    PoisonDragonProfiler.count("part.parentResolvedBySearch");
                    PoisonDragonProfiler.record("part.getParent.search", profileStart);
                    return candidate;
                }
            }
        }
        PoisonDragonProfiler.record("part.getParent.unresolved", profileStart);
        return null;
    }

    // On the client, after 100 unresolved ticks the parent search only runs once every 20 ticks.
    private boolean shouldAttemptParentResolve() {
        // On the server every call counts and the check always passes. On the client the counter
        // rises once per f_19797_ value. For example, with the counter at 101, a call at f_19797_
        // 143 is skipped (143 % 20 is 3) and one at 160 searches.
        if (!this.m_9236_().f_46443_ || this.f_19797_ != this.lastParentResolveAttemptTick) {
            this.unresolvedParentTicks++;
            this.lastParentResolveAttemptTick = this.f_19797_;
        }
        return !this.m_9236_().f_46443_ || this.unresolvedParentTicks <= 100 || this.f_19797_ % 20 == 0;
    }

    public String getPartName() {
        return this.name;
    }

    public float getPartRadius() {
        return this.radius;
    }

    public float getPartOffsetY() {
        return this.offsetY;
    }

    public void configure(String name, float radius, float angleYaw, float offsetY, float width, float height, float damageMultiplier) {
        this.name = name;
        this.radius = radius;
        // Degrees become radians with a quarter turn added. For example, angleYaw 0 is stored as
        // 90 degrees, which is about 1.5708, so at parent yaw 0 syncWithParent gives an x offset
        // of r·cos(90°) = 0 and a z offset of r·sin(90°) = r.
        this.angleYaw = (angleYaw + 90.0F) * 0.017453292F;
        this.offsetY = offsetY;
        this.damageMultiplier = damageMultiplier;
        resize(width, height);
    }

    public void resize(float width, float height) {
        // dimensions is always replaced. Each synced value is written only when it differs from
        // the current one, and m_6210_ is called last, after both are up to date.
        this.dimensions = EntityDimensions.m_20395_(width, height);
        if (this.f_19804_.m_135370_(SCALE_WIDTH) != width) {
            this.f_19804_.m_135381_(SCALE_WIDTH, width);
        }
        if (this.f_19804_.m_135370_(SCALE_HEIGHT) != height) {
            this.f_19804_.m_135381_(SCALE_HEIGHT, height);
        }
        this.m_6210_();
    }

    public boolean isPublishedToWorld() {
        return this.publishedToWorld;
    }

    public void markPublishedToWorld() {
        this.publishedToWorld = true;
    }

    public boolean shouldContinuePersisting() {
        return false;
    }

    /**
     * Copies the current position into f_19854_..f_19856_ and f_19790_..f_19792_, then moves the
     * part, so they hold the last spot. On the first call, the new point is used for both,
     * avoiding a jump from the origin or the spawn point. The box is built by hand: centred on x
     * and z, rising from y. For example, a 2 by 3 part at (10, 64, 5) gets the box (9, 64, 4)–(11,
     * 67, 6).
     */
    public void movePart(double x, double y, double z) {
        long profileStart = PoisonDragonProfiler.start();
        double previousX = this.m_20185_();
        double previousY = this.m_20186_();
        double previousZ = this.m_20189_();
        if (!this.positionInitialized) {
            previousX = x;
            previousY = y;
            previousZ = z;
            this.positionInitialized = true;
        }
        this.f_19854_ = previousX;
        this.f_19855_ = previousY;
        this.f_19856_ = previousZ;
        this.f_19790_ = previousX;
        this.f_19791_ = previousY;
        this.f_19792_ = previousZ;
        this.m_6034_(x, y, z);
        float halfWidth = this.dimensions.f_20377_ * 0.5F;
        this.m_20011_(new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + this.dimensions.f_20378_, z + halfWidth));
        this.m_5834_();
        PoisonDragonProfiler.record("part.movePart", profileStart);
    }

    /**
     * Collapses the box to a single point at the current position and resets positionInitialized,
     * so the next movePart starts fresh instead of carrying the old position over.
     */
    public void clearPartCollision() {
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        this.f_19790_ = x;
        this.f_19791_ = y;
        this.f_19792_ = z;
        this.positionInitialized = false;
        this.m_20011_(new AABB(x, y, z, x, y, z));
    }

    public void syncWithParent() {
        long profileStart = PoisonDragonProfiler.start();
        PoisonDragonBaseEntity parent = getParent();
        // Without a live parent, the server calls m_146870_ on the part. The client keeps the part
        // and keeps retrying the lookup under the throttle.
        if (parent == null || parent.m_213877_()) {
            if (!this.m_9236_().f_46443_) {
                this.m_146870_();
            }
            PoisonDragonProfiler.record("part.syncWithParent", profileStart);
            return;
        }
        // Runs once per resolution, whether from getParent's search or after readSpawnData. On the
        // client it reapplies the synced size, which may have arrived before the parent did.
        if (!this.parentResolved) {
            this.parentResolved = true;
            this.unresolvedParentTicks = 0;
            if (this.m_9236_().f_46443_) {
                applySyncedDimensions("parent_resolved");
            }
            trace("parent_resolved");
        }

        float renderYawOffset = parent.f_20883_;
        // For example, with the parent at (0, 70, 0), f_20883_ at 90, radius 4 and angleYaw stored
        // from 0 (so 180 degrees in total), x = 4·cos 180° = -4 and z = 4·sin 180° = 0, which
        // gives (-4, 70 + offsetY, 0).
        double x = parent.m_20185_() + this.radius * Mth.m_14089_(renderYawOffset * 0.017453292F + this.angleYaw);
        double y = parent.m_20186_() + this.offsetY;
        double z = parent.m_20189_() + this.radius * Mth.m_14031_(renderYawOffset * 0.017453292F + this.angleYaw);

        this.movePart(x, y, z);
        this.m_146922_(renderYawOffset);
        PoisonDragonProfiler.record("part.syncWithParent", profileStart);
    }

    @Override
    public void m_8119_() {
        long profileStart = PoisonDragonProfiler.start();
        // super runs first, then the client size milestones, then the move. Because of this order,
        // the milestones record the size before this tick's sync.
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            recordClientDimensionMilestone();
        }
        syncWithParent();
        if (!this.m_9236_().f_46443_) {
            PoisonDragonServerEvents.recordPoisonDragonPartTick();
        }
        PoisonDragonProfiler.record("part.tick", profileStart);
    }

    @Override
    protected void m_8097_() {
        // These defaults match the 0.5 by 0.5 initial dimensions, so applySyncedDimensions sees no
        // change until resize writes real values.
        this.f_19804_.m_135372_(SCALE_WIDTH, 0.5F);
        this.f_19804_.m_135372_(SCALE_HEIGHT, 0.5F);
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if ((SCALE_WIDTH.equals(key) || SCALE_HEIGHT.equals(key)) && this.m_9236_().f_46443_) {
            applySyncedDimensions("synced_data");
        }
    }

    @Override
    public void m_269505_(@NotNull List<SynchedEntityData.DataValue<?>> dataValues) {
        super.m_269505_(dataValues);
        if (!this.m_9236_().f_46443_) {
            return;
        }
        for (SynchedEntityData.DataValue<?> value : dataValues) {
            if (value.f_252469_() == SCALE_WIDTH.m_135015_() || value.f_252469_() == SCALE_HEIGHT.m_135015_()) {
                applySyncedDimensions("initial_synced_data");
                return;
            }
        }
    }

    /**
     * Both tag methods are empty. A part's state comes only from its constructor or the spawn
     * packet.
     */
    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
    }

    @Override
    public void m_142687_(@NotNull RemovalReason reason) {
        // The published flag and the box are cleared before super runs, so nothing of the part's
        // old box outlasts its removal.
        this.publishedToWorld = false;
        clearPartCollision();
        super.m_142687_(reason);
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_7306_(@NotNull Entity entity) {
        // Counts the parent as the same entity as this part. This goes through getParent, so it
        // may start a search.
        return this == entity || getParent() == entity;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_7337_(@NotNull Entity entity) {
        return false;
    }

    @Override
    public void m_7334_(@NotNull Entity entity) {
    }

    @Override
    @NotNull
    public InteractionResult m_6096_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Returns PASS when no parent can be found. Otherwise the parent's result is passed
        // through unchanged.
        PoisonDragonBaseEntity parent = getParent();
        return parent == null ? InteractionResult.PASS : parent.m_6096_(player, hand);
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        PoisonDragonBaseEntity parent = getParent();
        // For example, with a multiplier of 0.5, 10 damage reaches the parent as 5. Without a
        // parent, nothing is applied and false is returned.
        return parent != null && parent.m_6469_(source, amount * this.damageMultiplier);
    }

    @Override
    public boolean m_6673_(@NotNull DamageSource source) {
        // Five listed damage types and one tag are refused here before super is consulted, so
        // those sources never reach m_6469_'s forwarding.
        return source.m_276093_(DamageTypes.f_268671_)
                || source.m_276093_(DamageTypes.f_268722_)
                || source.m_276093_(DamageTypes.f_268612_)
                || source.m_276093_(DamageTypes.f_268659_)
                || source.m_276093_(DamageTypes.f_268546_)
                || source.m_269533_(DamageTypeTags.f_268745_)
                || super.m_6673_(source);
    }

    @Override
    @NotNull
    public EntityDimensions m_6972_(@NotNull Pose pose) {
        // Pose is ignored. The only size is the one held in dimensions.
        return this.dimensions;
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        // The write order must match readSpawnData field for field: name, radius, angleYaw
        // (already in radians), offsetY, width, height, multiplier, parent id, then a UUID-present
        // flag, followed by the UUID only when that flag is true.
        trace("write_spawn_data");
        buffer.m_130070_(this.name);
        buffer.writeFloat(this.radius);
        buffer.writeFloat(this.angleYaw);
        buffer.writeFloat(this.offsetY);
        buffer.writeFloat(this.dimensions.f_20377_);
        buffer.writeFloat(this.dimensions.f_20378_);
        buffer.writeFloat(this.damageMultiplier);
        buffer.writeInt(this.parentEntityId);
        buffer.writeBoolean(this.parentUuid != null);
        if (this.parentUuid != null) {
            buffer.m_130077_(this.parentUuid);
        }
    }

    @Override
    public void readSpawnData(FriendlyByteBuf additionalData) {
        this.name = additionalData.m_130277_();
        this.radius = additionalData.readFloat();
        this.angleYaw = additionalData.readFloat();
        this.offsetY = additionalData.readFloat();
        float width = additionalData.readFloat();
        float height = additionalData.readFloat();
        this.damageMultiplier = additionalData.readFloat();
        this.parentEntityId = additionalData.readInt();
        this.parentUuid = additionalData.readBoolean() ? additionalData.m_130259_() : null;
        // Any cached parent and throttle state is dropped so that the client resolves the parent
        // by id or UUID from scratch. resize here also writes the synced values on the client.
        this.parent = null;
        this.parentResolved = false;
        this.unresolvedParentTicks = 0;
        this.lastParentResolveAttemptTick = -1;
        this.spawnPacketWidth = width;
        this.spawnPacketHeight = height;
        resize(width, height);
        trace("read_spawn_data");
    }

    @Override
    @NotNull
    public Packet<ClientGamePacketListener> m_5654_() {
        // NetworkHooks' spawning packet is what carries the writeSpawnData payload to the client.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * The debug getters below return raw state. The float and tick fields use -1 to mean "not yet
     * recorded".
     */
    public UUID getParentUuidForDebug() {
        return this.parentUuid;
    }

    public int getParentEntityIdForDebug() {
        return this.parentEntityId;
    }

    public float getSyncedScaleWidthForDebug() {
        return this.f_19804_.m_135370_(SCALE_WIDTH);
    }

    public float getSyncedScaleHeightForDebug() {
        return this.f_19804_.m_135370_(SCALE_HEIGHT);
    }

    public float getSpawnPacketWidthForDebug() {
        return this.spawnPacketWidth;
    }

    public float getSpawnPacketHeightForDebug() {
        return this.spawnPacketHeight;
    }

    public int getFirstClientTickSeenForDebug() {
        return this.firstClientTickSeen;
    }

    public float getFirstClientWidthForDebug() {
        return this.firstClientWidth;
    }

    public float getFirstClientHeightForDebug() {
        return this.firstClientHeight;
    }

    public float getClientTick1WidthForDebug() {
        return this.clientTick1Width;
    }

    public float getClientTick1HeightForDebug() {
        return this.clientTick1Height;
    }

    public float getClientTick5WidthForDebug() {
        return this.clientTick5Width;
    }

    public float getClientTick5HeightForDebug() {
        return this.clientTick5Height;
    }

    public float getClientTick20WidthForDebug() {
        return this.clientTick20Width;
    }

    public float getClientTick20HeightForDebug() {
        return this.clientTick20Height;
    }

    public void collideWithNearbyEntities() {
    }

    private static boolean sharesRider(Entity parent, Entity entity) {
        for (Entity passenger : parent.m_20197_()) {
            if (passenger.equals(entity) || sharesRider(passenger, entity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A difference of 0.001 or less is ignored. For example, dimensions at 2.0 against a synced
     * 2.0005 stays unchanged. A trace is logged either way.
     */
    private void applySyncedDimensions(String reason) {
        float width = this.f_19804_.m_135370_(SCALE_WIDTH);
        float height = this.f_19804_.m_135370_(SCALE_HEIGHT);
        if (Math.abs(this.dimensions.f_20377_ - width) > 0.001F || Math.abs(this.dimensions.f_20378_ - height) > 0.001F) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            this.m_6210_();
        }
        trace(reason);
    }

    private void recordClientDimensionMilestone() {
        // Snapshots are taken relative to the first client tick seen. For example, if that is
        // f_19797_ 3, the later snapshots are taken at ticks 4, 8 and 23, and only if a tick runs
        // at exactly those values.
        if (this.firstClientTickSeen < 0) {
            this.firstClientTickSeen = this.f_19797_;
            this.firstClientWidth = this.dimensions.f_20377_;
            this.firstClientHeight = this.dimensions.f_20378_;
            trace("client_first_tick");
        } else if (this.f_19797_ == this.firstClientTickSeen + 1) {
            this.clientTick1Width = this.dimensions.f_20377_;
            this.clientTick1Height = this.dimensions.f_20378_;
            trace("client_tick_1");
        } else if (this.f_19797_ == this.firstClientTickSeen + 5) {
            this.clientTick5Width = this.dimensions.f_20377_;
            this.clientTick5Height = this.dimensions.f_20378_;
            trace("client_tick_5");
        } else if (this.f_19797_ == this.firstClientTickSeen + 20) {
            this.clientTick20Width = this.dimensions.f_20377_;
            this.clientTick20Height = this.dimensions.f_20378_;
            trace("client_tick_20");
        }
    }

    private void trace(String step) {
        // Boolean.getBoolean reads JVM system properties. Logging happens only when one of the
        // three is "true". Because getParent runs before logging, tracing can itself start a
        // search and raise the unresolved counter.
        if (!Boolean.getBoolean("poison_dragons.phase837_trace")
                && !Boolean.getBoolean("poison_dragons.phase838_trace")
                && !Boolean.getBoolean("poison_dragons.phase839_trace")) {
            return;
        }
        PoisonDragonBaseEntity parent = getParent();
        LOGGER.info(
                "PD_PHASE837_PART step={} side={} name={} id={} uuid={} parentId={} spawnParentId={} parentUuid={} "
                        + "width={} height={} aabb={} pos={} {} {} old={} {} {} spawnWidth={} spawnHeight={} "
                        + "firstTick={} firstDims={}x{} syncedWidth={} syncedHeight={}",
                step,
                this.m_9236_().f_46443_ ? "CLIENT" : "SERVER",
                this.name,
                this.m_19879_(),
                this.m_20148_(),
                parent == null ? -1 : parent.m_19879_(),
                this.parentEntityId,
                this.parentUuid,
                this.dimensions.f_20377_,
                this.dimensions.f_20378_,
                this.m_20191_(),
                this.m_20185_(),
                this.m_20186_(),
                this.m_20189_(),
                this.f_19790_,
                this.f_19791_,
                this.f_19792_,
                this.spawnPacketWidth,
                this.spawnPacketHeight,
                this.firstClientTickSeen,
                this.firstClientWidth,
                this.firstClientHeight,
                this.f_19804_.m_135370_(SCALE_WIDTH),
                this.f_19804_.m_135370_(SCALE_HEIGHT)
        );
    }
}
