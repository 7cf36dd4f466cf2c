// Stand-in for Minecraft's LevelAccessor (the host): a level seen by world generation and blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.player.Player;

public interface LevelAccessor extends CommonLevelAccessor {
    void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    DifficultyInstance m_6436_(BlockPos pos);

    RandomSource m_213780_();
}
