// Stand-in for Minecraft's CollectionTag (the host): only the members this mod calls.
package net.minecraft.nbt;

import java.util.AbstractList;

public class CollectionTag<T extends Tag> extends AbstractList<T> implements Tag {
    protected final java.util.List<T> list = new java.util.ArrayList<>();
    protected CollectionTag() {
    }
    public T get(int i) {
        return list.get(i);
    }
    public T set(int i, T v) {
        return list.set(i, v);
    }
    public void add(int i, T v) {
        list.add(i, v);
    }
    public T remove(int i) {
        return list.remove(i);
    }
    public int size() {
        return list.size();
    }
}
