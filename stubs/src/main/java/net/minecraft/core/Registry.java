// Stand-in for Minecraft's Registry (the host): values by key; MappedRegistry is the working one.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends Iterable<T> {
    // getHolder: the holder registered under the key
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);
}
