// Stand-in for Minecraft's Component (the host): only the members this mod calls.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    default String getString() {
        return null;
    }
    static MutableComponent m_237110_(String p0, Object... p1) {
        return null;
    }
    static MutableComponent m_237113_(String p0) {
        return null;
    }
    static MutableComponent m_237115_(String p0) {
        return null;
    }

    public static class Serializer {
        protected Serializer() {
        }
        public static MutableComponent m_130701_(String p0) {
            return null;
        }
        public static String m_130703_(Component p0) {
            return null;
        }
    }

}
