/*
 * Draws each passenger of a poison dragon as a render layer on the dragon's own pose, so riders
 * follow the dragon model's BodyUpper and Neck1 cubes. For each passenger the layer moves the pose
 * stack through those two cubes, applies a seat offset and the rider's interpolated rotation,
 * undoes the size factor, and then hands the passenger to the entity render dispatcher.
 * PoisonDragonClientEvents.unmarkDragonRider is called for the passenger before it is drawn here,
 * and markDragonRider is called after.
 */
package com.fenvivo.poisondragons.client.render.entity;

import com.github.alexthe666.citadel.client.model.AdvancedEntityModel;
import com.github.alexthe666.citadel.client.model.AdvancedModelBox;
import com.github.alexthe666.citadel.client.model.TabulaModel;
import com.fenvivo.poisondragons.client.PoisonDragonClientEvents;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.CrashReport;
import net.minecraft.CrashReportCategory;
import net.minecraft.ReportedException;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;

public class LayerPoisonDragonRider extends RenderLayer<PoisonDragonEntity, AdvancedEntityModel<PoisonDragonEntity>> {
    /**
     * Kept so the layer can fetch the renderer's current model on every call, because riders are
     * only drawn when that model is a TabulaModel.
     */
    private final MobRenderer<PoisonDragonEntity, AdvancedEntityModel<PoisonDragonEntity>> render;

    public LayerPoisonDragonRider(MobRenderer<PoisonDragonEntity, AdvancedEntityModel<PoisonDragonEntity>> render) {
        super(render);
        this.render = render;
    }

    @Override
    public void m_6494_(PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight, PoisonDragonEntity dragon, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Cubes are looked up by name, which needs a TabulaModel, so nothing is drawn without
        // passengers or with any other model type.
        if (dragon.m_20197_().isEmpty() || !(render.m_7200_() instanceof TabulaModel model)) {
            return;
        }
        // A render size of 3 gives a factor of 1, and a size of 6 gives 2, which doubles the seat
        // offsets below and halves the rider through the 1/dragonScale scale.
        float dragonScale = dragon.getRenderSize() / 3.0F;
        for (Entity passenger : dragon.m_20197_()) {
            // Unmark comes before drawing and mark after; the mark call is only reached if
            // renderEntity returns, since a failure there rethrows.
            PoisonDragonClientEvents.unmarkDragonRider(passenger.m_20148_());
            poseStack.m_85836_();
            translateToBody(model, poseStack);
            // Seat offset in the dragon's scaled space; with dragonScale 2 it moves -0.02 on y and
            // -0.07 on z.
            poseStack.m_252880_(0.0F, -0.01F * dragonScale, -0.035F * dragonScale);
            // Interpolates between f_19859_ and the value of m_146908_ by partialTicks; with 10,
            // 20 and 0.5 it gives 15.
            float riderRot = passenger.f_19859_ + (passenger.m_146908_() - passenger.f_19859_) * partialTicks;
            poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(riderRot + 180.0F));
            // Scales by the inverse of dragonScale, so a larger render size makes the rider
            // smaller relative to the dragon's pose.
            poseStack.m_85841_(1.0F / dragonScale, 1.0F / dragonScale, 1.0F / dragonScale);
            poseStack.m_252880_(0.0F, -0.25F, 0.0F);
            // The position arguments are zeros; renderEntity only uses them in the crash report.
            renderEntity(passenger, 0, 0, 0, 0.0F, partialTicks, poseStack, buffer, packedLight);
            poseStack.m_85849_();
            PoisonDragonClientEvents.markDragonRider(passenger.m_20148_());
        }
    }

    /**
     * BodyUpper is applied before Neck1, so the neck transform is taken relative to the body;
     * swapping the order moves the seat.
     */
    private static void translateToBody(TabulaModel model, PoseStack posestack) {
        postRender(model.getCube("BodyUpper"), posestack, 0.0625F);
        postRender(model.getCube("Neck1"), posestack, 0.0625F);
    }

    /**
     * Repeats a cube's own placement on the pose stack: pivot times scale (0.0625 is 1/16 per
     * model unit), then Z, Y and X rotations in radians, skipping zero angles. A missing cube is a
     * no-op, so the rider keeps the previous transform.
     */
    private static void postRender(AdvancedModelBox modelRenderer, PoseStack posestack, float scale) {
        if (modelRenderer == null) {
            return;
        }
        posestack.m_252880_(modelRenderer.rotationPointX * scale, modelRenderer.rotationPointY * scale, modelRenderer.rotationPointZ * scale);
        if (modelRenderer.rotateAngleZ != 0.0F) {
            posestack.m_252781_(Axis.f_252403_.m_252961_(modelRenderer.rotateAngleZ));
        }
        if (modelRenderer.rotateAngleY != 0.0F) {
            posestack.m_252781_(Axis.f_252436_.m_252961_(modelRenderer.rotateAngleY));
        }
        if (modelRenderer.rotateAngleX != 0.0F) {
            posestack.m_252781_(Axis.f_252529_.m_252961_(modelRenderer.rotateAngleX));
        }
    }

    /**
     * Looks up the entity's renderer through the dispatcher and draws it at the current pose,
     * returning without drawing if none is found. Any throwable is wrapped in a crash report that
     * holds the entity details, the renderer, and the x, y, z, yaw and partialTicks values, and is
     * rethrown as ReportedException.
     */
    private static <E extends Entity> void renderEntity(E entity, int x, int y, int z, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> render = null;
        EntityRenderDispatcher manager = Minecraft.m_91087_().m_91290_();
        try {
            render = manager.m_114382_(entity);
            if (render == null) {
                return;
            }
            render.m_7392_(entity, yaw, partialTicks, poseStack, buffer, packedLight);
        } catch (Throwable throwable) {
            CrashReport crashreport = CrashReport.m_127521_(throwable, "Rendering Poison Dragon rider");
            CrashReportCategory crashreportcategory = crashreport.m_127514_("Entity being rendered");
            entity.m_7976_(crashreportcategory);
            CrashReportCategory rendererCategory = crashreport.m_127514_("Renderer details");
            rendererCategory.m_128159_("Assigned renderer", render);
            rendererCategory.m_128159_("Location", new BlockPos(x, y, z));
            rendererCategory.m_128159_("Rotation", yaw);
            rendererCategory.m_128159_("Delta", partialTicks);
            throw new ReportedException(crashreport);
        }
    }
}
