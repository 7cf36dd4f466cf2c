// Stand-in for Forge's IEntityAdditionalSpawnData (the host): only the members this mod calls.
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

public interface IEntityAdditionalSpawnData {
    default void readSpawnData(FriendlyByteBuf p0) {
    }
    default void writeSpawnData(FriendlyByteBuf p0) {
    }
}
