// Stand-in for Minecraft's CompoundTag (the host): only the members this mod calls.
package net.minecraft.nbt;

import java.util.UUID;

public class CompoundTag implements Tag {
    public CompoundTag() {
    }
    public UUID m_128342_(String p0) {
        return null;
    }
    public void m_128344_(String p0, byte p1) {
    }
    public void m_128350_(String p0, float p1) {
    }
    public void m_128359_(String p0, String p1) {
    }
    public void m_128362_(String p0, UUID p1) {
    }
    public Tag m_128365_(String p0, Tag p1) {
        return null;
    }
    public void m_128379_(String p0, boolean p1) {
    }
    public boolean m_128403_(String p0) {
        return false;
    }
    public void m_128405_(String p0, int p1) {
    }
    public boolean m_128425_(String p0, int p1) {
        return false;
    }
    public ListTag m_128437_(String p0, int p1) {
        return null;
    }
    public boolean m_128441_(String p0) {
        return false;
    }
    public byte m_128445_(String p0) {
        return (byte) 0;
    }
    public int m_128451_(String p0) {
        return 0;
    }
    public boolean m_128456_() {
        return false;
    }
    public float m_128457_(String p0) {
        return 0.0F;
    }
    public String m_128461_(String p0) {
        return null;
    }
    public CompoundTag m_128469_(String p0) {
        return null;
    }
    public boolean m_128471_(String p0) {
        return false;
    }
    public void m_128473_(String p0) {
    }
    public CompoundTag m_6426_() {
        return null;
    }
}
