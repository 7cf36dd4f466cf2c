/*
 * Places a dead poison dragon entity as a skeleton during world generation, gated by config
 * switches and a chance roll. The entity is created for the level's underlying world, moved onto
 * the surface near the feature origin, given a random age, variant, gender and facing, marked dead
 * and then added. Every path returns true, whether or not anything was placed.
 */
package com.fenvivo.poisondragons.world.feature;

import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class PoisonDragonSkeletonFeature extends Feature<NoneFeatureConfiguration> {

    private final EntityType<? extends PoisonDragonEntity> dragonType;

    public PoisonDragonSkeletonFeature(EntityType<? extends PoisonDragonEntity> dragonType, Codec<NoneFeatureConfiguration> codec) {
        super(codec);
        this.dragonType = dragonType;
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        if(!PoisonDragonConfig.ENABLE_POISON_DRAGONS.get() || !PoisonDragonConfig.GENERATE_POISON_DRAGON_SKELETONS.get()) {
            return true;
        }
        RandomSource random = context.m_225041_();
        int chance = PoisonDragonConfig.POISON_DRAGON_SKELETON_CHANCE.get();
        // A chance of zero or below turns skeletons off before any roll; otherwise placement goes
        // ahead only when the roll bounded by chance comes out zero, so larger values make
        // skeletons rarer.
        if(chance <= 0 || random.m_188503_(chance) != 0) {
            return true;
        }

        WorldGenLevel level = context.m_159774_();
        // The column is offset 8 on x and z from the feature origin, then raised to the
        // world-generation surface height there.
        BlockPos checkPos = level.m_5452_(Heightmap.Types.WORLD_SURFACE_WG, context.m_159777_().m_7918_(8, 0, 8));

        PoisonDragonEntity dragon = dragonType.m_20615_(level.m_6018_());
        if(dragon == null) {
            return true;
        }

        dragon.m_6034_(checkPos.m_123341_() + 0.5F, checkPos.m_123342_() + 1, checkPos.m_123343_() + 0.5F);

        int dragonAge = (10 + random.m_188503_(100));
        dragon.setAgeInDays(dragonAge);
        dragon.setVariant(random.m_188503_(4));
        dragon.setGender(random.m_188499_());
        dragon.setModelDead(true);
        dragon.modelDeadProgress = 20F;
        // Integer division: age 37 gives 37 / 5 = 7, then 7 / 2 = 3; the smallest age, 10, gives
        // 1.
        dragon.setDeathStage(dragonAge / 5 / 2);
        dragon.m_21557_(true);
        dragon.m_146922_(random.m_188503_(360));
        level.m_7967_(dragon);
        return true;
    }
}
