/*
 * Builds a Citadel model for the dragon egg out of a single box, with no animation. The box is
 * created and posed once, that pose is saved as the default, and both part lists return only this
 * box.
 */
package com.fenvivo.poisondragons.client.model;

import com.github.alexthe666.citadel.client.model.AdvancedEntityModel;
import com.github.alexthe666.citadel.client.model.AdvancedModelBox;
import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;
import com.fenvivo.poisondragons.entity.PoisonDragonEggEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * One upright box, 6 pixels wide and 8 high, standing on the ground (rotation point y 24).
 */
public class ModelPoisonDragonEgg extends AdvancedEntityModel<PoisonDragonEggEntity> {
    private final AdvancedModelBox egg;

    public ModelPoisonDragonEgg() {
        // The 6x8x6 box unwraps to 2*(6+6)=24 pixels wide and 6+8=14 high, so it fits a 32x16
        // texture from offset 0,0.
        this.texWidth = 32;
        this.texHeight = 16;
        this.egg = new AdvancedModelBox(this, "Egg");
        this.egg.setTextureOffset(0, 0);
        // The box spans y -8 to 0 from the rotation point, so its bottom rests at y 24.
        this.egg.addBox(-3.0F, -8.0F, -3.0F, 6.0F, 8.0F, 6.0F);
        this.egg.setRotationPoint(0.0F, 24.0F, 0.0F);
        // Stores the pose just built, so resets to the default pose return here.
        this.updateDefaultPose();
    }

    @Override
    public void m_6973_(@NotNull PoisonDragonEggEntity egg, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public Iterable<BasicModelPart> parts() {
        return List.of(this.egg);
    }

    @Override
    public Iterable<AdvancedModelBox> getAllParts() {
        return List.of(this.egg);
    }
}
