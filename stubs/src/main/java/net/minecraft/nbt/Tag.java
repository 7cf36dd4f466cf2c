// Stand-in for Minecraft's Tag (the host): one NBT value; its id is vanilla's numeric tag type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_ANY_NUMERIC = 99;

    // getId: the tag type id
    byte m_7060_();

    // copy: a deep copy (immutable tags may return themselves)
    Tag m_6426_();

    // getAsString: the plain value as text
    default String m_7916_() {
        return toString();
    }

    // writes the payload in the binary NBT format (host-internal, used by NbtIo)
    void write(DataOutput out) throws IOException;
}
