// Stand-in for Minecraft's FloatTag (the host): an immutable float value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) {
        this.value = value;
    }

    // valueOf
    public static FloatTag m_128566_(float value) {
        // This makes a new tag on each call; the game reuses one shared tag for 0.0.
        return new FloatTag(value);
    }

    @Override
    public Float getAsNumber() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_FLOAT;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeFloat(value);
    }

    @Override
    public String toString() {
        return value + "f";
    }
}
