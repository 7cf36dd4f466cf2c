// Stand-in for Minecraft's Holder (the host): a registry value, with its key when it comes from a registry.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import com.mojang.datafixers.util.Either;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    // value
    T m_203334_();

    // unwrapKey: the registry key, empty for a direct holder
    Optional<ResourceKey<T>> m_203543_();

    // unwrap: the key when there is one, else the value
    default Either<ResourceKey<T>, T> m_203439_() {
        Optional<ResourceKey<T>> key = m_203543_();
        return key.isPresent() ? Either.left(key.get()) : Either.right(m_203334_());
    }

    // is: the value is in the tag
    default boolean m_203656_(TagKey<T> tag) {
        return false;
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        // key
        public ResourceKey<T> m_205785_() {
            return key;
        }

        // the tags this value belongs to (host-internal)
        public void bindTags(Collection<TagKey<T>> newTags) {
            tags.clear();
            tags.addAll(newTags);
        }

        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.of(key);
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
