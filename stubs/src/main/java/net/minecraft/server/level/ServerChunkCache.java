// Stand-in for Minecraft's ServerChunkCache (the host): only the members this mod calls.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    protected ServerChunkCache() {
    }
    public ChunkGenerator m_8481_() {
        return null;
    }
}
