// Stand-in for Minecraft's MapColor (the host): the colour a block shows on maps (stored only; no maps are drawn).
package net.minecraft.world.level.material;

public class MapColor {
    /** Host-internal: the colour of blocks made without one. */
    public static final MapColor NONE = new MapColor(0, 0x000000);
    /** COLOR_BROWN */
    public static final MapColor f_283748_ = new MapColor(26, 0x664C33);
    /** SAND (bone) */
    public static final MapColor f_283761_ = new MapColor(2, 0xF7E9A3);
    /** COLOR_GREEN */
    public static final MapColor f_283784_ = new MapColor(27, 0x667F33);
    /** COLOR_YELLOW */
    public static final MapColor f_283832_ = new MapColor(18, 0xE5E533);
    /** COLOR_PURPLE */
    public static final MapColor f_283889_ = new MapColor(24, 0x7F3FB2);
    /** METAL */
    public static final MapColor f_283906_ = new MapColor(6, 0xA7A7A7);
    /** PLANT */
    public static final MapColor f_283915_ = new MapColor(7, 0x007C00);

    public final int f_283805_;
    public final int f_283871_;

    protected MapColor(int id, int col) {
        this.f_283805_ = id;
        this.f_283871_ = col;
    }
}
