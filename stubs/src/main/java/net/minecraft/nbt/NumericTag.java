// Stand-in for Minecraft's NumericTag (the host): base of the number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected NumericTag() {
    }

    // the stored number (host-internal)
    public abstract Number getAsNumber();

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && getAsNumber().equals(((NumericTag) other).getAsNumber());
    }

    @Override
    public int hashCode() {
        return getAsNumber().hashCode();
    }

    @Override
    public String m_7916_() {
        return getAsNumber().toString();
    }
}
