// Stand-in for Minecraft's SoundType (the host): the sound group of a block (stored only; nothing plays sounds).
package net.minecraft.world.level.block;

public class SoundType {
    /** BONE_BLOCK */
    public static final SoundType f_56724_ = new SoundType(1.0F, 1.0F);
    /** GRASS */
    public static final SoundType f_56740_ = new SoundType(1.0F, 1.0F);
    /** STONE */
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F);
    /** METAL */
    public static final SoundType f_56743_ = new SoundType(1.0F, 1.5F);

    public final float f_56725_;
    public final float f_56726_;

    protected SoundType(float volume, float pitch) {
        this.f_56725_ = volume;
        this.f_56726_ = pitch;
    }
}
