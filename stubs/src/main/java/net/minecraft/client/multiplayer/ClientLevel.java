// Stand-in for Minecraft's ClientLevel (the host): only the members this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    protected ClientLevel() {
        super(Level.f_46428_, true);
    }
    public Iterable<Entity> m_104735_() {
        return new java.util.ArrayList<>();
    }
}
