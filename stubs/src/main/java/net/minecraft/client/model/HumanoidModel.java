// Stand-in for Minecraft's HumanoidModel (the host): only the members this mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public ModelPart f_102808_;
    public ModelPart f_102809_;
    public ModelPart f_102810_;
    public ModelPart f_102811_;
    public ModelPart f_102812_;
    public ModelPart f_102813_;
    public ModelPart f_102814_;
    protected HumanoidModel() {
    }
    public HumanoidModel(ModelPart p0) {
    }
    public void m_6973_(T p0, float p1, float p2, float p3, float p4, float p5) {
    }
    public void m_7695_(PoseStack p0, VertexConsumer p1, int p2, int p3, float p4, float p5, float p6, float p7) {
    }
}
