// Stand-in for Minecraft's BaseEntityBlock (the host): only the members this mod calls.
package net.minecraft.world.level.block;

public class BaseEntityBlock extends Block implements EntityBlock {
    protected BaseEntityBlock() {
    }
}
