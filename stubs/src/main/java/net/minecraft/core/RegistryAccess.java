// Stand-in for Minecraft's RegistryAccess (the host): only the members this mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> p0) {
        return null;
    }
}
