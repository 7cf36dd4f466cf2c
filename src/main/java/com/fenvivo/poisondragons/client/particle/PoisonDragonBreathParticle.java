/*
 * Draws one camera-facing poison breath quad with its own texture, in one of two modes chosen by
 * whether a dragon is attached. With a dragon, the particle lives 24 ticks, keeps its full size
 * and speeds up every tick toward a jittered point near the dragon's poison target. Without one,
 * used for trails and impacts, it lives 12 ticks, shrinks with age and slows by damping. Rendering
 * builds and finishes its own quad batch through the Tesselator rather than writing to the buffer
 * it is given.
 */
package com.fenvivo.poisondragons.client.particle;

import com.fenvivo.poisondragons.client.render.PoisonDragonTextures;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PoisonDragonBreathParticle extends TextureSheetParticle {
	private final ResourceLocation texture;
	/**
	 * The spawn point and the target below are fixed after construction, so the per-tick push
	 * toward the target never changes.
	 */
	private final double initialX;
	private final double initialY;
	private final double initialZ;
	private double targetX;
	private double targetY;
	private double targetZ;
	private final float speedBonus;
	/**
	 * Null for trail and impact particles; lifetime, fade and movement all branch on it.
	 */
	@Nullable
	private PoisonDragonEntity dragon;

	public PoisonDragonBreathParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, float dragonSize, ResourceLocation texture) {
		super(level, x, y, z, xSpeed, ySpeed, zSpeed);
		this.texture = texture;
		this.initialX = x;
		this.initialY = y;
		this.initialZ = z;
		// The jitter is the difference of two draws from f_107223_, scaled by 0.85 times
		// dragonSize, so a bigger size spreads targets wider.
		this.targetX = x + (this.f_107223_.m_188501_() - this.f_107223_.m_188501_()) * 0.85F * dragonSize;
		this.targetY = y + (this.f_107223_.m_188501_() - this.f_107223_.m_188501_()) * 0.85F * dragonSize;
		this.targetZ = z + (this.f_107223_.m_188501_() - this.f_107223_.m_188501_()) * 0.85F * dragonSize;
		this.speedBonus = this.f_107223_.m_188501_() * 0.015F;
		this.f_107227_ = 0.75F + this.f_107223_.m_188501_() * 0.25F;
		this.f_107228_ = 1.0F;
		this.f_107229_ = 0.75F + this.f_107223_.m_188501_() * 0.2F;
		this.f_107230_ = 0.72F;
		this.m_107264_(x, y, z);
	}

	public PoisonDragonBreathParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, PoisonDragonEntity dragon, int startingAge) {
		// getRenderSize() times 0.08 is given the bounds 0.55 and 3.0 to form the size; for
		// example, a render size of 10 gives 0.8, which lies inside both bounds.
		this(level, x, y, z, xSpeed, ySpeed, zSpeed, Mth.m_14036_(dragon.getRenderSize() * 0.08F, 0.55F, 3.0F), PoisonDragonTextures.BREATH_CORE);
		this.dragon = dragon;
		// Replaces the target set by the delegated constructor with the dragon's poison target
		// plus jitter scaled by 3.5, independent of size.
		this.targetX = dragon.getPoisonTargetX() + (this.f_107223_.m_188501_() - this.f_107223_.m_188501_()) * 3.5D;
		this.targetY = dragon.getPoisonTargetY() + (this.f_107223_.m_188501_() - this.f_107223_.m_188501_()) * 3.5D;
		this.targetZ = dragon.getPoisonTargetZ() + (this.f_107223_.m_188501_() - this.f_107223_.m_188501_()) * 3.5D;
		// A nonzero startingAge lets a caller begin a particle partway through its 24-tick life.
		this.f_107224_ = startingAge;
	}

	public static PoisonDragonBreathParticle impact(ClientLevel level, double x, double y, double z, float size) {
		PoisonDragonBreathParticle particle = new PoisonDragonBreathParticle(level, x, y, z, 0.0D, 0.0D, 0.0D, size, PoisonDragonTextures.BREATH_CORE);
		// Impact particles get a small random sideways drift and an upward push, which the
		// dragonless tick then damps.
		particle.f_107215_ = (particle.f_107223_.m_188500_() - 0.5D) * 0.04D;
		particle.f_107216_ = particle.f_107223_.m_188500_() * 0.035D;
		particle.f_107217_ = (particle.f_107223_.m_188500_() - 0.5D) * 0.04D;
		particle.f_107230_ = 0.75F;
		return particle;
	}

	public int m_107273_() {
		return this.dragon == null ? 12 : 24;
	}

	public void m_5744_(@NotNull VertexConsumer buffer, Camera camera, float partialTicks) {
		// The age check runs before the quad is built.
		if (this.f_107224_ > this.m_107273_()) {
			this.m_107274_();
		}

		Vec3 cameraPos = camera.m_90583_();
		float x = (float)(Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cameraPos.m_7096_());
		float y = (float)(Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cameraPos.m_7098_());
		float z = (float)(Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cameraPos.m_7094_());
		// The camera's quaternion is copied before mul because JOML's mul changes the quaternion
		// it is called on, which would alter the camera.
		Quaternionf quaternion = this.f_107231_ == 0.0F ? camera.m_253121_() : new Quaternionf(camera.m_253121_()).mul(Axis.f_252403_.m_252961_(Mth.m_14179_(partialTicks, this.f_107204_, this.f_107231_)));
		// Unit corners from -1 to 1 are rotated, scaled and moved to the particle, so the quad's
		// half-width equals size; a size of 0.5 gives a quad one block wide.
		Vector3f[] corners = {
			new Vector3f(-1.0F, -1.0F, 0.0F),
			new Vector3f(-1.0F, 1.0F, 0.0F),
			new Vector3f(1.0F, 1.0F, 0.0F),
			new Vector3f(1.0F, -1.0F, 0.0F)
		};
		float size = this.m_5902_(partialTicks);

		for (int i = 0; i < 4; i++) {
			corners[i] = quaternion.transform(corners[i]);
			corners[i].mul(size);
			corners[i].add(x, y, z);
		}

		RenderSystem.setShaderTexture(0, this.texture);
		int light = this.m_6355_(partialTicks);
		// Opens a QUADS batch on the shared Tesselator and closes it after the fourth vertex, so
		// this particle is drawn within this call with the texture bound just above.
		BufferBuilder builder = Tesselator.m_85913_().m_85915_();
		builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
		builder.m_5483_(corners[0].x(), corners[0].y(), corners[0].z()).m_7421_(1.0F, 1.0F).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
		builder.m_5483_(corners[1].x(), corners[1].y(), corners[1].z()).m_7421_(1.0F, 0.0F).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
		builder.m_5483_(corners[2].x(), corners[2].y(), corners[2].z()).m_7421_(0.0F, 0.0F).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
		builder.m_5483_(corners[3].x(), corners[3].y(), corners[3].z()).m_7421_(0.0F, 1.0F).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
		Tesselator.m_85913_().m_85914_();
	}

	/**
	 * Every partial tick gets the same value 240, so brightness does not follow the world light.
	 */
	public int m_6355_(float partialTick) {
		return 240;
	}

	@Override
	public float m_5902_(float partialTicks) {
		// For a dragonless particle at age 6 of 12 with partialTicks 0, life is 0.5 and fade is 1
		// - 0.275 = 0.725.
		float life = (this.f_107224_ + partialTicks) / this.m_107273_();
		float fade = this.dragon == null ? Mth.m_14036_(1.0F - life * 0.55F, 0.25F, 1.0F) : 1.0F;
		return super.m_5902_(partialTicks) * fade;
	}

	@Override
	public void m_5989_() {
		// The inherited tick runs first, so velocity changed below takes effect on the next tick.
		super.m_5989_();
		if (this.dragon == null) {
			// Damping by 0.94 a tick takes a speed of 0.02 to 0.0188 after one tick.
			this.f_107215_ *= 0.94D;
			this.f_107216_ *= 0.94D;
			this.f_107217_ *= 0.94D;
			return;
		}

		double dx = this.targetX - this.initialX;
		double dy = this.targetY - this.initialY;
		double dz = this.targetZ - this.initialZ;
		float speed = 0.015F + this.speedBonus;
		// The same amount is added each tick, so velocity grows steadily; with dx 10 and speed
		// 0.02, x speed rises by 0.2 per tick.
		this.f_107215_ += dx * speed;
		this.f_107216_ += dy * speed;
		this.f_107217_ += dz * speed;
	}

	@NotNull
	public ParticleRenderType m_7556_() {
		return ParticleRenderType.f_107433_;
	}
}
