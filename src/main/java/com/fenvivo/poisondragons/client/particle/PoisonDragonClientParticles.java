/*
 * Creates breath, trail and impact particles and hands each one to the client's particle engine.
 * Each method first reads the current client level and does nothing when it is null, so calls made
 * while no world is loaded are dropped. Breath particles start at the dragon's head and follow the
 * dragon. Trail and impact particles take only a position and a size.
 */
package com.fenvivo.poisondragons.client.particle;

import com.fenvivo.poisondragons.client.render.PoisonDragonTextures;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public final class PoisonDragonClientParticles {
	private PoisonDragonClientParticles() {
	}

	public static void spawnBreath(PoisonDragonEntity dragon) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level != null) {
			// Age 0 gives the particle its full 24-tick dragon lifetime.
			Minecraft.m_91087_().f_91061_.m_107344_(new PoisonDragonBreathParticle(
				level,
				dragon.getHeadPosition().f_82479_,
				dragon.getHeadPosition().f_82480_,
				dragon.getHeadPosition().f_82481_,
				0.0D,
				0.0D,
				0.0D,
				dragon,
				0
			));
		}
	}

	public static void spawnTrail(double x, double y, double z, float size) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level != null) {
			// Zero velocity and no dragon give a particle that stays in place, shrinks and expires
			// after 12 ticks.
			Minecraft.m_91087_().f_91061_.m_107344_(new PoisonDragonBreathParticle(
				level,
				x,
				y,
				z,
				0.0D,
				0.0D,
				0.0D,
				size,
				PoisonDragonTextures.BREATH_CORE
			));
		}
	}

	public static void spawnImpact(double x, double y, double z, float size) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level != null) {
			// Uses the impact factory, so unlike a trail particle this one starts with a random
			// drift.
			Minecraft.m_91087_().f_91061_.m_107344_(PoisonDragonBreathParticle.impact(level, x, y, z, size));
		}
	}
}
