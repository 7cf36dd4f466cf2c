// Stand-in for Minecraft's BlockHitResult (the host): only the members this mod calls.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    protected BlockHitResult() {
    }
}
