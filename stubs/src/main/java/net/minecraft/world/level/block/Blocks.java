// Stand-in for Minecraft's Blocks (the host): only the members this mod calls.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_152481_ = null;
    public static final Block f_49994_ = null;
    public static final Block f_50016_ = null;
    public static final Block f_50034_ = null;
    public static final Block f_50050_ = null;
    public static final Block f_50051_ = null;
    public static final Block f_50052_ = null;
    public static final Block f_50053_ = null;
    public static final Block f_50054_ = null;
    public static final Block f_50055_ = null;
    public static final Block f_50069_ = null;
    public static final Block f_50087_ = null;
    public static final Block f_50440_ = null;
    public static final Block f_50493_ = null;
    public static final Block f_50652_ = null;
    public static final Block f_50752_ = null;
    protected Blocks() {
    }
}
