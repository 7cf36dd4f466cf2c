/*
 * Poses an armor model from an armor stand's own stored rotations instead of the usual animation.
 * Each call on an armor stand writes three rotation values into each of six parts, converting the
 * stand's degree values to radians. Every other entity goes to the inherited method with its
 * arguments unchanged.
 */
package com.fenvivo.poisondragons.client.model.armor;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;

import org.jetbrains.annotations.NotNull;

public class PoisonArmorModelBase extends HumanoidModel<LivingEntity> {
	/**
	 * Offsets are protected static, so subclasses share them.
	 */
	protected static final float INNER_MODEL_OFFSET = 0.38F;
	protected static final float OUTER_MODEL_OFFSET = 0.45F;

	public PoisonArmorModelBase(ModelPart root) {
		super(root);
	}

	@Override
	public void m_6973_(@NotNull LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Armor stands hold fixed poses, so the inherited limb-swing and head-turn inputs are
		// ignored for them.
		if (entity instanceof ArmorStand armorStand) {
			// 0.017453292 is pi/180, which turns the stand's degree angles into radians; for
			// example, 90 degrees becomes about 1.5708.
			this.f_102808_.f_104203_ = 0.017453292F * armorStand.m_31680_().m_123156_();
			this.f_102808_.f_104204_ = 0.017453292F * armorStand.m_31680_().m_123157_();
			this.f_102808_.f_104205_ = 0.017453292F * armorStand.m_31680_().m_123158_();
			this.f_102810_.f_104203_ = 0.017453292F * armorStand.m_31685_().m_123156_();
			this.f_102810_.f_104204_ = 0.017453292F * armorStand.m_31685_().m_123157_();
			this.f_102810_.f_104205_ = 0.017453292F * armorStand.m_31685_().m_123158_();
			this.f_102812_.f_104203_ = 0.017453292F * armorStand.m_31688_().m_123156_();
			this.f_102812_.f_104204_ = 0.017453292F * armorStand.m_31688_().m_123157_();
			this.f_102812_.f_104205_ = 0.017453292F * armorStand.m_31688_().m_123158_();
			this.f_102811_.f_104203_ = 0.017453292F * armorStand.m_31689_().m_123156_();
			this.f_102811_.f_104204_ = 0.017453292F * armorStand.m_31689_().m_123157_();
			this.f_102811_.f_104205_ = 0.017453292F * armorStand.m_31689_().m_123158_();
			this.f_102814_.f_104203_ = 0.017453292F * armorStand.m_31691_().m_123156_();
			this.f_102814_.f_104204_ = 0.017453292F * armorStand.m_31691_().m_123157_();
			this.f_102814_.f_104205_ = 0.017453292F * armorStand.m_31691_().m_123158_();
			this.f_102813_.f_104203_ = 0.017453292F * armorStand.m_31694_().m_123156_();
			this.f_102813_.f_104204_ = 0.017453292F * armorStand.m_31694_().m_123157_();
			this.f_102813_.f_104205_ = 0.017453292F * armorStand.m_31694_().m_123158_();
			// Runs last so that f_102809_ is given f_102808_ after all three of its rotation
			// values have been written.
			this.f_102809_.m_104315_(this.f_102808_);
		} else {
			super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
