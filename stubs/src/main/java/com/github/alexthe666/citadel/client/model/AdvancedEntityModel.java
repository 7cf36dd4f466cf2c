// Stand-in for Citadel's AdvancedEntityModel (a library, not the host): a model of named boxes with a default pose and wave helpers.
package com.github.alexthe666.citadel.client.model;

import com.github.alexthe666.citadel.client.model.basic.BasicEntityModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public abstract class AdvancedEntityModel<T extends Entity> extends BasicEntityModel<T> {
    /** Every box of the model, children included. */
    public abstract Iterable<AdvancedModelBox> getAllParts();

    public void updateDefaultPose() {
        getAllParts().forEach(AdvancedModelBox::updateDefaultPose);
    }

    public void resetToDefaultPose() {
        getAllParts().forEach(AdvancedModelBox::resetToDefaultPose);
    }

    /** Turns the boxes toward the look direction (degrees), the turn shared among them and divided by the divisor. */
    public void faceTarget(float yaw, float pitch, float divisor, AdvancedModelBox... boxes) {
        for (AdvancedModelBox box : boxes) {
            box.rotateAngleY += (float) Math.toRadians(yaw) / divisor / boxes.length;
            box.rotateAngleX += (float) Math.toRadians(pitch) / divisor / boxes.length;
        }
    }

    /** Moves the box up and down with the motion: sin(time * speed) * degree * amount pixels; bounce keeps it one way. */
    public void bob(AdvancedModelBox box, float speed, float degree, boolean bounce, float time, float amount) {
        float move = Mth.m_14031_(time * speed) * degree * amount;
        box.rotationPointY += bounce ? -Math.abs(move) : move;
    }

    /** A wave along the chain around the Y axis; each box lags the previous one by the offset. */
    public void chainSwing(AdvancedModelBox[] boxes, float speed, float degree, double offset, float time, float amount) {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].rotateAngleY += wave(boxes.length, i, speed, degree, offset, time, amount);
        }
    }

    /** The same wave around the X axis. */
    public void chainWave(AdvancedModelBox[] boxes, float speed, float degree, double offset, float time, float amount) {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].rotateAngleX += wave(boxes.length, i, speed, degree, offset, time, amount);
        }
    }

    /** The same wave around the Z axis. */
    public void chainFlap(AdvancedModelBox[] boxes, float speed, float degree, double offset, float time, float amount) {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].rotateAngleZ += wave(boxes.length, i, speed, degree, offset, time, amount);
        }
    }

    private static float wave(int count, int index, float speed, float degree, double offset, float time, float amount) {
        float phase = (float) (offset * Math.PI / (2 * count)) * index;
        return Mth.m_14089_(time * speed + phase) * degree * amount;
    }
}
