// Stand-in for Minecraft's SpawnEggItem (the host): only the members this mod calls.
package net.minecraft.world.item;

public class SpawnEggItem extends Item {
    protected SpawnEggItem() {
    }
}
