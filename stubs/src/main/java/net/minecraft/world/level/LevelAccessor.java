// Stand-in for Minecraft's LevelAccessor (the host): only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.player.Player;

public interface LevelAccessor extends CommonLevelAccessor {
    default void m_5594_(Player p0, BlockPos p1, SoundEvent p2, SoundSource p3, float p4, float p5) {
    }
    default DifficultyInstance m_6436_(BlockPos p0) {
        return null;
    }
}
