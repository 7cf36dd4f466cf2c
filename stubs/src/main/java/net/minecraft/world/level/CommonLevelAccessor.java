// Stand-in for Minecraft's CommonLevelAccessor (the host): entity, block read and block write access together.
package net.minecraft.world.level;

public interface CommonLevelAccessor extends EntityGetter, LevelReader, LevelWriter {
}
