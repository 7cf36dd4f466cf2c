// Stand-in for Minecraft's LootContextParamSet (the host): only the members this mod calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
    protected LootContextParamSet() {
    }
}
