// Stand-in for Minecraft's MenuType (the host): only the members this mod calls.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
    protected MenuType() {
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
    }

}
