// Stand-in for Minecraft's ServerChunkCache (the host): a server level's chunk source; it holds the generator.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    private final ChunkGenerator generator;

    public ServerChunkCache(ChunkGenerator generator) {
        this.generator = generator;
    }

    /** getGenerator. */
    public ChunkGenerator m_8481_() {
        return generator;
    }
}
