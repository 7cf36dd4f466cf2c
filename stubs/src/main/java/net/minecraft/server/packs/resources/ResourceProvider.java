// Stand-in for Minecraft's ResourceProvider (the host): only the members this mod calls.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

public interface ResourceProvider {
    default Optional<Resource> m_213713_(ResourceLocation p0) {
        return Optional.empty();
    }
}
