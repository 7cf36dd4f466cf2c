// Stand-in for Minecraft's RenderType (the host): how a batch is drawn, by name and texture (no shaders here).
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(name + " " + texture, key -> new RenderType(name, texture));
    }

    /** entityCutoutNoCull. */
    public static RenderType m_110458_(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    /** entityTranslucent. */
    public static RenderType m_110473_(ResourceLocation texture) {
        return of("entity_translucent", texture);
    }

    /** eyes: drawn full-bright. */
    public static RenderType m_110488_(ResourceLocation texture) {
        // In this stub an eyes type differs from the others only by its name, unlike Minecraft,
        // whose eyes type blends additively over the model.
        return of("eyes", texture);
    }

    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public String toString() {
        return name + " " + texture;
    }
}
