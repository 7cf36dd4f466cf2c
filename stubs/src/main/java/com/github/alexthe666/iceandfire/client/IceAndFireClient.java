// Stand-in for Ice and Fire's dragon renderers (another mod, client side): one plain renderer for each of its three
// dragons (a single box with Ice and Fire's texture), registered as that mod's client registers them, so other mods'
// layers can be added to them.
package com.github.alexthe666.iceandfire.client;

import com.github.alexthe666.citadel.client.model.AdvancedEntityModel;
import com.github.alexthe666.citadel.client.model.AdvancedModelBox;
import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;
import com.github.alexthe666.iceandfire.IceAndFire;
import com.github.alexthe666.iceandfire.entity.EntityDragonBase;

import java.util.List;

import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "iceandfire", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class IceAndFireClient {
    private IceAndFireClient() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each of the three dragons gets the same plain model, and only its texture differs.
        IceAndFire.DRAGONS.forEach(type -> event.registerEntityRenderer(type.get(), context -> new MobRenderer<EntityDragonBase, DragonModel>(context, new DragonModel(), 1.0F) {
            @Override
            public ResourceLocation m_5478_(EntityDragonBase dragon) {
                // One texture per kind of dragon, whatever its color or stage; Ice and Fire picks
                // a dragon's texture by its color and stage.
                return new ResourceLocation("iceandfire", "textures/models/" + type.getId().m_135815_().replace("_", "") + ".png");
            }
        }));
    }

    private static final class DragonModel extends AdvancedEntityModel<EntityDragonBase> {
        private final AdvancedModelBox body = new AdvancedModelBox(this, "body");

        private DragonModel() {
            body.addBox(-8.0F, -16.0F, -8.0F, 16.0F, 16.0F, 16.0F);
            body.setRotationPoint(0.0F, 24.0F, 0.0F);
        }

        /**
         * Empty body, so the single box never moves; Ice and Fire animates its dragons.
         */
        @Override
        public void m_6973_(EntityDragonBase dragon, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        }

        @Override
        public Iterable<BasicModelPart> parts() {
            return List.of(body);
        }

        @Override
        public Iterable<AdvancedModelBox> getAllParts() {
            return List.of(body);
        }
    }
}
