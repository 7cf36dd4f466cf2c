// Stand-in for Minecraft's MapColor (the host): only the members this mod calls.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283748_ = null;
    public static final MapColor f_283761_ = null;
    public static final MapColor f_283784_ = null;
    public static final MapColor f_283832_ = null;
    public static final MapColor f_283889_ = null;
    public static final MapColor f_283906_ = null;
    public static final MapColor f_283915_ = null;
    protected MapColor() {
    }
}
