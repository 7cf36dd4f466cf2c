// Stand-in for Minecraft's InteractionHand (the host): only the members this mod calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND;

}
