// Stand-in for Minecraft's EntityRenderDispatcher (the host): the renderer of each entity type, and drawing an entity there.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /** The renderers made for each type (the game's own plus those the mods registered). */
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityRenderer<LivingEntity> livingRenderer;
    private final EntityRenderer<Entity> otherRenderer;
    public final Camera f_114358_ = new Camera();

    public EntityRenderDispatcher() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this);
        this.livingRenderer = new LivingEntityRenderer<>(context, new BoxModel(), 0.5F) {
            @Override
            public ResourceLocation m_5478_(LivingEntity entity) {
                ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
                return new ResourceLocation(id.m_135827_(), "textures/entity/" + id.m_135815_() + ".png");
            }
        };
        this.otherRenderer = new EntityRenderer<>(context) {
            @Override
            public ResourceLocation m_5478_(Entity entity) {
                return new ResourceLocation("textures/atlas/blocks.png");
            }
        };
    }

    /** Makes every registered provider's renderer. */
    public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this);
        providers.forEach((type, provider) -> renderers.put(type, provider.m_174009_(context)));
    }

    /**
     * getRenderer: the type's renderer; a game type without one here is drawn as a plain box of its size
     * (living) or not at all (the game's own models and art are not stood in for).
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        EntityRenderer<?> renderer = renderers.get(entity.m_6095_());
        if (renderer != null) {
            return (EntityRenderer<? super T>) renderer;
        }
        return entity instanceof LivingEntity ? (EntityRenderer<? super T>) (EntityRenderer<?>) livingRenderer : otherRenderer;
    }

    /** render: the entity's renderer at x, y, z (relative to the camera). */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        m_114382_(entity).m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
        poseStack.m_85849_();
    }

    /** cameraOrientation. */
    public Quaternionf m_253208_() {
        return f_114358_.m_253121_();
    }

    /** A box the size of the entity (in model space: y down, feet at 24 pixels). */
    private static final class BoxModel extends EntityModel<LivingEntity> {
        private float[] box = new float[6];

        @Override
        public void m_6973_(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
            float width = entity.m_20205_() * 16.0F;
            float height = entity.m_20206_() * 16.0F;
            box = new float[] {-width / 2, 24.0F - height, -width / 2, width, height, width};
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
            ModelPart.renderCube(poseStack.m_85850_(), consumer, box, 0.0F, 0.0F, light, overlay, red, green, blue, alpha);
        }
    }
}
