// Stand-in for Minecraft's ResourceManager (the host): only the members this mod calls.
package net.minecraft.server.packs.resources;

public interface ResourceManager extends ResourceProvider {
}
