// Stand-in for Minecraft's MinecraftServer (the host): only the members this mod calls.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.WorldData;

public class MinecraftServer {
    protected MinecraftServer() {
    }
    public MinecraftServer.ReloadableResources getServerResources() {
        return null;
    }
    public ServerLevel m_129783_() {
        return null;
    }
    public Iterable<ServerLevel> m_129785_() {
        return new java.util.ArrayList<>();
    }
    public WorldData m_129910_() {
        return null;
    }
    public boolean m_195514_(boolean p0, boolean p1, boolean p2) {
        return false;
    }
    public int m_7416_() {
        return 0;
    }

    public static class ReloadableResources {
        protected ReloadableResources() {
        }
        public ReloadableServerResources f_206585_() {
            return null;
        }
    }

}
