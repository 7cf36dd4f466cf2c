// Stand-in for Minecraft's ChunkPos (the host): the x and z of a 16 x 16 column of blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /** getMinBlockX. */
    public int m_45604_() {
        return f_45578_ << 4;
    }

    /** getMinBlockZ. */
    public int m_45605_() {
        return f_45579_ << 4;
    }

    /** getMiddleBlockX. */
    public int m_151390_() {
        return (f_45578_ << 4) + 7;
    }

    /** getMiddleBlockZ. */
    public int m_151393_() {
        return (f_45579_ << 4) + 7;
    }

    /** toLong: x in the low 32 bits, z in the high. */
    public long m_45588_() {
        return m_45589_(f_45578_, f_45579_);
    }

    public static long m_45589_(int x, int z) {
        return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChunkPos pos && pos.f_45578_ == f_45578_ && pos.f_45579_ == f_45579_;
    }

    @Override
    public int hashCode() {
        return 31 * f_45578_ + f_45579_;
    }

    @Override
    public String toString() {
        return "[" + f_45578_ + ", " + f_45579_ + "]";
    }
}
