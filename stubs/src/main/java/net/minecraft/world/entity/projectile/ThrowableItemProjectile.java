// Stand-in for Minecraft's ThrowableItemProjectile (the host): a thrown projectile that carries the item it was thrown as.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
    private ItemStack item = ItemStack.f_41583_;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }
    /** setItem: one of the stack. */
    public void m_37446_(ItemStack p0) {
        item = p0.m_255036_(1);
    }
    /** getItem: the thrown stack. */
    public ItemStack m_7846_() {
        return item;
    }
    protected void m_7380_(CompoundTag p0) {
        super.m_7380_(p0);
        if (!item.m_41619_()) {
            p0.m_128365_("Item", item.m_41739_(new CompoundTag()));
        }
    }
    protected void m_7378_(CompoundTag p0) {
        super.m_7378_(p0);
        item = p0.m_128441_("Item") ? ItemStack.m_41712_(p0.m_128469_("Item")) : ItemStack.f_41583_;
    }
}
