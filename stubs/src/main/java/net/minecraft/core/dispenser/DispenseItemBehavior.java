// Stand-in for Minecraft's DispenseItemBehavior (the host): only the members this mod calls.
package net.minecraft.core.dispenser;

public interface DispenseItemBehavior {
}
