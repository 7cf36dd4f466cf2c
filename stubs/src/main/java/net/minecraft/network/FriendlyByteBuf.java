// Stand-in for Minecraft's FriendlyByteBuf (the host): only the members this mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.world.item.ItemStack;

import java.util.UUID;

public abstract class FriendlyByteBuf extends ByteBuf {
    protected FriendlyByteBuf() {
    }
    public FriendlyByteBuf m_130055_(ItemStack p0) {
        return null;
    }
    public FriendlyByteBuf m_130070_(String p0) {
        return null;
    }
    public FriendlyByteBuf m_130077_(UUID p0) {
        return null;
    }
    public FriendlyByteBuf m_130130_(int p0) {
        return null;
    }
    public int m_130242_() {
        return 0;
    }
    public UUID m_130259_() {
        return null;
    }
    public ItemStack m_130267_() {
        return null;
    }
    public String m_130277_() {
        return null;
    }
}
