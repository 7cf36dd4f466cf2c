// Stand-in for Minecraft's ServerLevel (the host): only the members this mod calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;

public class ServerLevel extends Level implements WorldGenLevel {
    protected ServerLevel() {
    }
    public void m_143261_(ServerPlayer p0, Entity.RemovalReason p1) {
    }
    public BlockPos m_220360_() {
        return null;
    }
    public ServerChunkCache m_7726_() {
        return null;
    }
    public Iterable<Entity> m_8583_() {
        return new java.util.ArrayList<>();
    }
    public boolean m_8602_(int p0, int p1, boolean p2) {
        return false;
    }
    public void m_8834_(ServerPlayer p0) {
    }
}
