// Stand-in for Minecraft's HolderLookup (the host): only the members this mod calls.
package net.minecraft.core;

public interface HolderLookup<T> {

    public interface Provider {
    }

}
