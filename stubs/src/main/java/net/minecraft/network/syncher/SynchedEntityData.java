// Stand-in for Minecraft's SynchedEntityData (the host): only the members this mod calls.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    protected SynchedEntityData() {
    }
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> p0, EntityDataSerializer<T> p1) {
        return null;
    }
    public <T> T m_135370_(EntityDataAccessor<T> p0) {
        return null;
    }
    public <T> void m_135372_(EntityDataAccessor<T> p0, T p1) {
    }
    public <T> void m_135381_(EntityDataAccessor<T> p0, T p1) {
    }

    public static class DataValue<T> {
        protected DataValue() {
        }
        public int f_252469_() {
            return 0;
        }
    }

}
