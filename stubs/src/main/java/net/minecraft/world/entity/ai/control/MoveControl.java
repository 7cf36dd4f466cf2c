// Stand-in for Minecraft's MoveControl (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    protected MoveControl() {
    }
}
