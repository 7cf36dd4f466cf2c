// Stand-in for Minecraft's EntityAnchorArgument (the host): which point of an entity to look from or at.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    private EntityAnchorArgument() {
    }

    public enum Anchor {
        FEET,
        EYES
    }
}
