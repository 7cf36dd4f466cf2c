// Stand-in for Minecraft's Attribute (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    protected Attribute() {
    }
}
