// Stand-in for Minecraft's LivingEntityRenderer (the host): poses the model, draws it with the entity's texture, then its layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    /** addLayer (public, as Forge's access transformer makes it). */
    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    /** scale: the renderer's own scaling before the model is drawn. */
    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
    }

    /**
     * render: RenderLivingEvent.Pre (cancel = not drawn); turn to the body's yaw, flip into model space (y down, 1.5
     * blocks up), scale, pose the model, draw it with the texture, then every layer.
     */
    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        // Only the Pre event is posted here; the game also posts RenderLivingEvent.Post once the
        // entity is drawn.
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity))) {
            return;
        }
        poseStack.m_85836_();
        float bodyYaw = rotLerp(partialTick, entity.f_20884_, entity.f_20883_);
        float headYaw = rotLerp(partialTick, entity.f_20886_, entity.f_20885_);
        float headPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        float ageInTicks = entity.f_19797_ + partialTick;
        double dx = entity.m_20185_() - entity.f_19854_;
        double dz = entity.m_20189_() - entity.f_19856_;
        // Limb swing comes from this tick's horizontal movement, capped at 1, times the age; the
        // game reads both values from the entity's walk animation instead.
        float limbSwingAmount = Math.min(1.0F, (float) Math.sqrt(dx * dx + dz * dz) * 4.0F);
        float limbSwing = ageInTicks * limbSwingAmount;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, poseStack, partialTick);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, Mth.m_14177_(headYaw - bodyYaw), headPitch);
        // The model is always drawn cutout-no-cull with no overlay, whereas the game chooses the
        // render type by visibility and tints the model red when it is hurt.
        f_115290_.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(poseStack, buffers, light, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, Mth.m_14177_(headYaw - bodyYaw), headPitch);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
    }

    private static float rotLerp(float delta, float start, float end) {
        return start + delta * Mth.m_14177_(end - start);
    }
}
