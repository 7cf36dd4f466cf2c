/*
 * Registers the client side on the mod event bus. Forge calls each static @SubscribeEvent method
 * when its event fires. The two key mappings are registered, and a renderer is bound to each of
 * the five entity types; the dragon and skull renderers get models built by
 * PoisonDragonTabulaModels. When Ice and Fire is loaded, an armor layer is added to its dragon
 * renderers. Screen factories for the two menu types are attached on the main thread.
 */
package com.fenvivo.poisondragons.client;

import com.fenvivo.poisondragons.client.gui.PoisonDragonForgeScreen;
import com.fenvivo.poisondragons.client.gui.PoisonDragonInventoryScreen;
import com.fenvivo.poisondragons.client.model.PoisonDragonTabulaModels;
import com.fenvivo.poisondragons.client.render.entity.LayerIceAndFirePoisonDragonArmor;
import com.fenvivo.poisondragons.client.render.entity.RenderPoisonDragon;
import com.fenvivo.poisondragons.client.render.entity.RenderPoisonDragonCharge;
import com.fenvivo.poisondragons.client.render.entity.RenderPoisonDragonEgg;
import com.fenvivo.poisondragons.client.render.entity.RenderPoisonDragonPart;
import com.fenvivo.poisondragons.client.render.entity.RenderPoisonDragonSkull;
import com.fenvivo.poisondragons.registry.PDEntities;
import com.fenvivo.poisondragons.registry.PDMenus;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The client half's registrations on the mod bus: the two dragon keys, a renderer for every entity
 * type of the mod, the poison armor layer on Ice and Fire's dragons, and the screens of both menus.
 */
@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PoisonDragonsClient {
    // R breathes ("press R or right-click"); the descend key is held to fly down, as jump flies up.
    public static final KeyMapping BREATH_KEY = new KeyMapping("key.poison_dragons.breath", InputConstants.KEY_R, "key.categories.poison_dragons");
    /**
     * The mappings are public statics so other client code can poll them. X is only the default
     * and players can rebind it.
     */
    public static final KeyMapping DESCEND_KEY = new KeyMapping("key.poison_dragons.descend", InputConstants.KEY_X, "key.categories.poison_dragons");
    /**
     * These are registry paths in the iceandfire namespace. They are resolved only while layers
     * are being added.
     */
    private static final String[] ICE_AND_FIRE_DRAGONS = {"fire_dragon", "ice_dragon", "lightning_dragon"};

    /**
     * Only the static handlers are used, so the class is never instantiated.
     */
    private PoisonDragonsClient() {
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // A mapping registered here appears in the controls screen and keeps its player binding.
        event.register(BREATH_KEY);
        event.register(DESCEND_KEY);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The dragon and skull renderers build a fresh model each time they are constructed. The
        // part, egg and charge renderers need only the context.
        event.registerEntityRenderer(PDEntities.POISON_DRAGON.get(), context -> new RenderPoisonDragon(context, PoisonDragonTabulaModels.createPoisonDragonModel()));
        event.registerEntityRenderer(PDEntities.POISON_DRAGON_PART.get(), RenderPoisonDragonPart::new);
        event.registerEntityRenderer(PDEntities.POISON_DRAGON_SKULL.get(), context -> new RenderPoisonDragonSkull(context, PoisonDragonTabulaModels.createPoisonDragonSkullModel()));
        event.registerEntityRenderer(PDEntities.POISON_DRAGON_EGG.get(), RenderPoisonDragonEgg::new);
        event.registerEntityRenderer(PDEntities.POISON_DRAGON_CHARGE.get(), RenderPoisonDragonCharge::new);
    }

    @SubscribeEvent
    @SuppressWarnings("unchecked")
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Without Ice and Fire loaded, nothing in its namespace is looked up.
        if (!ModList.get().isLoaded("iceandfire")) {
            return;
        }
        for (String name : ICE_AND_FIRE_DRAGONS) {
            // The unchecked cast fits the registry value to the LivingEntity-typed getRenderer. A
            // missing type leaves renderer null.
            EntityType<LivingEntity> type = (EntityType<LivingEntity>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("iceandfire", name));
            // getRenderer can yield null when no living renderer exists for the type. The check
            // below then skips that dragon.
            LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>> renderer = type == null ? null : event.getRenderer(type);
            if (renderer != null) {
                // The layer receives the renderer it is added to, so it draws on that renderer's
                // model.
                renderer.m_115326_(new LayerIceAndFirePoisonDragonArmor(renderer));
            }
        }
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // Screen registration is queued onto the main thread. Each factory must be in place
            // before a menu of that type opens on the client.
            MenuScreens.m_96206_(PDMenus.POISON_DRAGON_INVENTORY.get(), PoisonDragonInventoryScreen::new);
            MenuScreens.m_96206_(PDMenus.POISON_DRAGON_FORGE.get(), PoisonDragonForgeScreen::new);
        });
    }
}
