// Stand-in for Minecraft's NonNullList (the host): only the members this mod calls.
package net.minecraft.core;

import java.util.AbstractList;

public class NonNullList<E> extends AbstractList<E> {
    protected final java.util.List<E> list = new java.util.ArrayList<>();
    protected NonNullList() {
    }
    public static <E> NonNullList<E> m_122779_() {
        return null;
    }
    public E get(int i) {
        return list.get(i);
    }
    public E set(int i, E v) {
        return list.set(i, v);
    }
    public void add(int i, E v) {
        list.add(i, v);
    }
    public E remove(int i) {
        return list.remove(i);
    }
    public int size() {
        return list.size();
    }
}
