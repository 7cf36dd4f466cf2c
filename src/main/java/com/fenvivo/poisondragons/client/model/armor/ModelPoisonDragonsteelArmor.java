package com.fenvivo.poisondragons.client.model.armor;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Placeholder (issue 8, items): the dragonsteel armor mesh is not written yet. Creating it fails
 * loudly rather than drawing a wrong model; only the client's armor rendering reaches it.
 */
public class ModelPoisonDragonsteelArmor extends PoisonArmorModelBase {
    public ModelPoisonDragonsteelArmor(boolean inner) {
        super(notWritten());
    }

    private static ModelPart notWritten() {
        throw new UnsupportedOperationException("ModelPoisonDragonsteelArmor is not written yet");
    }
}
