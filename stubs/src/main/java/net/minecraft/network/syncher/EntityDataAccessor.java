// Stand-in for Minecraft's EntityDataAccessor (the host): only the members this mod calls.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    protected EntityDataAccessor() {
    }
    public int m_135015_() {
        return 0;
    }
}
