// Stand-in for Minecraft's Mob (the host): goals, controls, target, home restriction, equipment and persistence of a mob.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

import java.util.Arrays;
import java.util.List;

public abstract class Mob extends LivingEntity {
    private static final EntityDataAccessor<Byte> DATA_MOB_FLAGS = SynchedEntityData.m_135353_(Mob.class, EntityDataSerializers.f_135027_);
    private static final int FLAG_NO_AI = 1;

    protected final GoalSelector f_21345_;
    protected final GoalSelector f_21346_;
    protected LookControl f_21342_;
    protected MoveControl f_21343_;
    protected PathNavigation f_21344_;
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    private final float[] handDropChances = {0.085F, 0.085F};
    private final float[] armorDropChances = {0.085F, 0.085F, 0.085F, 0.085F};
    private LivingEntity target;
    private boolean persistenceRequired;
    private BlockPos restrictCenter = new BlockPos(0, 0, 0);
    private float restrictRadius = -1.0F;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.f_21342_ = new LookControl(this);
        this.f_21343_ = new MoveControl(this);
        this.f_21344_ = new PathNavigation(this, level);
        if (!level.f_46443_) {
            m_8099_();
        }
    }

    /** createMobAttributes: living attributes plus follow range and attack knockback. */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22266_(Attributes.f_22282_);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_MOB_FLAGS, (byte) 0);
    }

    /** registerGoals: subclasses add their goals here (called once from the constructor on the server). */
    protected void m_8099_() {
    }

    // ---- AI ----

    public boolean m_21525_() {
        return (this.f_19804_.m_135370_(DATA_MOB_FLAGS) & FLAG_NO_AI) != 0;
    }

    public void m_21557_(boolean noAi) {
        byte flags = this.f_19804_.m_135370_(DATA_MOB_FLAGS);
        this.f_19804_.m_135381_(DATA_MOB_FLAGS, (byte) (noAi ? flags | FLAG_NO_AI : flags & ~FLAG_NO_AI));
    }

    @Override
    public boolean m_21515_() {
        return super.m_21515_() && !m_21525_();
    }

    /** serverAiStep: target and behaviour goals (fully re-evaluated every other tick), navigation, controls. */
    @Override
    protected void m_6140_() {
        boolean full = (this.f_19797_ + m_19879_()) % 2 == 0 || this.f_19797_ <= 1;
        if (full) {
            this.f_21346_.m_25373_();
            this.f_21345_.m_25373_();
        } else {
            this.f_21346_.m_186081_(false);
            this.f_21345_.m_186081_(false);
        }
        // Unlike Minecraft, whose server AI step also ticks the mob's sensing and a jump control,
        // this stub ticks only navigation, the subclass step, the move control and the look
        // control.
        this.f_21344_.m_7638_();
        m_8024_();
        this.f_21343_.m_8126_();
        this.f_21342_.m_8128_();
    }

    /** customServerAiStep: per-tick server work of a subclass, after the goals. */
    protected void m_8024_() {
    }

    /** getAmbientSound: what a living mob says now and then (none by default). */
    protected SoundEvent m_7515_() {
        return null;
    }

    /** baseTick: the ambient sound comes at random, at least 80 ticks apart. */
    @Override
    public void m_6075_() {
        super.m_6075_();
        if (!m_9236_().f_46443_ && m_6084_() && this.f_19796_.m_188503_(1000) < this.ambientSoundTime++) {
            this.ambientSoundTime = -80;
            playSound(m_7515_());
        }
    }

    public LookControl m_21563_() {
        return f_21342_;
    }

    public MoveControl m_21566_() {
        return f_21343_;
    }

    public PathNavigation m_21573_() {
        return f_21344_;
    }

    public LivingEntity m_5448_() {
        return target;
    }

    /** setTarget: posts LivingChangeTargetEvent; the event's new target is taken unless it was cancelled. */
    public void m_6710_(LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        this.target = event.getNewTarget();
    }

    /** doHurtTarget: a melee hit for ATTACK_DAMAGE as a mob attack, with attack knockback; true when it hurt. */
    public boolean m_7327_(Entity target) {
        // Unlike Minecraft, this stub adds no enchantment damage or knockback bonus, sets no fire
        // aspect and disables no shield, so the hit is plain ATTACK_DAMAGE with attribute
        // knockback only.
        float damage = (float) m_21133_(Attributes.f_22281_);
        AttributeInstance knockbackAttribute = m_21051_(Attributes.f_22282_);
        double knockback = knockbackAttribute == null ? 0.0D : knockbackAttribute.m_22135_();
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hurt) {
            if (knockback > 0.0D && target instanceof LivingEntity living) {
                double yaw = m_146908_() * Math.PI / 180.0D;
                living.m_147240_(knockback * 0.5D, Math.sin(yaw), -Math.cos(yaw));
                m_20256_(m_20184_().m_82542_(0.6D, 1.0D, 0.6D));
            }
            m_21335_(target);
        }
        return hurt;
    }

    @Override
    public LivingEntity m_6688_() {
        List<Entity> passengers = m_20197_();
        return !m_21525_() && !passengers.isEmpty() && passengers.get(0) instanceof Mob mob ? mob : null;
    }

    // ---- restriction ----

    public void m_21446_(BlockPos center, int radius) {
        this.restrictCenter = center;
        this.restrictRadius = radius;
    }

    public BlockPos m_21534_() {
        return restrictCenter;
    }

    public boolean m_21536_() {
        return restrictRadius != -1.0F;
    }

    public float m_21535_() {
        return restrictRadius;
    }

    /** isWithinRestriction: inside the home radius, or anywhere without one. */
    public boolean m_21444_(BlockPos pos) {
        if (restrictRadius == -1.0F) {
            return true;
        }
        double dx = pos.m_123341_() - restrictCenter.m_123341_();
        double dy = pos.m_123342_() - restrictCenter.m_123342_();
        double dz = pos.m_123343_() - restrictCenter.m_123343_();
        return dx * dx + dy * dy + dz * dz < (double) (restrictRadius * restrictRadius);
    }

    // ---- spawning, persistence, interaction ----

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData groupData, CompoundTag tag) {
        // Unlike Minecraft, which here also gives the mob a random follow range bonus and may make
        // it left-handed, this stub only returns the group data it was given.
        return groupData;
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    public boolean m_8023_() {
        return m_20159_();
    }

    /** interact: a live mob answers with mobInteract. */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!m_6084_()) {
            return InteractionResult.PASS;
        }
        // Unlike Minecraft, which first handles leashes and items such as leads, name tags and
        // spawn eggs before mobInteract, this stub passes straight to mobInteract.
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- equipment ----

    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems[slot.m_20749_()] : armorItems[slot.m_20749_()];
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) {
            handItems[slot.m_20749_()] = stack;
        } else {
            armorItems[slot.m_20749_()] = stack;
        }
    }

    public Iterable<ItemStack> m_6168_() {
        return Arrays.asList(armorItems);
    }

    public HumanoidArm m_5737_() {
        // Always the right arm in this stub, unlike Minecraft, where a left-handed flag can make
        // it the left.
        return HumanoidArm.RIGHT;
    }

    /** setDropChance: the chance the slot's item drops on death. */
    public void m_21409_(EquipmentSlot slot, float chance) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) {
            handDropChances[slot.m_20749_()] = chance;
        } else {
            armorDropChances[slot.m_20749_()] = chance;
        }
    }

    // ---- NBT ----

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Unlike Minecraft, this stub saves no hand or armour drop chances, no left-handed flag
        // and no loot-pickup flag, so drop chances set on the mob are lost on reload.
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128365_("HandItems", saveItems(handItems));
        tag.m_128365_("ArmorItems", saveItems(armorItems));
        if (m_21525_()) {
            tag.m_128379_("NoAI", true);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
        loadItems(tag.m_128437_("HandItems", 10), handItems);
        loadItems(tag.m_128437_("ArmorItems", 10), armorItems);
        m_21557_(tag.m_128471_("NoAI"));
    }

    private static ListTag saveItems(ItemStack[] items) {
        ListTag list = new ListTag();
        for (ItemStack stack : items) {
            CompoundTag itemTag = new CompoundTag();
            if (!stack.m_41619_()) {
                stack.m_41739_(itemTag);
            }
            list.add(itemTag);
        }
        return list;
    }

    private static void loadItems(ListTag list, ItemStack[] items) {
        for (int i = 0; i < items.length && i < list.size(); i++) {
            CompoundTag itemTag = list.m_128728_(i);
            items[i] = itemTag.m_128456_() ? ItemStack.f_41583_ : ItemStack.m_41712_(itemTag);
        }
    }
}
