// Stand-in for Forge's FakePlayerFactory (the host): only the members this mod calls.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
    protected FakePlayerFactory() {
    }
    public static FakePlayer get(ServerLevel p0, GameProfile p1) {
        return null;
    }
}
