// Stand-in for Minecraft's InteractionResult (the host): only the members this mod calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    public boolean m_19077_() {
        return false;
    }
    public static InteractionResult m_19078_(boolean p0) {
        return null;
    }
}
