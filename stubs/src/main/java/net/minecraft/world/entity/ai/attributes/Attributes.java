// Stand-in for Minecraft's Attributes (the host): the vanilla entity attributes, registered under minecraft: ids.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Registers ten generic attributes with Minecraft's ids, defaults and ranges, but Minecraft's
 * Attributes also defines luck, zombie spawn reinforcements and horse jump strength, which are
 * absent here.
 */
public class Attributes {
    /** The "minecraft:attribute" registry. */
    public static final ForgeRegistry<Attribute> REGISTRY = ForgeRegistries.get(ResourceKey.m_135788_(new ResourceLocation("attribute")));

    public static final Attribute f_22276_ = register("generic.max_health", 20.0D, 1.0D, 1024.0D);
    public static final Attribute f_22277_ = register("generic.follow_range", 32.0D, 0.0D, 2048.0D);
    public static final Attribute f_22278_ = register("generic.knockback_resistance", 0.0D, 0.0D, 1.0D);
    public static final Attribute f_22279_ = register("generic.movement_speed", 0.7D, 0.0D, 1024.0D);
    public static final Attribute f_22280_ = register("generic.flying_speed", 0.4D, 0.0D, 1024.0D);
    public static final Attribute f_22281_ = register("generic.attack_damage", 2.0D, 0.0D, 2048.0D);
    public static final Attribute f_22282_ = register("generic.attack_knockback", 0.0D, 0.0D, 5.0D);
    public static final Attribute f_22283_ = register("generic.attack_speed", 4.0D, 0.0D, 1024.0D);
    public static final Attribute f_22284_ = register("generic.armor", 0.0D, 0.0D, 30.0D);
    public static final Attribute f_22285_ = register("generic.armor_toughness", 0.0D, 0.0D, 20.0D);

    private Attributes() {
    }

    private static Attribute register(String name, double defaultValue, double min, double max) {
        return REGISTRY.register(new ResourceLocation("minecraft", name), new Attribute("attribute.name." + name, defaultValue, min, max));
    }
}
