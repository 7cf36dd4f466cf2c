// Stand-in for Minecraft's Minecraft (the host): only the members this mod calls.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    public ParticleEngine f_91061_;
    public Options f_91066_;
    public MultiPlayerGameMode f_91072_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public HitResult f_91077_;
    protected Minecraft() {
    }
    public static Minecraft m_91087_() {
        return null;
    }
    public TextureManager m_91097_() {
        return null;
    }
    public EntityRenderDispatcher m_91290_() {
        return null;
    }
    public float m_91296_() {
        return 0.0F;
    }
}
