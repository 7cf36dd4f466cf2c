// Stand-in for Minecraft's Abilities (the host): a player's game-mode flags, saved with the player.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;

public class Abilities {
    /** invulnerable */
    public boolean f_35934_;
    /** flying */
    public boolean f_35935_;
    /** mayfly */
    public boolean f_35936_;
    /** instabuild (creative building) */
    public boolean f_35937_;

    public Abilities() {
    }
    /** addSaveData: the flags under "abilities". */
    public void m_35945_(CompoundTag p0) {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("invulnerable", f_35934_);
        tag.m_128379_("flying", f_35935_);
        tag.m_128379_("mayfly", f_35936_);
        tag.m_128379_("instabuild", f_35937_);
        p0.m_128365_("abilities", tag);
    }
    /** loadSaveData */
    public void m_35950_(CompoundTag p0) {
        if (p0.m_128441_("abilities")) {
            CompoundTag tag = p0.m_128469_("abilities");
            f_35934_ = tag.m_128471_("invulnerable");
            f_35935_ = tag.m_128471_("flying");
            f_35936_ = tag.m_128471_("mayfly");
            f_35937_ = tag.m_128471_("instabuild");
        }
    }
}
