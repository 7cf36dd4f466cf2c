// Stand-in for Minecraft's ResourceManager (the host): finds and lists the resources of one pack type.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.util.Map;
import java.util.function.Predicate;

public interface ResourceManager extends ResourceProvider {
    /** listResources: every resource under &lt;type&gt;/&lt;ns&gt;/&lt;path&gt;/ whose id passes the filter, by id (the id keeps the path and suffix). */
    Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter);
}
