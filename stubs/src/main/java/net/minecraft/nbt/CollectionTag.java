// Stand-in for Minecraft's CollectionTag (the host): an NBT tag that is also a java.util.List.
package net.minecraft.nbt;

import java.util.AbstractList;

public abstract class CollectionTag<T extends Tag> extends AbstractList<T> implements Tag {
    protected CollectionTag() {
    }

    // the tag type id of the elements (0 while empty; host-internal)
    public abstract byte getElementType();
}
