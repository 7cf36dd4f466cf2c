/*
 * Registers the mod's two menu types in a deferred menu register. Each is created through
 * IForgeMenuType, so the client can rebuild the menu from the extra data the server writes when it
 * opens it.
 */
package com.fenvivo.poisondragons.registry;

import com.fenvivo.poisondragons.inventory.PoisonDragonForgeMenu;
import com.fenvivo.poisondragons.inventory.PoisonDragonInventoryMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class PDMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "poison_dragons");

    /**
     * fromNetwork is the factory the client calls with the window id, the player inventory and
     * that extra data buffer.
     */
    public static final RegistryObject<MenuType<PoisonDragonForgeMenu>> POISON_DRAGON_FORGE = MENUS.register(
        "poison_dragon_forge",
        () -> IForgeMenuType.create(PoisonDragonForgeMenu::fromNetwork)
    );

    public static final RegistryObject<MenuType<PoisonDragonInventoryMenu>> POISON_DRAGON_INVENTORY = MENUS.register(
        "poison_dragon_inventory",
        () -> IForgeMenuType.create(PoisonDragonInventoryMenu::fromNetwork)
    );

    private PDMenus() {
    }
}
