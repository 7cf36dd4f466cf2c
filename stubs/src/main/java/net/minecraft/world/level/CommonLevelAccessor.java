// Stand-in for Minecraft's CommonLevelAccessor (the host): only the members this mod calls.
package net.minecraft.world.level;

public interface CommonLevelAccessor extends EntityGetter, LevelReader, LevelWriter {
}
