// Stand-in for Minecraft's MappedRegistry (the host): a registry backed by an insertion-ordered map.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
    }

    // register a value under a key (host-internal); a second value for the same key replaces the first
    public Holder.Reference<T> register(ResourceKey<T> valueKey, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(valueKey, value);
        holders.put(valueKey, holder);
        return holder;
    }

    @Override
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> valueKey) {
        return Optional.ofNullable(holders.get(valueKey));
    }

    @Override
    public Iterator<T> iterator() {
        return holders.values().stream().map(Holder.Reference::m_203334_).iterator();
    }
}
