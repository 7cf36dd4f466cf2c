// Stand-in for Minecraft's Axis (the host): a rotation axis that makes quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
    Axis f_252392_ = radians -> new Quaternionf().rotationY(-radians);
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    // rotation: quaternion for an angle in radians
    Quaternionf m_252961_(float radians);

    // rotationDegrees
    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
