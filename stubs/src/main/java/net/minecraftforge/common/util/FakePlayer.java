// Stand-in for Forge's FakePlayer (the host): a server player no client stands behind; it cannot be hurt, does not tick and hears nothing.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile profile) {
        super(level.m_7654_(), level, profile);
    }
    /** As in Forge: no damage source can hurt a fake player. */
    public boolean m_6673_(DamageSource p0) {
        return true;
    }
    public void m_6667_(DamageSource p0) {
    }
    public void m_8119_() {
    }
    public void m_213846_(Component p0) {
    }
    public void m_5661_(Component p0, boolean p1) {
    }
}
