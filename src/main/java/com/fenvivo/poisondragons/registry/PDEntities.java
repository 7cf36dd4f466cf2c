package com.fenvivo.poisondragons.registry;

import com.fenvivo.poisondragons.entity.PoisonDragonChargeEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonEggEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonPartEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonSkullEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Entity types of the mod. The dragon's type size is its size at scale 1; the dragon multiplies it
 * by getDragonScale() in m_6972_, so a 60-day dragon (scale about 3.067) is 2.39 x 3.68.
 */
public final class PDEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "poison_dragons");

    /**
     * Parts are looked up within 256 blocks of the dragon, so both the dragon and its parts are
     * tracked as far as that.
     */
    private static final int DRAGON_TRACKING_RANGE = 16;

    public static final RegistryObject<EntityType<PoisonDragonEntity>> POISON_DRAGON = ENTITY_TYPES.register("poison_dragon",
            () -> EntityType.Builder.<PoisonDragonEntity>m_20704_(PoisonDragonEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.78F, 1.20F)
                    .m_20702_(DRAGON_TRACKING_RANGE)
                    .m_20717_(1)
                    .m_20712_("poison_dragons:poison_dragon"));

    /**
     * The 0.5 x 0.5 type size is only a start value: each part reports its own dimensions.
     */
    public static final RegistryObject<EntityType<PoisonDragonPartEntity>> POISON_DRAGON_PART = ENTITY_TYPES.register("poison_dragon_part",
            () -> EntityType.Builder.<PoisonDragonPartEntity>m_20704_(PoisonDragonPartEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(DRAGON_TRACKING_RANGE)
                    .m_20717_(1)
                    .m_20712_("poison_dragons:poison_dragon_part"));

    public static final RegistryObject<EntityType<PoisonDragonEggEntity>> POISON_DRAGON_EGG = ENTITY_TYPES.register("poison_dragon_egg",
            () -> EntityType.Builder.<PoisonDragonEggEntity>m_20704_(PoisonDragonEggEntity::new, MobCategory.MISC)
                    .m_20699_(0.45F, 0.55F)
                    .m_20702_(10)
                    .m_20717_(3)
                    .m_20712_("poison_dragons:poison_dragon_egg"));

    public static final RegistryObject<EntityType<PoisonDragonSkullEntity>> POISON_DRAGON_SKULL = ENTITY_TYPES.register("poison_dragon_skull",
            () -> EntityType.Builder.<PoisonDragonSkullEntity>m_20704_(PoisonDragonSkullEntity::new, MobCategory.MISC)
                    .m_20699_(0.9F, 0.65F)
                    .m_20702_(10)
                    .m_20717_(3)
                    .m_20712_("poison_dragons:poison_dragon_skull"));

    public static final RegistryObject<EntityType<PoisonDragonChargeEntity>> POISON_DRAGON_CHARGE = ENTITY_TYPES.register("poison_dragon_charge",
            () -> EntityType.Builder.<PoisonDragonChargeEntity>m_20704_(PoisonDragonChargeEntity::new, MobCategory.MISC)
                    .m_20699_(0.9F, 0.9F)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("poison_dragons:poison_dragon_charge"));

    private PDEntities() {
    }
}
