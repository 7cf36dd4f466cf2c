// Stand-in for Forge's FakePlayerFactory (the host): one cached fake player per level and profile.
package net.minecraftforge.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
    private static final Map<Key, FakePlayer> PLAYERS = new HashMap<>();

    private FakePlayerFactory() {
    }
    /** get: the fake player for this profile in this level, made on first use. */
    public static FakePlayer get(ServerLevel p0, GameProfile p1) {
        return PLAYERS.computeIfAbsent(new Key(p0, p1.getId(), p1.getName()), key -> new FakePlayer(p0, p1));
    }

    private record Key(ServerLevel level, UUID id, String name) {
    }
}
