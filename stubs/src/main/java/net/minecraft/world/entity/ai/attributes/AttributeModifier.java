// Stand-in for Minecraft's AttributeModifier (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    protected AttributeModifier() {
    }
    public AttributeModifier(UUID p0, String p1, double p2, AttributeModifier.Operation p3) {
    }

    public enum Operation {
        ADDITION;

    }

}
