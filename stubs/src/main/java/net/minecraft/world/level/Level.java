// Stand-in for Minecraft's Level (the host): only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor {
    public boolean f_46443_;
    protected Level() {
    }
    public DamageSources m_269111_() {
        return null;
    }
    public GameRules m_46469_() {
        return null;
    }
    public ResourceKey<Level> m_46472_() {
        return null;
    }
    public boolean m_46597_(BlockPos p0, BlockState p1) {
        return false;
    }
    public boolean m_46749_(BlockPos p0) {
        return false;
    }
    public Entity m_6815_(int p0) {
        return null;
    }
    public void m_7106_(ParticleOptions p0, double p1, double p2, double p3, double p4, double p5, double p6) {
    }
    public MinecraftServer m_7654_() {
        return null;
    }
}
