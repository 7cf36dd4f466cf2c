// Stand-in for Minecraft's Player (the host): a living entity with a profile, inventory, abilities and menus.
package net.minecraft.world.entity.player;

import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /** inventoryMenu: the player's own inventory screen. */
    public InventoryMenu f_36095_;
    /** containerMenu: the menu open now (the inventory menu when none). */
    public AbstractContainerMenu f_36096_;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final GameProfile gameProfile;

    public Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        if (profile.getId() != null) {
            m_20084_(profile.getId());
        }
        this.f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        this.f_36096_ = f_36095_;
    }
    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }
    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }
    /** getGameProfile */
    public GameProfile m_36316_() {
        return gameProfile;
    }
    public Component m_7755_() {
        return Component.m_237113_(gameProfile.getName());
    }
    /** displayClientMessage: chat or action bar; only a server player has a console to show it on. */
    public void m_5661_(Component p0, boolean p1) {
    }
    /** isCreative: building instantly is what creative mode gives. */
    public boolean m_7500_() {
        return abilities.f_35937_;
    }
    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }
    /** hurt: nothing while the abilities make the player invulnerable. */
    public boolean m_6469_(DamageSource p0, float p1) {
        if (abilities.f_35934_) {
            return false;
        }
        return super.m_6469_(p0, p1);
    }
    /** attack: a melee hit with the player's attack damage; remembered as the last mob it hurt, and the held item is told (wear). */
    public void m_5706_(Entity p0) {
        if (p0 == this || !p0.m_6084_()) {
            return;
        }
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (p0.m_6469_(m_269291_().m_269075_(this), damage)) {
            m_21335_(p0);
            ItemStack held = m_21205_();
            if (p0 instanceof LivingEntity target && !held.m_41619_()) {
                held.m_41720_().m_7579_(held, target, this);
            }
        }
    }
    /** closeContainer: back to the inventory menu. */
    public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && f_36096_ != f_36095_ && !f_36096_.m_6875_(this)) {
            m_6915_();
        }
    }
    /** aiStep: the inventory ticks its stacks; on the server a living player picks up the dropped items it touches. */
    public void m_8107_() {
        inventory.m_36068_();
        super.m_8107_();
        if (!m_9236_().f_46443_ && m_21223_() > 0.0F && !m_5833_()) {
            for (ItemEntity item : m_9236_().m_45976_(ItemEntity.class, m_20191_().m_82377_(1.0D, 0.5D, 1.0D))) {
                item.m_6123_(this);
            }
        }
    }
    public ItemStack m_6844_(EquipmentSlot p0) {
        return switch (p0) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.m_8020_(Inventory.OFFHAND_SLOT);
            default -> inventory.m_8020_(Inventory.MAIN_SIZE + p0.m_20749_());
        };
    }
    public void m_8061_(EquipmentSlot p0, ItemStack p1) {
        switch (p0) {
            case MAINHAND -> inventory.m_6836_(inventory.f_35977_, p1);
            case OFFHAND -> inventory.m_6836_(Inventory.OFFHAND_SLOT, p1);
            default -> inventory.m_6836_(Inventory.MAIN_SIZE + p0.m_20749_(), p1);
        }
    }
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }
    /** The four armor stacks, feet to head. */
    public Iterable<ItemStack> m_6168_() {
        return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
    }
    /** Saves the inventory, the selected slot and the abilities beside the living data. */
    protected void m_7380_(CompoundTag p0) {
        super.m_7380_(p0);
        p0.m_128365_("Inventory", inventory.m_36026_(new ListTag()));
        p0.m_128405_("SelectedItemSlot", inventory.f_35977_);
        abilities.m_35945_(p0);
    }
    protected void m_7378_(CompoundTag p0) {
        super.m_7378_(p0);
        inventory.m_36035_(p0.m_128437_("Inventory", 10));
        inventory.f_35977_ = p0.m_128451_("SelectedItemSlot");
        abilities.m_35950_(p0);
    }
}
