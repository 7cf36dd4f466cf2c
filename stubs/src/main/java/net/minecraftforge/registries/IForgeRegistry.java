// Stand-in for Forge's IForgeRegistry (the host): look-ups by id and by value.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceLocation getKey(V value);

    V getValue(ResourceLocation id);

    Collection<V> getValues();

    boolean containsKey(ResourceLocation id);
}
