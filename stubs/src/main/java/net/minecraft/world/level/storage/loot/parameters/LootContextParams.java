// Stand-in for Minecraft's LootContextParams (the host): only the members this mod calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.phys.Vec3;

public class LootContextParams {
    public static final LootContextParam<Vec3> f_81460_ = null;
    protected LootContextParams() {
    }
}
