// Stand-in for Minecraft's BlockGetter (the host): block states, fluids and block entities by position, and block ray casts.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends LevelHeightAccessor {
    BlockEntity m_7702_(BlockPos pos);

    BlockState m_8055_(BlockPos pos);

    FluidState m_6425_(BlockPos pos);

    /** Ray cast from the context's start to its end against the blocks' collision shapes; the first face hit, or a miss at the end. */
    default BlockHitResult m_45547_(ClipContext context) {
        // Unlike Minecraft, which returns a miss at once when the start and end points are equal,
        // this stub still tests the block at that point. It also never consults fluids or the
        // blocks' interaction shapes.
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_);
        int y = (int) Math.floor(from.f_82480_);
        int z = (int) Math.floor(from.f_82481_);
        int endX = (int) Math.floor(to.f_82479_);
        int endY = (int) Math.floor(to.f_82480_);
        int endZ = (int) Math.floor(to.f_82481_);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double deltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dx);
        double deltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dy);
        double deltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dz);
        double nextX = stepX == 0 ? Double.MAX_VALUE : deltaX * (stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
        double nextY = stepY == 0 ? Double.MAX_VALUE : deltaY * (stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
        double nextZ = stepZ == 0 ? Double.MAX_VALUE : deltaZ * (stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
        int guard = Math.abs(endX - x) + Math.abs(endY - y) + Math.abs(endZ - z) + 1;
        for (int i = 0; i <= guard; i++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockHitResult hit = clipBlock(from, to, pos);
            if (hit != null) {
                return hit;
            }
            if (x == endX && y == endY && z == endZ) {
                break;
            }
            if (nextX <= nextY && nextX <= nextZ) {
                x += stepX;
                nextX += deltaX;
            } else if (nextY <= nextZ) {
                y += stepY;
                nextY += deltaY;
            } else {
                z += stepZ;
                nextZ += deltaZ;
            }
        }
        return BlockHitResult.m_82426_(to, nearestFace(-dx, -dy, -dz), BlockPos.m_274446_(to));
    }

    /** The hit of the segment against the collision boxes of the block at pos, or null. */
    private BlockHitResult clipBlock(Vec3 from, Vec3 to, BlockPos pos) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return null;
        }
        VoxelShape shape = state.m_60812_(this, pos);
        if (shape.m_83281_()) {
            return null;
        }
        double best = Double.MAX_VALUE;
        Direction bestFace = null;
        for (AABB local : shape.m_83299_()) {
            AABB box = local.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            double[] result = intersect(from, to, box);
            if (result != null && result[0] < best) {
                best = result[0];
                bestFace = faceOf((int) result[1]);
            }
        }
        if (bestFace == null) {
            return null;
        }
        Vec3 at = new Vec3(from.f_82479_ + (to.f_82479_ - from.f_82479_) * best,
                from.f_82480_ + (to.f_82480_ - from.f_82480_) * best,
                from.f_82481_ + (to.f_82481_ - from.f_82481_) * best);
        return new BlockHitResult(at, bestFace, pos, false);
    }

    /** Slab test: {entry fraction, axis*2 + (1 if entered from the max side)}, or null. */
    private static double[] intersect(Vec3 from, Vec3 to, AABB box) {
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double enter = 0.0D;
        double exit = 1.0D;
        int face = -1;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9D) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) {
                    return null;
                }
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            int side = delta[axis] > 0 ? 0 : 1;
            if (t1 > t2) {
                double swap = t1;
                t1 = t2;
                t2 = swap;
            }
            if (t1 > enter) {
                enter = t1;
                face = axis * 2 + side;
            }
            exit = Math.min(exit, t2);
            if (enter > exit) {
                return null;
            }
        }
        // A segment that starts inside a box is reported here as an UP hit at its start, with
        // inside set to false. Minecraft reports such a start as an inside hit facing against the
        // ray, and gives no hit for a zero-length segment.
        if (face < 0) {
            face = 3;
        }
        return new double[]{enter, face};
    }

    private static Direction faceOf(int code) {
        return switch (code) {
            case 0 -> Direction.WEST;
            case 1 -> Direction.EAST;
            case 2 -> Direction.DOWN;
            case 3 -> Direction.UP;
            case 4 -> Direction.NORTH;
            default -> Direction.SOUTH;
        };
    }

    private static Direction nearestFace(double x, double y, double z) {
        double ax = Math.abs(x);
        double ay = Math.abs(y);
        double az = Math.abs(z);
        if (ax >= ay && ax >= az) {
            return x > 0 ? Direction.EAST : Direction.WEST;
        }
        if (ay >= az) {
            return y > 0 ? Direction.UP : Direction.DOWN;
        }
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
