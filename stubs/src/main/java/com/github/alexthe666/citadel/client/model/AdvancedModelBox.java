// Stand-in for Citadel's AdvancedModelBox (a library, not the host): a named model box that remembers its default pose.
package com.github.alexthe666.citadel.client.model;

import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;

public class AdvancedModelBox extends BasicModelPart {
    public String boxName;
    private final float[] defaultPose = new float[6];

    public AdvancedModelBox(AdvancedEntityModel<?> model, String name) {
        this.boxName = name;
        this.textureWidth = model.texWidth;
        this.textureHeight = model.texHeight;
    }

    public AdvancedModelBox setTextureOffset(int u, int v) {
        textureOffsetX = u;
        textureOffsetY = v;
        return this;
    }

    public void updateDefaultPose() {
        float[] now = {rotationPointX, rotationPointY, rotationPointZ, rotateAngleX, rotateAngleY, rotateAngleZ};
        System.arraycopy(now, 0, defaultPose, 0, 6);
    }

    public void resetToDefaultPose() {
        rotationPointX = defaultPose[0];
        rotationPointY = defaultPose[1];
        rotationPointZ = defaultPose[2];
        rotateAngleX = defaultPose[3];
        rotateAngleY = defaultPose[4];
        rotateAngleZ = defaultPose[5];
    }
}
