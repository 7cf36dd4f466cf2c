// Stand-in for Minecraft's WorldGenLevel (the host): only the members this mod calls.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    default long m_7328_() {
        return 0L;
    }
}
