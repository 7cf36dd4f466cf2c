/*
 * A decorative Animal entity that keeps a stage, an age and a facing yaw in synced data and saves
 * all three in its tag. When a player for whom m_6144_ is true interacts with it, it turns to that
 * player's m_146908_ yaw. Any damage on the server replaces it with a skull item carrying Stage
 * and DragonAge, then discards it. The setters clamp the stage to 1–5 and the age to 0–125.
 */
package com.fenvivo.poisondragons.entity;

import com.fenvivo.poisondragons.registry.PDItems;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class PoisonDragonSkullEntity extends Animal {
    /**
     * The defaults set in m_8097_ are age 75, stage 4 and yaw 0.
     */
    private static final EntityDataAccessor<Integer> DRAGON_AGE = SynchedEntityData.m_135353_(PoisonDragonSkullEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DRAGON_STAGE = SynchedEntityData.m_135353_(PoisonDragonSkullEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DRAGON_DIRECTION = SynchedEntityData.m_135353_(PoisonDragonSkullEntity.class, EntityDataSerializers.f_135029_);

    public PoisonDragonSkullEntity(EntityType<? extends PoisonDragonSkullEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    public static AttributeSupplier.Builder bakeAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DRAGON_AGE, 75);
        this.f_19804_.m_135372_(DRAGON_STAGE, 4);
        this.f_19804_.m_135372_(DRAGON_DIRECTION, 0.0F);
    }

    @Override
    public boolean m_6898_(@NotNull ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    public boolean m_21525_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(@NotNull Entity entity) {
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_8023_() {
        return true;
    }

    public boolean isOnWall() {
        return this.m_9236_().m_46859_(this.m_20183_().m_7495_());
    }

    public float getYaw() {
        return this.f_19804_.m_135370_(DRAGON_DIRECTION);
    }

    public void setYaw(float yaw) {
        this.f_19804_.m_135381_(DRAGON_DIRECTION, yaw);
    }

    public int getStage() {
        return this.f_19804_.m_135370_(DRAGON_STAGE);
    }

    public void setStage(int stage) {
        // For example, setStage(0) stores 1 and setStage(9) stores 5.
        this.f_19804_.m_135381_(DRAGON_STAGE, Math.max(1, Math.min(5, stage)));
    }

    public int getDragonStage() {
        // Stage is only written through setStage or the default of 4, so the stored value is
        // already at least 1. This adds a second floor.
        return Math.max(1, getStage());
    }

    public int getDragonAge() {
        return this.f_19804_.m_135370_(DRAGON_AGE);
    }

    public void setDragonAge(int age) {
        // For example, 200 is stored as 125 and -3 as 0.
        this.f_19804_.m_135381_(DRAGON_AGE, Math.max(0, Math.min(125, age)));
    }

    @Override
    @NotNull
    public InteractionResult m_6071_(Player player, @NotNull InteractionHand hand) {
        // This branch only changes the yaw and skips super. The success value depends on f_46443_.
        if (player.m_6144_()) {
            setYaw(player.m_146908_());
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // The item drop runs only on the server. super still handles the damage on either side
        // afterwards.
        if (!this.m_9236_().f_46443_) {
            turnIntoItem();
        }
        return super.m_6469_(source, amount);
    }

    private void turnIntoItem() {
        // Skips the drop if the skull has already been removed, so that repeated hits before
        // removal do not drop more than one item.
        if (this.m_213877_()) {
            return;
        }
        ItemStack stack = new ItemStack(PDItems.POISON_DRAGON_SKULL.get());
        // The item gets the same Stage and DragonAge keys as m_7380_ but not the yaw, so the
        // facing is lost when the skull becomes an item.
        stack.m_41784_().m_128405_("Stage", getStage());
        stack.m_41784_().m_128405_("DragonAge", getDragonAge());
        m_5552_(stack, 0F);
        this.m_146870_();
    }

    @Override
    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel level, @NotNull AgeableMob otherParent) {
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource source) {
        return null;
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        // Values pass through the setters, so an out-of-range stored value is clamped on load. For
        // example, a stored Stage of 0 loads as 1.
        setStage(tag.m_128451_("Stage"));
        setDragonAge(tag.m_128451_("DragonAge"));
        setYaw(tag.m_128457_("DragonYaw"));
        super.m_7378_(tag);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        // Written under the same three keys that m_7378_ reads back.
        tag.m_128405_("Stage", getStage());
        tag.m_128405_("DragonAge", getDragonAge());
        tag.m_128350_("DragonYaw", getYaw());
        super.m_7380_(tag);
    }
}
