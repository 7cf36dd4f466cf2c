package com.fenvivo.poisondragons.event;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.mojang.authlib.GameProfile;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonRuntimeValidation {
    /**
     * Each scenario sits 16 blocks further along x at z+112, so walls, pigs and forges from one
     * case never reach another.
     */
    private static final BlockPos FLIGHT_POS = new BlockPos(8, 90, 40);

    // Checks that dragon breath reaches players, mobs and Dragonforge inputs in clear line of sight,
    // and is stopped by stone cover in between.
    private static void runPhase831BreathOcclusionValidation(ServerLevel level) {
        PoisonDragonEntity exposedPlayerDragon = createDragon(level, FLIGHT_POS.m_7918_(0, 0, 112), "PD Phase831 Exposed Player");
        exposedPlayerDragon.m_7105_(false);
        exposedPlayerDragon.m_21816_(null);
        FakePlayer exposedPlayer = FakePlayerFactory.get(level, new GameProfile(UUID.fromString("2c13511f-48f5-47b3-9c0d-351a41283101"), "PDCoverOpen"));
        exposedPlayer.revive();
        Vec3 exposedPoint = exposedPlayerDragon.getHeadPosition().m_82520_(2.4D, 0.0D, 0.0D);
        // Lowering by half the player's height centres the body on the aim point; a 1.8-tall
        // player stands 0.9 below it.
        exposedPlayer.m_7678_(exposedPoint.f_82479_, exposedPoint.f_82480_ - (double)(exposedPlayer.m_20206_() * 0.5F), exposedPoint.f_82481_, 0.0F, 0.0F);
        exposedPlayer.m_150110_().f_35934_ = false;
        exposedPlayer.m_150110_().f_35937_ = false;
        exposedPlayer.m_21153_(exposedPlayer.m_21233_());
        level.m_8834_(exposedPlayer);
        exposedPlayerDragon.m_6710_(exposedPlayer);
        exposedPlayer.m_21223_();
        exposedPlayerDragon.stimulateFire(exposedPoint.f_82479_, exposedPoint.f_82480_, exposedPoint.f_82481_, 1);
        // The player case checks that the dragon took the player as its target and that the aim
        // landed within 0.75 of the point, not a health drop.
        check(
                exposedPlayerDragon.canPoisonBreathAffect(exposedPlayer) && exposedPlayerDragon.m_5448_() == exposedPlayer && Math.abs(exposedPlayerDragon.getPoisonTargetX() - (float)exposedPoint.f_82479_) < 0.75F,
                "phase8.31 breath exposed player clear line accepted by player-specific breath path"
        );
        // Each player is removed before the next scenario, so it cannot be hit or targeted again.
        level.m_143261_(exposedPlayer, Entity.RemovalReason.DISCARDED);
        exposedPlayerDragon.m_146870_();

        PoisonDragonEntity wallPlayerDragon = createDragon(level, FLIGHT_POS.m_7918_(16, 0, 112), "PD Phase831 Wall Player");
        wallPlayerDragon.m_7105_(false);
        wallPlayerDragon.m_21816_(null);
        FakePlayer wallPlayer = FakePlayerFactory.get(level, new GameProfile(UUID.fromString("2c13511f-48f5-47b3-9c0d-351a41283102"), "PDCoverWall"));
        wallPlayer.revive();
        Vec3 wallHead = wallPlayerDragon.getHeadPosition();
        // The wall sits at x+1.4, between the head and the target placed at x+3.6.
        BlockPos wall = BlockPos.m_274561_(wallHead.f_82479_ + 1.4D, wallHead.f_82480_, wallHead.f_82481_);
        placeWall(level, wall);
        Vec3 wallPlayerPoint = wallHead.m_82520_(3.6D, 0.0D, 0.0D);
        wallPlayer.m_7678_(wallPlayerPoint.f_82479_, wallPlayerPoint.f_82480_ - (double)(wallPlayer.m_20206_() * 0.5F), wallPlayerPoint.f_82481_, 0.0F, 0.0F);
        wallPlayer.m_150110_().f_35934_ = false;
        wallPlayer.m_150110_().f_35937_ = false;
        wallPlayer.m_21153_(wallPlayer.m_21233_());
        level.m_8834_(wallPlayer);
        wallPlayerDragon.m_6710_(wallPlayer);
        float wallPlayerBefore = wallPlayer.m_21223_();
        wallPlayerDragon.stimulateFire(wallPlayerPoint.f_82479_, wallPlayerPoint.f_82480_, wallPlayerPoint.f_82481_, 1);
        check(nearly(wallPlayerBefore, wallPlayer.m_21223_()) && !wallPlayer.m_21023_(MobEffects.f_19614_), "phase8.31 breath wall player blocked by stone cover");
        // The breath must end within 2 blocks of the wall's x, not at the player 3.6 blocks out.
        check(Math.abs(wallPlayerDragon.getPoisonTargetX() - (float)wall.m_123341_()) < 2.0F, "phase8.31 breath wall impact terminates near blocking terrain targetX=" + wallPlayerDragon.getPoisonTargetX() + " wall=" + wall);
        level.m_143261_(wallPlayer, Entity.RemovalReason.DISCARDED);
        wallPlayerDragon.m_146870_();

        PoisonDragonEntity exposedMobDragon = createDragon(level, FLIGHT_POS.m_7918_(32, 0, 112), "PD Phase831 Exposed Pig");
        exposedMobDragon.m_7105_(false);
        exposedMobDragon.m_21816_(null);
        LivingEntity exposedPig = createPig(level, exposedMobDragon.getHeadPosition().m_82520_(2.4D, 0.0D, 0.0D));
        float exposedPigBefore = exposedPig.m_21223_();
        exposedMobDragon.stimulateFire(exposedPig.m_20185_(), exposedPig.m_20186_() + (double)(exposedPig.m_20206_() * 0.5F), exposedPig.m_20189_(), 1);
        check(exposedPig.m_21223_() < exposedPigBefore && exposedPig.m_21023_(MobEffects.f_19614_), "phase8.31 breath exposed pig damaged and poisoned");
        exposedMobDragon.m_146870_();
        exposedPig.m_146870_();

        PoisonDragonEntity wallMobDragon = createDragon(level, FLIGHT_POS.m_7918_(48, 0, 112), "PD Phase831 Wall Pig");
        wallMobDragon.m_7105_(false);
        wallMobDragon.m_21816_(null);
        Vec3 wallMobHead = wallMobDragon.getHeadPosition();
        BlockPos mobWall = BlockPos.m_274561_(wallMobHead.f_82479_ + 1.4D, wallMobHead.f_82480_, wallMobHead.f_82481_);
        placeWall(level, mobWall);
        LivingEntity wallPig = createPig(level, wallMobHead.m_82520_(3.6D, 0.0D, 0.0D));
        float wallPigBefore = wallPig.m_21223_();
        wallMobDragon.stimulateFire(wallPig.m_20185_(), wallPig.m_20186_() + (double)(wallPig.m_20206_() * 0.5F), wallPig.m_20189_(), 1);
        check(nearly(wallPigBefore, wallPig.m_21223_()) && !wallPig.m_21023_(MobEffects.f_19614_), "phase8.31 breath wall pig blocked by stone cover");
        wallMobDragon.m_146870_();
        wallPig.m_146870_();

        PoisonDragonEntity partialDragon = createDragon(level, FLIGHT_POS.m_7918_(64, 0, 112), "PD Phase831 Partial Cover");
        partialDragon.m_7105_(false);
        partialDragon.m_21816_(null);
        Vec3 partialHead = partialDragon.getHeadPosition();
        // This stone is one block off to the side in z, so it is not on the straight line to the
        // pig at x+2.6 and should not block the hit.
        level.m_46597_(BlockPos.m_274561_(partialHead.f_82479_ + 1.3D, partialHead.f_82480_, partialHead.f_82481_ + 1.0D), Blocks.f_50069_.m_49966_());
        LivingEntity partialPig = createPig(level, partialHead.m_82520_(2.6D, 0.0D, 0.0D));
        float partialBefore = partialPig.m_21223_();
        partialDragon.stimulateFire(partialPig.m_20185_(), partialPig.m_20186_() + (double)(partialPig.m_20206_() * 0.5F), partialPig.m_20189_(), 1);
        check(partialPig.m_21223_() < partialBefore && partialPig.m_21023_(MobEffects.f_19614_), "phase8.31 breath partial cover only hits when line is clear");
        partialDragon.m_146870_();
        partialPig.m_146870_();

        PoisonDragonEntity forgeDragon = createDragon(level, FLIGHT_POS.m_7918_(80, 0, 112), "PD Phase831 Forge Visible");
        BlockPos forgeCore = FLIGHT_POS.m_7918_(88, 0, 112);
        buildForgeWithInput(level, forgeCore, Direction.WEST);
        BlockPos forgeInput = forgeCore.m_121945_(Direction.WEST);
        // The dragon stands 5 blocks west of the input, centred on it in z, with yaw -90 facing +X
        // toward the forge.
        forgeDragon.m_7678_((double)forgeInput.m_123341_() - 5.0D, (double)forgeInput.m_123342_(), (double)forgeInput.m_123343_() + 0.5D, -90.0F, 0.0F);
        BlockEntity visibleForgeEntity = level.m_7702_(forgeCore);
        // If the block entity is missing or of another type this stays null, so the check fails
        // instead of throwing.
        PoisonDragonforgeBlockEntity visibleForge = visibleForgeEntity instanceof PoisonDragonforgeBlockEntity cast ? cast : null;
        // The breath aims at the centre of the input block.
        forgeDragon.stimulateFire((double)forgeInput.m_123341_() + 0.5D, (double)forgeInput.m_123342_() + 0.5D, (double)forgeInput.m_123343_() + 0.5D, 1);
        // A positive flame timer shows that the breath reached the forge input.
        check(visibleForge != null && visibleForge.lastDragonFlameTimer > 0, "phase8.31 breath visible Dragonforge input activates flame timer");
        forgeDragon.m_146870_();

        PoisonDragonEntity blockedForgeDragon = createDragon(level, FLIGHT_POS.m_7918_(96, 0, 112), "PD Phase831 Forge Blocked");
        BlockPos blockedCore = FLIGHT_POS.m_7918_(104, 0, 112);
        buildForgeWithInput(level, blockedCore, Direction.WEST);
        BlockPos blockedInput = blockedCore.m_121945_(Direction.WEST);
        blockedForgeDragon.m_7678_((double)blockedInput.m_123341_() - 5.0D, (double)blockedInput.m_123342_(), (double)blockedInput.m_123343_() + 0.5D, -90.0F, 0.0F);
        // Stone goes into the block between the dragon's head and the input's centre that this
        // call picks.
        BlockPos blockingStone = BlockPos.m_274446_(blockedForgeDragon.getHeadPosition().m_165921_(net.minecraft.world.phys.Vec3.m_82512_(blockedInput), 0.5D));
        // If that block is the input itself, move the stone one block west, toward the dragon, so
        // the input is not replaced.
        if (blockingStone.equals(blockedInput)) {
            blockingStone = blockedInput.m_121945_(Direction.WEST);
        }
        placeWall(level, blockingStone);
        BlockEntity blockedForgeEntity = level.m_7702_(blockedCore);
        PoisonDragonforgeBlockEntity blockedForge = blockedForgeEntity instanceof PoisonDragonforgeBlockEntity cast ? cast : null;
        blockedForgeDragon.stimulateFire((double)blockedInput.m_123341_() + 0.5D, (double)blockedInput.m_123342_() + 0.5D, (double)blockedInput.m_123343_() + 0.5D, 1);
        // The timer must stay exactly 0 here, meaning the input was never reached through the
        // stone.
        check(blockedForge != null && blockedForge.lastDragonFlameTimer == 0, "phase8.31 breath cannot activate Dragonforge through intervening stone wall");
        blockedForgeDragon.m_146870_();
    }

}
