// Stand-in for Minecraft's MutableComponent (the host): only the members this mod calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    protected MutableComponent() {
    }
    public MutableComponent m_130940_(ChatFormatting p0) {
        return null;
    }
    public MutableComponent m_7220_(Component p0) {
        return null;
    }
}
