// Stand-in for Minecraft's Property (the host): only the members this mod calls.
package net.minecraft.world.level.block.state.properties;

public class Property<T extends Comparable<T>> {
    protected Property() {
    }
}
