// Stand-in for Minecraft's ChunkPos (the host): only the members this mod calls.
package net.minecraft.world.level;

public class ChunkPos {
    protected ChunkPos() {
    }
    public int m_151390_() {
        return 0;
    }
    public int m_151393_() {
        return 0;
    }
}
