// Stand-in for authlib's GameProfile (the host): only the members this mod calls.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    protected GameProfile() {
    }
    public GameProfile(UUID p0, String p1) {
    }
}
