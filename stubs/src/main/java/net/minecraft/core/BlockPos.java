// Stand-in for Minecraft's BlockPos (the host): only the members this mod calls.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

import java.util.stream.Stream;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = null;
    protected BlockPos() {
    }
    public BlockPos(int p0, int p1, int p2) {
    }
    public static Iterable<BlockPos> m_121940_(BlockPos p0, BlockPos p1) {
        return new java.util.ArrayList<>();
    }
    public BlockPos m_121945_(Direction p0) {
        return null;
    }
    public static Stream<BlockPos> m_121990_(BlockPos p0, BlockPos p1) {
        return Stream.empty();
    }
    public BlockPos m_122012_() {
        return null;
    }
    public BlockPos m_122019_() {
        return null;
    }
    public BlockPos m_122024_() {
        return null;
    }
    public BlockPos m_122025_(int p0) {
        return null;
    }
    public BlockPos m_122029_() {
        return null;
    }
    public Vec3 m_252807_() {
        return null;
    }
    public static BlockPos m_274446_(Position p0) {
        return null;
    }
    public static BlockPos m_274561_(double p0, double p1, double p2) {
        return null;
    }
    public BlockPos m_5484_(Direction p0, int p1) {
        return null;
    }
    public BlockPos m_6625_(int p0) {
        return null;
    }
    public BlockPos m_6630_(int p0) {
        return null;
    }
    public BlockPos m_7494_() {
        return null;
    }
    public BlockPos m_7495_() {
        return null;
    }
    public BlockPos m_7918_(int p0, int p1, int p2) {
        return null;
    }
    public BlockPos m_7949_() {
        return null;
    }
}
