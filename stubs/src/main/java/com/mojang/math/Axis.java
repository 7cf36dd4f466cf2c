// Stand-in for Minecraft's Axis (the host): only the members this mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    Axis f_252392_ = null;
    Axis f_252403_ = null;
    Axis f_252436_ = null;
    Axis f_252529_ = null;
    default Quaternionf m_252961_(float p0) {
        return null;
    }
    default Quaternionf m_252977_(float p0) {
        return null;
    }
}
