// Stand-in for Minecraft's HolderSet (the host): only the members this mod calls.
package net.minecraft.core;

import java.util.Iterator;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    static <T> HolderSet.Direct<T> m_205809_(Holder<T>... p0) {
        return null;
    }

    public static class Direct<T> implements HolderSet<T> {
        protected Direct() {
        }
        public Iterator<Holder<T>> iterator() {
            return null;
        }
    }

}
