// Stand-in for Minecraft's InputConstants (the host): the GLFW key codes the key mappings name.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_R = 82;
    public static final int KEY_X = 88;

    private InputConstants() {
    }
}
