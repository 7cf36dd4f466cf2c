// Stand-in for Minecraft's GameRules (the host): only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final GameRules.Key<GameRules.BooleanValue> f_46132_ = null;
    protected GameRules() {
    }
    public <T extends GameRules.Value<T>> T m_46170_(GameRules.Key<T> p0) {
        return null;
    }

    public static class BooleanValue extends GameRules.Value<GameRules.BooleanValue> {
        protected BooleanValue() {
        }
        public void m_46246_(boolean p0, MinecraftServer p1) {
        }
    }


    public static class Key<T extends GameRules.Value<T>> {
        protected Key() {
        }
    }


    public static class Value<T extends GameRules.Value<T>> {
        protected Value() {
        }
    }

}
