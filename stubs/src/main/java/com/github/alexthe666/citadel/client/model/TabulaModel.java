// Stand-in for Citadel's TabulaModel (a library, not the host): the boxes of a Tabula model, posed by its animator.
package com.github.alexthe666.citadel.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;
import com.github.alexthe666.citadel.client.model.container.TabulaModelContainer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.world.entity.Entity;

@SuppressWarnings({"rawtypes", "unchecked"})
public class TabulaModel extends AdvancedEntityModel {
    private final Map<String, AdvancedModelBox> cubes = new LinkedHashMap<>();
    private final List<BasicModelPart> roots = new ArrayList<>();
    private final ITabulaModelAnimator animator;

    public TabulaModel(TabulaModelContainer container) {
        this(container, null);
    }

    public TabulaModel(TabulaModelContainer container, ITabulaModelAnimator animator) {
        this.animator = animator;
        this.texWidth = container.getTextureWidth();
        this.texHeight = container.getTextureHeight();
        for (JsonElement cube : container.getCubes()) {
            roots.add(build(cube.getAsJsonObject()));
        }
        updateDefaultPose();
    }

    /** A box from a cube: position is the pivot, offset and dimensions the box, rotation in degrees. */
    private AdvancedModelBox build(JsonObject cube) {
        AdvancedModelBox box = new AdvancedModelBox(this, cube.get("name").getAsString());
        float[] position = floats(cube, "position", 3);
        float[] rotation = floats(cube, "rotation", 3);
        float[] offset = floats(cube, "offset", 3);
        float[] size = floats(cube, "dimensions", 3);
        float[] uv = floats(cube, "txOffset", 2);
        box.setRotationPoint(position[0], position[1], position[2]);
        box.rotateAngleX = (float) Math.toRadians(rotation[0]);
        box.rotateAngleY = (float) Math.toRadians(rotation[1]);
        box.rotateAngleZ = (float) Math.toRadians(rotation[2]);
        // The cube's mirror flag is never read, so mirrored cubes draw unmirrored in this stub;
        // Citadel's TabulaModel mirrors their texture.
        box.setTextureOffset((int) uv[0], (int) uv[1]);
        box.addBox(offset[0], offset[1], offset[2], size[0], size[1], size[2]);
        cubes.put(box.boxName, box);
        if (cube.has("children")) {
            for (JsonElement child : cube.getAsJsonArray("children")) {
                box.addChild(build(child.getAsJsonObject()));
            }
        }
        return box;
    }

    private static float[] floats(JsonObject cube, String key, int count) {
        float[] values = new float[count];
        if (cube.has(key)) {
            JsonArray array = cube.getAsJsonArray(key);
            for (int i = 0; i < count && i < array.size(); i++) {
                values[i] = array.get(i).getAsFloat();
            }
        }
        return values;
    }

    public AdvancedModelBox getCube(String name) {
        return cubes.get(name);
    }

    public Map<String, AdvancedModelBox> getCubes() {
        return cubes;
    }

    @Override
    public Iterable<BasicModelPart> parts() {
        return roots;
    }

    @Override
    public Iterable<AdvancedModelBox> getAllParts() {
        return cubes.values();
    }

    /** setupAnim: the animator poses the boxes (scale 1/16: model pixels to blocks). */
    @Override
    public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (animator != null) {
            animator.setRotationAngles(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, 0.0625F);
        }
    }
}
