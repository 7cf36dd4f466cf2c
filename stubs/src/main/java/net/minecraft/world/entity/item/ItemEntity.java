// Stand-in for Minecraft's ItemEntity (the host): a dropped item stack lying in the world until picked up or despawned.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> p0, Level p1) {
        super(p0, p1);
    }
    /** At (x, y, z) with a small random hop. */
    public ItemEntity(Level p0, double p1, double p2, double p3, ItemStack p4) {
        this(EntityType.f_20461_, p0);
        m_6034_(p1, p2, p3);
        m_20334_(f_19796_.m_188500_() * 0.2D - 0.1D, 0.2D, f_19796_.m_188500_() * 0.2D - 0.1D);
        m_32045_(p4);
    }
    /** getItem */
    public ItemStack m_32055_() {
        return item;
    }
    /** setItem */
    public void m_32045_(ItemStack p0) {
        item = p0;
    }
    /** setPickUpDelay: ticks before a player can take it. */
    public void m_32010_(int p0) {
        pickupDelay = p0;
    }
    /** tick: falls (0.04 per tick) and slides with drag, bounces a little on landing, despawns after 6000 ticks. */
    public void m_8119_() {
        if (item.m_41619_()) {
            m_146870_();
            return;
        }
        super.m_8119_();
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        if (!m_20068_()) {
            m_20256_(m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        }
        m_6478_(MoverType.SELF, m_20184_());
        double friction = m_20096_() ? 0.6D * 0.98D : 0.98D;
        Vec3 motion = m_20184_().m_82542_(friction, 0.98D, friction);
        if (m_20096_() && motion.f_82480_ < 0.0D) {
            motion = motion.m_82542_(1.0D, -0.5D, 1.0D);
        }
        m_20256_(motion);
        if (!m_9236_().f_46443_ && ++age >= 6000) {
            m_146870_();
        }
    }
    /** playerTouch: once the delay is over, as much of the stack as fits goes into the player's inventory. */
    public void m_6123_(Player p0) {
        if (m_9236_().f_46443_ || pickupDelay > 0 || item.m_41619_()) {
            return;
        }
        p0.m_150109_().m_36054_(item);
        if (item.m_41619_()) {
            m_146870_();
        }
    }
    protected void m_7378_(CompoundTag p0) {
        age = p0.m_128448_("Age");
        pickupDelay = p0.m_128448_("PickupDelay");
        item = p0.m_128441_("Item") ? ItemStack.m_41712_(p0.m_128469_("Item")) : ItemStack.f_41583_;
        if (item.m_41619_()) {
            m_146870_();
        }
    }
    protected void m_7380_(CompoundTag p0) {
        p0.m_128376_("Age", (short) age);
        p0.m_128376_("PickupDelay", (short) pickupDelay);
        if (!item.m_41619_()) {
            p0.m_128365_("Item", item.m_41739_(new CompoundTag()));
        }
    }
    protected void m_8097_() {
    }
}
