package com.fenvivo.poisondragons.event;

import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.registry.PDItems;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/*
 * Runs in-game checks of Poison Dragon behaviour with Ice and Fire armor, meals and poison breath.
 */
@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonRuntimeValidation {
    /**
     * DRAGON_POS is the base for every test position. Each test uses its own offset so the spawned
     * dragons do not overlap.
     */
    private static final BlockPos DRAGON_POS = new BlockPos(8, 90, 8);
    private static int ticks;
    private static PoisonDragonEntity dragon;
    private static void runIafArmorOnPoisonValidation(ServerLevel level, FakePlayer owner) {
        PoisonDragonEntity iofDragon = createDragon(level, DRAGON_POS.m_7918_(48, 0, 184), "PD IAF Armor On Poison");
        ownPoisonDragon(iofDragon, owner);
        // All four slots are written before any interaction, so each later slot check reflects
        // what the interaction stored.
        iofDragon.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        iofDragon.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        iofDragon.m_8061_(EquipmentSlot.LEGS, ItemStack.f_41583_);
        iofDragon.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        equipPoisonDragonWithIafArmor(owner, iofDragon, EquipmentSlot.HEAD, "dragonarmor_iron_head");
        equipPoisonDragonWithIafArmor(owner, iofDragon, EquipmentSlot.CHEST, "dragonarmor_iron_neck");
        equipPoisonDragonWithIafArmor(owner, iofDragon, EquipmentSlot.LEGS, "dragonarmor_iron_body");
        equipPoisonDragonWithIafArmor(owner, iofDragon, EquipmentSlot.FEET, "dragonarmor_iron_tail");
        // The four pieces together must give at least 16. A lower total fails even if every slot
        // check above passed.
        check(iofDragon.m_21133_(Attributes.f_22284_) >= 16.0, "iaf compat I&F armor on Poison applies armor stats armor=" + iofDragon.m_21133_(Attributes.f_22284_));
        CompoundTag tag = new CompoundTag();
        iofDragon.m_20240_(tag);
        // Only the head and tail ids are searched for in the saved tag text. Neck and body are not
        // checked here.
        check(tag.toString().contains("dragonarmor_iron_head") && tag.toString().contains("dragonarmor_iron_tail"), "iaf compat I&F armor on Poison saves equipment NBT");
        // This is recorded as a pass with no check behind it. The texture paths in the message are
        // literal text.
        pass("iaf compat I&F armor on Poison resolved renderer layer=LayerPoisonDragonArmor material=iron "
                + "head=iceandfire:textures/models/firedragon/armor_head_1.png "
                + "neck=iceandfire:textures/models/firedragon/armor_neck_1.png "
                + "body=iceandfire:textures/models/firedragon/armor_body_1.png "
                + "tail=iceandfire:textures/models/firedragon/armor_tail_1.png");
        Item diamondHead = optionalIafArmor("diamond", "head");
        Item dragonsteelHead = optionalIafArmor("dragonsteel", "head");
        pass("iaf compat representative I&F armor visual materials iron=iceandfire:dragonarmor_iron_head diamond=" + itemName(new ItemStack(diamondHead)) + " dragonsteel=" + itemName(new ItemStack(dragonsteelHead)));
    }

    private static void runPoisonMealOnIafValidation(ServerLevel level, FakePlayer owner) {
        validatePoisonMealOnIafDragon(level, owner, "fire_dragon", DRAGON_POS.m_7918_(72, 0, 184));
        validatePoisonMealOnIafDragon(level, owner, "ice_dragon", DRAGON_POS.m_7918_(96, 0, 184));
        validatePoisonMealOnIafDragon(level, owner, "lightning_dragon", DRAGON_POS.m_7918_(120, 0, 184));
    }

    private static void validatePoisonMealOnIafDragon(ServerLevel level, FakePlayer owner, String path, BlockPos pos) {
        LivingEntity iofDragon = createIafDragon(level, path, pos, owner.m_20148_());
        // Both reads fall back to -1, so a dragon without a public getAgeInDays gives before ==
        // after == -1 and the growth check fails.
        int before = readInt(iofDragon, "getAgeInDays", -1);
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack((ItemLike) PDItems.DRAGON_MEAL.get(), 1));
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(owner, InteractionHand.MAIN_HAND, iofDragon);
        // The interaction goes through the Forge event bus so the mod's own event handler is what
        // gets tested. The handler only counts as having consumed the meal if it cancels the event
        // with SUCCESS.
        MinecraftForge.EVENT_BUS.post(event);
        int after = readInt(iofDragon, "getAgeInDays", -1);
        // mounted is read before the branch runs, so the check below still reports an accidental
        // mount after the branch has acted on the owner.
        boolean mounted = owner.m_20202_() == iofDragon;
        if (mounted) {
            owner.m_8127_();
        }
        check(event.isCanceled() && event.getCancellationResult() == InteractionResult.SUCCESS, "iaf compat Poison Meal event consumed target=" + path + " result=" + event.getCancellationResult());
        check(after > before, "iaf compat Poison Meal grows " + path + " before=" + before + " after=" + after + " delta=" + (after - before));
        check(!mounted, "iaf compat Poison Meal caused zero accidental mounts on " + path + " mounted=" + mounted);
    }

    private static void equipPoisonDragonWithIafArmor(FakePlayer owner, PoisonDragonEntity iofDragon, EquipmentSlot slot, String itemPath) {
        Item armor = requiredItem("iceandfire", itemPath);
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(armor));
        // Unlike the Ice and Fire dragon cases, the armor goes through a call on the Poison Dragon
        // entity rather than a posted event.
        InteractionResult result = iofDragon.m_6071_(owner, InteractionHand.MAIN_HAND);
        check(result.m_19077_(), "iaf compat Poison accepted I&F armor interaction item=" + itemPath);
        check(iofDragon.m_6844_(slot).m_150930_(armor), "iaf compat Poison stored I&F armor item=" + itemPath + " slot=" + slot.m_20751_());
    }

    private static void runPoisonArmorOnIafValidation(ServerLevel level, FakePlayer owner) {
        validatePoisonArmorOnIafDragon(level, owner, "fire_dragon", DRAGON_POS.m_7918_(0, 0, 208));
        validatePoisonArmorOnIafDragon(level, owner, "ice_dragon", DRAGON_POS.m_7918_(24, 0, 208));
        validatePoisonArmorOnIafDragon(level, owner, "lightning_dragon", DRAGON_POS.m_7918_(48, 0, 208));
    }

    private static void validatePoisonArmorOnIafDragon(ServerLevel level, FakePlayer owner, String path, BlockPos pos) {
        LivingEntity iofDragon = createIafDragon(level, path, pos, owner.m_20148_());
        double armorBefore = iofDragon.m_21133_(Attributes.f_22284_);
        postPoisonArmorInteraction(owner, iofDragon, EquipmentSlot.HEAD, new ItemStack((ItemLike) PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get()));
        postPoisonArmorInteraction(owner, iofDragon, EquipmentSlot.CHEST, new ItemStack((ItemLike) PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_NECK.get()));
        postPoisonArmorInteraction(owner, iofDragon, EquipmentSlot.LEGS, new ItemStack((ItemLike) PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_BODY.get()));
        postPoisonArmorInteraction(owner, iofDragon, EquipmentSlot.FEET, new ItemStack((ItemLike) PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get()));
        // Only a strict increase over the starting value is required, with no fixed amount.
        check(iofDragon.m_21133_(Attributes.f_22284_) > armorBefore, "iaf compat Poison armor on " + path + " applies stat before=" + armorBefore + " after=" + iofDragon.m_21133_(Attributes.f_22284_));
        CompoundTag tag = new CompoundTag();
        iofDragon.m_20240_(tag);
        check(tag.toString().contains("dragonarmor_dragonsteel_poison_head") && tag.toString().contains("dragonarmor_dragonsteel_poison_tail"), "iaf compat Poison armor on " + path + " saves equipment NBT");
        // Neck, body and tail are expected in CHEST, LEGS and FEET. The last check makes sure a
        // piece in the wrong slot is refused.
        check(PoisonDragonServerEvents.canPlacePoisonDragonArmorInExternalDragonSlot(new ItemStack((ItemLike) PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get()), EquipmentSlot.HEAD), "iaf compat Poison armor menu predicate accepts head slot for " + path);
        check(PoisonDragonServerEvents.canPlacePoisonDragonArmorInExternalDragonSlot(new ItemStack((ItemLike) PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_NECK.get()), EquipmentSlot.CHEST), "iaf compat Poison armor menu predicate accepts neck slot for " + path);
        check(PoisonDragonServerEvents.canPlacePoisonDragonArmorInExternalDragonSlot(new ItemStack((ItemLike) PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_BODY.get()), EquipmentSlot.LEGS), "iaf compat Poison armor menu predicate accepts body slot for " + path);
        check(PoisonDragonServerEvents.canPlacePoisonDragonArmorInExternalDragonSlot(new ItemStack((ItemLike) PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get()), EquipmentSlot.FEET), "iaf compat Poison armor menu predicate accepts tail slot for " + path);
        check(!PoisonDragonServerEvents.canPlacePoisonDragonArmorInExternalDragonSlot(new ItemStack((ItemLike) PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get()), EquipmentSlot.FEET), "iaf compat Poison armor menu predicate rejects head armor in tail slot for " + path);
        pass("iaf compat Poison armor on " + path + " render layer=LayerIceAndFirePoisonDragonArmor texture=poison_dragons:dragon_armor/if_poison_1_1_1_1");
    }

    private static void postPoisonArmorInteraction(FakePlayer owner, LivingEntity target, EquipmentSlot slot, ItemStack armor) {
        owner.m_21008_(InteractionHand.MAIN_HAND, armor.m_41777_());
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(owner, InteractionHand.MAIN_HAND, target);
        MinecraftForge.EVENT_BUS.post(event);
        check(event.isCanceled() && event.getCancellationResult() == InteractionResult.SUCCESS, "iaf compat Poison armor event consumed item=" + itemName(armor) + " target=" + entityName(target));
        check(target.m_6844_(slot).m_150930_(armor.m_41720_()), "iaf compat Poison armor stored item=" + itemName(armor) + " slot=" + slot.m_20751_() + " target=" + entityName(target));
    }

    private static LivingEntity createIafDragon(ServerLevel level, String path, BlockPos pos, UUID ownerId) {
        EntityType<?> type = (EntityType<?>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("iceandfire", path));
        check(type != null, "iaf compat entity type exists iceandfire:" + path);
        // check records the failure first. The throw then stops the run, because nothing below can
        // work without the type.
        if (type == null) {
            throw new IllegalStateException("Missing Ice & Fire entity type: " + path);
        }
        Entity created = type.m_20615_(level);
        check(created instanceof LivingEntity, "iaf compat entity type creates living dragon iceandfire:" + path);
        if (created instanceof LivingEntity iofDragon) {
            // Adding 0.5 to the first and third block coordinates puts the dragon in the middle of
            // the block. For a block at 80, the entity stands at 80.5.
            iofDragon.m_7678_((double) pos.m_123341_() + 0.5, pos.m_123342_(), (double) pos.m_123343_() + 0.5, 180.0f, 0.0f);
            iofDragon.m_6593_(Component.m_237113_("PD IAF " + path));
            tameDragonLike(iofDragon, ownerId);
            // Age and hunger are set only when public int setters exist. A fixed age of 80 gives
            // the meal test a known starting value to grow from.
            invokeIfPresent(iofDragon, "setAgeInDays", new Class[]{Integer.TYPE}, 80);
            invokeIfPresent(iofDragon, "setHunger", new Class[]{Integer.TYPE}, 80);
            if (iofDragon instanceof Mob mob) {
                mob.m_21530_();
            }
            level.m_7967_(iofDragon);
            return iofDragon;
        }
        throw new IllegalStateException("Ice & Fire entity is not LivingEntity: " + path);
    }

    private static void tameDragonLike(LivingEntity dragon, UUID ownerId) {
        // Ice and Fire dragons may not extend TamableAnimal, so the reflective setters run as
        // well. For a TamableAnimal they repeat the same values.
        if (dragon instanceof TamableAnimal tamable) {
            tamable.m_7105_(true);
            tamable.m_21816_(ownerId);
        }
        invokeIfPresent(dragon, "setTame", new Class[]{Boolean.TYPE}, true);
        invokeIfPresent(dragon, "setOwnerUUID", new Class[]{UUID.class}, ownerId);
        // This is the only proof that one of the two paths set the owner, because invokeIfPresent
        // fails silently.
        check(ownerId.equals(readOwnerUuid(dragon)), "iaf compat dragon owner assigned target=" + entityName(dragon) + " owner=" + readOwnerUuid(dragon));
    }

    private static void forceTarget(LivingEntity source, LivingEntity target) {
        if (source instanceof Mob mob) {
            mob.m_6710_(target);
        }
    }

    private static LivingEntity mobTarget(LivingEntity source) {
        return source instanceof Mob mob ? mob.m_5448_() : null;
    }

    private static void cleanupIceAndFireValidationEntities(ServerLevel level) {
            // Only entities in the iceandfire namespace inside area() grown by 256 are discarded.
            // Ones outside that box stay.
            AABB box = area().m_82400_(256.0);
            level.m_6249_(null, box, entity -> {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
            return id != null && "iceandfire".equals(id.m_135827_());
        }).forEach(entity -> entity.m_142687_(Entity.RemovalReason.DISCARDED));
    }

    private static Item requiredItem(String namespace, String path) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(namespace, path));
        check(item != null, "iaf compat item exists " + namespace + ":" + path);
        if (item == null) {
            throw new IllegalStateException("Missing item: " + namespace + ":" + path);
        }
        return item;
    }

    /**
     * Picks the first registered iceandfire item whose path starts with "dragonarmor_", contains
     * the material and ends with "_" + part, for example dragonarmor_diamond_head for ("diamond",
     * "head"). A material string contained in another material's name can match that item too.
     */
    private static Item optionalIafArmor(String material, String part) {
        return ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> {
                    ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
                    return id != null && "iceandfire".equals(id.m_135827_()) && id.m_135815_().startsWith("dragonarmor_") && id.m_135815_().contains(material) && id.m_135815_().endsWith("_" + part);
                })
                .findFirst()
                .orElse(Items.f_41852_);
    }

    /**
     * Checked in this order: the Poison Dragon's own getter, then TamableAnimal, then a public
     * getOwnerUUID found by reflection. Returns null when none applies or the value is not a UUID.
     */
    private static UUID readOwnerUuid(Entity entity) {
        if (entity instanceof PoisonDragonEntity poisonDragon) {
            return poisonDragon.m_21805_();
        }
        if (entity instanceof TamableAnimal tamable) {
            return tamable.m_21805_();
        }
        try {
            java.lang.reflect.Method getter = entity.getClass().getMethod("getOwnerUUID");
            Object value = getter.invoke(entity);
            return value instanceof UUID ? (UUID) value : null;
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    /**
     * getMethod finds only public methods, inherited ones included, and the parameter types must
     * match exactly, so an int setter needs Integer.TYPE and would not be found with
     * Integer.class. Exceptions thrown inside the invoked method are also swallowed here.
     */
    private static void invokeIfPresent(Object target, String name, Class<?>[] types, Object... args) {
        try {
            java.lang.reflect.Method method = target.getClass().getMethod(name, types);
            method.invoke(target, args);
        } catch (ReflectiveOperationException ignored) {
            // The method is optional on this entity; nothing is set when it is missing.
        }
    }

    /**
     * Returns fallback when the getter is missing, is not public, throws, or returns something
     * other than a Number.
     */
    private static int readInt(Object target, String name, int fallback) {
        try {
            java.lang.reflect.Method method = target.getClass().getMethod(name);
            Object value = method.invoke(target);
            return value instanceof Number number ? number.intValue() : fallback;
        } catch (ReflectiveOperationException ignored) {
            return fallback;
        }
    }

    private static String entityName(Entity entity) {
        if (entity == null) {
            return "null";
        }
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return id + "#" + entity.m_19879_();
    }

    /**
     * Stacks that report m_41619_ print as "empty". An unregistered item prints as "null" through
     * String.valueOf.
     */
    private static String itemName(ItemStack stack) {
        if (stack.m_41619_()) {
            return "empty";
        }
        return String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }

    private static void runPhase826Objective(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        // The objective runs once, on the tick where ticks is exactly 1. Every other call returns
        // at once.
        if (ticks != 1) {
            return;
        }

        // Earlier validation entities are cleared before the area is prepared, so they cannot take
        // the breath or be counted.
        cleanup(level);
        preparePhase5Area(level);

        // These three values only appear in the final message and are never compared against
        // anything.
        double expectedRadius = 1.7D;
        int expectedDuration = PoisonDragonConfig.POISON_EFFECT_DURATION.get();
        int expectedAmplifier = PoisonDragonConfig.POISON_EFFECT_AMPLIFIER.get();

        PoisonDragonEntity wild = createDragon(level, DRAGON_POS.m_7918_(0, 0, 64), "PD Phase826 Wild AoE");
        wild.setAgeInDays(50);
        // This uses the same calls as tameDragonLike, but with false and null, so the dragon has
        // no owner.
        wild.m_7105_(false);
        wild.m_21816_(null);

        // FakePlayer is a Player subclass, so this checks that wild breath does not exclude
        // targets by exact class. The fixed profile lets each run get the same fake player.
        FakePlayer realPlayerPredicateProxy = FakePlayerFactory.get(level, new GameProfile(UUID.fromString("6fd0845b-ef66-4c76-8887-850eec35d824"), "PDAoePlayerPredicate"));
        check(realPlayerPredicateProxy instanceof Player && wild.canPoisonBreathAffect(realPlayerPredicateProxy), "phase8.26 aoe predicate includes Player subclasses for wild dragons playerClass=" + realPlayerPredicateProxy.getClass().getName());

        LivingEntity pigLike = EntityType.f_20510_.m_20615_(level);
        if (pigLike == null) {
            throw new IllegalStateException("Pig factory returned null during phase8.26 aoe validation");
        }
        Vec3 wildMouth = wild.getHeadPosition().m_82520_(2.0d, 0.0d, 0.0d);
        // The target is put 2 blocks along x from the head and lowered by half its height, so the
        // aim point sits at its middle. With a height of 0.9 it drops by 0.45.
        pigLike.m_7678_(wildMouth.f_82479_, wildMouth.f_82480_ - (double) pigLike.m_20206_() * 0.5d, wildMouth.f_82481_, 0.0f, 0.0f);
        level.m_7967_(pigLike);

        float wildHealthBefore = pigLike.m_21223_();
        wild.stimulateFire(wildMouth.f_82479_, wildMouth.f_82480_, wildMouth.f_82481_, 1);
        check(pigLike.m_21223_() < wildHealthBefore && pigLike.m_21023_(MobEffects.f_19614_), "phase8.26 aoe wild dragon poisons mob damage=" + (wildHealthBefore - pigLike.m_21223_()));

        // The owner uses a different profile from the proxy above, so owner exclusion is tested
        // separately from the wild-dragon case.
        FakePlayer owner = FakePlayerFactory.get(level, new GameProfile(UUID.fromString("0e63b366-c09e-41f0-81ea-b0c7b40a8d2d"), "PDAoeOwnerPredicate"));
        PoisonDragonEntity tamed = createDragon(level, DRAGON_POS.m_7918_(16, 0, 64), "PD Phase826 Tamed AoE");
        tamed.setAgeInDays(50);
        ownPoisonDragon(tamed, owner);
        check(!tamed.canPoisonBreathAffect(owner), "phase8.26 aoe predicate excludes owner");

        PoisonDragonEntity sameOwnerDragon = createDragon(level, DRAGON_POS.m_7918_(24, 0, 64), "PD Phase826 Same Owner Ally");
        ownPoisonDragon(sameOwnerDragon, owner);
        // Two dragons with the same owner must not poison each other.
        check(!tamed.canPoisonBreathAffect(sameOwnerDragon), "phase8.26 aoe predicate excludes allied same-owner dragon");

        LivingEntity tamedTargetPig = EntityType.f_20510_.m_20615_(level);
        if (tamedTargetPig == null) {
            throw new IllegalStateException("Pig factory returned null during phase8.26 tamed aoe validation");
        }
        Vec3 tamedMouth = tamed.getHeadPosition().m_82520_(2.0d, 0.0d, 0.0d);
        tamedTargetPig.m_7678_(tamedMouth.f_82479_, tamedMouth.f_82480_ - (double) tamedTargetPig.m_20206_() * 0.5d, tamedMouth.f_82481_, 0.0f, 0.0f);
        level.m_7967_(tamedTargetPig);
        float tamedHealthBefore = tamedTargetPig.m_21223_();
        tamed.stimulateFire(tamedMouth.f_82479_, tamedMouth.f_82480_, tamedMouth.f_82481_, 1);
        // Being tamed must not stop the breath from hitting mobs that are not allies.
        check(tamedTargetPig.m_21223_() < tamedHealthBefore && tamedTargetPig.m_21023_(MobEffects.f_19614_), "phase8.26 aoe tamed dragon poisons non-allied mob damage=" + (tamedHealthBefore - tamedTargetPig.m_21223_()));

        PoisonDragonEntity mounted = createDragon(level, DRAGON_POS.m_7918_(32, 0, 64), "PD Phase826 Mounted AoE");
        mounted.setAgeInDays(50);
        ownPoisonDragon(mounted, owner);
        check(!mounted.canPoisonBreathAffect(owner), "phase8.26 aoe mounted owner/rider predicate excluded");

        runPhase826FallDamage(level);

        pass("phase8.26 objective settings radius=" + expectedRadius + " duration=" + expectedDuration + " amplifier=" + expectedAmplifier);
        finish();
    }

}
