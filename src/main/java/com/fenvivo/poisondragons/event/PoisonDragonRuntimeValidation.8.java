package com.fenvivo.poisondragons.event;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonPartEntity;
import com.fenvivo.poisondragons.registry.PDEntities;
import com.fenvivo.poisondragons.registry.PDItems;
import com.mojang.authlib.GameProfile;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.fml.common.Mod;

/**
 * Runtime checks for poison dragon behaviour, registered on the Forge event bus. Each run builds
 * its own scene in a live server level and reports results through pass and check.
 */
@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonRuntimeValidation {
	/**
	 * Every fake player below uses this one profile id. Dragons owned by one test fake player are
	 * therefore owned by the same id as any other.
	 */
	private static final UUID OWNER = UUID.fromString("3b61a4b4-8834-4cf0-ad1b-8bb9d751fa22");
	/**
	 * Base sites for the dragon and forge tests. Each test adds its own offset so that their
	 * scenes don't overlap.
	 */
	private static final BlockPos DRAGON_POS = new BlockPos(8, 90, 8);
	private static final BlockPos FORGE_POS = new BlockPos(24, 90, 8);

	/**
	 * Kills an old dragon, then harvests the corpse with empty-hand interactions until it is gone.
	 * Afterwards no dragon body or part may remain for players or mobs to collide with.
	 */
	private static void runPhase817CorpseCleanupValidation(ServerLevel level) {
		BlockPos pos = DRAGON_POS.m_7918_(32, 0, 176);
		PoisonDragonEntity corpse = createDragon(level, pos, "PD Phase817 Natural Corpse");
		corpse.setAgeInDays(100);
		// Health is restored first so the kill below goes from full health. That way the result
		// doesn't depend on earlier damage.
		corpse.m_21153_(corpse.m_21233_());
		corpse.m_6469_(level.m_269111_().m_287172_(), Float.MAX_VALUE);
		// A few ticks let the death handling run before the corpse state is logged.
		forceTickValidationEntity(corpse, 3);
		// Integer division capped at 25. Age 100 gives 100/5 = 20 stages, and any age of 125 or
		// more gives 25.
		int maximumDeathStage = Math.min(corpse.getAgeInDays() / 5, 25);
		// Captured while the corpse still exists. Later queries search its old footprint plus 3
		// blocks on every side, which also covers parts lying outside the body box.
		AABB corpseBox = corpse.m_20191_().m_82400_(3.0D);
		pass("phase8.17 corpse before final parentUuid=" + corpse.m_20148_()
			+ " parentId=" + corpse.m_19879_()
			+ " parentAabb=" + corpse.m_20191_()
			+ " parts=" + corpse.getPoisonParts().length
			+ " deathStage=" + corpse.getDeathStage()
			+ " maximum=" + maximumDeathStage
			+ " removed=" + corpse.m_213877_());
		for (PoisonDragonPartEntity part : corpse.getPoisonParts()) {
			pass("phase8.17 corpse part before final name=" + part.getPartName()
				+ " id=" + part.m_19879_()
				+ " aabb=" + part.m_20191_()
				+ " removed=" + part.m_213877_());
		}
		FakePlayer fake = FakePlayerFactory.get(level, new GameProfile(OWNER, "PDPhase817Corpse"));
		fake.m_7678_(corpse.m_20185_() - 2.0D, corpse.m_20186_(), corpse.m_20189_(), 0.0F, 0.0F);
		fake.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		int guard = 0;
		// Stops as soon as the corpse is removed, or after maximumDeathStage + 4 interactions. At
		// age 100 that is 24 interactions. On removal, guard equals the number of interactions
		// made. If the loop runs out, guard ends at 25, one more than the limit.
		while (!corpse.m_213877_() && guard++ < maximumDeathStage + 4) {
			corpse.m_7111_(fake, Vec3.f_82478_, InteractionHand.MAIN_HAND);
		}
		pass("phase8.17 corpse final removal removed=" + corpse.m_213877_()
			+ " partsAfter=" + corpse.getPoisonParts().length
			+ " guard=" + guard
			+ " reason=DISCARDED");
		int serverParents = level.m_6443_(PoisonDragonEntity.class, corpseBox, entity -> !entity.m_213877_()).size();
		// A null excluded entity means nothing is skipped, so every live part in the box is
		// counted.
		int serverParts = level.m_6249_((Entity) null, corpseBox, entity -> entity instanceof PoisonDragonPartEntity && !entity.m_213877_()).size();
		check(serverParents == 0, "phase8.17 corpse server parent query zero count=" + serverParents);
		check(serverParts == 0, "phase8.17 corpse server part query zero count=" + serverParts);
		Entity pig = EntityType.f_20510_.m_20615_(level);
		if (pig == null) {
			throw new IllegalStateException("Pig factory returned null for corpse collision validation");
		}
		// Both probes stand at the centre of the corpse block. Each query excludes the probe
		// itself, so only dragon bodies or parts can be counted.
		pig.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 0.0F, 0.0F);
		AABB pigAtCorpse = pig.m_20191_();
		fake.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 0.0F, 0.0F);
		AABB playerAtCorpse = fake.m_20191_();
		int pigPoisonColliders = level.m_6249_(pig, pigAtCorpse,
			entity -> !entity.m_213877_()
				&& (entity instanceof PoisonDragonEntity || entity instanceof PoisonDragonPartEntity)).size();
		int playerPoisonColliders = level.m_6249_(fake, playerAtCorpse,
			entity -> !entity.m_213877_()
				&& (entity instanceof PoisonDragonEntity || entity instanceof PoisonDragonPartEntity)).size();
		check(pigPoisonColliders == 0, "phase8.17 corpse pig has no Poison collision source at former corpse count=" + pigPoisonColliders
			+ " aabb=" + pigAtCorpse);
		check(playerPoisonColliders == 0, "phase8.17 corpse player has no Poison collision source at former corpse count=" + playerPoisonColliders
			+ " aabb=" + playerAtCorpse);
		// The pig is only used for its box.
		pig.m_146870_();
	}

	private static void runPhase817DragonMealEntityInteractionValidation(ServerLevel level) {
		BlockPos pos = DRAGON_POS.m_7918_(48, 0, 176);
		PoisonDragonEntity mealDragon = createDragon(level, pos, "PD Phase817 Meal Dragon");
		// Age 49 is the starting point. The stage, size and part checks below expect eleven meals
		// to move the dragon into the next stage.
		mealDragon.setAgeInDays(49);
		FakePlayer owner = FakePlayerFactory.get(level, new GameProfile(OWNER, "PDPhase817Meal"));
		owner.m_7678_(mealDragon.m_20185_() - 1.75D, mealDragon.m_20186_(), mealDragon.m_20189_(), 90.0F, 0.0F);
		// Ownership is set before feeding, because the meal interaction is done as this owner.
		ownPoisonDragon(mealDragon, owner);
		// The stack of 16 covers the one plus ten interactions below.
		owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(PDItems.DRAGON_MEAL.get(), 16));
		EntityHitResult hit = new EntityHitResult(mealDragon);
		check(hit.m_82443_() instanceof PoisonDragonEntity, "phase8.17 dragon meal target hit result EntityHitResult target="
			+ entityName(hit.m_82443_()) + " held=" + itemName(owner.m_21120_(InteractionHand.MAIN_HAND)));
		int ageBefore = mealDragon.getAgeInDays();
		int stageBefore = mealDragon.getDragonStage();
		float renderBefore = mealDragon.getRenderSize();
		float maxBefore = mealDragon.m_21233_();
		double widthBefore = mealDragon.m_20205_();
		double heightBefore = mealDragon.m_20206_();
		int partsBefore = livePartArrayCount(mealDragon);
		InteractionResult one = mealDragon.m_6096_(owner, InteractionHand.MAIN_HAND);
		check(one.m_19077_(), "phase8.17 dragon meal one real entity interaction consumed result=" + one);
		check(mealDragon.getAgeInDays() > ageBefore, "phase8.17 dragon meal one grows age before=" + ageBefore + " after=" + mealDragon.getAgeInDays());
		int ageAfterOne = mealDragon.getAgeInDays();
		for (int i = 0; i < 10; i++) {
			mealDragon.m_6096_(owner, InteractionHand.MAIN_HAND);
		}
		// At least one day per meal. A single meal may add more.
		check(mealDragon.getAgeInDays() >= ageAfterOne + 10, "phase8.17 dragon meal ten grows age afterOne=" + ageAfterOne
			+ " afterTen=" + mealDragon.getAgeInDays());
		pass("phase8.17 dragon meal before age=" + ageBefore
			+ " stage=" + stageBefore + " render=" + renderBefore
			+ " maxHealth=" + maxBefore
			+ " dims=" + widthBefore + "x" + heightBefore
			+ " parts=" + partsBefore
			+ " after1=" + ageAfterOne
			+ " after10=" + mealDragon.getAgeInDays() + " stage=" + mealDragon.getDragonStage()
			+ " render=" + mealDragon.getRenderSize() + " maxHealth=" + mealDragon.m_21233_()
			+ " dims=" + mealDragon.m_20205_() + "x" + mealDragon.m_20206_()
			+ " parts=" + livePartArrayCount(mealDragon));
		// Max health may stay equal, but stage, render size and width must all grow. The part
		// array must hold exactly 10 live parts.
		check(mealDragon.getDragonStage() > stageBefore
			&& mealDragon.getRenderSize() > renderBefore
			&& mealDragon.m_20205_() > widthBefore
			&& mealDragon.m_21233_() >= maxBefore
			&& livePartArrayCount(mealDragon) == 10,
			"phase8.17 dragon meal threshold updates stage/render/dimensions/attributes/multipart stage="
				+ stageBefore + "->" + mealDragon.getDragonStage());
	}

	private static void runMountedDragonforgeBreathValidation(ServerLevel level) {
		BlockPos corePos = FORGE_POS.m_7918_(0, 0, 72);
		Direction inputDirection = Direction.WEST;
		// The input block is one step west of the core, so the core lies toward +X from it.
		BlockPos inputPos = corePos.m_121945_(inputDirection);
		buildForgeWithInput(level, corePos, inputDirection);
		PoisonDragonforgeBlockEntity forge = null;
		BlockEntity blockEntity = level.m_7702_(corePos);
		if (blockEntity instanceof PoisonDragonforgeBlockEntity found) {
			forge = found;
		}
		check(forge != null && forge.assembled(), "phase8 mounted dragonforge forge assembled");
		// The check above only records a failure. The return stops the remaining steps, which all
		// need the forge.
		if (forge == null) {
			return;
		}
		forge.m_6836_(0, new ItemStack(Items.f_42416_));
		forge.m_6836_(1, new ItemStack(PDItems.POISON_DRAGON_BLOOD.get()));
		// The output slot is cleared so cooking isn't held up by a leftover stack.
		forge.m_6836_(2, ItemStack.f_41583_);
		PoisonDragonEntity dragon = createDragon(level, inputPos.m_122025_(10), "PD Phase8 Mounted Forge Dragon");
		FakePlayer rider = FakePlayerFactory.get(level, new GameProfile(OWNER, "PDForgeRider"));
		// A yaw of -90 faces +X, toward the core. Yaw and pitch are also set on their own after
		// the move.
		rider.m_7678_(dragon.m_20185_(), dragon.m_20186_() + 1.0D, dragon.m_20189_(), -90.0F, 0.0F);
		rider.m_146922_(-90.0F);
		rider.m_146926_(0.0F);
		check(rider.m_7998_(dragon, true), "phase8 mounted dragonforge rider mounted");
		int flameBefore = forge.lastDragonFlameTimer;
		int cookBefore = forge.cookTime;
		// Control state 1 starts the breath. stimulateFire aims it at the centre of the input
		// block.
		dragon.setControlState((byte) 1);
		dragon.stimulateFire(inputPos.m_123341_() + 0.5D, inputPos.m_123342_() + 0.5D, inputPos.m_123343_() + 0.5D, 1);
		// The forge is ticked by hand, so progress doesn't depend on whether the chunk is ticking.
		for (int i = 0; i < 20; i++) {
			PoisonDragonforgeBlockEntity.tick(level, corePos, level.m_8055_(corePos), forge);
		}
		check(forge.lastDragonFlameTimer > flameBefore, "phase8 mounted dragonforge breath activates flame timer before=" + flameBefore + " after=" + forge.lastDragonFlameTimer);
		check(forge.cookTime > cookBefore, "phase8 mounted dragonforge breath advances cook progress before=" + cookBefore + " after=" + forge.cookTime);
		// Releasing clears both the control state and the breathing flag. The ticks after that
		// confirm breath doesn't restart by itself.
		dragon.setControlState((byte) 0);
		dragon.setBreathingFire(false);
		forceTickValidationEntity(dragon, 5);
		check(!dragon.isBreathingFire(), "phase8 mounted dragonforge breath stops on release");
		dragon.m_146870_();
	}

	private static void runPhase8WorldgenPhysicalValidation(ServerLevel level) {
		BlockPos origin = phase8Origin(level.m_7328_());
		// Searches up to 512 around the origin for each structure. The cave sample also reports
		// cover and depth.
		StructurePhysicalSample roost = physicalStructureSample(level, "poison_dragon_roost", origin, 512, false);
		check(roost.located(), "phase8 physical roost located");
		check(roost.poisonBlocks() > 0, "phase8 physical roost has poison structure blocks count=" + roost.poisonBlocks());
		check(roost.chests() > 0, "phase8 physical roost has loot chests count=" + roost.chests());
		check(roost.dragonCount() > 0, "phase8 physical roost spawned wild dragon count=" + roost.dragonCount());
		check(roost.homeAssigned(), "phase8 physical roost has at least one home-assigned dragon");
		pass("phase8 physical roost " + roost.summary());
		StructurePhysicalSample cave = physicalStructureSample(level, "poison_dragon_cave", origin, 512, true);
		check(cave.located(), "phase8 physical cave located");
		check(cave.poisonBlocks() > 0, "phase8 physical cave has poison structure blocks count=" + cave.poisonBlocks());
		check(cave.chests() > 0, "phase8 physical cave has loot chests count=" + cave.chests());
		check(cave.dragonCount() > 0, "phase8 physical cave spawned wild dragon count=" + cave.dragonCount());
		check(cave.homeAssigned(), "phase8 physical cave has at least one home-assigned dragon");
		// A cave only counts as underground if its lowest block is below the surface height.
		check(cave.minY() < cave.surfaceY(), "phase8 physical cave is underground minY=" + cave.minY() + " surfaceY=" + cave.surfaceY());
		pass("phase8 physical cave " + cave.summary());
		int roostBefore = roost.dragonCount();
		// Forces the chunks around the structure again, then recounts within 128. The count must
		// equal the sample's, so a reload must not spawn the dragons a second time.
		forceStructureChunks(level, roost.locatePos(), 5);
		int roostAfter = countStructureDragons(level, roost.locatePos(), 128);
		check(roostAfter == roostBefore, "phase8 roost chunk reload does not duplicate dragons before=" + roostBefore + " after=" + roostAfter);
		int caveBefore = cave.dragonCount();
		forceStructureChunks(level, cave.locatePos(), 5);
		int caveAfter = countStructureDragons(level, cave.locatePos(), 128);
		check(caveAfter == caveBefore, "phase8 cave chunk reload does not duplicate dragons before=" + caveBefore + " after=" + caveAfter);
		validateStructureDragonHomeNbt(level, "phase8 roost", roost.locatePos(), 128);
		validateStructureDragonHomeNbt(level, "phase8 cave", cave.locatePos(), 128);
	}

	private static void runPhase836StructureHitboxValidation(ServerLevel level) {
		BlockPos base = DRAGON_POS.m_7918_(184, 0, 208);

		// Dragons created through the spawn egg path.
		PoisonDragonEntity spawnEggStage3 = createPhase811Dragon(level, base, "PD Phase836 Spawn Egg Stage3", 52, false);
		validateDragonPhysicalHitboxes(level, spawnEggStage3, "phase8.36 spawn egg stage3", 3);
		PoisonDragonEntity spawnEggStage5 = createPhase811Dragon(level, base.m_7918_(12, 0, 0), "PD Phase836 Spawn Egg Stage5", 100, false);
		validateDragonPhysicalHitboxes(level, spawnEggStage5, "phase8.36 spawn egg stage5", 5);

		// Dragons created the way structures spawn them, compared against the spawn egg ones.
		PoisonDragonEntity roostLike = createStructureLikeDragon(level, base.m_7918_(24, 0, 0), "PD Phase836 Roost Like", 52, false, false);
		validateDragonPhysicalHitboxes(level, roostLike, "phase8.36 roost structure-like stage3", 3);
		PoisonDragonEntity caveLike = createStructureLikeDragon(level, base.m_7918_(36, 0, 0), "PD Phase836 Cave Like", 100, true, true);
		validateDragonPhysicalHitboxes(level, caveLike, "phase8.36 cave structure-like stage5", 5);

		check(physicalLayoutMatches(spawnEggStage3, roostLike), "phase8.36 roost structure-like hitboxes match equivalent stage3 spawn path");
		check(physicalLayoutMatches(spawnEggStage5, caveLike), "phase8.36 cave structure-like hitboxes match equivalent stage5 spawn path");

		pass("phase8.36 spawn timeline spawnEggStage3=" + physicalSummary(spawnEggStage3) + " roost=" + physicalSummary(roostLike));
		pass("phase8.36 spawn timeline spawnEggStage5=" + physicalSummary(spawnEggStage5) + " cave=" + physicalSummary(caveLike));

		spawnEggStage3.m_146870_();
		spawnEggStage5.m_146870_();
		roostLike.m_146870_();
		caveLike.m_146870_();
	}

	private static PoisonDragonEntity createStructureLikeDragon(ServerLevel level, BlockPos pos, String name, int age, boolean male, boolean cave) {
		PoisonDragonEntity dragon = PDEntities.POISON_DRAGON.get().m_20615_(level);
		if (dragon == null) {
			throw new IllegalStateException("Poison dragon factory returned null during phase8.36 structure-like validation");
		}
		// Spawn setup runs first with the STRUCTURE spawn type. The age, gender, variant and home
		// set after it override whatever it picked.
		dragon.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
		dragon.setGender(male);
		dragon.setAgeInDays(age);
		dragon.setAgingDisabled(true);
		dragon.setVariant(2);
		dragon.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 180.0F, 0.0F);
		dragon.m_21839_(cave);
		dragon.setHasHome(true);
		// The home radius is 80 for caves and 64 for roosts.
		dragon.m_21446_(pos, cave ? 80 : 64);
		dragon.setHunger(50);
		dragon.m_21153_(dragon.m_21233_());
		// The physical state is finalized before the dragon joins the level. Parts are placed only
		// after it has been added.
		dragon.finalizeDragonPhysicalStateAfterSpawn();
		level.m_7967_(dragon);
		dragon.updateParts();
		return dragon;
	}

	private static void validateDragonPhysicalHitboxes(ServerLevel level, PoisonDragonEntity dragon, String label, int expectedStage) {
		forceTickValidationEntity(dragon, 3);
		int arrayParts = livePartArrayCount(dragon);
		int worldParts = worldPartCountNearDragon(level, dragon);
		float scale = dragon.getDragonScale();
		// Scale 2.0 expects a body of 1.56 wide by 2.40 high. The tolerance is 0.08 on width and
		// 0.12 on height.
		float expectedParentWidth = 0.78F * scale;
		float expectedParentHeight = 1.20F * scale;
		boolean parentMatches = Math.abs(dragon.m_20205_() - expectedParentWidth) < 0.08
			&& Math.abs(dragon.m_20206_() - expectedParentHeight) < 0.12;
		boolean partDimensionsMatch = true;
		boolean positionsMatch = true;
		for (PoisonDragonPartEntity part : dragon.getPoisonParts()) {
			float[] expected = expectedPartDimensions(part.getPartName(), scale);
			partDimensionsMatch &= Math.abs(part.m_20205_() - expected[0]) < 0.08
				&& Math.abs(part.m_20206_() - expected[1]) < 0.08;
			// Scaling Y by zero leaves only the horizontal distance from the body. That distance
			// is compared with the absolute part radius, because the radius can be negative.
			double horizontal = part.m_20182_().m_82542_(1.0D, 0.0D, 1.0D)
				.m_82554_(dragon.m_20182_().m_82542_(1.0D, 0.0D, 1.0D));
			positionsMatch &= Math.abs(horizontal - Math.abs(part.getPartRadius())) < 0.35D
				&& Math.abs((part.m_20186_() - dragon.m_20186_()) - part.getPartOffsetY()) < 0.35D;
		}
		pass(label + " " + physicalSummary(dragon));
		check(dragon.getDragonStage() == expectedStage, label + " expected stage=" + expectedStage + " actual=" + dragon.getDragonStage());
		check(parentMatches, label + " parent AABB matches scaled EntityType expected=" + expectedParentWidth + "x" + expectedParentHeight + " actual=" + dragon.m_20205_() + "x" + dragon.m_20206_());
		// Only the array count is checked. The count of parts found in the world is just reported.
		check(arrayParts == 10, label + " has exactly 10 live child hitbox objects array=" + arrayParts + " worldCurrently=" + worldParts);
		check(partDimensionsMatch, label + " child dimensions match scaled canonical formulas");
		check(positionsMatch, label + " child positions match parent yaw/radius/offset layout");
	}

	/**
	 * Compares part by part by index, so both dragons must list their parts in the same order with
	 * the same names. The tolerances match the hitbox check above.
	 */
	private static boolean physicalLayoutMatches(PoisonDragonEntity left, PoisonDragonEntity right) {
		if (left.getDragonStage() != right.getDragonStage()) {
			return false;
		}
		if (Math.abs(left.m_20205_() - right.m_20205_()) > 0.08
			|| Math.abs(left.m_20206_() - right.m_20206_()) > 0.12) {
			return false;
		}
		PoisonDragonPartEntity[] leftParts = left.getPoisonParts();
		PoisonDragonPartEntity[] rightParts = right.getPoisonParts();
		if (leftParts.length != rightParts.length) {
			return false;
		}
		for (int i = 0; i < leftParts.length; i++) {
			if (!leftParts[i].getPartName().equals(rightParts[i].getPartName())) {
				return false;
			}
			if (Math.abs(leftParts[i].m_20205_() - rightParts[i].m_20205_()) > 0.08) {
				return false;
			}
			if (Math.abs(leftParts[i].m_20206_() - rightParts[i].m_20206_()) > 0.08) {
				return false;
			}
			if (Math.abs(leftParts[i].getPartRadius() - rightParts[i].getPartRadius()) > 0.08F) {
				return false;
			}
			if (Math.abs(leftParts[i].getPartOffsetY() - rightParts[i].getPartOffsetY()) > 0.08F) {
				return false;
			}
		}
		return true;
	}

	private record StructurePhysicalSample(String path, boolean located, BlockPos locatePos, int surfaceY, String biome,
			int minY, int maxY, int poisonBlocks, int chests, int dragonCount, String dragonDetails,
			boolean homeAssigned, int plannedCenterY, int chamberTopY, int cover) {
		/**
		 * A not-found sample keeps the search origin as its position, with zero counts and no
		 * home.
		 */
		static StructurePhysicalSample missing(String path, BlockPos origin) {
			return new StructurePhysicalSample(path, false, origin, 0, "missing", 0, 0, 0, 0, 0, "[]", false, 0, 0, 0);
		}

		String summary() {
			return "path=" + path
				+ " located=" + located
				+ " pos=" + locatePos
				+ " surfaceY=" + surfaceY
				+ " blockY=" + minY + ".." + maxY
				+ " biome=" + biome
				+ " poisonBlocks=" + poisonBlocks
				+ " chests=" + chests
				+ " dragons=" + dragonCount
				+ " dragonDetails=" + dragonDetails
				+ " centerY=" + plannedCenterY
				+ " chamberTopY=" + chamberTopY
				+ " cover=" + cover;
		}
	}
}
