// Stand-in for Minecraft's MenuProvider (the host): what a player opens a menu from: its title and the menu it makes.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuProvider {
    /** getDisplayName — the menu's title. */
    Component m_5446_();

    /** createMenu — the server's menu for this player, under the given id; null opens nothing. */
    AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player);
}
