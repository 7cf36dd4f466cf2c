/*
 * Passes each call unchanged, with the same arguments, to the matching method of
 * PoisonDragonClientParticles, so callers go through this class to spawn breath, trail and impact
 * particles.
 */
package com.fenvivo.poisondragons.client.particle;

import com.fenvivo.poisondragons.entity.PoisonDragonEntity;

public final class PoisonDragonParticleSpawner {
	private PoisonDragonParticleSpawner() {
	}

	public static void spawnBreath(PoisonDragonEntity dragon) {
		PoisonDragonClientParticles.spawnBreath(dragon);
	}

	public static void spawnTrail(double x, double y, double z, float size) {
		PoisonDragonClientParticles.spawnTrail(x, y, z, size);
	}

	public static void spawnImpact(double x, double y, double z, float size) {
		PoisonDragonClientParticles.spawnImpact(x, y, z, size);
	}
}
