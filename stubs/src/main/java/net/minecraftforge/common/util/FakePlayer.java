// Stand-in for Forge's FakePlayer (the host): only the members this mod calls.
package net.minecraftforge.common.util;

import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {
    protected FakePlayer() {
    }
}
