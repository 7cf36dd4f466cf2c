// Stand-in for Minecraft's EntityType (the host): a kind of entity, its factory and base size.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import java.util.Optional;

/**
 * Only these nine vanilla types exist in this stub, each built and registered under the minecraft
 * namespace when the class loads; the real class declares every vanilla type.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<AreaEffectCloud> f_20476_ = vanilla("area_effect_cloud", Builder.<AreaEffectCloud>m_20704_(AreaEffectCloud::new, MobCategory.MISC).m_20699_(6.0F, 0.5F));
    public static final EntityType<ThrownPotion> f_20486_ = vanilla("potion", Builder.<ThrownPotion>m_20704_(ThrownPotion::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Husk> f_20458_ = vanilla("husk", Builder.<Husk>m_20704_(Husk::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Zombie> f_20501_ = vanilla("zombie", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Pig> f_20510_ = vanilla("pig", Builder.<Pig>m_20704_(Pig::new, MobCategory.CREATURE).m_20699_(0.9F, 0.9F));
    public static final EntityType<ArmorStand> f_20529_ = vanilla("armor_stand", Builder.<ArmorStand>m_20704_(ArmorStand::new, MobCategory.MISC).m_20699_(0.5F, 1.975F));
    public static final EntityType<Player> f_20532_ = vanilla("player", Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<Arrow> f_20548_ = vanilla("arrow", Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String buildId;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, String buildId) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.buildId = buildId;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        ((ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES).register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    /** spawn: create at the block (centred, raised by one when asked), run finalizeSpawn and add to the level. */
    public T m_20592_(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType spawnType, boolean shouldOffsetY, boolean shouldOffsetYMore) {
        // This stub ignores the stack, the player and shouldOffsetYMore. The real spawn copies the
        // stack's entity data and custom name onto the entity, and with both offsets set it raises
        // the entity by a height taken from the collision shapes at the spot rather than a flat
        // one.
        T entity = m_20615_(level);
        if (entity == null) {
            return null;
        }
        double y = pos.m_123342_() + (shouldOffsetY ? 1.0D : 0.0D);
        entity.m_7678_(pos.m_123341_() + 0.5D, y, pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) {
            mob.f_20885_ = mob.m_146908_();
            mob.f_20883_ = mob.m_146908_();
            mob.m_6518_(level, level.m_6436_(pos), spawnType, null, null);
        }
        level.m_7967_(entity);
        return entity;
    }

    /** create: a new entity of this type in the level, or null when the type cannot be made this way. */
    public T m_20615_(Level level) {
        return factory.m_20721_(this, level);
    }

    /** byString: the registered type for an id such as "minecraft:pig". */
    public static Optional<EntityType<?>> m_20632_(String id) {
        ResourceLocation location;
        try {
            location = new ResourceLocation(id);
        } catch (RuntimeException e) {
            return Optional.empty();
        }
        return ForgeRegistries.ENTITY_TYPES.containsKey(location) ? Optional.ofNullable(ForgeRegistries.ENTITY_TYPES.getValue(location)) : Optional.empty();
    }

    public EntityDimensions m_20680_() {
        return dimensions;
    }

    public MobCategory m_20674_() {
        return category;
    }

    /** getDescriptionId: "entity.<namespace>.<path>" from the registry id. */
    public String m_20675_() {
        if (descriptionId == null) {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
            if (key == null) {
                return "entity.minecraft." + buildId;
            }
            descriptionId = "entity." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    public Component m_20676_() {
        return Component.m_237115_(m_20675_());
    }

    @Override
    public String toString() {
        return m_20675_();
    }

    /** Makes a new entity of a type in a level (a constructor reference). */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /**
         * This stub drops both builder settings, while the real builder keeps the tracking range
         * and the update interval on the type it builds.
         */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions, id);
        }
    }
}
