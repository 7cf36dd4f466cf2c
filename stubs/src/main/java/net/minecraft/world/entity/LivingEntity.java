// Stand-in for Minecraft's LivingEntity (the host): health, damage and death, effects, attributes, equipment and walking physics.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    /** hurtTime: ticks left of the red hurt flash. */
    public int f_20916_;
    public int f_20919_;
    /** dead: die has run. */
    protected boolean f_20890_;
    /** lastHurt: the amount of the last hit, for the invulnerability window. */
    protected float f_20898_;

    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float speed;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private final Map<EquipmentSlot, Item> wornItems = new EnumMap<>(EquipmentSlot.class);

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for entity type " + type);
        }
        this.attributes = supplier.createInstances();
        m_21153_(m_21233_());
        m_146922_(level.f_46441_.m_188501_() * 360.0F);
        this.f_20883_ = m_146908_();
        this.f_20885_ = m_146908_();
    }

    /** createLivingAttributes: what every living entity has. */
    public static AttributeSupplier.Builder m_21183_() {
        // The stub lists five attributes; Forge's real version also adds its own, such as swim
        // speed, entity gravity and step height.
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH, 1.0F);
    }

    // ---- attributes ----

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return instance.m_22135_();
    }

    public double m_21172_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return instance.m_22115_();
    }

    /** getArmorValue: the armor attribute, rounded down. */
    public int m_21230_() {
        return Mth.m_14107_(m_21133_(Attributes.f_22284_));
    }

    // ---- health ----

    public float m_21223_() {
        return this.f_19804_.m_135370_(DATA_HEALTH);
    }

    public void m_21153_(float health) {
        this.f_19804_.m_135381_(DATA_HEALTH, Mth.m_14036_(health, 0.0F, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    // ---- damage and death ----

    /** hurt: invulnerability frames (a stronger hit inside them deals the difference), damage, knockback, death. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The real hurt also posts Forge's attack event first, refuses fire damage under fire
        // resistance, lets shields block and checks for a totem before death; this stub does none
        // of these.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) {
            return false;
        }
        if (this.f_19802_ > 10 && !source.m_269533_(DamageTypeTags.f_268738_)) {
            if (amount <= this.f_20898_) {
                return false;
            }
            m_6475_(source, amount - this.f_20898_);
            this.f_20898_ = amount;
        } else {
            this.f_20898_ = amount;
            this.f_19802_ = 20;
            m_6475_(source, amount);
            this.f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living && attacker != this) {
            m_6703_(living);
            living.m_21335_(this);
        }
        m_5834_();
        playSound(m_21224_() ? m_5592_() : m_7975_(source));
        Entity pusher = source.m_7640_() != null ? source.m_7640_() : attacker;
        if (pusher != null && pusher != this) {
            double dx = pusher.m_20185_() - m_20185_();
            double dz = pusher.m_20189_() - m_20189_();
            if (dx * dx + dz * dz < 1.0E-4D) {
                dx = (Math.random() - Math.random()) * 0.01D;
                dz = (Math.random() - Math.random()) * 0.01D;
            }
            m_147240_(0.4D, dx, dz);
        }
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    /** actuallyHurt: the Forge hurt event, armor, then the health loss. */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) {
            return;
        }
        // The real method also applies resistance and protection after armor, drains absorption
        // and posts Forge's damage event. Here health falls by the armored amount alone.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        amount = event.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        amount = m_21161_(source, amount);
        if (amount != 0.0F) {
            m_21153_(m_21223_() - amount);
        }
    }

    /** getDamageAfterArmorAbsorb: armor and toughness reduce the damage unless the source bypasses armor. */
    protected float m_21161_(DamageSource source, float amount) {
        // The formula matches vanilla's, but vanilla also wears down the armor, which never takes
        // damage here.
        if (source.m_269533_(DamageTypeTags.f_268490_)) {
            return amount;
        }
        AttributeInstance toughnessAttribute = m_21051_(Attributes.f_22285_);
        float armor = m_21051_(Attributes.f_22284_) == null ? 0.0F : (float) m_21230_();
        float toughness = toughnessAttribute == null ? 0.0F : (float) toughnessAttribute.m_22135_();
        float toughnessFactor = 2.0F + toughness / 4.0F;
        float effective = Mth.m_14036_(armor - amount / toughnessFactor, armor * 0.2F, 20.0F);
        return amount * (1.0F - effective / 25.0F);
    }

    /** die: marks the entity dead (tickDeath removes it later). */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || this.f_20890_) {
            return;
        }
        // The real die also posts Forge's death event, credits the killer and drops loot; here
        // only the flag and pose change.
        this.f_20890_ = true;
        m_20124_(Pose.DYING);
    }

    /** tickDeath: after 20 ticks of dying the entity is removed. */
    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) {
            m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /** causeFallDamage: ceil(distance - 3) times the multiplier, as a hit from the source. */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        super.m_142535_(fallDistance, multiplier, source);
        // Vanilla also takes the jump boost level off the distance and plays a fall sound, and
        // Forge posts a fall event first; none of that happens here.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        if (damage > 0) {
            m_6469_(source, (float) damage);
            return true;
        }
        return false;
    }

    /** knockback: pushes away from (dx, dz) by the strength, less the knockback resistance. */
    public void m_147240_(double strength, double dx, double dz) {
        // Forge's real knockback first posts an event that can change or cancel the push; this
        // stub applies the motion directly.
        AttributeInstance resistance = m_21051_(Attributes.f_22278_);
        strength *= 1.0D - (resistance == null ? 0.0D : resistance.m_22135_());
        double length = Math.sqrt(dx * dx + dz * dz);
        if (strength <= 0.0D || length < 1.0E-7D) {
            return;
        }
        Vec3 motion = m_20184_();
        double kx = dx / length * strength;
        double kz = dz / length * strength;
        m_20334_(motion.f_82479_ / 2.0D - kx, m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_, motion.f_82481_ / 2.0D - kz);
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    public void m_6703_(LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    public int m_21215_() {
        return lastHurtMobTimestamp;
    }

    public void m_21335_(Entity target) {
        this.lastHurtMob = target instanceof LivingEntity living ? living : null;
        this.lastHurtMobTimestamp = this.f_19797_;
    }

    public boolean m_6779_(LivingEntity target) {
        // The real check also rules out players on peaceful difficulty; here liveness alone
        // decides.
        return target.m_6084_();
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    /** getDeathSound: played by the blow that kills. */
    protected SoundEvent m_5592_() {
        return null;
    }

    /** Plays the sound at the entity, unless there is none. */
    public void playSound(SoundEvent sound) {
        if (sound != null) {
            m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), 1.0F, 1.0F);
        }
    }

    // ---- effects ----

    public boolean m_7292_(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    /** addEffect: a new effect is added; an existing one is upgraded if the new one is stronger or longer. */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        // Vanilla keeps undead from regeneration and poison and applies the effect's attribute
        // modifiers. In this stub every effect is accepted by default, and adding one changes no
        // attribute.
        if (!m_7301_(effect)) {
            return false;
        }
        MobEffectInstance existing = activeEffects.get(effect.m_19544_());
        if (existing == null) {
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return existing.m_19558_(effect);
    }

    public boolean m_7301_(MobEffectInstance effect) {
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** tickEffects: each effect works and counts down; run-out effects are removed. */
    protected void m_21217_() {
        Iterator<MobEffectInstance> it = new ArrayList<>(activeEffects.values()).iterator();
        while (it.hasNext()) {
            MobEffectInstance effect = it.next();
            if (!effect.m_19552_(this, () -> { }) && !m_9236_().f_46443_) {
                // Vanilla also removes the run-out effect's attribute modifiers, and Forge posts
                // an expiry event; here the entry is just dropped.
                activeEffects.remove(effect.m_19544_(), effect);
            }
        }
    }

    // ---- equipment ----

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public abstract Iterable<ItemStack> m_6168_();

    public abstract HumanoidArm m_5737_();

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    // ---- state ----

    public boolean m_5803_() {
        return false;
    }

    public boolean m_6040_() {
        return false;
    }

    /** getScale: render and size scale (1 unless overridden). */
    public float m_6134_() {
        return 1.0F;
    }

    public float m_6113_() {
        return speed;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    /** isEffectiveAi: this side runs the entity's own movement and AI (the server). */
    public boolean m_21515_() {
        return !m_9236_().f_46443_;
    }

    /** isImmobile: a dying entity does not act. */
    protected boolean m_6107_() {
        return m_21224_();
    }

    @Override
    public float m_274421_() {
        return 0.6F;
    }

    /** isPushable: a live entity can be pushed by others. */
    @Override
    public boolean m_6094_() {
        return m_6084_();
    }

    /** isPickable: projectiles and the cursor can hit a living entity until it is removed. */
    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    protected void m_7324_(Entity other) {
        other.m_7334_(this);
    }

    /** pushEntities: pushes against pushable entities overlapping the box. */
    protected void m_6138_() {
        for (Entity other : m_9236_().m_6249_(this, m_20191_(), entity -> entity.m_6094_() && !entity.m_20365_(this))) {
            m_7324_(other);
        }
    }

    // ---- ticking ----

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            updateEquipmentModifiers();
        }
        m_8107_();
        double dx = m_20185_() - this.f_19854_;
        double dz = m_20189_() - this.f_19856_;
        if (dx * dx + dz * dz > 0.0025D) {
            this.f_20883_ = m_146908_();
        }
        float headOffset = Mth.m_14177_(this.f_20885_ - this.f_20883_);
        if (Math.abs(headOffset) > 75.0F) {
            this.f_20883_ = this.f_20885_ - Math.signum(headOffset) * 75.0F;
        }
    }

    /** A slot whose item changed since the last tick swaps the old item's attribute modifiers for the new one's. */
    private void updateEquipmentModifiers() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            Item now = m_6844_(slot).m_41720_();
            // Vanilla compares whole stacks and, in Forge, posts an equipment-change event. Here
            // only the item is compared, so swapping two stacks of the same item changes no
            // modifiers.
            Item before = wornItems.put(slot, now);
            if (before == now) {
                continue;
            }
            if (before != null) {
                before.m_7167_(slot).forEach((attribute, modifier) -> {
                    AttributeInstance instance = m_21051_(attribute);
                    if (instance != null) {
                        instance.m_22120_(modifier.m_22209_());
                    }
                });
            }
            now.m_7167_(slot).forEach((attribute, modifier) -> {
                AttributeInstance instance = m_21051_(attribute);
                if (instance != null && !instance.m_22109_(modifier)) {
                    instance.m_22125_(modifier);
                }
            });
        }
    }

    /** baseTick: hurt timers, effects and dying. */
    @Override
    public void m_6075_() {
        super.m_6075_();
        if (this.f_20916_ > 0) {
            this.f_20916_--;
        }
        if (this.f_19802_ > 0) {
            this.f_19802_--;
        }
        if (!m_21224_()) {
            m_21217_();
        }
        if (m_21224_()) {
            m_6153_();
        }
    }

    /** aiStep: AI on the server, then movement from the strafe/forward inputs. */
    public void m_8107_() {
        this.f_20900_ *= 0.98F;
        this.f_20902_ *= 0.98F;
        if (m_6107_()) {
            this.f_20900_ = 0.0F;
            this.f_20902_ = 0.0F;
        } else if (m_21515_()) {
            m_6140_();
        }
        if (!m_20159_() && (m_21515_() || m_6688_() != null)) {
            m_7023_(new Vec3(this.f_20900_, this.f_20901_, this.f_20902_));
        }
        if (!m_9236_().f_46443_) {
            m_6138_();
        }
    }

    /** serverAiStep: the server's own steering (Mob runs its goals here). */
    protected void m_6140_() {
    }

    /**
     * travel: accelerates by the input (ground speed scaled by friction, else air speed), moves with collision,
     * then applies gravity (0.08 unless no-gravity), vertical drag 0.98 and horizontal friction (0.546 on ground, 0.91 in air).
     */
    public void m_7023_(Vec3 input) {
        boolean noGravity = m_20068_();
        double gravity = noGravity ? 0.0D : 0.08D;
        if (m_20069_()) {
            m_19920_(0.02F, input);
            m_6478_(MoverType.SELF, m_20184_());
            Vec3 motion = m_20184_();
            m_20334_(motion.f_82479_ * 0.8D, motion.f_82480_ * 0.8D - gravity / 16.0D, motion.f_82481_ * 0.8D);
            return;
        }
        // Ground acceleration here divides by the cube of 0.546. Vanilla divides by the cube of
        // the friction of the block below, which is 0.6 for most blocks. So a speed of 0.1 gives
        // about 0.133 per step here, against 0.1 in vanilla, which also has lava and elytra cases.
        float friction = m_20096_() ? 0.6F * 0.91F : 0.91F;
        float moveSpeed;
        if (m_20096_()) {
            moveSpeed = m_6113_() * (0.21600002F / (friction * friction * friction));
        } else if (noGravity && m_21051_(Attributes.f_22280_) != null) {
            moveSpeed = (float) m_21133_(Attributes.f_22280_) * 0.1F;
        } else {
            moveSpeed = 0.02F;
        }
        m_19920_(moveSpeed, input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_ * friction, (motion.f_82480_ - gravity) * 0.98D, motion.f_82481_ * friction);
    }

    /** calculateEntityAnimation: the walk animation follows the distance moved (no renderer keeps it here). */
    public void m_267651_(boolean flying) {
    }

    // ---- NBT ----

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        tag.m_128405_("HurtTime", this.f_20916_);
        tag.m_128405_("DeathTime", this.f_20919_);
        ListTag attributeList = new ListTag();
        for (AttributeInstance instance : attributes.values()) {
            attributeList.add(instance.m_22136_());
        }
        tag.m_128365_("Attributes", attributeList);
        if (!activeEffects.isEmpty()) {
            ListTag effects = new ListTag();
            for (MobEffectInstance effect : activeEffects.values()) {
                effects.add(effect.m_19555_(new CompoundTag()));
            }
            tag.m_128365_("ActiveEffects", effects);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        ListTag attributeList = tag.m_128437_("Attributes", 10);
        for (int i = 0; i < attributeList.size(); i++) {
            CompoundTag entry = attributeList.m_128728_(i);
            Attribute attribute = Attributes.REGISTRY.getValue(new ResourceLocation(entry.m_128461_("Name")));
            AttributeInstance instance = attribute == null ? null : attributes.get(attribute);
            if (instance != null) {
                instance.m_22153_(entry);
            }
        }
        activeEffects.clear();
        ListTag effects = tag.m_128437_("ActiveEffects", 10);
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance effect = MobEffectInstance.m_19560_(effects.m_128728_(i));
            if (effect != null) {
                activeEffects.put(effect.m_19544_(), effect);
            }
        }
        if (tag.m_128441_("Health")) {
            m_21153_(tag.m_128457_("Health"));
        }
        this.f_20916_ = tag.m_128451_("HurtTime");
        this.f_20919_ = tag.m_128451_("DeathTime");
    }
}
