// Stand-in for Minecraft's Items (the host): only the members this mod calls.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = null;
    public static final Item f_42329_ = null;
    public static final Item f_42416_ = null;
    protected Items() {
    }
}
