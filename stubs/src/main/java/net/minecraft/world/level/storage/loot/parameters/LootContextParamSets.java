// Stand-in for Minecraft's LootContextParamSets (the host): only the members this mod calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    public static final LootContextParamSet f_81411_ = null;
    protected LootContextParamSets() {
    }
}
