package com.fenvivo.poisondragons.block.entity;

import com.fenvivo.poisondragons.block.PoisonDragonforgeCoreBlock;
import com.fenvivo.poisondragons.inventory.PoisonDragonForgeMenu;
import com.fenvivo.poisondragons.recipe.PoisonDragonForgeRecipe;
import com.fenvivo.poisondragons.registry.PDBlockEntities;
import com.fenvivo.poisondragons.registry.PDBlocks;
import com.fenvivo.poisondragons.registry.PDRecipes;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The forge core's block entity: slot 0 the input, 1 the blood, 2 the output. Dragon breath (and
 * the charge) adds power; each tick of an assembled forge with a matching recipe spends one unit
 * of power on one tick of cooking, and the recipe's cook time in ticks makes one result.
 */
public class PoisonDragonforgeBlockEntity extends BaseContainerBlockEntity {
    /**
     * Each transfer of power shows the flame for 40 ticks.
     */
    private static final int FLAME_TICKS = 40;
    /**
     * Cook time shown while no recipe matches; the same default the recipe serializer uses.
     */
    private static final int DEFAULT_COOK_TIME = 100;

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(3, ItemStack.f_41583_);
    public int cookTime;
    public int lastDragonFlameTimer;
    private int power;
    /**
     * Value 0 is the cook progress, value 1 the cook time it runs to.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return index == 0 ? cookTime : getMaxCookTime();
        }

        @Override
        public void m_8050_(int index, int value) {
            if (index == 0) {
                cookTime = value;
            }
        }

        @Override
        public int m_6499_() {
            return 2;
        }
    };

    public PoisonDragonforgeBlockEntity(BlockPos pos, BlockState state) {
        super(PDBlockEntities.POISON_DRAGONFORGE.get(), pos, state);
    }

    /**
     * Swaps the core for the enabled or disabled one as the structure stands, counts the flame
     * down and cooks. Progress drops back to 0 only when no recipe matches the slots any more; a
     * broken structure just pauses it.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, PoisonDragonforgeBlockEntity forge) {
        boolean assembled = forge.assembled();
        if (state.m_60734_() instanceof PoisonDragonforgeCoreBlock core && core.isActivated() != assembled) {
            level.m_46597_(pos, (assembled ? PDBlocks.DRAGONFORGE_POISON_CORE : PDBlocks.DRAGONFORGE_POISON_CORE_DISABLED).get().m_49966_());
        }
        if (forge.lastDragonFlameTimer > 0) {
            forge.lastDragonFlameTimer--;
        }
        PoisonDragonForgeRecipe recipe = forge.recipe();
        if (recipe == null) {
            forge.cookTime = 0;
            return;
        }
        if (!assembled || forge.power <= 0 || !forge.fits(recipe)) {
            return;
        }
        forge.power--;
        if (++forge.cookTime >= recipe.getCookTime()) {
            forge.cookTime = 0;
            ItemStack result = recipe.m_5874_(forge, level.m_9598_());
            forge.m_7407_(0, 1);
            forge.m_7407_(1, 1);
            if (forge.items.get(2).m_41619_()) {
                forge.items.set(2, result);
            } else {
                forge.items.get(2).m_41769_(result.m_41613_());
            }
        }
        forge.m_6596_();
    }

    /**
     * Breath or a charge reached the forge: the power waits until there is something to cook.
     */
    public void transferPower(int amount) {
        this.power += amount;
        this.lastDragonFlameTimer = FLAME_TICKS;
        this.m_6596_();
    }

    /**
     * The 3x3x3 structure around the core: poison dragon bone blocks on the eight corners, forge
     * bricks everywhere else, except that an input may stand in for a brick beside the core on its
     * own layer.
     */
    public boolean assembled() {
        if (this.f_58857_ == null) {
            return false;
        }
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    int off = Math.abs(dx) + Math.abs(dy) + Math.abs(dz);
                    if (off == 0) {
                        continue;
                    }
                    BlockState state = this.f_58857_.m_8055_(this.f_58858_.m_7918_(dx, dy, dz));
                    boolean fits = off == 3 ? state.m_60713_(PDBlocks.POISON_DRAGON_BONE_BLOCK.get())
                            : state.m_60713_(PDBlocks.DRAGONFORGE_POISON_BRICK.get())
                            || (off == 1 && dy == 0 && state.m_60713_(PDBlocks.DRAGONFORGE_POISON_INPUT.get()));
                    if (!fits) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Assembled, a recipe matches the input and blood, and its result fits in the output slot.
     */
    public boolean canSmelt() {
        PoisonDragonForgeRecipe recipe = this.recipe();
        return recipe != null && this.assembled() && this.fits(recipe);
    }

    public int getMaxCookTime() {
        PoisonDragonForgeRecipe recipe = this.recipe();
        return recipe != null ? recipe.getCookTime() : DEFAULT_COOK_TIME;
    }

    public ContainerData getContainerData() {
        return this.data;
    }

    @Nullable
    private PoisonDragonForgeRecipe recipe() {
        return this.f_58857_ == null ? null
                : this.f_58857_.m_7465_().m_44015_(PDRecipes.POISON_DRAGON_FORGE_TYPE.get(), this, this.f_58857_).orElse(null);
    }

    private boolean fits(PoisonDragonForgeRecipe recipe) {
        ItemStack output = this.items.get(2);
        ItemStack result = recipe.getResultItem();
        return output.m_41619_() || ItemStack.m_150942_(output, result)
                && output.m_41613_() + result.m_41613_() <= output.m_41741_();
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.poison_dragons.dragonforge_poison");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int containerId, Inventory inventory) {
        return new PoisonDragonForgeMenu(containerId, inventory, this);
    }

    @Override
    public int m_6643_() {
        return this.items.size();
    }

    @Override
    public boolean m_7983_() {
        return this.items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < this.items.size() ? this.items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack taken = ContainerHelper.m_18969_(this.items, slot, count);
        this.m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(this.items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < this.items.size()) {
            this.items.set(slot, stack);
            this.m_6596_();
        }
    }

    /**
     * Usable while the forge is still here and the player within 8 blocks of it.
     */
    @Override
    public boolean m_6542_(Player player) {
        return this.f_58857_ != null && this.f_58857_.m_7702_(this.f_58858_) == this
                && player.m_20275_(this.f_58858_.m_123341_() + 0.5D, this.f_58858_.m_123342_() + 0.5D, this.f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public void m_6211_() {
        this.items.clear();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, this.items);
        tag.m_128405_("CookTime", this.cookTime);
        tag.m_128405_("Power", this.power);
        tag.m_128405_("LastDragonFlameTimer", this.lastDragonFlameTimer);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.items.clear();
        ContainerHelper.m_18980_(tag, this.items);
        this.cookTime = tag.m_128451_("CookTime");
        this.power = tag.m_128451_("Power");
        this.lastDragonFlameTimer = tag.m_128451_("LastDragonFlameTimer");
    }
}
