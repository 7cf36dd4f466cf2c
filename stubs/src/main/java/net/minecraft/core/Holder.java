// Stand-in for Minecraft's Holder (the host): only the members this mod calls.
package net.minecraft.core;

import com.mojang.datafixers.util.Either;
import net.minecraft.resources.ResourceKey;

import java.util.Optional;

public interface Holder<T> {
    default Either<ResourceKey<T>,T> m_203439_() {
        return null;
    }
    default Optional<ResourceKey<T>> m_203543_() {
        return Optional.empty();
    }

    public static class Reference<T> implements Holder<T> {
        protected Reference() {
        }
    }

}
