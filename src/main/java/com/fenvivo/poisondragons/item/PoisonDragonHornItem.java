/*
 * Item that saves a PoisonDragonEntity into its stack tag and later spawns it back into the world.
 * storeDragon writes the dragon's data under EntityTag, its registry key under DragonHornEntityID
 * and any custom name as JSON under PoisonDragonName. m_6225_ reads this back through
 * getStoredEntityTag, which also accepts the legacy PoisonDragonData compound. It checks the type
 * and the owner, spawns the dragon on top of the clicked block and then clears all four keys.
 * hasDragon gates both m_6225_ and the tooltip, and the tooltip shows the stored name or a default
 * translated one.
 */
package com.fenvivo.poisondragons.item;

import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.registry.PDEntities;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class PoisonDragonHornItem extends Item {
    private static final String ENTITY_TAG = "EntityTag";
    private static final String DRAGON_HORN_ENTITY_ID = "DragonHornEntityID";
    private static final String DRAGON_DATA = "PoisonDragonData";
    private static final String DRAGON_NAME = "PoisonDragonName";

    public PoisonDragonHornItem() {
        super(new Properties().m_41487_(1));
    }

    /**
     * Any one of three markers is enough: a non-empty DragonHornEntityID string, or an entry under
     * EntityTag or PoisonDragonData that passes the m_128425_ check with 10. A stack holding only
     * the legacy compound therefore still counts as holding a dragon.
     */
    public static boolean hasDragon(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && (!tag.m_128461_(DRAGON_HORN_ENTITY_ID).isEmpty() || tag.m_128425_(ENTITY_TAG, 10) || tag.m_128425_(DRAGON_DATA, 10));
    }

    public static void storeDragon(ItemStack stack, PoisonDragonEntity dragon) {
        CompoundTag stackTag = stack.m_41784_();
        CompoundTag entityTag = new CompoundTag();
        dragon.m_20223_(entityTag);
        // Removing "UUID" means that when m_6225_ loads this tag into a freshly created entity, no
        // UUID from the stored dragon is carried over.
        entityTag.m_128473_("UUID");
        stackTag.m_128365_(ENTITY_TAG, entityTag);
        stackTag.m_128359_(DRAGON_HORN_ENTITY_ID, ForgeRegistries.ENTITY_TYPES.getKey(dragon.m_6095_()).toString());
        if (dragon.m_8077_()) {
            stackTag.m_128359_(DRAGON_NAME, Component.Serializer.m_130703_(dragon.m_7770_()));
        } else {
            stackTag.m_128473_(DRAGON_NAME);
        }
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        ItemStack stack = context.m_43722_();
        // The order of the checks matters. A face other than UP fails before the tag is read, and
        // a horn without a dragon returns PASS. When level.f_46443_ is true the method returns
        // SUCCESS without spawning anything or changing the tag.
        if (context.m_43719_() != Direction.UP) {
            return InteractionResult.FAIL;
        } else if (!hasDragon(stack)) {
            return InteractionResult.PASS;
        } else {
            Level level = context.m_43725_();
            if (level.f_46443_) {
                return InteractionResult.SUCCESS;
            } else {
                CompoundTag stackTag = stack.m_41783_();
                if (stackTag == null) {
                    return InteractionResult.PASS;
                } else {
                    String id = stackTag.m_128461_(DRAGON_HORN_ENTITY_ID);
                    CompoundTag entityTag = getStoredEntityTag(stackTag);
                    // An empty DragonHornEntityID, which is what a legacy-only tag yields, or an
                    // id that m_20632_ cannot resolve falls back to POISON_DRAGON. So only an id
                    // naming some other type is rejected.
                    EntityType<?> entityType = EntityType.m_20632_(id).orElse(PDEntities.POISON_DRAGON.get());
                    if (entityType != PDEntities.POISON_DRAGON.get()) {
                        return InteractionResult.FAIL;
                    } else {
                        Entity entity = entityType.m_20615_(level);
                        if (entity instanceof PoisonDragonEntity dragon) {
                            // The stored data is loaded before the owner check, so m_21830_ is
                            // evaluated against the loaded dragon. A player for whom it returns
                            // false gets FAIL with the tag untouched, and a null player skips the
                            // check.
                            dragon.m_20258_(entityTag);
                            Player player = context.m_43723_();
                            if (player != null && !dragon.m_21830_(player)) {
                                return InteractionResult.FAIL;
                            }

                            BlockPos pos = context.m_8083_();
                            // The dragon is placed at the centre of the block, one block higher.
                            // Its yaw is 180 plus the m_122435_ value of the context's m_8125_
                            // direction; for example, a value of 90 gives 270.
                            dragon.m_19890_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, 180F + context.m_8125_().m_122435_(), 0);
                            if (stackTag.m_128441_(DRAGON_NAME)) {
                                dragon.m_6593_(Component.Serializer.m_130701_(stackTag.m_128461_(DRAGON_NAME)));
                            }

                            // Keys are removed only after m_7967_ succeeds, so a failed spawn
                            // leaves the dragon stored in the horn. If nothing else remains, the
                            // stack tag is set to null instead of being left as an empty compound.
                            if (!level.m_7967_(dragon)) {
                                return InteractionResult.FAIL;
                            } else {
                                stackTag.m_128473_(ENTITY_TAG);
                                stackTag.m_128473_(DRAGON_HORN_ENTITY_ID);
                                stackTag.m_128473_(DRAGON_DATA);
                                stackTag.m_128473_(DRAGON_NAME);
                                if (stackTag.m_128456_()) {
                                    stack.m_41751_(null);
                                }

                                return InteractionResult.CONSUME;
                            }
                        } else {
                            return InteractionResult.FAIL;
                        }
                    }
                }
            }
        }
    }

    private static CompoundTag getStoredEntityTag(CompoundTag stackTag) {
        if (stackTag.m_128425_(ENTITY_TAG, 10)) {
            return stackTag.m_128469_(ENTITY_TAG).m_6426_();
        } else {
            // Fall back to the legacy data tag, dropping its entity id
            CompoundTag legacyTag = stackTag.m_128469_(DRAGON_DATA).m_6426_();
            legacyTag.m_128473_("id");
            return legacyTag;
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (hasDragon(stack)) {
            CompoundTag stackTag = stack.m_41783_();
            // A name saved by storeDragon takes precedence. Otherwise getStoredDragonName looks
            // for CustomName inside the stored entity data, which is how legacy PoisonDragonData
            // stacks still show a name.
            Component dragonName = stackTag != null && stackTag.m_128441_(DRAGON_NAME)
                    ? Component.Serializer.m_130701_(stackTag.m_128461_(DRAGON_NAME))
                    : getStoredDragonName(stackTag);
            tooltip.add(Component.m_237110_("item.poison_dragons.poison_dragon_horn.contains", new Object[]{dragonName}).m_130940_(ChatFormatting.GRAY));
        }
    }

    private static Component getStoredDragonName(@Nullable CompoundTag stackTag) {
        if (stackTag == null) {
            return Component.m_237115_("entity.poison_dragons.poison_dragon");
        } else {
            CompoundTag entityTag = getStoredEntityTag(stackTag);
            if (entityTag.m_128441_("CustomName")) {
                Component customName = Component.Serializer.m_130701_(entityTag.m_128461_("CustomName"));
                if (customName != null) {
                    return customName;
                }
            }

            return Component.m_237115_("entity.poison_dragons.poison_dragon");
        }
    }
}
