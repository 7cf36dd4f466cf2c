// Stand-in for Minecraft's LongTag (the host): an immutable long value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) {
        this.value = value;
    }

    // valueOf
    public static LongTag m_128882_(long value) {
        // This makes a new tag on each call; the game reuses cached tags for values from -128 to
        // 1024.
        return new LongTag(value);
    }

    @Override
    public Long getAsNumber() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_LONG;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeLong(value);
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
