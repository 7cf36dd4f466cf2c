/*
 * Wires the mod into Forge when the mod is constructed. Each deferred register is attached to the
 * mod event bus, so its entries are created when the registry events fire. Two listeners are then
 * added, one for common setup and one for entity attribute creation, and the common config spec is
 * registered last. Common setup queues the network and dispenser bootstrap onto the main thread.
 * Attribute creation pairs each of the three living entity types with the attribute set its entity
 * class bakes.
 */
package com.fenvivo.poisondragons;

import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.entity.PoisonDragonEggEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonSkullEntity;
import com.fenvivo.poisondragons.network.PDNetwork;
import com.fenvivo.poisondragons.registry.PDBlockEntities;
import com.fenvivo.poisondragons.registry.PDBlocks;
import com.fenvivo.poisondragons.registry.PDEntities;
import com.fenvivo.poisondragons.registry.PDItems;
import com.fenvivo.poisondragons.registry.PDMenus;
import com.fenvivo.poisondragons.registry.PDRecipes;
import com.fenvivo.poisondragons.registry.PDSounds;
import com.fenvivo.poisondragons.registry.PDWorldgen;
import com.fenvivo.poisondragons.world.PDBiomeModifierSerializers;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point: registers every deferred register on the mod bus, the common config and
 * the setup work that must wait until all registries are filled.
 */
@Mod(PoisonDragons.MODID)
public final class PoisonDragons {
    /**
     * This must equal the modid string given to the client subscriber annotation, or that class
     * would be bound to a different mod.
     */
    public static final String MODID = "poison_dragons";
    private static final Logger LOGGER = LoggerFactory.getLogger(PoisonDragons.class);

    public PoisonDragons() {
        // Registry and lifecycle events arrive on the mod bus, not the game bus, so every register
        // and listener below is attached here.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Each register call only subscribes a listener. Entries are created when Forge fires the
        // registry events, so the order of these calls does not set the order in which entries are
        // created.
        PDSounds.SOUND_EVENTS.register(modBus);
        PDBlocks.BLOCKS.register(modBus);
        PDItems.ITEMS.register(modBus);
        PDBlockEntities.BLOCK_ENTITIES.register(modBus);
        PDMenus.MENUS.register(modBus);
        PDRecipes.RECIPE_SERIALIZERS.register(modBus);
        PDRecipes.RECIPE_TYPES.register(modBus);
        PDEntities.ENTITY_TYPES.register(modBus);
        PDWorldgen.FEATURES.register(modBus);
        PDWorldgen.STRUCTURE_TYPES.register(modBus);
        PDWorldgen.STRUCTURE_PIECE_TYPES.register(modBus);
        PDBiomeModifierSerializers.BIOME_MODIFIER_SERIALIZERS.register(modBus);
        // Listeners are bound to this instance as method references. They fire later, once the
        // registries are filled.
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::registerAttributes);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, PoisonDragonConfig.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the lambda on the main thread after the parallel setup phase. The
        // network registration and dispenser bootstrap therefore do not race other mods' setup.
        event.enqueueWork(() -> {
            PDNetwork.register();
            PoisonDragonEggEntity.bootstrapDispenserBehavior();
        });
        // This logs right away, possibly before the queued work has run.
        LOGGER.info("{} loaded", MODID);
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        // The builder from bakeAttributes is finished into the attribute set the event expects. A
        // living type left out here would have no attributes.
        event.put(PDEntities.POISON_DRAGON.get(), PoisonDragonEntity.bakeAttributes().m_22265_());
        event.put(PDEntities.POISON_DRAGON_EGG.get(), PoisonDragonEggEntity.bakeAttributes().m_22265_());
        event.put(PDEntities.POISON_DRAGON_SKULL.get(), PoisonDragonSkullEntity.bakeAttributes().m_22265_());
    }
}
