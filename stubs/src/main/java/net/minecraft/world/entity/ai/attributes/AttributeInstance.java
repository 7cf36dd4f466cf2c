// Stand-in for Minecraft's AttributeInstance (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeInstance {
    protected AttributeInstance() {
    }
    public void m_22100_(double p0) {
    }
    public double m_22115_() {
        return 0.0D;
    }
    public void m_22118_(AttributeModifier p0) {
    }
    public void m_22120_(UUID p0) {
    }
    public void m_22125_(AttributeModifier p0) {
    }
}
