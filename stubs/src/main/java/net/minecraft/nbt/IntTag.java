// Stand-in for Minecraft's IntTag (the host): an immutable int value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) {
        this.value = value;
    }

    // valueOf
    public static IntTag m_128679_(int value) {
        // This makes a new tag on each call; the game reuses cached tags for values from -128 to
        // 1024.
        return new IntTag(value);
    }

    @Override
    public Integer getAsNumber() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_INT;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(value);
    }

    @Override
    public String toString() {
        return value + "";
    }
}
