// Stand-in for Minecraft's Registry (the host): only the members this mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.Optional;

public interface Registry<T> extends Iterable<T> {
    default Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> p0) {
        return Optional.empty();
    }
}
