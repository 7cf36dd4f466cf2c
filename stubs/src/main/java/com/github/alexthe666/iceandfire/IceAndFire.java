// Stand-in for Ice and Fire (another mod, loaded only when the launcher is told to): registers under "iceandfire" the
// dragons and items that the poison dragons code looks up by name.
package com.github.alexthe666.iceandfire;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.github.alexthe666.iceandfire.inventory.ContainerDragon;
import com.github.alexthe666.iceandfire.item.ItemDragonArmor;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import java.util.List;

@Mod("iceandfire")
public final class IceAndFire {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "iceandfire");
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "iceandfire");
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "iceandfire");
    public static final RegistryObject<Item> DRAGON_STICK = ITEMS.register("dragon_stick", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> DRAGON_MEAL = ITEMS.register("dragon_meal", () -> new Item(new Item.Properties()));
    /** The dragon's inventory menu: the client's copy is built for the dragon whose entity id the server sent. */
    public static final RegistryObject<MenuType<ContainerDragon>> DRAGON_CONTAINER = MENUS.register("dragon_container",
        () -> IForgeMenuType.create((id, inventory, buffer) -> new ContainerDragon(id, inventory,
            inventory.f_35978_.m_9236_().m_6815_(buffer.m_130242_()) instanceof EntityDragonBase dragon ? dragon : null)));
    public static final List<RegistryObject<EntityType<EntityDragonBase>>> DRAGONS = List.of(dragon("fire_dragon"), dragon("ice_dragon"), dragon("lightning_dragon"));

    static {
        // dragonarmor_<material>_<head|neck|body|tail>
        for (String material : List.of("iron", "gold", "diamond", "silver", "copper", "dragonsteel_fire", "dragonsteel_ice", "dragonsteel_lightning")) {
            for (int part = 0; part < ItemDragonArmor.PARTS.length; part++) {
                int type = part;
                ITEMS.register("dragonarmor_" + material + "_" + ItemDragonArmor.PARTS[part], () -> new ItemDragonArmor(type));
            }
        }
    }

    public IceAndFire() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(modBus);
        ENTITIES.register(modBus);
        MENUS.register(modBus);
        modBus.addListener(EntityAttributeCreationEvent.class,
            event -> DRAGONS.forEach(type -> event.put(type.get(), EntityDragonBase.bakeAttributes().m_22265_())));
    }

    private static RegistryObject<EntityType<EntityDragonBase>> dragon(String name) {
        // Every dragon gets a fixed 2 by 2 block size here, while Ice and Fire's dragons grow
        // larger as they age.
        return ENTITIES.register(name, () -> EntityType.Builder.<EntityDragonBase>m_20704_(EntityDragonBase::new, MobCategory.CREATURE)
            .m_20699_(2.0F, 2.0F).m_20712_("iceandfire:" + name));
    }
}
