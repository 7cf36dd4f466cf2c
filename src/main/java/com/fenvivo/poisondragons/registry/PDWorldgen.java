/*
 * Declares the mod's world-generation registries: one deferred register each for features,
 * structure types and structure piece types, all under the "poison_dragons" namespace, plus the
 * entries placed in them. Each entry is given as a supplier, so the feature, codec lambda or piece
 * constructor is only built when the register resolves it. The structure classes read their types
 * back through these RegistryObjects' get().
 */
package com.fenvivo.poisondragons.registry;

import com.fenvivo.poisondragons.world.feature.PoisonDragonSkeletonFeature;
import com.fenvivo.poisondragons.world.structure.PoisonDragonCaveStructure;
import com.fenvivo.poisondragons.world.structure.PoisonDragonRoostStructure;
import com.fenvivo.poisondragons.world.structure.piece.PoisonDragonCavePiece;
import com.fenvivo.poisondragons.world.structure.piece.PoisonDragonRoostPiece;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class PDWorldgen {
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "poison_dragons");
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES = DeferredRegister.create(Registries.f_256938_, "poison_dragons");
    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECE_TYPES = DeferredRegister.create(Registries.f_256786_, "poison_dragons");

    /**
     * The supplier calls PDEntities.POISON_DRAGON.get(), so the entity type must already be
     * registered when this feature is built; the feature takes no configuration and is given the
     * empty configuration's codec.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> SPAWN_POISON_DRAGON_SKELETON = FEATURES.register("spawn_poison_dragon_skeleton", () -> new PoisonDragonSkeletonFeature(PDEntities.POISON_DRAGON.get(), NoneFeatureConfiguration.f_67815_));

    /**
     * The outer lambda is the register's supplier and the inner lambda is the StructureType
     * itself, which only hands back the structure's static CODEC.
     */
    public static final RegistryObject<StructureType<PoisonDragonRoostStructure>> POISON_DRAGON_ROOST_STRUCTURE = STRUCTURE_TYPES.register("poison_dragon_roost", () -> () -> PoisonDragonRoostStructure.CODEC);
    public static final RegistryObject<StructureType<PoisonDragonCaveStructure>> POISON_DRAGON_CAVE_STRUCTURE = STRUCTURE_TYPES.register("poison_dragon_cave", () -> () -> PoisonDragonCaveStructure.CODEC);

    /**
     * Piece types reuse the structure names, but they sit in a separate registry, so the ids do
     * not collide.
     */
    public static final RegistryObject<StructurePieceType> POISON_DRAGON_ROOST_PIECE = STRUCTURE_PIECE_TYPES.register("poison_dragon_roost", () -> PoisonDragonRoostPiece::new);
    public static final RegistryObject<StructurePieceType> POISON_DRAGON_CAVE_PIECE = STRUCTURE_PIECE_TYPES.register("poison_dragon_cave", () -> PoisonDragonCavePiece::new);

    private PDWorldgen() {}
}
