// Stand-in for Minecraft's HolderSet (the host): a fixed set of holders.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    // size
    int m_203632_();

    // contains
    boolean m_203333_(Holder<T> holder);

    // direct: a set of the given holders
    @SafeVarargs
    static <T> HolderSet.Direct<T> m_205809_(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    class Direct<T> implements HolderSet<T> {
        private final List<Holder<T>> holders;

        protected Direct(List<Holder<T>> holders) {
            this.holders = holders;
        }

        @Override
        public int m_203632_() {
            return holders.size();
        }

        @Override
        public boolean m_203333_(Holder<T> holder) {
            return holders.contains(holder);
        }

        @Override
        public Iterator<Holder<T>> iterator() {
            return holders.iterator();
        }
    }
}
