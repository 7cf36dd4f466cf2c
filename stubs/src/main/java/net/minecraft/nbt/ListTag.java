// Stand-in for Minecraft's ListTag (the host): a list of tags that all have the same type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends CollectionTag<Tag> {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public ListTag() {
    }

    @Override
    public byte getElementType() {
        return type;
    }

    private void accept(Tag tag) {
        // A null tag raises UnsupportedOperationException here, where the game fails with a
        // NullPointerException.
        if (tag == null || tag.m_7060_() == TAG_END) {
            throw new UnsupportedOperationException("Cannot add an empty tag to a list");
        }
        if (type == TAG_END || list.isEmpty()) {
            type = tag.m_7060_();
        } else if (type != tag.m_7060_()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public Tag set(int index, Tag tag) {
        // With a single element, set takes a tag of any type and switches the list's type to it;
        // the game's set throws UnsupportedOperationException unless the type matches.
        if (list.size() > 1) {
            accept(tag);
        } else {
            type = tag.m_7060_();
        }
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        accept(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag removed = list.remove(index);
        if (list.isEmpty()) {
            type = TAG_END;
        }
        return removed;
    }

    @Override
    public int size() {
        return list.size();
    }

    private Tag at(int index, byte wanted) {
        if (index < 0 || index >= list.size()) {
            return null;
        }
        Tag tag = list.get(index);
        return tag.m_7060_() == wanted ? tag : null;
    }

    // getCompound: the compound at the index, or an empty one
    public CompoundTag m_128728_(int index) {
        Tag tag = at(index, TAG_COMPOUND);
        return tag != null ? (CompoundTag) tag : new CompoundTag();
    }

    // getDouble
    public double m_128772_(int index) {
        Tag tag = at(index, TAG_DOUBLE);
        return tag != null ? ((DoubleTag) tag).getAsNumber() : 0.0D;
    }

    // getFloat
    public float m_128775_(int index) {
        Tag tag = at(index, TAG_FLOAT);
        return tag != null ? ((FloatTag) tag).getAsNumber() : 0.0F;
    }

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : list) {
            copy.add(tag.m_6426_());
        }
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (Tag tag : list) {
            tag.write(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            text.append(i == 0 ? "" : ",").append(list.get(i));
        }
        return text.append(']').toString();
    }
}
