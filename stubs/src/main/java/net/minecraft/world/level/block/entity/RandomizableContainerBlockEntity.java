// Stand-in for Minecraft's RandomizableContainerBlockEntity (the host): a container block entity whose loot table is rolled when first looked at.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/**
 * Extends BlockEntity directly, so unlike Minecraft's version it has no custom name, lock or menu.
 */
public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    protected ResourceLocation f_59605_;
    protected long f_59606_;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** getItems — the slots. */
    protected abstract NonNullList<ItemStack> m_7086_();

    /** setItems */
    protected abstract void m_6520_(NonNullList<ItemStack> items);

    /** setLootTable — the table rolled into the container when it is first looked at, and the seed for it. */
    public void m_59626_(ResourceLocation lootTable, long seed) {
        this.f_59605_ = lootTable;
        this.f_59606_ = seed;
    }

    /**
     * unpackLootTable — rolls the pending loot table (chest parameter set, origin at the block centre) and puts
     * each stack into a random empty slot chosen with the seed; no-op without a table or a server level.
     */
    public void m_59640_(Player player) {
        // The player is ignored: Minecraft adds the player and their luck to the loot parameters
        // and fires the loot-table trigger, which this stub does not.
        if (f_59605_ == null || !(f_58857_ instanceof ServerLevel level) || level.m_7654_() == null) {
            return;
        }
        LootTable table = level.m_7654_().getServerResources().f_206585_().m_278801_().m_278676_(f_59605_);
        f_59605_ = null;
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_))
                .m_287235_(LootContextParamSets.f_81411_);
        Random random = f_59606_ == 0L ? new Random() : new Random(f_59606_);
        NonNullList<ItemStack> items = m_7086_();
        List<Integer> emptySlots = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) {
                emptySlots.add(i);
            }
        }
        // Each stack goes whole into one random empty slot, and placing stops once slots run out;
        // Minecraft's LootTable.fill also splits stacks across spare slots.
        for (ItemStack stack : table.m_287195_(params)) {
            if (emptySlots.isEmpty()) {
                break;
            }
            if (!stack.m_41619_()) {
                items.set(emptySlots.remove(random.nextInt(emptySlots.size())), stack);
            }
        }
        m_6596_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        NonNullList<ItemStack> items = NonNullList.m_122780_(m_7086_().size(), ItemStack.f_41583_);
        if (tag.m_128425_("LootTable", 8)) {
            f_59605_ = new ResourceLocation(tag.m_128461_("LootTable"));
            f_59606_ = tag.m_128454_("LootTableSeed");
        } else {
            f_59605_ = null;
            ContainerHelper.m_18980_(tag, items);
        }
        m_6520_(items);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (f_59605_ != null) {
            tag.m_128359_("LootTable", f_59605_.toString());
            if (f_59606_ != 0L) {
                tag.m_128356_("LootTableSeed", f_59606_);
            }
            return;
        }
        ContainerHelper.m_18973_(tag, m_7086_());
    }

    @Override
    public int m_6643_() {
        return m_7086_().size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        m_59640_(null);
        return m_7086_().get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        m_59640_(null);
        ItemStack taken = ContainerHelper.m_18969_(m_7086_(), slot, count);
        if (!taken.m_41619_()) {
            m_6596_();
        }
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        m_59640_(null);
        return ContainerHelper.m_18966_(m_7086_(), slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        m_59640_(null);
        m_7086_().set(slot, stack);
        m_6596_();
    }

    /** stillValid — the block entity is still in place and the player within 8 blocks of its centre. */
    @Override
    public boolean m_6542_(Player player) {
        if (f_58857_ == null || f_58857_.m_7702_(f_58858_) != this) {
            return false;
        }
        return player.m_20275_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }
}
