package com.fenvivo.poisondragons.client.model.armor;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The poison dragonsteel armor: a humanoid armor mesh built in code, grown by the inner offset
 * (leggings and helmet) or the outer offset.
 */
public class ModelPoisonDragonsteelArmor extends PoisonArmorModelBase {
    public ModelPoisonDragonsteelArmor(boolean inner) {
        super(LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(inner ? INNER_MODEL_OFFSET : OUTER_MODEL_OFFSET), 0.0F), 64, 32).m_171564_());
    }
}
