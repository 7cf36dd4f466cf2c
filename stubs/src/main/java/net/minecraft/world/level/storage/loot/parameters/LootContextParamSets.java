// Stand-in for Minecraft's LootContextParamSets (the host): the loot parameter sets the mod names.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSets {
    /** CHEST: a chest's loot needs its origin. */
    public static final LootContextParamSet f_81411_ = new LootContextParamSet(Set.of(LootContextParams.f_81460_));
    /** BLOCK: a broken block's drops need its origin. */
    public static final LootContextParamSet f_81421_ = new LootContextParamSet(Set.of(LootContextParams.f_81460_));

    private LootContextParamSets() {
    }
}
