// Stand-in for Minecraft's MenuType (the host): a registered kind of menu and the factory that builds it.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    /** Forge's create: builds the client's copy of the menu from the data the server sent with it. */
    public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        return ((IContainerFactory<T>) constructor).create(containerId, inventory, extraData);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
    }
}
