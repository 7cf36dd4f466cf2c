// Stand-in for Minecraft's ThrowableItemProjectile (the host): only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public class ThrowableItemProjectile extends ThrowableProjectile {
    protected ThrowableItemProjectile() {
    }
    public ItemStack m_7846_() {
        return null;
    }
}
