// Stand-in for Minecraft's ShortTag (the host): an immutable short value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
    private final short value;

    private ShortTag(short value) {
        this.value = value;
    }

    // valueOf
    public static ShortTag m_129258_(short value) {
        // Always a new object here; Minecraft reuses cached tags for small values, so == can
        // differ.
        return new ShortTag(value);
    }

    @Override
    public Short getAsNumber() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_SHORT;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeShort(value);
    }

    @Override
    public String toString() {
        return value + "s";
    }
}
