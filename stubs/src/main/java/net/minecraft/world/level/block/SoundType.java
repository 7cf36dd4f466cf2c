// Stand-in for Minecraft's SoundType (the host): only the members this mod calls.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56724_ = null;
    public static final SoundType f_56740_ = null;
    public static final SoundType f_56742_ = null;
    public static final SoundType f_56743_ = null;
    protected SoundType() {
    }
}
