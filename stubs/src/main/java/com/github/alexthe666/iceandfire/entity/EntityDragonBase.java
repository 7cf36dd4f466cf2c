// Stand-in for Ice and Fire's dragon (another mod): a tamable dragon with an age in days and its stage, hunger, a
// command (0 stand, 1 sit, 2 escort), four armor slots and an inventory menu; the public members are the ones the
// poison dragons code calls by name.
package com.github.alexthe666.iceandfire.entity;

import com.github.alexthe666.iceandfire.IceAndFire;
import com.github.alexthe666.iceandfire.inventory.ContainerDragon;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class EntityDragonBase extends TamableAnimal implements MenuProvider {
    private static final int TICKS_PER_DAY = 24000;
    private static final String[] COMMANDS = {"stand", "sit", "escort"};
    private int ageTicks;
    private int hunger = 50;
    private int command;
    private boolean agingDisabled;
    private int attackCooldown;

    public EntityDragonBase(EntityType<? extends EntityDragonBase> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder bakeAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 100.0D).m_22268_(Attributes.f_22281_, 5.0D).m_22268_(Attributes.f_22279_, 0.25D);
    }

    /**
     * Only a hurt-by-target goal is added, so the dragon fights back when hit but does nothing
     * else on its own; Ice and Fire's dragons have many more goals.
     */
    @Override
    protected void m_8099_() {
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    public int getAgeInDays() {
        return ageTicks / TICKS_PER_DAY;
    }

    public void setAgeInDays(int days) {
        this.ageTicks = days * TICKS_PER_DAY;
    }

    public void growDragon(int days) {
        setAgeInDays(getAgeInDays() + days);
    }

    /** Stage 1 to 5: one more every 25 days. */
    public int getDragonStage() {
        return 1 + Math.min(4, getAgeInDays() / 25);
    }

    public int getHunger() {
        return hunger;
    }

    public void setHunger(int hunger) {
        this.hunger = Math.max(0, Math.min(100, hunger));
    }

    public void setAgingDisabled(boolean agingDisabled) {
        this.agingDisabled = agingDisabled;
    }

    public int getCommand() {
        return command;
    }

    /** Sit (1) keeps the dragon in place. */
    public void setCommand(int command) {
        this.command = command;
        m_21839_(command == 1);
        m_21837_(command == 1);
    }

    public void tame(Player player) {
        m_21828_(player);
    }

    public UUID getOwnerUUID() {
        return m_21805_();
    }

    /**
     * Each server tick only the age moves forward: hunger never drops, and health (fixed at 100)
     * and size never change with age, unlike Ice and Fire's dragons.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && !agingDisabled) {
            ageTicks++;
        }
    }

    /** Goes for its target and bites it once a second when in reach; a sitting dragon stays put. */
    @Override
    protected void m_8024_() {
        attackCooldown = Math.max(0, attackCooldown - 1);
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_() || m_21827_()) {
            return;
        }
        m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), 1.0D);
        double reach = m_20205_() + target.m_20205_();
        if (attackCooldown == 0 && m_20280_(target) <= reach * reach) {
            attackCooldown = 20;
            m_7327_(target);
        }
    }

    /** The owner cycles the command with the dragon stick, and opens the dragon's inventory while sneaking. */
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (!m_21830_(player)) {
            return super.m_6071_(player, hand);
        }
        if (player.m_21120_(hand).m_150930_(IceAndFire.DRAGON_STICK.get())) {
            setCommand((command + 1) % 3);
            player.m_5661_(Component.m_237115_("dragon.command." + COMMANDS[command]), true);
            return InteractionResult.SUCCESS;
        }
        if (player.m_6144_() && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, this, buf -> buf.m_130130_(m_19879_()));
            return InteractionResult.SUCCESS;
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public Component m_5446_() {
        return m_7755_();
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new ContainerDragon(containerId, inventory, this);
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        return null;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("AgeTicks", ageTicks);
        tag.m_128405_("Hunger", hunger);
        tag.m_128405_("Command", command);
        tag.m_128379_("AgingDisabled", agingDisabled);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.ageTicks = tag.m_128451_("AgeTicks");
        this.hunger = tag.m_128451_("Hunger");
        setCommand(tag.m_128451_("Command"));
        this.agingDisabled = tag.m_128471_("AgingDisabled");
    }
}
