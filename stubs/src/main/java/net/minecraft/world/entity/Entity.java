// Stand-in for Minecraft's Entity (the host): position, motion, collision, riding, synched data and NBT of any entity.
package net.minecraft.world.entity;

import net.minecraft.CrashReportCategory;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.entity.PartEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Entity implements Nameable, CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final double EPSILON = 1.0E-7D;
    protected static final EntityDataAccessor<Byte> f_19805_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<Component>> DATA_CUSTOM_NAME = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135032_);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Pose> f_19806_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135033_);
    private static final int FLAG_SHIFT_KEY_DOWN = 1;

    public float f_19789_;
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    public boolean f_19794_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public int f_19802_;
    protected final SynchedEntityData f_19804_;
    public boolean f_19811_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public float f_19859_;
    public float f_19860_;
    public boolean f_19862_;
    /** verticalCollision: the last move was stopped vertically. */
    public boolean f_19863_;

    private final EntityType<?> type;
    private Level level;
    private int id;
    private UUID uuid;
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private BlockPos blockPosition = new BlockPos(0, 0, 0);
    private Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
    private float yRot;
    private float xRot;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private boolean onGround;
    private boolean wasTouchingWater;
    private Entity.RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.id = ENTITY_COUNTER.incrementAndGet();
        this.uuid = UUID.randomUUID();
        this.dimensions = type != null ? type.m_20680_() : EntityDimensions.m_20395_(0.6F, 1.8F);
        this.eyeHeight = this.dimensions.f_20378_ * 0.85F;
        this.bb = this.dimensions.m_20384_(0.0D, 0.0D, 0.0D);
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(f_19805_, (byte) 0);
        this.f_19804_.m_135372_(DATA_CUSTOM_NAME, Optional.empty());
        this.f_19804_.m_135372_(DATA_NO_GRAVITY, false);
        this.f_19804_.m_135372_(f_19806_, Pose.STANDING);
        this.m_8097_();
    }

    // ---- identity ----

    public int m_19879_() {
        return id;
    }

    /** setId: used when a copy of an entity (client side) must carry the server's id. */
    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    // ---- position, rotation, motion ----

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return blockPosition;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    /** setPos: moves the entity and rebuilds its box from its dimensions. */
    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.blockPosition = BlockPos.m_274561_(x, y, z);
        this.bb = this.dimensions.m_20384_(x, y, z);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) {
            this.xRot = xRot;
        }
    }

    /** absMoveTo: position and rotation, with the previous position set to the same place. */
    public void m_19890_(double x, double y, double z, float yRot, float xRot) {
        m_146922_(yRot % 360.0F);
        m_146926_(Mth.m_14036_(xRot, -90.0F, 90.0F) % 360.0F);
        this.f_19859_ = m_146908_();
        this.f_19860_ = m_146909_();
        m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
    }

    /** moveTo: teleport with rotation; previous and old positions follow so nothing is interpolated. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        this.f_19790_ = x;
        this.f_19791_ = y;
        this.f_19792_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
    }

    /** moveTo: teleport keeping the rotation. */
    public void m_6027_(double x, double y, double z) {
        m_7678_(x, y, z, m_146908_(), m_146909_());
    }

    /** setOldPosAndRot: remembers this tick's start (called by the level before each tick). */
    public void m_146867_() {
        this.f_19854_ = m_20185_();
        this.f_19855_ = m_20186_();
        this.f_19856_ = m_20189_();
        this.f_19790_ = m_20185_();
        this.f_19791_ = m_20186_();
        this.f_19792_ = m_20189_();
        this.f_19859_ = m_146908_();
        this.f_19860_ = m_146909_();
    }

    public void m_20359_(Entity other) {
        m_7678_(other.m_20185_(), other.m_20186_(), other.m_20189_(), other.m_146908_(), other.m_146909_());
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    /** moveRelative: adds the input, rotated into the facing direction and scaled by speed, to the motion. */
    public void m_19920_(float speed, Vec3 input) {
        double lengthSqr = input.f_82479_ * input.f_82479_ + input.f_82480_ * input.f_82480_ + input.f_82481_ * input.f_82481_;
        if (lengthSqr < EPSILON) {
            return;
        }
        double scale = (lengthSqr > 1.0D ? 1.0D / Math.sqrt(lengthSqr) : 1.0D) * speed;
        double ix = input.f_82479_ * scale;
        double iy = input.f_82480_ * scale;
        double iz = input.f_82481_ * scale;
        double sin = Math.sin(m_146908_() * Math.PI / 180.0D);
        double cos = Math.cos(m_146908_() * Math.PI / 180.0D);
        this.deltaMovement = new Vec3(deltaMovement.f_82479_ + ix * cos - iz * sin, deltaMovement.f_82480_ + iy, deltaMovement.f_82481_ + iz * cos + ix * sin);
    }

    public Vec3 m_20154_() {
        double pitch = m_146909_() * Math.PI / 180.0D;
        double yaw = -m_146908_() * Math.PI / 180.0D;
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    public Direction m_6350_() {
        int index = Mth.m_14107_(m_146908_() / 90.0D + 0.5D) & 3;
        return switch (index) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    /** lookAt: turns so the eyes face the point. */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_20299_(1.0F) : m_20182_();
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        m_146926_(Mth.m_14177_((float) (-(Math.atan2(dy, horizontal) * 180.0D / Math.PI))));
        m_146922_(Mth.m_14177_((float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F));
        this.f_19860_ = m_146909_();
        this.f_19859_ = m_146908_();
    }

    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x;
        double dy = m_20186_() - y;
        double dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 pos) {
        return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
    }

    /** getEyePosition at a partial tick: between the previous and the current position, at eye height. */
    public Vec3 m_20299_(float partialTick) {
        double x = Mth.m_14139_(partialTick, f_19854_, m_20185_());
        double y = Mth.m_14139_(partialTick, f_19855_, m_20186_()) + m_20192_();
        double z = Mth.m_14139_(partialTick, f_19856_, m_20189_());
        return new Vec3(x, y, z);
    }

    // ---- size and box ----

    public AABB m_20191_() {
        return bb;
    }

    public void m_20011_(AABB box) {
        this.bb = box;
    }

    public float m_20205_() {
        return dimensions.f_20377_;
    }

    public float m_20206_() {
        return dimensions.f_20378_;
    }

    public float m_20192_() {
        return eyeHeight;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    /** refreshDimensions: takes the size for the current pose and rebuilds the box around the position. */
    public void m_6210_() {
        EntityDimensions next = m_6972_(m_20089_());
        if (next == null) {
            return;
        }
        this.dimensions = next;
        this.eyeHeight = next.f_20378_ * 0.85F;
        this.bb = next.m_20384_(m_20185_(), m_20186_(), m_20189_());
    }

    public Pose m_20089_() {
        return f_19804_.m_135370_(f_19806_);
    }

    public void m_20124_(Pose pose) {
        f_19804_.m_135381_(f_19806_, pose);
    }

    // ---- movement with collision ----

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20068_() {
        return f_19804_.m_135370_(DATA_NO_GRAVITY);
    }

    public void m_20242_(boolean noGravity) {
        f_19804_.m_135381_(DATA_NO_GRAVITY, noGravity);
    }

    /** maxUpStep: how high a horizontal move may climb (0 for plain entities). */
    public float m_274421_() {
        return 0.0F;
    }

    /** move: by the delta, stopped by the collision boxes of the blocks on the way (unless noPhysics). */
    public void m_6478_(MoverType moverType, Vec3 delta) {
        // Only block collision and sliding happen in this stub. The game's move also applies block
        // speed factors and stuck-in-block slowdown, plays step sounds and ends by checking the
        // blocks the entity is inside; here that is left to m_20101_.
        if (f_19794_) {
            m_6034_(m_20185_() + delta.f_82479_, m_20186_() + delta.f_82480_, m_20189_() + delta.f_82481_);
            return;
        }
        Vec3 moved = collide(delta);
        m_6034_(m_20185_() + moved.f_82479_, m_20186_() + moved.f_82480_, m_20189_() + moved.f_82481_);
        boolean blockedX = Math.abs(delta.f_82479_ - moved.f_82479_) > EPSILON;
        boolean blockedZ = Math.abs(delta.f_82481_ - moved.f_82481_) > EPSILON;
        this.f_19862_ = blockedX || blockedZ;
        this.f_19863_ = Math.abs(delta.f_82480_ - moved.f_82480_) > EPSILON;
        this.onGround = f_19863_ && delta.f_82480_ < 0.0D;
        m_7840_(moved.f_82480_, onGround);
        if (blockedX || blockedZ || f_19863_) {
            m_20334_(blockedX ? 0.0D : deltaMovement.f_82479_, f_19863_ ? 0.0D : deltaMovement.f_82480_, blockedZ ? 0.0D : deltaMovement.f_82481_);
        }
    }

    /** checkFallDamage: a landing deals the fall damage; falling adds to the distance. */
    protected void m_7840_(double dy, boolean onGround) {
        if (wasTouchingWater) {
            this.f_19789_ = 0.0F;
        } else if (onGround) {
            // The damage goes straight to m_142535_ with multiplier 1. In the game the block
            // landed on handles this through its fallOn, so blocks that soften or react to
            // landings have no effect here.
            if (f_19789_ > 0.0F) {
                DamageSources sources = level == null ? null : level.m_269111_();
                if (sources != null) {
                    m_142535_(f_19789_, 1.0F, sources.m_268989_());
                }
            }
            this.f_19789_ = 0.0F;
        } else if (dy < 0.0D) {
            this.f_19789_ -= (float) dy;
        }
    }

    private Vec3 collide(Vec3 delta) {
        AABB box = m_20191_();
        // Only block shapes are gathered; the game's collide also stops at the world border and at
        // entities that can be collided with, such as boats and shulkers.
        List<AABB> obstacles = blockBoxes(box, delta);
        Vec3 moved = collideBoxes(box, delta, obstacles);
        float step = m_274421_();
        boolean blockedHorizontally = moved.f_82479_ != delta.f_82479_ || moved.f_82481_ != delta.f_82481_;
        if (step > 0.0F && blockedHorizontally && (onGround || (delta.f_82480_ != moved.f_82480_ && delta.f_82480_ < 0.0D))) {
            Vec3 upDelta = new Vec3(delta.f_82479_, step, delta.f_82481_);
            List<AABB> stepObstacles = blockBoxes(box, upDelta);
            Vec3 up = collideBoxes(box, new Vec3(0.0D, step, 0.0D), stepObstacles);
            AABB raised = box.m_82386_(0.0D, up.f_82480_, 0.0D);
            Vec3 across = collideBoxes(raised, new Vec3(delta.f_82479_, 0.0D, delta.f_82481_), stepObstacles);
            AABB over = raised.m_82386_(across.f_82479_, 0.0D, across.f_82481_);
            Vec3 down = collideBoxes(over, new Vec3(0.0D, -up.f_82480_ + Math.min(0.0D, delta.f_82480_), 0.0D), stepObstacles);
            Vec3 stepped = new Vec3(across.f_82479_, up.f_82480_ + down.f_82480_, across.f_82481_);
            double steppedDist = stepped.f_82479_ * stepped.f_82479_ + stepped.f_82481_ * stepped.f_82481_;
            double plainDist = moved.f_82479_ * moved.f_82479_ + moved.f_82481_ * moved.f_82481_;
            if (steppedDist > plainDist + EPSILON) {
                return stepped;
            }
        }
        return moved;
    }

    /** The block collision boxes (in world coordinates) around the box and along the delta. */
    private List<AABB> blockBoxes(AABB box, Vec3 delta) {
        List<AABB> boxes = new ArrayList<>();
        if (level == null) {
            return boxes;
        }
        double minX = Math.min(box.f_82288_, box.f_82288_ + delta.f_82479_);
        double minY = Math.min(box.f_82289_, box.f_82289_ + delta.f_82480_);
        double minZ = Math.min(box.f_82290_, box.f_82290_ + delta.f_82481_);
        double maxX = Math.max(box.f_82291_, box.f_82291_ + delta.f_82479_);
        double maxY = Math.max(box.f_82292_, box.f_82292_ + delta.f_82480_);
        double maxZ = Math.max(box.f_82293_, box.f_82293_ + delta.f_82481_);
        int x0 = Mth.m_14107_(minX - EPSILON) - 1;
        int y0 = Math.max(Mth.m_14107_(minY - EPSILON) - 1, level.m_141937_());
        int z0 = Mth.m_14107_(minZ - EPSILON) - 1;
        int x1 = Mth.m_14107_(maxX + EPSILON) + 1;
        int y1 = Math.min(Mth.m_14107_(maxY + EPSILON) + 1, level.m_151558_() - 1);
        int z1 = Mth.m_14107_(maxZ + EPSILON) + 1;
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                for (int y = y0; y <= y1; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state == null) {
                        continue;
                    }
                    // The shape is asked for without the entity, as with the game's empty
                    // collision context. The game's movement passes the entity, so blocks whose
                    // shape depends on who moves, such as scaffolding or powder snow, can behave
                    // differently here.
                    VoxelShape shape = state.m_60812_(level, pos);
                    if (shape == null || shape.m_83281_()) {
                        continue;
                    }
                    for (AABB part : shape.m_83299_()) {
                        boxes.add(part.m_82386_(x, y, z));
                    }
                }
            }
        }
        return boxes;
    }

    /** Clips the delta axis by axis (y first, then the larger horizontal one) against the obstacles. */
    private static Vec3 collideBoxes(AABB box, Vec3 delta, List<AABB> obstacles) {
        double dx = delta.f_82479_;
        double dy = delta.f_82480_;
        double dz = delta.f_82481_;
        if (obstacles.isEmpty()) {
            return delta;
        }
        if (dy != 0.0D) {
            dy = clipAxis(1, box, dy, obstacles);
            box = box.m_82386_(0.0D, dy, 0.0D);
        }
        boolean zFirst = Math.abs(dx) < Math.abs(dz);
        if (zFirst && dz != 0.0D) {
            dz = clipAxis(2, box, dz, obstacles);
            box = box.m_82386_(0.0D, 0.0D, dz);
        }
        if (dx != 0.0D) {
            dx = clipAxis(0, box, dx, obstacles);
            box = box.m_82386_(dx, 0.0D, 0.0D);
        }
        if (!zFirst && dz != 0.0D) {
            dz = clipAxis(2, box, dz, obstacles);
        }
        return new Vec3(dx, dy, dz);
    }

    private static double clipAxis(int axis, AABB box, double move, List<AABB> obstacles) {
        for (AABB other : obstacles) {
            if (!overlaps(axis == 0 ? 1 : 0, box, other) || !overlaps(axis == 2 ? 1 : 2, box, other)) {
                continue;
            }
            double boxMin = min(axis, box);
            double boxMax = max(axis, box);
            if (move > 0.0D && min(axis, other) >= boxMax - EPSILON) {
                move = Math.min(move, min(axis, other) - boxMax);
            } else if (move < 0.0D && max(axis, other) <= boxMin + EPSILON) {
                move = Math.max(move, max(axis, other) - boxMin);
            }
        }
        return move;
    }

    private static boolean overlaps(int axis, AABB a, AABB b) {
        return max(axis, a) > min(axis, b) + EPSILON && min(axis, a) < max(axis, b) - EPSILON;
    }

    private static double min(int axis, AABB box) {
        return axis == 0 ? box.f_82288_ : axis == 1 ? box.f_82289_ : box.f_82290_;
    }

    private static double max(int axis, AABB box) {
        return axis == 0 ? box.f_82291_ : axis == 1 ? box.f_82292_ : box.f_82293_;
    }

    /** checkInsideBlocks: lets each block the box is inside react to the entity. */
    protected void m_20101_() {
        AABB box = m_20191_();
        for (int x = Mth.m_14107_(box.f_82288_ + 0.001D); x <= Mth.m_14107_(box.f_82291_ - 0.001D); x++) {
            for (int y = Mth.m_14107_(box.f_82289_ + 0.001D); y <= Mth.m_14107_(box.f_82292_ - 0.001D); y++) {
                for (int z = Mth.m_14107_(box.f_82290_ + 0.001D); z <= Mth.m_14107_(box.f_82293_ - 0.001D); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state != null) {
                        state.m_60682_(level, pos, this);
                    }
                }
            }
        }
    }

    public boolean m_20069_() {
        return wasTouchingWater;
    }

    // ---- ticking ----

    public void m_8119_() {
        m_6075_();
    }

    /** baseTick: water contact and falling out of the world. */
    public void m_6075_() {
        FluidState fluid = level.m_6425_(m_20183_());
        // Any non-empty fluid in the block at the feet counts, lava included. The game only counts
        // water reaching into the box and pushes the entity with its current. Its baseTick also
        // handles fire, lava, portals and freezing, and none of that happens here.
        this.wasTouchingWater = fluid != null && !fluid.m_76178_();
        if (wasTouchingWater) {
            this.f_19789_ = 0.0F;
        }
        if (m_20186_() < level.m_141937_() - 64) {
            m_146870_();
        }
    }

    /** rideTick: a passenger's tick, then it is put back on its seat. */
    public void m_6083_() {
        m_20256_(new Vec3(0.0D, 0.0D, 0.0D));
        m_8119_();
        if (vehicle != null) {
            vehicle.m_7332_(this);
        }
        this.f_19789_ = 0.0F;
    }

    // ---- removal ----

    public void m_142687_(Entity.RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
        // Riding is always ended here, whatever the reason. The game ends the entity's own ride
        // only for KILLED and DISCARDED, while passengers are dropped in every case; it also tells
        // the level, which this stub does not.
        m_8127_();
        m_20153_();
    }

    public void m_146870_() {
        m_142687_(Entity.RemovalReason.DISCARDED);
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    /** Forge: clears the removed state so the entity can be added again. */
    public void revive() {
        this.removalReason = null;
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    /** Forge hook: called by the level when the entity joins it. */
    public void onAddedToWorld() {
    }

    /** shouldBeSaved: included when the level is saved. */
    public boolean m_142391_() {
        // Only the removal reason is checked; the game also refuses a passenger and a vehicle
        // carrying exactly one player.
        return removalReason == null || removalReason == RemovalReason.UNLOADED_TO_CHUNK;
    }

    // ---- riding ----

    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    public Entity m_20202_() {
        return vehicle;
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    public LivingEntity m_6688_() {
        return null;
    }

    /** startRiding without force. */
    public boolean m_20329_(Entity vehicle) {
        return m_7998_(vehicle, false);
    }

    /** startRiding: becomes a passenger of the vehicle (leaving any previous one). */
    public boolean m_7998_(Entity vehicle, boolean force) {
        // Unlike the game, this stub makes no canRide check on the rider and does not set its pose
        // back to standing before it mounts.
        if (vehicle == this || vehicle == this.vehicle) {
            return false;
        }
        for (Entity v = vehicle.vehicle; v != null; v = v.vehicle) {
            if (v == this) {
                return false;
            }
        }
        if (!force && !vehicle.m_7310_(this)) {
            return false;
        }
        m_8127_();
        this.vehicle = vehicle;
        vehicle.m_20348_(this);
        vehicle.m_7332_(this);
        return true;
    }

    /** stopRiding: leaves the vehicle, if any. */
    public void m_8127_() {
        Entity old = this.vehicle;
        if (old != null) {
            this.vehicle = null;
            old.m_20351_(this);
        }
    }

    public void m_20153_() {
        for (Entity passenger : new ArrayList<>(passengers)) {
            passenger.m_8127_();
        }
    }

    /** canAddPassenger: one passenger unless a subclass allows more. */
    protected boolean m_7310_(Entity passenger) {
        return passengers.isEmpty();
    }

    protected void m_20348_(Entity passenger) {
        // The game throws unless the passenger already names this entity as its vehicle, and on
        // the server it puts a player ahead of other passengers; this stub just appends.
        passengers.add(passenger);
    }

    protected void m_20351_(Entity passenger) {
        // The game throws if the passenger still names this entity as its vehicle and gives the
        // passenger a boarding cooldown; neither happens here.
        passengers.remove(passenger);
    }

    /** positionRider: puts the passenger on its seat. */
    public void m_7332_(Entity passenger) {
        m_19956_(passenger, Entity::m_6034_);
    }

    protected void m_19956_(Entity passenger, Entity.MoveFunction move) {
        if (passengers.contains(passenger)) {
            move.m_20372_(passenger, m_20185_(), m_20186_() + m_6048_() + passenger.m_6049_(), m_20189_());
        }
    }

    /** getPassengersRidingOffset: seat height above the feet. */
    public double m_6048_() {
        return m_20206_() * 0.75D;
    }

    /** getMyRidingOffset: how far this entity sits below the seat. */
    public double m_6049_() {
        return 0.0D;
    }

    // ---- interaction and damage ----

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult m_7111_(Player player, Vec3 hitPos, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6673_(source)) {
            m_5834_();
        }
        return false;
    }

    public boolean m_6673_(DamageSource source) {
        // Only removal makes the entity invulnerable here; the game also honours the invulnerable
        // flag and fire immunity against fire damage.
        return m_213877_();
    }

    /** causeFallDamage: a plain entity passes the fall on to its passengers. */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        for (Entity passenger : m_20197_()) {
            passenger.m_142535_(fallDistance, multiplier, source);
        }
        return false;
    }

    /** markHurt: nothing to do here (there are no clients to send the velocity to). */
    public void m_5834_() {
    }

    public boolean m_7307_(Entity other) {
        return false;
    }

    /** is: the same entity (multipart pieces override this). */
    public boolean m_7306_(Entity other) {
        return this == other;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public float m_6143_() {
        return 0.0F;
    }

    public boolean m_7337_(Entity other) {
        return other.m_5829_() && !m_20365_(other);
    }

    /** isPassengerOfSameVehicle: both ride (through any chain) the same root vehicle. */
    public boolean m_20365_(Entity other) {
        return m_20201_() == other.m_20201_();
    }

    /** getRootVehicle: the lowest vehicle in the riding chain, or this. */
    public Entity m_20201_() {
        Entity root = this;
        while (root.vehicle != null) {
            root = root.vehicle;
        }
        return root;
    }

    /** push: moves both entities apart a little when they overlap. */
    public void m_7334_(Entity other) {
        if (m_20365_(other) || f_19794_ || other.f_19794_) {
            return;
        }
        double dx = other.m_20185_() - m_20185_();
        double dz = other.m_20189_() - m_20189_();
        double max = Math.max(Math.abs(dx), Math.abs(dz));
        if (max >= 0.01D) {
            double dist = Math.sqrt(max);
            dx /= dist;
            dz /= dist;
            double scale = Math.min(1.0D, 1.0D / dist) * 0.05D;
            dx *= scale;
            dz *= scale;
            if (!m_20160_() && m_6094_()) {
                m_20334_(deltaMovement.f_82479_ - dx, deltaMovement.f_82480_, deltaMovement.f_82481_ - dz);
            }
            if (!other.m_20160_() && other.m_6094_()) {
                other.m_20334_(other.deltaMovement.f_82479_ + dx, other.deltaMovement.f_82480_, other.deltaMovement.f_82481_ + dz);
            }
        }
    }

    public ItemEntity m_20000_(ItemLike item, int yOffset) {
        return m_5552_(new ItemStack(item), (float) yOffset);
    }

    /** spawnAtLocation: drops the stack as an item entity at the feet, raised by the offset. */
    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + yOffset, m_20189_(), stack);
        item.m_32010_(10);
        level.m_7967_(item);
        return item;
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    // ---- flags and names ----

    protected boolean m_20291_(int flag) {
        return (f_19804_.m_135370_(f_19805_) & (1 << flag)) != 0;
    }

    protected void m_20115_(int flag, boolean value) {
        byte flags = f_19804_.m_135370_(f_19805_);
        f_19804_.m_135381_(f_19805_, (byte) (value ? flags | (1 << flag) : flags & ~(1 << flag)));
    }

    public boolean m_6144_() {
        return m_20291_(FLAG_SHIFT_KEY_DOWN);
    }

    /** setShiftKeyDown: sneaking, which also crouches. */
    public void m_20260_(boolean sneaking) {
        m_20115_(FLAG_SHIFT_KEY_DOWN, sneaking);
        // The game's setShiftKeyDown sets only the flag; its pose changes come from the player's
        // own pose update, not from this method.
        if (m_20089_() == Pose.STANDING || m_20089_() == Pose.CROUCHING) {
            m_20124_(sneaking ? Pose.CROUCHING : Pose.STANDING);
        }
    }

    public void m_6593_(Component name) {
        f_19804_.m_135381_(DATA_CUSTOM_NAME, Optional.ofNullable(name));
    }

    public Component m_7770_() {
        return f_19804_.m_135370_(DATA_CUSTOM_NAME).orElse(null);
    }

    public boolean m_8077_() {
        return f_19804_.m_135370_(DATA_CUSTOM_NAME).isPresent();
    }

    public Component m_7755_() {
        Component custom = m_7770_();
        return custom != null ? custom : type.m_20676_();
    }

    public void m_213846_(Component message) {
    }

    public void m_7350_(EntityDataAccessor<?> accessor) {
        if (f_19806_.equals(accessor)) {
            m_6210_();
        }
    }

    public void m_269505_(List<SynchedEntityData.DataValue<?>> values) {
    }

    public void m_7976_(CrashReportCategory category) {
        category.m_128159_("Entity Type", String.valueOf(type));
        category.m_128159_("Entity ID", id);
        category.m_128159_("Entity Name", m_7755_().getString());
        category.m_128159_("Entity's Exact location", String.format(java.util.Locale.ROOT, "%.2f, %.2f, %.2f", m_20185_(), m_20186_(), m_20189_()));
        category.m_128159_("Entity's Momentum", String.format(java.util.Locale.ROOT, "%.2f, %.2f, %.2f", deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
    }

    // ---- NBT ----

    /** save: the full NBT with the type id; false when the type has no registry id. */
    public boolean m_20223_(CompoundTag tag) {
        String id = m_20078_();
        // The game's save also returns false for a passenger, which its vehicle saves, and for an
        // entity removed for a reason that is not saved.
        if (id == null) {
            return false;
        }
        tag.m_128359_("id", id);
        m_20240_(tag);
        return true;
    }

    /** getEncodeId: the registry id of the type, or null. */
    public String m_20078_() {
        net.minecraft.resources.ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(type);
        return key == null ? null : key.toString();
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Only these keys are written; the game also stores air, fire, invulnerability, portal
        // cooldown, silence, glowing, tags, passengers and Forge data.
        ListTag pos = new ListTag();
        pos.add(DoubleTag.m_128500_(m_20185_()));
        pos.add(DoubleTag.m_128500_(m_20186_()));
        pos.add(DoubleTag.m_128500_(m_20189_()));
        tag.m_128365_("Pos", pos);
        ListTag motion = new ListTag();
        motion.add(DoubleTag.m_128500_(deltaMovement.f_82479_));
        motion.add(DoubleTag.m_128500_(deltaMovement.f_82480_));
        motion.add(DoubleTag.m_128500_(deltaMovement.f_82481_));
        tag.m_128365_("Motion", motion);
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(m_146908_()));
        rotation.add(FloatTag.m_128566_(m_146909_()));
        tag.m_128365_("Rotation", rotation);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", onGround);
        tag.m_128362_("UUID", uuid);
        if (m_8077_()) {
            tag.m_128359_("CustomName", Component.Serializer.m_130703_(m_7770_()));
        }
        if (m_20068_()) {
            tag.m_128379_("NoGravity", true);
        }
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        ListTag motion = tag.m_128437_("Motion", 6);
        ListTag rotation = tag.m_128437_("Rotation", 5);
        if (motion.size() == 3) {
            m_20334_(clampMotion(motion.m_128772_(0)), clampMotion(motion.m_128772_(1)), clampMotion(motion.m_128772_(2)));
        }
        if (pos.size() == 3) {
            m_7678_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2), m_146908_(), m_146909_());
        }
        if (rotation.size() == 2) {
            m_146922_(rotation.m_128775_(0));
            m_146926_(rotation.m_128775_(1));
            this.f_19859_ = m_146908_();
            this.f_19860_ = m_146909_();
        }
        this.f_19789_ = tag.m_128457_("FallDistance");
        this.onGround = tag.m_128471_("OnGround");
        if (tag.m_128403_("UUID")) {
            this.uuid = tag.m_128342_("UUID");
        }
        if (tag.m_128425_("CustomName", 8)) {
            m_6593_(Component.Serializer.m_130701_(tag.m_128461_("CustomName")));
        }
        m_20242_(tag.m_128471_("NoGravity"));
        m_7378_(tag);
    }

    private static double clampMotion(double value) {
        return Math.abs(value) > 10.0D ? 0.0D : value;
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    // ---- Forge multipart and networking hooks ----

    public boolean isMultipartEntity() {
        return false;
    }

    public PartEntity<?>[] getParts() {
        return null;
    }

    /** getAddEntityPacket: there is no network; the in-process client copies entities directly. */
    public Packet<ClientGamePacketListener> m_5654_() {
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + String.format(java.util.Locale.ROOT, "%.2f, y=%.2f, z=%.2f", m_20185_(), m_20186_(), m_20189_()) + "]";
    }

    /** Places a passenger (positionRider's setter). */
    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason {
        /**
         * The game also has UNLOADED_WITH_PLAYER, and each of its reasons records whether it
         * destroys the entity and whether it is saved; these values carry neither.
         */
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION
    }
}
