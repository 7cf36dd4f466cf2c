// Stand-in for Minecraft's splash and lingering potion items (the host): using one throws it as a ThrownPotion.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ThrowablePotionItem extends Item {
    public ThrowablePotionItem(Item.Properties properties) {
        super(properties);
    }

    /** Thrown 20 degrees above where the player looks, as vanilla throws potions. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            ThrownPotion potion = new ThrownPotion(level, player);
            potion.m_37446_(stack.m_41777_());
            Vec3 direction = Vec3.m_82498_(player.m_146909_() - 20.0F, player.m_146908_());
            potion.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 0.5F, 1.0F);
            level.m_7967_(potion);
        }
        if (!player.m_7500_()) {
            stack.m_41774_(1);
        }
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, stack);
    }
}
