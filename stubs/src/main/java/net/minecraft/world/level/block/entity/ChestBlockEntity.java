// Stand-in for Minecraft's ChestBlockEntity (the host): only the members this mod calls.
package net.minecraft.world.level.block.entity;

public class ChestBlockEntity extends RandomizableContainerBlockEntity {
    protected ChestBlockEntity() {
    }
}
