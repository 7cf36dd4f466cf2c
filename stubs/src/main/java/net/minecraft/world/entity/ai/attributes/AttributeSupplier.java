// Stand-in for Minecraft's AttributeSupplier (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {
    protected AttributeSupplier() {
    }

    public static class Builder {
        protected Builder() {
        }
        public AttributeSupplier.Builder m_22268_(Attribute p0, double p1) {
            return null;
        }
    }

}
