/*
 * Declares the mod's settings as one ForgeConfigSpec, built in a static block with every option
 * nested under the poison_dragons section. Each public handle is assigned when its option is
 * defined and is read by game code at runtime. SPEC is built last from the same builder, after pop
 * closes the section.
 */
package com.fenvivo.poisondragons.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class PoisonDragonConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLE_POISON_DRAGONS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_POISON_DRAGON_ROOSTS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_POISON_DRAGON_CAVES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEBUG_COMMANDS;
    public static final ForgeConfigSpec.BooleanValue GENERATE_POISON_DRAGON_SKELETONS;

    /**
     * The limits given to defineInRange below are inclusive bounds, and the second argument of
     * each call is the default.
     */
    public static final ForgeConfigSpec.IntValue POISON_DRAGON_SKELETON_CHANCE;
    public static final ForgeConfigSpec.IntValue POISON_LOOT_DROP_CHANCE;
    public static final ForgeConfigSpec.DoubleValue POISON_LOOT_COUNT_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue POISON_EGG_DROP_CHANCE;
    public static final ForgeConfigSpec.DoubleValue POISON_BREATH_DAMAGE;
    public static final ForgeConfigSpec.IntValue POISON_EFFECT_DURATION;
    public static final ForgeConfigSpec.IntValue POISON_EFFECT_AMPLIFIER;
    public static final ForgeConfigSpec.IntValue POISON_EGG_HATCH_TIME;

    private PoisonDragonConfig() {
    }

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Every define between push and pop lands under poison_dragons, so a new option must be
        // added before pop to sit in the same section.
        builder.push("poison_dragons");
        ENABLE_POISON_DRAGONS = builder
                .comment("Enables poison dragon systems, including egg hatching, structure features, and structure-spawned dragons.")
                .define("enablePoisonDragons", true);

        ENABLE_POISON_DRAGON_ROOSTS = builder
                .comment("Enables Poison Dragon Roost structure generation. Structure frequency is controlled by datapack structure_set spacing.")
                .define("enablePoisonDragonRoosts", true);
        ENABLE_POISON_DRAGON_CAVES = builder
                .comment("Enables Poison Dragon Cave structure generation. Structure frequency is controlled by datapack structure_set spacing.")
                .define("enablePoisonDragonCaves", true);
        ENABLE_DEBUG_COMMANDS = builder
                .comment("Registers Poison Dragons developer commands and enables explicit autospawn test hooks.")
                .define("enableDebugCommands", false);
        GENERATE_POISON_DRAGON_SKELETONS = builder
                .comment("If true, dead poison dragon skeletons can generate in valid biomes.")
                .define("generatePoisonDragonSkeletons", true);

        // With the default of 300, about one valid chunk in 300 makes an attempt, while a value of
        // 1 would make every valid chunk try.
        POISON_DRAGON_SKELETON_CHANCE = builder
                .comment("One out of this many valid chunks tries to generate a poison dragon skeleton. Set 0 to disable skeletons.")
                .defineInRange("poisonDragonSkeletonChance", 300, 0, 10000);
        POISON_LOOT_DROP_CHANCE = builder
                .comment("Percent chance that each random poison dragon corpse loot drop is kept.")
                .defineInRange("poisonLootDropChance", 100, 0, 100);
        // At 1.0, stack counts stay as rolled. At 0.5, a stack of 4 would become 2, and the upper
        // bound allows counts up to 64 times larger.
        POISON_LOOT_COUNT_MULTIPLIER = builder
                .comment("Multiplier applied to non-egg poison dragon corpse loot stack counts.")
                .defineInRange("poisonLootCountMultiplier", 1.0D, 0.0D, 64.0D);
        POISON_EGG_DROP_CHANCE = builder
                .comment("Percent chance that poison dragon egg loot is kept when the loot table rolls an egg.")
                .defineInRange("poisonEggDropChance", 100, 0, 100);
        POISON_BREATH_DAMAGE = builder
                .comment("Base poison breath damage before stage scaling.")
                .defineInRange("poisonBreathDamage", 2.0D, 0.0D, 100.0D);
        // At 20 ticks per second, the default of 300 ticks gives 15 seconds of poison.
        POISON_EFFECT_DURATION = builder
                .comment("Poison effect duration in ticks.")
                .defineInRange("poisonEffectDuration", 300, 0, 20000);
        // Amplifier 0 is the effect's first level, so the default applies Poison I, and the
        // maximum of 10 would give level XI.
        POISON_EFFECT_AMPLIFIER = builder
                .comment("Poison effect amplifier.")
                .defineInRange("poisonEffectAmplifier", 0, 0, 10);
        // The default of 12000 ticks is 10 minutes at 20 ticks per second. The floor of 200 ticks
        // means an egg always takes at least 10 seconds to hatch.
        POISON_EGG_HATCH_TIME = builder
                .comment("Poison dragon egg hatch time in ticks.")
                .defineInRange("poisonEggHatchTime", 12000, 200, 200000);
        builder.pop();

        // build must come after every define and after pop, because options defined past this line
        // would not be part of SPEC.
        SPEC = builder.build();
    }
}
