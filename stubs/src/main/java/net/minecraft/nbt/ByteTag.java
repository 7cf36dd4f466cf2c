// Stand-in for Minecraft's ByteTag (the host): an immutable byte value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) {
        this.value = value;
    }

    // valueOf
    public static ByteTag m_128266_(byte value) {
        // This makes a new tag on each call; the game returns a cached tag for each byte value.
        return new ByteTag(value);
    }

    @Override
    public Byte getAsNumber() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_BYTE;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(value);
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
