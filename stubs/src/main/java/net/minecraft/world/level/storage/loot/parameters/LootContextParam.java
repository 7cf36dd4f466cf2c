// Stand-in for Minecraft's LootContextParam (the host): only the members this mod calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParam<T> {
    protected LootContextParam() {
    }
}
