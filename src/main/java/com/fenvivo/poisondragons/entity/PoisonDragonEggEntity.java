/*
 * Models a dragon egg as a motionless mob that hatches once poison reaches it. A poison effect
 * offered through m_147207_ sets the hatching flag instead of being applied. Each server update
 * then raises the age, and when the age exceeds the configured hatch time the egg spawns a dragon
 * with its variant and owner and removes itself. Variant, age, hatching flag and owner live in
 * synced entity data, so clients can show incubation particles, and they are also saved to and
 * loaded from NBT. Any damage removes the egg; a dispenser behavior places it from any of the four
 * egg items.
 */
package com.fenvivo.poisondragons.entity;

import com.google.common.collect.ImmutableList;
import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.registry.PDEntities;
import com.fenvivo.poisondragons.registry.PDItems;
import com.fenvivo.poisondragons.registry.PDSounds;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSource;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.core.dispenser.OptionalDispenseItemBehavior;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PoisonDragonEggEntity extends Mob {

    /**
     * Empty means the egg has no owner; the hatched dragon then receives a null owner id.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UNIQUE_ID = SynchedEntityData.m_135353_(PoisonDragonEggEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(PoisonDragonEggEntity.class, EntityDataSerializers.f_135028_);

    // Ticks de incubación acumulados
    private static final EntityDataAccessor<Integer> DRAGON_AGE = SynchedEntityData.m_135353_(PoisonDragonEggEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Starts false; startHatching sets it, and only loading can set it back.
     */
    private static final EntityDataAccessor<Boolean> HATCHING_STARTED = SynchedEntityData.m_135353_(PoisonDragonEggEntity.class, EntityDataSerializers.f_135035_);

    public PoisonDragonEggEntity(EntityType<? extends PoisonDragonEggEntity> type, Level world) {
        super(type, world);
        m_21557_(true);
    }

    public static AttributeSupplier.Builder bakeAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10)
                .m_22268_(Attributes.f_22279_, 0.0f);
    }

    // Lógica de Dispensador: coloca el huevo delante del dispensador
    public static void bootstrapDispenserBehavior() {
        DispenseItemBehavior dispenseRule = new OptionalDispenseItemBehavior() {
            @Override
            protected @NotNull ItemStack m_7498_(BlockSource source, @NotNull ItemStack stack) {
                // The egg is placed in the block directly in front of the dispenser's facing.
                Direction dispenserFacing = source.m_6414_().m_61143_(DispenserBlock.f_52659_);
                BlockPos targetPos = source.m_7961_().m_121945_(dispenserFacing);

                PoisonDragonEggEntity egg = PDEntities.POISON_DRAGON_EGG.get().m_20615_(source.m_7727_());
                // When the entity cannot be created, the stack is returned without shrinking.
                if (egg == null) {
                    return stack;
                }

                // Asignación dinámica de variante según el objeto dispensado
                int variant = 0;
                // Green maps to 1, purple to 2 and yellow to 3; brown and any other item keep 0,
                // the inverse of getItemForVariant.
                if (stack.m_150930_(PDItems.POISON_DRAGON_EGG_GREEN.get())) {
                    variant = 1;
                } else if (stack.m_150930_(PDItems.POISON_DRAGON_EGG_PURPLE.get())) {
                    variant = 2;
                } else if (stack.m_150930_(PDItems.POISON_DRAGON_EGG_YELLOW.get())) {
                    variant = 3;
                }

                egg.setVariant(variant);
                // The egg is centred horizontally on the target block.
                egg.m_7678_(targetPos.m_123341_() + 0.5D, targetPos.m_123342_(), targetPos.m_123343_() + 0.5D, 0.0F, 0.0F);

                source.m_7727_().m_7967_(egg);
                // One item is consumed per dispensed egg, and the behavior is marked as
                // successful.
                stack.m_41774_(1);
                this.m_123573_(true);
                return stack;
            }
        };

        // The same behavior object serves all four egg items, so the variant comes only from the
        // stack check.
        DispenserBlock.m_52672_(PDItems.POISON_DRAGON_EGG_BROWN.get(), dispenseRule);
        DispenserBlock.m_52672_(PDItems.POISON_DRAGON_EGG_GREEN.get(), dispenseRule);
        DispenserBlock.m_52672_(PDItems.POISON_DRAGON_EGG_PURPLE.get(), dispenseRule);
        DispenserBlock.m_52672_(PDItems.POISON_DRAGON_EGG_YELLOW.get(), dispenseRule);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // A new egg has variant 0, age 0, no owner and no incubation.
        this.f_19804_.m_135372_(VARIANT, 0);
        this.f_19804_.m_135372_(DRAGON_AGE, 0);
        this.f_19804_.m_135372_(OWNER_UNIQUE_ID, Optional.empty());
        this.f_19804_.m_135372_(HATCHING_STARTED, false);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Variant", this.getVariant());
        tag.m_128405_("DragonAge", this.getDragonAge());
        tag.m_128379_("HatchingStarted", this.isHatchingStarted());
        // The owner key is written only when an owner exists.
        if (this.getOwnerId() != null) {
            tag.m_128362_("OwnerUUID", this.getOwnerId());
        }
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        // Missing keys read as 0 or false, and a missing owner key leaves the current owner
        // unchanged.
        this.setVariant(tag.m_128451_("Variant"));
        this.setDragonAge(tag.m_128451_("DragonAge"));
        this.setHatchingStarted(tag.m_128471_("HatchingStarted"));
        if (tag.m_128403_("OwnerUUID")) {
            this.setOwnerId(tag.m_128342_("OwnerUUID"));
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Partículas mientras el huevo incuba
        if (this.m_9236_().m_5776_() && isHatchingStarted() && this.f_19797_ % 10 == 0) {
            this.m_9236_().m_7106_(ParticleTypes.f_123811_, this.m_20185_(), this.m_20186_() + 0.45D, this.m_20189_(), 0.3D, 0.8D, 0.1D);
        }

        if (!this.m_9236_().f_46443_) {
            // Incubation runs only on the server; clients see the results through the synced data.
            this.updateEggCondition();
        }
    }

    public void updateEggCondition() {
        // A removed egg, or disabled dragons in the config, freezes incubation: the age does not
        // advance.
        if (this.m_213877_() || !PoisonDragonConfig.ENABLE_POISON_DRAGONS.get()) {
            return;
        }

        if (this.isHatchingStarted()) {
            // The age rises only after hatching has started, so an unpoisoned egg never hatches
            // unless its loaded age already exceeds the limit.
            this.setDragonAge(this.getDragonAge() + 1);
        }

        // With a hatch time of 100, the egg hatches on the update that raises its age to 101.
        if (this.getDragonAge() > PoisonDragonConfig.POISON_EGG_HATCH_TIME.get()) {
            // The block the egg rests in (a slab, snow, water, grass) stays as it is. If creation
            // returns null, the egg stays and retries every tick.
            PoisonDragonEntity dragon = PDEntities.POISON_DRAGON.get().m_20615_(this.m_9236_());
            if (dragon == null) {
                return;
            }

            dragon.setVariant(this.getVariant());
            // Gender is a random boolean from the egg's own random source.
            dragon.setGender(this.m_217043_().m_188499_());
            // The dragon is centred on the egg's block and placed one block higher.
            dragon.m_6034_(m_20183_().m_123341_() + 0.5D, m_20183_().m_123342_() + 1.0D, m_20183_().m_123343_() + 0.5D);
            dragon.setHunger(50);
            dragon.m_7105_(true);
            dragon.m_21816_(this.getOwnerId());

            // A custom name on the egg carries over to the dragon.
            if (this.m_8077_()) {
                dragon.m_6593_(this.m_7770_());
            }

            this.m_9236_().m_7967_(dragon);
            this.m_9236_().m_5594_(null, m_20183_(), PDSounds.POISONDRAGON_CHILD_ROAR.get(), this.m_5720_(), 2.0F, 1.0F);
            // The egg is removed only after the dragon and sound are added, so exactly one dragon
            // results per egg.
            this.m_146870_();
        }
    }

    public int getVariant() {
        return this.f_19804_.m_135370_(VARIANT);
    }

    public void setVariant(int variant) {
        this.f_19804_.m_135381_(VARIANT, variant);
    }

    public int getDragonAge() {
        return this.f_19804_.m_135370_(DRAGON_AGE);
    }

    public void setDragonAge(int age) {
        this.f_19804_.m_135381_(DRAGON_AGE, age);
    }

    public boolean isHatchingStarted() {
        return this.f_19804_.m_135370_(HATCHING_STARTED);
    }

    public void setHatchingStarted(boolean started) {
        this.f_19804_.m_135381_(HATCHING_STARTED, started);
    }

    public @Nullable UUID getOwnerId() {
        return this.f_19804_.m_135370_(OWNER_UNIQUE_ID).orElse(null);
    }

    public void setOwnerId(@Nullable UUID ownerId) {
        this.f_19804_.m_135381_(OWNER_UNIQUE_ID, Optional.ofNullable(ownerId));
    }

    // Asignación de dueño cuando un jugador coloca el huevo
    public void onPlayerPlace(Player player) {
        this.setOwnerId(player.m_20148_());
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource damageSource, float damageAmount) {
        // The item is dropped only on the server, only if the egg is not already removed, and only
        // when the source lacks the checked damage tag; the egg is removed in every case and the
        // method always reports damage taken.
        if (!this.m_9236_().f_46443_ && !damageSource.m_269533_(DamageTypeTags.f_268738_) && !this.m_213877_()) {
            this.m_20000_(this.getItemForVariant().m_41720_(), 1);
        }

        m_146870_();
        return true;
    }

    private ItemStack getItemForVariant() {
        // Variants other than 1, 2 and 3 drop the brown egg.
        return switch (this.getVariant()) {
            case 1 -> new ItemStack(PDItems.POISON_DRAGON_EGG_GREEN.get());
            case 2 -> new ItemStack(PDItems.POISON_DRAGON_EGG_PURPLE.get());
            case 3 -> new ItemStack(PDItems.POISON_DRAGON_EGG_YELLOW.get());
            default -> new ItemStack(PDItems.POISON_DRAGON_EGG_BROWN.get());
        };
    }

    @Override
    public @NotNull Iterable<ItemStack> m_6168_() {
        // The egg has no equipment; reads return empty and writes are ignored.
        return ImmutableList.of();
    }

    @Override
    public @NotNull ItemStack m_6844_(@NotNull EquipmentSlot equipmentSlot) {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8061_(@NotNull EquipmentSlot equipmentSlot, @NotNull ItemStack itemStack) {
    }

    @Override
    public boolean m_6094_() {
        // Returns false for every call.
        return false;
    }

    @Override
    public @NotNull HumanoidArm m_5737_() { // getMainArm
        return HumanoidArm.RIGHT;
    }

    // Lógica de incubación reactiva
    @Override
    public boolean m_7301_(MobEffectInstance mobEffectInstance) {
        // Only poison is accepted, and only before incubation starts; once hatching, every effect
        // is refused.
        return mobEffectInstance.m_19544_() == MobEffects.f_19614_ && !this.isHatchingStarted();
    }

    @Override
    public boolean m_147207_(MobEffectInstance mobEffectInstance, @Nullable Entity entity) {
        // The poison is not stored as an effect; it only starts incubation, and a second poison
        // returns false.
        if (mobEffectInstance.m_19544_() == MobEffects.f_19614_ && !this.isHatchingStarted()) {
            this.startHatching();
            return true;
        }
        return false;
    }

    // Inicia la incubación y reproduce un sonido en el servidor
    public boolean startHatching() {
        // Returns false if already hatching, so repeated calls neither restart incubation nor
        // replay the sound.
        if(this.isHatchingStarted()) return false;

        this.setHatchingStarted(true);
        if(!this.m_9236_().m_5776_()) {
            // The sound plays only on the server; the flag is set on either side.
            this.m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11772_, this.m_5720_(), 0.8F, 1.15F);
        }
        return true;
    }

    /**
     * Left empty, so the egg does not act on entities that touch it.
     */
    @Override
    protected void m_7324_(@NotNull Entity pEntity) {

    }

    @Override
    public @Nullable SoundEvent m_7975_(@NotNull DamageSource pDamageSource) {
        // No sound plays when the egg is hurt.
        return null;
    }
}
